package br.com.mitario.data.bus.events.ride

/**
 * Event to notify a new ride was assigned to this driver.
 */
class RideAssignedEvent
