/*
 * Wraps one EasyTracker from the application context and sends screen hits, event hits and
 * campaign referral data through it. Before each screen or event hit it refreshes four custom
 * dimensions on the tracker: area code, network carrier name, whether a driver is loaded, and
 * build type. Each hit therefore carries the values current at send time. Campaign hits skip that
 * refresh. Values put on the tracker with set stay there for later sends. The instance is a lazily
 * created singleton whose getInstance is synchronized.
 */
package br.com.mitario.tracking;

import android.content.Context;
import android.net.Uri;
import android.telephony.TelephonyManager;

import br.com.mitario.AppState;
import br.com.mitario.EasyApp;
import br.com.mitario.managers.DriverManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import java.util.Map;

public class GoogleAnalyticsTracking {

    /**
     * Category and action labels that callers pass to logEvent.
     */
    public final static String CATEGORY_RIDE = "Ride";
    public final static String CATEGORY_MENU = "MENU";
    public final static String CATEGORY_CALL_CENTRAL = "Call Central";
    public final static String CATEGORY_CHAT_WITH_CENTRAL = "Chat With Central";
    public final static String CATEGORY_DRIVER_SERVICE = "Driver Service";
    public final static String CATEGORY_LOBBY = "Lobby";
    public final static String CATEGORY_USER = "User";

    public final static String ACTION_CHANGE_MONTH = "Change Month";
    public final static String ACTION_CHANGE_PERIOD = "Change Period";
    public final static String ACTION_SIGN_IN = "SignIn";
    public final static String ACTION_SIGN_UP = "SignUp";
    public final static String ACTION_FORGOT = "Forgot";
    public final static String ACTION_CHANGE_GPS_STATUS = "Change GPS Status";
    public final static String ACTION_CHANGE_PAYMENT_TYPE = "Change Payment Type";
    public final static String ACTION_MENU_CLICK_OPEN = "Click to Open";
    public final static String ACTION_SET_BUSY = "Set Busy";

    public final static String ACTION_MESSAGE_SENT = "MessageInfo Sent";
    public final static String ACTION_MESSAGE_RECEIVED = "MessageInfo Received";
    public final static String ACTION_MESSAGE_SENT_RECEIVED = "MessageInfo Sent was Received";

    /**
     * Reported in the flow dimension while a driver is loaded.
     */
    private static final String DIMENSION_MAP_FLOW = "Map Flow";

    /**
     * Custom dimension indexes; each must match the slot configured for that dimension in the
     * analytics property.
     */
    private static final int DIMENSION_AREA_CODE = 1;
    private static final int DIMENSION_TYPE = 4;
    private static final int DIMENSION_CARRIER = 3;
    private static final int DIMENSION_FLOW = 5;

    private static GoogleAnalyticsTracking sInstance;

    /**
     * Both fields are set when the singleton is built, so the application instance must exist
     * before the first getInstance call.
     */
    private final Context mContext = EasyApp.getInstance();
    private final Tracker mTracker = EasyTracker.getInstance(mContext);

    public static synchronized GoogleAnalyticsTracking getInstance() {
        if (sInstance == null) {
            sInstance = new GoogleAnalyticsTracking();
        }

        return sInstance;
    }

    private GoogleAnalyticsTracking() {
        super();
    }

    /**
     * Sends an screen hit.
     * @param screen The hit's screen name
     */
    public void logScreenHit(String screen) {
        updateDimensions();
        // Sets the screen name parameter on the tracker itself, so it also stays attached to later
        // hits.
        mTracker.set("&cd", screen);
        mTracker.send(MapBuilder.createAppView().build());
    }

    /**
     * Sends an event hit.
     * @param category The hit's category
     * @param action The hit's action
     * @param label The hit's label
     * @param value The hit's value
     */
    public void logEvent(String category, String action, String label, Long value) {
        updateDimensions();
        mTracker.send(MapBuilder.createEvent(category, action, label, value).build());
    }

    public void logCampaignData(Uri uri) {
        mTracker.send(getReferrerMapFromUri(uri));
    }

    public void logGpsStatusChange(int status) {
        // Any status other than 0, 1 or 2 is logged as UNKNOWN; for example, 1 becomes LOW and 7
        // becomes UNKNOWN.
        String value = "UNKNOWN";

        switch (status) {
            case 0:
                value = "OFF";
                break;
            case 1:
                value = "LOW";
                break;
            case 2:
                value = "ON";
                break;
        }

        // Sent with no numeric value; the label carries the status.
        logEvent(CATEGORY_DRIVER_SERVICE, ACTION_CHANGE_GPS_STATUS, value, null);
    }

    private void updateDimensions() {
        // Fetched on each hit so the carrier dimension follows the current network operator.
        final TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        mTracker.set(Fields.customDimension(DIMENSION_AREA_CODE), AppState.getInstance().getAreaCode());
        mTracker.set(Fields.customDimension(DIMENSION_CARRIER), telephonyManager.getNetworkOperatorName());
        mTracker.set(Fields.customDimension(DIMENSION_FLOW), getFlowDimension());
        mTracker.set(Fields.customDimension(DIMENSION_TYPE), getDimension());
    }

    private String getDimension() {
        return "release".equals("release") ? "Distribution" : "BETA";
    }

    private String getFlowDimension() {
        // Set to an empty string when no driver is loaded, so earlier hits' flow value does not
        // carry over.
        return DriverManager.getInstance().getDriver() != null ? DIMENSION_MAP_FLOW : "";
    }

    private Map<String, String> getReferrerMapFromUri(Uri uri) {
        Map<String, String> referrerMap;

        MapBuilder mapBuilder = new MapBuilder();

        // A null uri still sends a hit, built from an empty map.
        if (uri == null) {
            referrerMap = mapBuilder.build();
        } else {
            if (uri.getQueryParameter("utm_source") != null) {
                mapBuilder.setCampaignParamsFromUrl(uri.toString());
            } else if (uri.getAuthority() != null) {
                mapBuilder.set("&cm", "referral");
                mapBuilder.set("&cs", uri.getAuthority());
            }
            referrerMap = mapBuilder.build();
        }

        return referrerMap;
    }
}
