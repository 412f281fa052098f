/*
 * Event carrying a ride id string in a public, mutable field.
 */
package br.com.mitario.events.offer;

public class RideOfferDisplayedEvent {

    public String rideId;

    public RideOfferDisplayedEvent(String rideId) {
        this.rideId = rideId;
    }

}
