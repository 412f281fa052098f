package br.com.mitario.data.bus.events.offer

/**
 * Event to notify that a ride offer expired.
 */
class RideOfferExpiredEvent
