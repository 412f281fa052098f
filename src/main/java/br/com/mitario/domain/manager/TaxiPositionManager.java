/*
 * Publishes the driver's latest location and manages the ride offers the server returns. A
 * successful 200 reply replaces mAvailableRides with the returned offers in order, a 204 empties
 * it, and the caller's callback is told the result. Offers the driver accepted, refused or expired
 * for good are recorded in mSkipRides. That set survives each refresh, so those offers are not
 * offered again until rideAssigned clears both collections. offerNextRideInQueue picks the first
 * offer not skipped and starts RideOfferService with it, but only when the driver is not busy and
 * no ride is active.
 */
package br.com.mitario.domain.manager;

import android.content.Intent;
import android.location.Location;

import br.com.mitario.application.AppState;
import br.com.mitario.application.EasyApp;
import br.com.mitario.application.services.RideOfferService;
import br.com.mitario.core.crashes.Crashes;
import br.com.mitario.data.entity.RideOfferData;
import br.com.mitario.data.entity.TaxiPositionData;
import br.com.mitario.data.net.okhttp.EndpointCallback;
import br.com.mitario.data.net.okhttp.driver.DriverEndpointImpl;
import br.com.mitario.data.net.okhttp.taxiposition.TaxiPositionEndpoint;
import br.com.mitario.data.net.okhttp.taxiposition.TaxiPositionResult;
import br.com.mitario.data.repository.DriverAvailabilityRepositoryImpl;
import br.com.mitario.data.repository.cache.DriverAvailabilityCache;
import br.com.mitario.domain.Ride;
import br.com.mitario.domain.RideOffer;
import br.com.mitario.domain.repository.DriverAvailabilityRepository;
import br.com.mitario.ui.location.LocationTrackingService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TaxiPositionManager {

    private TaxiPositionEndpoint mEndpoint;
    private static TaxiPositionManager sInstance;
    /**
     * Insertion-ordered, so getNextRide returns offers in server order; putting an id that is
     * already present replaces the offer but keeps its original position.
     */
    private Map<String, RideOffer> mAvailableRides = new LinkedHashMap<>();
    /**
     * Not cleared by a refresh, so a skip outlasts later server lists; only rideAssigned empties
     * it.
     */
    private Set<String> mSkipRides = new HashSet<>();
    private DriverAvailabilityRepository mDriverAvailabilityRepository;

    private TaxiPositionManager() {
        mEndpoint = new TaxiPositionEndpoint();
        mDriverAvailabilityRepository = new DriverAvailabilityRepositoryImpl(new DriverEndpointImpl(), DriverAvailabilityCache.INSTANCE);
    }

    public synchronized static TaxiPositionManager getInstance() {
        if (sInstance == null) {
            sInstance = new TaxiPositionManager();
        }

        return sInstance;
    }

    public void publishPosition(EndpointCallback<TaxiPositionResult> callback) {
        Location latestLocation = LocationTrackingService.getLatestLocation();

        // When no location is known, nothing is sent and the callback is never invoked.
        if ( latestLocation != null ){
            Ride activeRide = AppState.getInstance().getActiveRide();
            // An empty id is sent when no ride is active.
            final String rideIdInProgress = activeRide == null ? "" : activeRide.id;
            final boolean isPubNub = PubNubRideManager.sIsPubNubAvailable;

            mEndpoint.publishTaxiPosition(latestLocation, rideIdInProgress, isPubNub, callback);
        }
    }

    public void publishPositionAndGetRides(final ManagerCallback<TaxiPositionResult> callback) {
        publishPosition(new EndpointCallback<TaxiPositionResult>() {

            @Override
            public void onEndpointResultReceived(TaxiPositionResult result) {
                // On failure the offers are left unchanged and only onFailure is called.
                if ( !result.isSuccess() ) {
                    callback.onFailure(result.getStatusCode(), result);
                    return;
                }

                int successStatusCode = result.getStatusCode();
                // Only 200 and 204 change the offers; any other success code reaches onSuccess
                // with the offers untouched.
                switch (successStatusCode) {
                    case 200:
                        TaxiPositionData data = result.data;

                        AvailabilityManager availabilityManager = new AvailabilityManager(mDriverAvailabilityRepository);
                        // If the driver is busy, the offers are not refreshed and the method
                        // returns before onSuccess, so the caller gets no callback for this reply.
                        if ( availabilityManager.isBusy() ) {
                            Crashes.ouch("Driver receives a Ride and his status is busy")
                                    .withKey("ride", data.getRideOffers().get(0).getRideRequestId())
                                    .log();
                            return;
                        }

                        feedRidesFIFOQueue(data);
                        break;
                    case 204:
                        noMoreRidesAvailable();
                        break;
                }

                callback.onSuccess(successStatusCode, result);
            }

            private void feedRidesFIFOQueue(TaxiPositionData data) {
                // Cleared first so that offers missing from the new reply are no longer available.
                mAvailableRides.clear();

                List<String> idsQueue = new ArrayList<>();
                for ( RideOfferData rideOfferData : data.getRideOffers() ) {
                    RideOffer rideOffer = new RideOffer( rideOfferData );

                    // Every returned offer goes into the map, skipped or not; the skip filter is
                    // applied only when an offer is picked.
                    addRideOfferAsAvailable(rideOffer);

                    if ( mSkipRides.contains( rideOffer.getId() ) ) {
                        // Already accepted, refused or expired: can't be offered again.
                        continue;
                    }

                    idsQueue.add(rideOffer.getId());
                    rideOffer.getChannel().getValue();
                }
            }
        });
    }

    public void addRideOfferAsAvailable(RideOffer rideOffer) {
        mAvailableRides.put( rideOffer.getId(), rideOffer );
    }

    /**
     * Accepting, like refusing, only marks the id as skipped; the offer stays in the map until a
     * refresh or rideAssigned.
     */
    public void acceptRideOffer(RideOffer rideOffer) {
        mSkipRides.add(rideOffer.getId());
    }

    public void refuseRideOffer(RideOffer rideOffer) {
        mSkipRides.add(rideOffer.getId());
    }

    /**
     * With skipForGood, the offer is marked as skipped but stays in the map. Otherwise
     * it is removed but not marked, so a later server list can offer it again.
     */
    public void expireRideOffer( RideOffer offer, boolean skipForGood ) {
        if( skipForGood ) {
            refuseRideOffer( offer );
        }
        else {
            mAvailableRides.remove( offer.getId() );
        }
    }

    public void offerNextRideInQueue() {
        offerNextRideInQueue( getNextRide() );
    }

    /**
     * Guards run in order: null, already skipped, driver busy, ride already active; any one of
     * them stops the offer silently. Example: with A skipped and B next in the map, the
     * no-argument overload passes B.
     */
    public void offerNextRideInQueue(final RideOffer rideOffer) {
        if (rideOffer == null) {
            return;
        }

        if (mSkipRides.contains(rideOffer.getId())) {
            return;
        }

        if (new AvailabilityManager( mDriverAvailabilityRepository).isBusy()) {
            return;
        }

        if (AppState.getInstance().getActiveRide() != null) {
            return;
        }

        // The offer travels to RideOfferService as an intent extra under this key.
        EasyApp app = EasyApp.getInstance();
        Intent intent = new Intent(app, RideOfferService.class);
        intent.putExtra("br.com.mitario.extra.RIDE_OFFER", rideOffer);
        app.startService(intent);
    }

    /**
     * Linear scan in insertion order; returns null when the map is empty or every offer is
     * skipped.
     */
    private RideOffer getNextRide() {
        RideOffer rideOffer = null;
        for ( RideOffer offer : mAvailableRides.values() ) {
            if ( mSkipRides.contains(offer.getId()) ) {
                continue;
            }

            rideOffer = offer;
            break;
        }

        return rideOffer;
    }

    public boolean hasRideToOffer() {
        return getNextRide() != null;
    }

    private void noMoreRidesAvailable() {
        mAvailableRides.clear();
    }

    /**
     * Because the skip set is cleared too, ids skipped before the assignment can be offered again
     * by a later list.
     */
    public void rideAssigned() {
        mSkipRides.clear();
        mAvailableRides.clear();
    }
}
