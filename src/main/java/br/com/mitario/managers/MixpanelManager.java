/*
 * Wraps one shared Mixpanel client that sends events, user profiles and super properties. init or
 * initWithSampling must run before getInstance, which throws otherwise; both build the instance
 * only on their first call, so later calls return the existing object with its original token and
 * enabled flag. track and sendUserProfile convert a property map to a JSONObject, rounding numbers
 * to two decimals, and send nothing while disabled; the super property methods skip that check.
 */
package br.com.mitario.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import br.com.mitario.utils.Crashes;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MixpanelManager {

    private static final String PREF_SAMPLED_USER = "sampled_user";
    /**
     * Chance that a device with no stored sampling choice gets tracking enabled: Math.random()
     * returns values in [0,1), so roughly 3 in 100 new installs are sampled.
     */
    private static final float SAMPLING_RATE = 0.03F;
    private static MixpanelManager sInstance;
    /**
     * Checked only by track and sendUserProfile; registerSuperProperties and removeSuperProperty
     * reach the client whatever its value.
     */
    private boolean mEnabled;
    private com.mixpanel.android.mpmetrics.MixpanelAPI mMixPanelApi;

    private MixpanelManager(Context context, String mixpanelToken) {
        mMixPanelApi = com.mixpanel.android.mpmetrics.MixpanelAPI.getInstance(context, mixpanelToken);
    }

    public void setEnabled(boolean enable) {
        mEnabled = enable;
    }

    public void removeSuperProperty(String key) {
        mMixPanelApi.unregisterSuperProperty(key);
    }

    public void registerSuperProperties(Map<String, Object> properties) {
        mMixPanelApi.registerSuperPropertiesMap(properties);
    }

    /**
     * Aliases the current distinct id to userId, identifies the people profile with it and sets
     * the converted properties there. A JSONException during conversion is reported through
     * Crashes with the userId, and nothing is sent.
     */
    public  void sendUserProfile(String userId, Map<String, Object> properties) {
        if (mEnabled) {
            try {
                final JSONObject jsUser = parseMapToJSONObject(properties);
                mMixPanelApi.alias(userId, null);
                mMixPanelApi.getPeople().identify(userId);
                mMixPanelApi.getPeople().set(jsUser);
            } catch (JSONException e) {
                Crashes.ouch(e).withMessage("Couldn't send user").withKey("userId", userId).log();
            }
        }
    }

    public void track(String event, Map<String, Object> properties) {
        if (mEnabled) {
            try {
                // A JSONException here is logged with the event name and the map's string form,
                // and the event is dropped.
                final JSONObject jsProperties = parseMapToJSONObject(properties);
                mMixPanelApi.track(event, jsProperties);
            } catch (JSONException e) {
                Crashes.ouch(e).withMessage("Couldn't track event")
                        .withKey("event", event).withKey("properties", String.valueOf(properties)).log();
            }
        }
    }

    public void track(String event, String key, Object value) {
        track(event, Collections.singletonMap(key, value));
    }

    public void track(String event) {
        track(event, Collections.<String, Object>emptyMap());
    }

    /**
     * Rounds by formatting with two decimals in Locale.US, so the separator is always a dot and
     * parseDouble can read it back; for example 3.14159 becomes "3.14" and then 3.14, and the
     * integer 7 becomes 7.0.
     */
    private double formatDecimal(Number value) {
        final String valueStr = String.format(Locale.US, "%1.2f", value.doubleValue());
        return Double.parseDouble(valueStr);
    }

    /**
     * Number values go through formatDecimal, so ints and longs arrive as doubles; every other
     * value, nested objects included, is put unchanged.
     */
    private JSONObject parseMapToJSONObject(Map<String, Object> map) throws JSONException {
        final JSONObject jsObject = new JSONObject();
        for (Map.Entry<String, Object> property : map.entrySet()) {
            if (property.getValue() instanceof Number) {
                jsObject.put(property.getKey(), formatDecimal((Number) property.getValue()));
            } else {
                jsObject.put(property.getKey(), property.getValue());
            }
        }
        return jsObject;
    }

    public static MixpanelManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Mixpanel wasn't initialized yet");
        }
        return sInstance;
    }

    /**
     * Enables tracking unconditionally when it creates the instance.
     */
    public static MixpanelManager init(@NonNull Context context, @NonNull String mixpanelToken) {
        if (sInstance == null) {
            sInstance = new MixpanelManager(context, mixpanelToken);
            sInstance.setEnabled(true);
        }
        return sInstance;
    }

    /**
     * The sampling choice is drawn once and stored under PREF_SAMPLED_USER, so the same device
     * keeps its answer on later launches; apply() writes it asynchronously.
     */
    public static MixpanelManager initWithSampling(@NonNull Context context, @NonNull String mixpanelToken,
                                                   @NonNull SharedPreferences prefs) {
        if (sInstance == null) {
            sInstance = new MixpanelManager(context, mixpanelToken);

            boolean isSampledUser = false;
            if (prefs.contains(PREF_SAMPLED_USER)) {
                isSampledUser = prefs.getBoolean(PREF_SAMPLED_USER, false);
            } else {
                if (Math.random() <= SAMPLING_RATE) {
                    isSampledUser = true;
                }
                prefs.edit().putBoolean(PREF_SAMPLED_USER, isSampledUser).apply();
            }

            sInstance.setEnabled(isSampledUser);
        }
        return sInstance;
    }

}
