package br.com.mitario.ui.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import br.com.mitario.R;
import br.com.mitario.ui.fragments.SettingsFragment;

/**
 * Hosts SettingsFragment, the area's terms and privacy links. The theme must set preferenceTheme
 * for the PreferenceFragmentCompat.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.settings_title);
        }

        // Added once; after a recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }
}
