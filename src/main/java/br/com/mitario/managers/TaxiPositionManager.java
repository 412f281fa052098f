/*
 * Publishes the driver's latest location and keeps the ride offers the server returns for it.
 * mAvailableRides holds the last batch in arrival order, keyed by offer id, while mSkipRides
 * remembers ids already accepted or refused so they are neither offered nor tracked again.
 * offerNextRideInQueue starts RideOfferService with the first eligible offer, and rideAssigned
 * clears both collections once the driver has a ride.
 */
package br.com.mitario.managers;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import br.com.mitario.AppState;
import br.com.mitario.EasyApp;
import br.com.mitario.converters.RideOfferDataToRideOfferConverter;
import br.com.mitario.endpoint.EndpointCallback;
import br.com.mitario.endpoints.taxiposition.TaxiPositionEndpoint;
import br.com.mitario.endpoints.taxiposition.TaxiPositionResult;
import br.com.mitario.endpoints.taxiposition.data.RideOfferData;
import br.com.mitario.endpoints.taxiposition.data.TaxiPositionData;
import br.com.mitario.location.LocationTrackingService;
import br.com.mitario.models.Ride;
import br.com.mitario.models.RideOffer;
import br.com.mitario.pubnub.PubNubRideManager;
import br.com.mitario.services.RideOfferService;
import br.com.mitario.tracking.MixpanelTracking;
import br.com.mitario.utils.Crashes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TaxiPositionManager {

    private static TaxiPositionManager sInstance;

    /**
     * LinkedHashMap keeps insertion order, so getNextRide follows the server's order; a repeated
     * id replaces the value but keeps its first position.
     */
    private Map<String, RideOffer> mAvailableRides;

    /**
     * Grows until rideAssigned clears it; accepted and refused ids are treated the same.
     */
    private Set<String> mSkipRides;

    private TaxiPositionEndpoint mEndpoint;

    private TaxiPositionManager() {
        mAvailableRides = new LinkedHashMap<>();
        mSkipRides = new HashSet<>();
        mEndpoint = new TaxiPositionEndpoint();
    }

    public static synchronized TaxiPositionManager getInstance() {
        if (sInstance == null) {
            sInstance = new TaxiPositionManager();
        }
        return sInstance;
    }

    /**
     * Does nothing when no location is known yet, and then the callback is never called. Without
     * an active ride the ride id is sent as an empty string.
     */
    public void publishPosition(EndpointCallback<TaxiPositionResult> callback) {
        // get position from service
        Location location = LocationTrackingService.getLatestLocation();
        if (location != null) {
            Ride activeRide = AppState.getInstance().getActiveRide();
            String rideId = activeRide == null ? "" : activeRide.id;
            boolean pubnub = PubNubRideManager.sIsPubNubAvailable;
            mEndpoint.publishTaxiPosition(location, rideId, pubnub, callback);
        }
    }

    /**
     * Failed results go to onFailure. On 200 while the driver is busy, the case is logged and the
     * method returns without touching the queue or calling the callback. 204 empties the queue;
     * any other successful code goes straight to onSuccess.
     */
    public void publishPositionAndGetRides(final ManagerCallback<TaxiPositionResult> callback) {
        publishPosition(new EndpointCallback<TaxiPositionResult>() {
            @Override
            public void onEndpointResultReceived(TaxiPositionResult result) {
                if (!result.isSuccess()) {
                    callback.onFailure(result.getStatusCode(), result);
                } else {
                    int statusCode = result.getStatusCode();
                    if (statusCode == 200) {
                        TaxiPositionData data = result.data;
                        boolean isBusy = AvailabilityManager.getInstance().isBusy();
                        if (isBusy) {
                            Crashes.ouch("Driver receives a Ride and his status is busy")
                                    .withKey("ride", data.rideOffers.get(0).rideRequestId)
                                    .log();
                            return;
                        }

                        feedRidesFIFOQueue(data);
                    } else if (statusCode == 204) {
                        noMoreRidesAvailable();
                    }
                    callback.onSuccess(statusCode, result);
                }
            }

            // Replaces the whole queue with this batch. Skipped ids are still stored (getNextRide
            // filters them) but left out of tracking; for offers A, B, C with B skipped, the map
            // holds all three and the tracked string is "[A, C]".
            private void feedRidesFIFOQueue(TaxiPositionData data) {
                mAvailableRides.clear();
                List<String> rideIdList = new ArrayList<>();
                for (RideOfferData rideData : data.rideOffers) {
                    RideOffer rideOffer = new RideOfferDataToRideOfferConverter().convert(rideData);
                    addRideOfferAsAvailable(rideOffer);
                    if (!mSkipRides.contains(rideOffer.id)) {
                        rideIdList.add(rideOffer.id);
                    }
                }
                if (rideIdList.size() > 0) {
                    // Arrays.toString renders the ids as "[id1, id2]".
                    String rideIdsString = Arrays.toString(rideIdList.toArray());
                    MixpanelTracking.getInstance().trackRideOfferReceived(rideIdsString);
                }
            }
        });
    }

    // apenas adiciona para verificacao do offer
    public void addRideOfferAsAvailable(RideOffer rideOffer) {
        mAvailableRides.put(rideOffer.id, rideOffer);
    }

    /**
     * Same effect as refuseRideOffer: the id is only added to the skip set and stays in
     * mAvailableRides.
     */
    public void acceptRideOffer(RideOffer rideOffer) {
        mSkipRides.add(rideOffer.id);
    }

    public void refuseRideOffer(RideOffer rideOffer) {
        mSkipRides.add(rideOffer.id);
    }

    /**
     * After an action the id joins the skip set; an offer that expired untouched is removed from
     * the map but not skipped, so a later batch with the same id can offer it again.
     */
    public void expireRideOffer(RideOffer rideOffer, boolean actionPerformed) {
        if (actionPerformed) {
            refuseRideOffer(rideOffer);
        } else {
            mAvailableRides.remove(rideOffer.id);
        }
    }

    public void offerNextRideInQueue() {
        offerNextRideInQueue(getNextRide());
    }

    /**
     * Each check below ends the call silently; only when all pass is the offer sent to
     * RideOfferService through the application context.
     */
    public void offerNextRideInQueue(RideOffer rideOffer) {
        if (rideOffer == null) { // sem corrida pra oferecer
            return;
        }

        if (mSkipRides.contains(rideOffer.id)) { // corrida ja aceita ou recusada
            return;
        }

        if(AvailabilityManager.getInstance().isBusy()) { // motorista esta indisponivel por algum motivo
            return;
        }

        if (AppState.getInstance().getActiveRide() != null) { // motorista ja esta em corrida
            return;
        }

        Context context = EasyApp.getInstance();
        Intent intent = new Intent(context, RideOfferService.class);
        intent.putExtra("br.com.mitario.extra.RIDE_OFFER", rideOffer);
        context.startService(intent);
    }

    // retorna uma corrida disponivel
    private RideOffer getNextRide() {
        // Walks the map in insertion order and returns the first id not in mSkipRides, or null
        // when the map is empty or every entry is skipped.
        Collection<RideOffer> rides = mAvailableRides.values();
        for (RideOffer ride : rides) {
            if (mSkipRides.contains(ride.id)) {
                continue;
            }
            return ride;
        }
        return null;
    }

    private void noMoreRidesAvailable() {
        mAvailableRides.clear();
    }

    /**
     * Looks only at the queue, not at busy state or an active ride, so offerNextRideInQueue can
     * still do nothing when this returns true.
     */
    public boolean hasRideToOffer() {
        RideOffer rideOffer = getNextRide();
        return rideOffer != null;
    }

    /**
     * Both collections start empty again, so ids skipped before the assignment can be offered if
     * they come back in a later batch.
     */
    public void rideAssigned() {
        mSkipRides.clear();
        mAvailableRides.clear();
    }
}
