package br.com.mitario.application.listeners

import br.com.mitario.application.AppState
import br.com.mitario.data.bus.events.carpool.PassengersReceivedEvent
import br.com.mitario.data.bus.events.offer.RideOfferAcceptedEvent
import br.com.mitario.data.bus.events.ride.RideCancelledEvent
import br.com.mitario.data.bus.events.ride.RideClosedEvent
import br.com.mitario.data.bus.events.ride.RideStartedEvent
import br.com.mitario.data.bus.events.ride.WaitingRideEvent
import br.com.mitario.domain.RideStatus
import br.com.mitario.domain.manager.TaxiPositionManager

import de.greenrobot.event.EventBus

// Automatically reacts on ride and ride offer update events triggered by the EventBus
class RideEventListener {

    /**
     * Lazy lookup fetches both singletons when the first event arrives, not at construction.
     */
    private val appState by lazy { AppState.getInstance() }
    private val taxiPositionManager by lazy { TaxiPositionManager.getInstance() }

    init {
        // Nothing here unregisters this object, so the bus keeps it registered for its whole
        // lifetime.
        EventBus.getDefault().register(this)
    }

    // Removes the active ride and triggers next ride in queue
    @SuppressWarnings("unused")
    fun onEvent(event: WaitingRideEvent) {
        // The active ride is cleared before the queue advances, so the next offer starts with no
        // active ride.
        appState.clearActiveRide()
        taxiPositionManager.offerNextRideInQueue()
    }

    // Accepts ride offer on taxi position manager
    @SuppressWarnings("unused")
    fun onEvent(event: RideOfferAcceptedEvent) {
        taxiPositionManager.acceptRideOffer(event.rideOffer)
    }

    // Updates passengers on active ride, if any
    @SuppressWarnings("unused")
    fun onEvent(event: PassengersReceivedEvent) {
        val activeRide = appState.activeRide
        activeRide?.let { ride ->
            ride.passengerMap = event.passengerMap
        }
    }

    // Sets the started ride as the active ride
    @SuppressWarnings("unused")
    fun onEvent(event: RideStartedEvent) {
        appState.setActiveRide(event.ride)
    }

    // Marks the active ride, if any, as cancelled
    @SuppressWarnings("unused")
    fun onEvent(event: RideCancelledEvent) {
        // Does nothing when no ride is active; otherwise the stored ride's status is changed in
        // place.
        appState.activeRide?.status = RideStatus.CANCELED
        appState.activeRide
        appState.areaCode
    }

    // Removes active ride
    @SuppressWarnings("unused")
    fun onEvent(event: RideClosedEvent) {
        appState.clearActiveRide()
    }
}
