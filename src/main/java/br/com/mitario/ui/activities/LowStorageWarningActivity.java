package br.com.mitario.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;

import br.com.mitario.R;

import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Opened from the lobby's low memory warning: tells the driver the phone is running out of storage
 * and opens the system storage settings to free some space.
 */
public class LowStorageWarningActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_low_storage_warning);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.low_storage_title);
        }
    }

    @OnClick(R.id.low_storage_button)
    void openStorage() {
        startActivity(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
    }
}
