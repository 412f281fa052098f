package br.com.mitario.application.listeners

import br.com.mitario.data.bus.events.maps.EtaInfoDisplayedEvent
import br.com.mitario.data.bus.events.maps.RouteDisplayedEvent
import br.com.mitario.data.bus.events.offer.RideOfferDisplayedEvent
import br.com.mitario.tracking.old.RideOfferTracker

import de.greenrobot.event.EventBus

// Triggers ride tracking actions on EventBus events
class RideOfferTrackingEventListener {

    init {
        // Plain onEvent handlers in this bus run on whichever thread posted the event.
        EventBus.getDefault().register(this)
    }

    // Tracks the time the route was displayed for event tracking
    @SuppressWarnings("unused")
    fun onEvent(event: RouteDisplayedEvent) {
        // The timestamp is taken when this handler runs, so any bus delivery delay is included in
        // it.
        RideOfferTracker.getInstance().onRouteDisplayed(System.currentTimeMillis())
    }

    // Tracks ETA information once it's displayed for event tracking
    @SuppressWarnings("unused")
    fun onEvent(event: EtaInfoDisplayedEvent) {
        RideOfferTracker.getInstance().onEtaInfoDisplayed(event.etaInMinutes, event.distanceInKilometers)
    }

    // Starts measuring ride offer for event tracking
    @SuppressWarnings("unused")
    fun onEvent(event: RideOfferDisplayedEvent) {
        RideOfferTracker.getInstance().startTrackingRide(event.rideOffer)
    }
}
