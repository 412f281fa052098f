/*
 * Carries the ride that has started, which RideEventListener stores as the app's active ride.
 */
package br.com.mitario.events.ride;

import br.com.mitario.models.Ride;

public class RideStartedEvent {
    public final Ride ride;

    public RideStartedEvent(final Ride ride) {
        this.ride = ride;
    }

}
