/*
 * Records timestamps and values for one ride offer on screen and turns them into whole-second
 * delays measured from when the offer appeared. It is created with the display time. Route, ETA
 * and distance are marked as shown through the on methods, and the evaluate methods are read when
 * the offer is reported. Each delay is 0 until its flag is set.
 */
package br.com.mitario.tracking;

/**
 * Holds tracking information being sent to mixpanel during one offer display.
 */
public class RideOfferTrackInfo {

    /**
     * Milliseconds from System.currentTimeMillis; every delay and the display duration are
     * measured from here.
     */
    public long rideDisplayTime;

    public String rideId;

    public boolean etaDisplayed;

    public boolean distanceDisplayed;

    public boolean routeDisplayed;

    public long distanceDisplayTime;

    public long etaDisplayTime;

    public long routeDisplayTime;

    public float distanceValue;

    public float etaValue;

    public RideOfferTrackInfo(String rideId, long rideDisplayTime) {
        this.rideId = rideId;
        this.rideDisplayTime = rideDisplayTime;
    }

    public void onRouteDisplayed(long routeDisplayTime) {
        this.routeDisplayTime = routeDisplayTime;
        this.routeDisplayed = true;
    }

    public void onEtaInfoDisplayed(float eta, float distance){
        this.distanceValue = distance;
        this.etaValue = eta;
        // The two timestamps come from separate clock reads, so the ETA and distance delays may
        // differ slightly.
        onEtaDisplayed(System.currentTimeMillis());
        onDistanceDisplayed(System.currentTimeMillis());
    }

    public void onDistanceDisplayed(long distanceDisplayTime) {
        this.distanceDisplayTime = distanceDisplayTime;
        this.distanceDisplayed = true;
    }

    public void onEtaDisplayed(long etaDisplayTime) {
        this.etaDisplayTime = etaDisplayTime;
        this.etaDisplayed = true;
    }

    public long evaluateDisplayDuration() {
        // Integer division truncates; 2999 ms gives 2.
        return (System.currentTimeMillis() - rideDisplayTime)/1000;
    }

    public long evaluateRouteDelay() {
        return routeDisplayed ? (routeDisplayTime - rideDisplayTime)/1000 : 0;
    }

    public long evaluateEtaDelay() {
        return etaDisplayed ? (etaDisplayTime - rideDisplayTime)/1000 : 0;
    }

    public long evaluateDistanceDelay() {
        return distanceDisplayed ? (distanceDisplayTime - rideDisplayTime)/1000 : 0;
    }
}
