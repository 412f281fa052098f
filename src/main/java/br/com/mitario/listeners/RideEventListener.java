/*
 * Keeps the app's active-ride state in step with ride events posted on the default EventBus, and
 * passes accepted ride offers to the taxi position manager. A started ride becomes the active
 * ride. Waiting and closed events clear it. Cancellation marks it CANCELED, and a passenger update
 * replaces its passenger map.
 */
package br.com.mitario.listeners;

import br.com.mitario.AppState;
import br.com.mitario.events.carpool.PassengersReceivedEvent;
import br.com.mitario.events.offer.RideOfferAcceptedEvent;
import br.com.mitario.events.ride.RideCancelledEvent;
import br.com.mitario.events.ride.RideClosedEvent;
import br.com.mitario.events.ride.RideStartedEvent;
import br.com.mitario.events.ride.WaitingRideEvent;
import br.com.mitario.managers.TaxiPositionManager;
import br.com.mitario.models.RideStatus;

import de.greenrobot.event.EventBus;

public class RideEventListener {

    private final AppState mAppState = AppState.getInstance();
    private final TaxiPositionManager mTaxiPositionManager = TaxiPositionManager.getInstance();

    public RideEventListener() {
        EventBus.getDefault().register(this);
    }

    /**
     * Clearing comes before offering, so the next queued offer is made while no ride is active.
     */
    public void onEvent(final WaitingRideEvent event) {
        mAppState.clearActiveRide();
        mTaxiPositionManager.offerNextRideInQueue();
    }

    public void onEvent(final RideOfferAcceptedEvent event) {
        mTaxiPositionManager.acceptRideOffer(event.rideOffer);
    }

    /**
     * Requires an active ride, because the passenger map is written directly onto whatever
     * getActiveRide returns.
     */
    public void onEvent(final PassengersReceivedEvent event) {
        mAppState.getActiveRide().passengerMap = event.getPassengerMap();
    }

    public void onEvent(final RideStartedEvent event) {
        mAppState.setActiveRide(event.ride);
    }

    public void onEvent(final RideCancelledEvent event) {
        mAppState.getActiveRide().status = RideStatus.CANCELED;
    }

    public void onEvent(final RideClosedEvent event) {
        mAppState.clearActiveRide();
    }
}
