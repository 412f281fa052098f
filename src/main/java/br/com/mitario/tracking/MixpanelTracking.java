/*
 * Turns app moments into named Mixpanel events by passing event names and property keys to a
 * shared MixpanelManager. Simple events send one property name and value. The ride offer display
 * and in-app notification events build a property map first. registerDriver sends a user profile
 * keyed by driver id and registers the same map as super properties. The display event reads a
 * RideOfferTracker's current info, so that tracker must have started a ride first. The singleton
 * is created lazily on first use.
 */
package br.com.mitario.tracking;

import android.content.Context;

import br.com.mitario.managers.MixpanelManager;
import br.com.mitario.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Helper class to encapsulate interactions with MixpanelManager throughout the application
 */
public class MixpanelTracking {

    /**
     * Property keys and event names sent to Mixpanel; changing them splits reports across old and
     * new names.
     */
    private static final String DRIVER_ID = "Driver Id";

    private static final String RIDE_ID = "Ride Id";

    private static final String AREA_CODE = "Area Code";

    private static final String APP_OPENED = "App Opened";

    private static final String PLAY_SERVICES_VERSION = "Play Services Version";

    private static final String RIDE_OFFER_RECEIVED = "Ride Offer Received";

    private static final String RIDE_OFFER_DISPLAYED = "Ride Offer Displayed";

    private static final String RIDE_OFFER_DISPLAY_DURATION = "Display Duration in Seconds";

    private static final String RIDE_OFFER_ACCEPTED = "Ride Offer Accepted";

    private static final String RIDE_OFFER_REJECTED = "Ride Offer Rejected";

    private static final String RIDE_OFFER_EXPIRED = "Ride Offer Expired";

    private static final String RIDE_OFFER_ETA_DISPLAYED = "Pickup ETA Displayed";

    private static final String RIDE_OFFER_ETA_VALUE = "Pickup ETA in Minutes";

    private static final String RIDE_OFFER_ETA_DELAY = "Pickup ETA Displayed Delay in Seconds";

    private static final String RIDE_OFFER_DISTANCE_DISPLAYED = "Pickup Distance Displayed";

    private static final String RIDE_OFFER_DISTANCE_VALUE = "Pickup Distance in Kilometers";

    private static final String RIDE_OFFER_DISTANCE_DELAY = "Pickup Distance Displayed Delay in Seconds";

    private static final String RIDE_OFFER_ROUTE_DISPLAYED = "Pickup Route Displayed";

    private static final String RIDE_OFFER_ROUTE_DELAY = "Pickup Route Displayed Delay in Seconds";

    private static final String IN_APP_NOTIFICATION_EVENT = "ad_inapp_usage";

    private static final String IN_APP_DETAIL_OPEN = "In App Detail Open";

    private static final String IN_APP_DETAIL_READING_TIME = "In App Detail Reading Time";

    private static final String IN_APP_DETAIL_LOADING_TIME = "In App Detail Loading Time";

    private static final String SEE_ROUTE_EVENT = "See route";

    private static MixpanelTracking sInstance;

    /**
     * Fetched once when this singleton is built and reused for every call.
     */
    private MixpanelManager mMixpanelManager = MixpanelManager.getInstance();

    public static MixpanelTracking getInstance() {
        if (null == sInstance) {
            sInstance = new MixpanelTracking();
        }

        return sInstance;
    }

    public void trackRideOfferReceived(String rideId) {
        mMixpanelManager.track(RIDE_OFFER_RECEIVED, RIDE_ID, rideId);
    }

    public void trackRideOfferAccepted(String rideId) {
        mMixpanelManager.track(RIDE_OFFER_ACCEPTED, RIDE_ID, rideId);
    }

    public void trackRideOfferRejected(String rideId) {
        mMixpanelManager.track(RIDE_OFFER_REJECTED, RIDE_ID, rideId);
    }

    public void trackRideOfferExpired(String rideId) {
        mMixpanelManager.track(RIDE_OFFER_EXPIRED, RIDE_ID, rideId);
    }

