/*
 * Reads two boolean user settings from the default shared preferences, and both fall back to true
 * when they were never stored.
 */
package br.com.mitario.data.preferences;

import android.content.Context;
import android.preference.PreferenceManager;

public class SettingsUtils {

    private static final String PREF_VIBRATE_ENABLED = "vibrate_enabled";
    private static final String PREF_AUTO_VOLUME_ENABLED = "auto_volume_enabled";

    /**
     * Because auto volume defaults to true, this returns false until the user turns auto volume
     * off.
     */
    public static boolean canControlVolume(Context context) {
        // The volume can be controlled only while auto volume is turned off
        return !PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREF_AUTO_VOLUME_ENABLED, true);
    }

    public static boolean canVibrate(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREF_VIBRATE_ENABLED, true);
    }

    private SettingsUtils() {}
}
