/*
 * Keeps the app's login, notification, tip and terms flags plus a push registration id in
 * SharedPreferences. Most values live in the default shared preferences file, while the
 * registration id and its version stamp live in a separate private file named by
 * PREFERENCES_EASY_TAXISTA_BUCKET. The registration id is read back only when its stored stamp
 * equals the same 194 that saveRegistrationId writes, so a stale or missing stamp reads as no id
 * at all.
 */
package br.com.mitario.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences {
	private final Context mContext;

	public Preferences(Context context) {
		// The application context is kept so that an instance doesn't hold on to an Activity
		// passed in.
		mContext = context.getApplicationContext();
	}

	public boolean isKeepLoggedIn() {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		return prefs.getBoolean("keep_logged_in", false);
	}

	public void saveKeepLoggedIn() {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("keep_logged_in", true);
		editor.apply();
	}

	public void removeKeepLoggedIn() {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		final SharedPreferences.Editor editor = prefs.edit();
		// The key is removed rather than set to false; isKeepLoggedIn then falls back to its false
		// default.
		editor.remove("keep_logged_in");
		editor.apply();
	}

	private SharedPreferences getGcmPreferences() {
		return mContext.getSharedPreferences(PREFERENCES_EASY_TAXISTA_BUCKET, Context.MODE_PRIVATE);
	}

	public String getRegistrationId() {
		final SharedPreferences prefs = getGcmPreferences();
		// Integer.MIN_VALUE is the default for a missing stamp, so an id that was never saved
		// fails the check below.
		final int registeredVersion = prefs.getInt(PROPERTY_REG_ID_TAXISTA_APP_VERSION, Integer.MIN_VALUE);
		final int currentVersion = 194;
		// For example, a stamp of 194 returns the stored id, while a missing or different stamp
		// gives "".
		if (registeredVersion != currentVersion) {
			return "";
		}
		return prefs.getString(PROPERTY_REG_ID_TAXISTA, "");
	}

	public void saveRegistrationId(String registrationId) {
		final SharedPreferences prefs = getGcmPreferences();
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PROPERTY_REG_ID_TAXISTA, registrationId);
		// This stamp must match currentVersion in getRegistrationId; if only one of them changes,
		// every read returns "".
		editor.putInt(PROPERTY_REG_ID_TAXISTA_APP_VERSION, 194);
		editor.apply();
	}

	public void saveInAppNotification(String message) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putString("in_app_notification", message);
		editor.apply();
	}

	public String getInAppNotification() {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		// Gives null when no notification has been saved.
		return prefs.getString("in_app_notification", null);
	}

	public void saveShowedPhotoTips() {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("showed_photo_tips", true);
		editor.apply();
	}

	public boolean alreadyShowedPhotoTips() {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		return prefs.getBoolean("showed_photo_tips", false);
	}

	public void saveAcceptedTermsAndConditions() {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("accepted_terms_conditions", true);
		editor.apply();
	}

	public boolean alreadyAcceptedTermsAndConditions() {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		return prefs.getBoolean("accepted_terms_conditions", false);
	}

	private static final String PREFERENCES_EASY_TAXISTA_BUCKET = "PREFERENCES_EASY_TAXISTA_BUCKET";
	private static final String PROPERTY_REG_ID_TAXISTA_APP_VERSION = "PROPERTY_REG_ID_TAXISTA_APP_VERSION";
	private static final String PROPERTY_REG_ID_TAXISTA = "PROPERTY_REG_ID_TAXISTA";
}
