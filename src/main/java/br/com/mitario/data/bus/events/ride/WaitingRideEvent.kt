package br.com.mitario.data.bus.events.ride

/**
 * Event to notify that the driver is waiting for the passenger.
 */
class WaitingRideEvent
