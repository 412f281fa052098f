package br.com.mitario.data.bus.events.offer

import br.com.mitario.domain.RideOffer

/**
 * Event to notify the accepted ride offer.
 */
class RideOfferAcceptedEvent(val rideOffer: RideOffer)
