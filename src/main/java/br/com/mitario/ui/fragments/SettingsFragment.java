/*
 * Loads the settings screen and shows the terms and privacy entries only when the area in AppState
 * supplies their URLs. Each shown entry opens its URL through an ACTION_VIEW intent. The about
 * category is hidden when neither URL is present. With no area, both URLs stay empty, so all three
 * entries are hidden.
 */
package br.com.mitario.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceFragmentCompat;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.domain.Area;

public class SettingsFragment extends PreferenceFragmentCompat {

    private static final String KEY_PREF_TERMS = "pref_terms";
    private static final String KEY_PREF_PRIVACY = "pref_privacy";
    private static final String KEY_PREF_ABOUT_TITLE = "pref_about_title";

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences);
        // Empty defaults cover a null area, so both entries are hidden in that case.
        String termsUrl = "";
        String privacyUrl = "";
        AppState appState = AppState.getInstance();
        Area area = appState.getArea();
        if (area != null) {
            termsUrl = area.getTermsUrl();
            privacyUrl = area.getPrivacyUrl();
        }


        Preference preferenceTerms = findPreference(KEY_PREF_TERMS);
        if (StringUtils.isEmpty(termsUrl)) {
            // Each visibility is set both ways, so the result depends only on the URL read now.
            preferenceTerms.setVisible(false);
        } else {
            preferenceTerms.setVisible(true);
            // PreferenceFragmentCompat starts a preference's intent when it is tapped, so no click
            // handler is needed.
            preferenceTerms.setIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(termsUrl)));
        }


        Preference preferencePrivacy = findPreference(KEY_PREF_PRIVACY);
        if (StringUtils.isEmpty(privacyUrl)) {
            preferencePrivacy.setVisible(false);
        } else {
            preferencePrivacy.setVisible(true);
            preferencePrivacy.setIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl)));
        }


        // The cast needs the key to name a PreferenceCategory in R.xml.preferences; otherwise
        // ClassCastException is thrown.
        PreferenceCategory preferenceCategory = (PreferenceCategory)
                findPreference(KEY_PREF_ABOUT_TITLE);
        // The category is hidden only when both URLs are empty; one present URL keeps it visible.
        if (StringUtils.isEmpty(termsUrl) && StringUtils.isEmpty(privacyUrl)) {
            preferenceCategory.setVisible(false);
        } else {
            preferenceCategory.setVisible(true);
        }
    }

}
