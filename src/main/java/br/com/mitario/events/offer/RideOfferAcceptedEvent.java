/*
 * Event holding one RideOffer in a final public field set by the constructor.
 */
package br.com.mitario.events.offer;

import br.com.mitario.models.RideOffer;

public class RideOfferAcceptedEvent {
    public final RideOffer rideOffer;

    public RideOfferAcceptedEvent(RideOffer rideOffer) {
        this.rideOffer = rideOffer;
    }
}
