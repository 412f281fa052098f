/*
 * Holds the ride offer currently being tracked in a lazily created singleton and forwards display
 * events to it. startTrackingRide must run first, because until then rideOfferTrackInfo is null
 * and every other method throws. Accepting, rejecting or expiring the offer sends that outcome
 * event and then the display summary. Starting a new ride replaces the previous info.
 */
package br.com.mitario.tracking;

/**
 * Class that tracks information about the ride offer displayed. Needed to evaluate delays and display duration.
 */
public class RideOfferTracker {

    private static RideOfferTracker sInstance;

    public RideOfferTrackInfo rideOfferTrackInfo;

    public static RideOfferTracker getInstance() {
        if(null == sInstance) {
            sInstance = new RideOfferTracker();
        }

        return sInstance;
    }

    public void startTrackingRide(String rideId) {
        rideOfferTrackInfo = new RideOfferTrackInfo(rideId, System.currentTimeMillis());
    }

    public void onRouteDisplayed(Long timeStamp) {
        // The Long is unboxed, so a null timestamp throws.
        rideOfferTrackInfo.onRouteDisplayed(timeStamp);
    }

    public void onEtaInfoDisplayed(float eta, float distance){
        rideOfferTrackInfo.onEtaInfoDisplayed(eta, distance);
    }

    public void trackRideOfferAccepted() {
        MixpanelTracking.getInstance().trackRideOfferAccepted(rideOfferTrackInfo.rideId);
        trackRideOfferDisplayed();
    }

    public void trackRideOfferRejected() {
        MixpanelTracking.getInstance().trackRideOfferRejected(rideOfferTrackInfo.rideId);
        trackRideOfferDisplayed();
    }

    public void trackRideOfferExpired() {
        MixpanelTracking.getInstance().trackRideOfferExpired(rideOfferTrackInfo.rideId);
        trackRideOfferDisplayed();
    }

    public void trackRideOfferDisplayed() {
        MixpanelTracking.getInstance().trackRideOfferDisplayed(this);
    }
}
