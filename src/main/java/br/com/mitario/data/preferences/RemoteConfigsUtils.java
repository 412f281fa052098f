/*
 * Stores and reads one string token under a fixed key in the app's default shared preferences.
 */
package br.com.mitario.data.preferences;

import android.content.Context;
import android.support.v7.preference.PreferenceManager;

public class RemoteConfigsUtils {

    public static final String PREF_EASY_LOCUS_TOKEN = "pref_easy_locus_token";

    /**
     * Returns an empty string when nothing has been stored yet.
     */
    public static String getEasyLocusToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_EASY_LOCUS_TOKEN, "");
    }

    /**
     * apply() updates the in-memory preferences immediately and writes them to disk in the
     * background.
     */
    public static void setEasyLocusToken(Context context, String token){
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(PREF_EASY_LOCUS_TOKEN, token)
                .apply();
    }
}
