/*
 * Reads user settings from the default shared preferences. Both boolean settings default to true
 * when unset, and the map provider defaults to the Waze value.
 */
package br.com.mitario.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SettingsUtils {

	// keys to access preferences
	public static final String PREF_VIBRATE_ENABLED = "vibrate_enabled";
	public static final String PREF_AUTO_VOLUME_ENABLED = "auto_volume_enabled";
	public static final String PREF_MAP_PROVIDER = "preferred_map_provider";

	/**
	 * Inverted, because auto volume being enabled means the app must not set the volume; this is
	 * true only when the user has turned auto volume off.
	 */
	public static boolean canControlVolume(Context context) {
		final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return !sharedPref.getBoolean(PREF_AUTO_VOLUME_ENABLED, true);
	}

	public static String getPreferredMapProvider(Context context) {
		final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		// The stored string comes back as is, without checking it against the two provider
		// constants.
		return sharedPref.getString(PREF_MAP_PROVIDER, PREF_MAP_PROVIDER_WAZE);
	}

	public static final String PREF_MAP_PROVIDER_WAZE = "waze";
	public static final String PREF_MAP_PROVIDER_GMAPS = "google";

	public static boolean canVibrate(Context context) {
		final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getBoolean(PREF_VIBRATE_ENABLED, true);
	}

	private SettingsUtils() {
	}

}
