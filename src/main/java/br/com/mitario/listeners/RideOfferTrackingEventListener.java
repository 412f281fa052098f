/*
 * Forwards offer-related bus events to the RideOfferTracker singleton. A displayed offer starts
 * tracking by ride id, and route and ETA displays add timing, minutes and kilometres. Acceptance,
 * expiry or refusal record how the offer ended. Each handler fetches the tracker again rather than
 * keeping a reference to it.
 */
package br.com.mitario.listeners;

import br.com.mitario.events.maps.EtaInfoDisplayedEvent;
import br.com.mitario.events.maps.RouteDisplayedEvent;
import br.com.mitario.events.offer.RideOfferAcceptedEvent;
import br.com.mitario.events.offer.RideOfferDisplayedEvent;
import br.com.mitario.events.offer.RideOfferExpiredEvent;
import br.com.mitario.events.ride.RideRefusedEvent;
import br.com.mitario.tracking.RideOfferTracker;

import de.greenrobot.event.EventBus;

public class RideOfferTrackingEventListener {

    public RideOfferTrackingEventListener() {
        EventBus.getDefault().register(this);
    }

    public void onEvent(final RouteDisplayedEvent event) {
        // The timestamp is taken here, when the event is received, as wall-clock milliseconds; it
        // is not read from the event.
        RideOfferTracker.getInstance().onRouteDisplayed(System.currentTimeMillis());
    }

    public void onEvent(final EtaInfoDisplayedEvent event) {
        RideOfferTracker.getInstance().onEtaInfoDisplayed(event.etaInMinutes, event.distanceInKilometers);
    }

    public void onEvent(final RideOfferDisplayedEvent event) {
        RideOfferTracker.getInstance().startTrackingRide(event.rideId);
    }

    public void onEvent(final RideOfferAcceptedEvent event) {
        RideOfferTracker.getInstance().trackRideOfferAccepted();
    }

    public void onEvent(final RideOfferExpiredEvent event) {
        RideOfferTracker.getInstance().trackRideOfferExpired();
    }

    public void onEvent(final RideRefusedEvent event) {
        RideOfferTracker.getInstance().trackRideOfferRejected();
    }
}