    public void trackRideOfferDisplayed(RideOfferTracker tracker) {
        Map<String,Object> properties = new HashMap<>();
        // The tracker's public info field is read directly; if no ride was started it is null and
        // the next line throws NullPointerException.
        RideOfferTrackInfo info = tracker.rideOfferTrackInfo;
        properties.put(RIDE_ID, info.rideId);
        // Durations and delays are computed at this call in whole seconds; an offer shown at 10000
        // ms and tracked at 17500 ms reports 7.
        properties.put(RIDE_OFFER_DISPLAY_DURATION, info.evaluateDisplayDuration() );
        properties.put(RIDE_OFFER_ETA_DISPLAYED, info.etaDisplayed);
        // Each delay is 0 when its item was never shown, so the displayed flag tells that apart
        // from an immediate display.
        properties.put(RIDE_OFFER_ETA_DELAY, info.evaluateEtaDelay());
        properties.put(RIDE_OFFER_ETA_VALUE, info.etaValue);
        properties.put(RIDE_OFFER_ROUTE_DISPLAYED, info.routeDisplayed);
        properties.put(RIDE_OFFER_ROUTE_DELAY, info.evaluateRouteDelay());
        properties.put(RIDE_OFFER_DISTANCE_DISPLAYED, info.distanceDisplayed);
        properties.put(RIDE_OFFER_DISTANCE_DELAY, info.evaluateDistanceDelay());
        properties.put(RIDE_OFFER_DISTANCE_VALUE, info.distanceValue);

        mMixpanelManager.track(RIDE_OFFER_DISPLAYED, properties);
    }

    public void trackInAppNotificationUsage(boolean inAppDetailOpen, long loadingTime, long readingTime){
        Map<String,Object> map = new HashMap<>();
        map.put(IN_APP_DETAIL_OPEN, inAppDetailOpen);
        // Times are sent exactly as passed; their unit is whatever the caller measured.
        map.put(IN_APP_DETAIL_LOADING_TIME, loadingTime);
        map.put(IN_APP_DETAIL_READING_TIME, readingTime);

        mMixpanelManager.track(IN_APP_NOTIFICATION_EVENT, map);
    }

    public void registerDriver(String driverId, String areaCode) {
        Map<String, Object> map = new HashMap<>();
        map.put(DRIVER_ID, driverId);
        map.put(AREA_CODE, areaCode);

        // The driver id serves as the profile's identity, with the same map as profile properties.
        mMixpanelManager.sendUserProfile(driverId, map);
        // Super properties are attached to every later event, so driver id and area code need not
        // be passed per event.
        mMixpanelManager.registerSuperProperties(map);
    }

    public void trackAppOpen(Context context) {
        String version = DeviceUtils.getGooglePlayServiceInstalledVersion(context);
        mMixpanelManager.track(APP_OPENED, PLAY_SERVICES_VERSION, version);
    }

    public void trackNewPassengerAlertDisplayed() {
        mMixpanelManager.track("New passenger alert displayed");
    }

    public void trackNewPassengerAlertDismissed(boolean manual) {
        // Any non-manual dismissal is reported as Auto.
        mMixpanelManager.track("New passenger alert dismissed", "Type", manual ? "Manual" : "Auto");
    }

    public void trackStartRide(boolean accurateEnough) {
        // Sends the boolean itself as the property value.
        mMixpanelManager.track("Start ride", "Enabled", accurateEnough);
    }

    public void trackPassengerBoarded() {
        mMixpanelManager.track("Passenger boarded");
    }

    public void trackPassengerNoShow() {
        mMixpanelManager.track("Passenger no show");
    }

    public void trackSeeRouteToPickup() {
        // Both see-route events share one event name and differ only in the Type property.
        mMixpanelManager.track(SEE_ROUTE_EVENT, "Type", "pickup");
    }

    public void trackSeeRouteToDestination() {
        mMixpanelManager.track(SEE_ROUTE_EVENT, "Type", "destination");
    }
}
