package br.com.mitario.data.bus.events.ride

/**
 * Event to notify that a ride was refused.
 */
class RideRefusedEvent
