/*
 * Lazily created, process-wide holder for the ride offer currently being tracked.
 * startTrackingRide replaces the stored info with a new one timed now. It must run before the
 * forwarding methods, which use that info directly.
 */
package br.com.mitario.tracking.old;

import br.com.mitario.domain.RideOffer;

public class RideOfferTracker {

    private static RideOfferTracker sInstance;

    public RideOfferTrackInfo rideOfferTrackInfo;

    public static RideOfferTracker getInstance() {
        if (sInstance == null) sInstance = new RideOfferTracker();

        return sInstance;
    }

    public void startTrackingRide(RideOffer rideOffer) {
        rideOfferTrackInfo = new RideOfferTrackInfo(rideOffer, System.currentTimeMillis());
    }

    /**
     * time must be non-null, because it is unboxed into the long parameter of RideOfferTrackInfo.
     */
    public void onRouteDisplayed(Long time) {
        rideOfferTrackInfo.onRouteDisplayed(time);
    }

    public void onEtaInfoDisplayed(float eta, float distance) {
        rideOfferTrackInfo.onEtaInfoDisplayed(eta, distance);
    }


}
