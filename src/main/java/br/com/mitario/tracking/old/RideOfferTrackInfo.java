/*
 * Records when a ride offer and its route, ETA and distance details appear, and reports each
 * moment as whole seconds after the offer appeared. Times are epoch milliseconds. Each display
 * call overwrites the earlier time and sets its flag, and each delay method returns 0 until its
 * flag is set.
 */
package br.com.mitario.tracking.old;

import br.com.mitario.domain.RideOffer;

public class RideOfferTrackInfo {

    public RideOffer rideOffer;

    /**
     * The ETA and distance last passed to onEtaInfoDisplayed; zero until then.
     */
    public float etaValue;
    public float distanceValue;

    public long rideDisplayTime;
    public long routeDisplayTime;
    public long etaDisplayTime;
    public long distanceDisplayTime;

    public boolean routeDisplayed;
    public boolean etaDisplayed;
    public boolean distanceDisplayed;

    public RideOfferTrackInfo(RideOffer rideOffer, long time) {
        this.rideOffer = rideOffer;
        this.rideDisplayTime = time;
    }

    public void onRouteDisplayed(long time) {
        this.routeDisplayTime = time;
        this.routeDisplayed = true;
    }

    public void onEtaDisplayed(long time) {
        this.etaDisplayTime = time;
        this.etaDisplayed = true;
    }

    public void onDistanceDisplayed(long time) {
        this.distanceDisplayTime = time;
        this.distanceDisplayed = true;
    }

    public void onEtaInfoDisplayed(float etaValue, float distanceValue) {
        this.etaValue = etaValue;
        this.distanceValue = distanceValue;
        // The two clock reads are separate, so the ETA and distance times can differ slightly.
        onEtaDisplayed(System.currentTimeMillis());
        onDistanceDisplayed(System.currentTimeMillis());
    }

    public long evaluateDisplayDuration() {
        // Integer division truncates: 2500 ms after the offer appeared gives 2 seconds.
        return (System.currentTimeMillis() - rideDisplayTime) / 1000;
    }

    public long evaluateRouteDelay() {
        // A route shown in under a second also yields 0, so only routeDisplayed tells that apart
        // from a route never shown. Example: offer shown at 10000 ms and route at 13999 ms gives
        // 3.
        if (!routeDisplayed) return 0;
        return (routeDisplayTime - rideDisplayTime) / 1000;
    }

    public long evaluateEtaDelay() {
        if (!etaDisplayed) return 0;
        return (etaDisplayTime - rideDisplayTime) / 1000;
    }

    public long evaluateDistanceDelay() {
        if (!distanceDisplayed) return 0;
        return (distanceDisplayTime - rideDisplayTime) / 1000;
    }
}
