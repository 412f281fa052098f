package br.com.mitario.data.bus.events.offer

import br.com.mitario.domain.RideOffer

/**
 * Event which notify that a ride offer was displayed.
 */
class RideOfferDisplayedEvent(var rideOffer: RideOffer)
