/*
 * Alerts the driver that a passenger joined the active ride and offers a route to the pickup. The
 * TextToSpeech init callback checks that the default locale is usable and then starts the alert.
 * The alert plays a sound and, only if speech is usable, speaks an announcement when the sound
 * ends. mAlerted survives recreation so that a finished alert does not play again. Back presses
 * are ignored, so the route button is the way out.
 */
package br.com.mitario.ui.activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.core.crashes.Crashes;
import br.com.mitario.domain.Ride;
import br.com.mitario.domain.rule.AddressRules;
import br.com.mitario.shared.presentation.navigator.NavigatorIntentFactory;
import br.com.mitario.shared.presentation.navigator.UnavailableNavigatorException;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class NewPassengerJoinedRideActivity extends AppCompatActivity {

    /**
     * Bundle key for mAlerted.
     */
    private static final String STATE_ALERTED = "alerted";

    private Toolbar mActionBarToolbar;

    private Ride mRide;
    private MediaPlayer mNewPassengerJoinedRidePlayer;
    private TextToSpeech mTts;
    /**
     * True only when TTS initialized and supports the default locale; decides whether the spoken
     * part runs.
     */
    private boolean mTtsSuccess;
    /**
     * Set as soon as the alert starts; guards against starting it twice.
     */
    private boolean mAlerted;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_passenger_joined_ride);

        // The ride and its passenger are dereferenced below without checks, so this screen
        // requires an active ride.
        mRide = AppState.getInstance().getActiveRide();
        mNewPassengerJoinedRidePlayer = MediaPlayer.create(this, R.raw.new_passenger_joined_ride);
        mTts = new TextToSpeech(this, status -> {
            // Starts false on each callback, so any failure path leaves speech off.
            mTtsSuccess = false;
            if (status == TextToSpeech.SUCCESS) {
                final List availableStatuses = Arrays.asList(new Integer[]{TextToSpeech.LANG_AVAILABLE, TextToSpeech.LANG_COUNTRY_AVAILABLE, TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE});
                final Locale locale = Locale.getDefault();
                // The availability code must be one of the three LANG_* success codes; for example
                // LANG_MISSING_DATA or LANG_NOT_SUPPORTED leaves mTtsSuccess false.
                if (availableStatuses.contains(mTts.isLanguageAvailable(locale))) {
                    mTtsSuccess = true;
                    mTts.setLanguage(locale);
                    // 1.5 means one and a half times the normal speaking rate.
                    mTts.setSpeechRate(1.5f);
                }
            }
            // Runs whatever the TTS outcome, so the sound plays even when speech cannot.
            alertNewPassengerJoinedRide();
        });

        final TextView address = findViewById(R.id.address);
        if (mRide.pickup != null) {
            address.setText(AddressRules.LONG.format(this, mRide.pickup));
        }

        final Button routeButton = findViewById(R.id.route_button);
        routeButton.setText(getString(R.string.route_to, mRide.passenger.getName()));
        // If no navigator app can handle the intent, the error is logged and the screen closes
        // without navigating.
        routeButton.setOnClickListener(v -> {
            try {
                navigateToNavigator();
            } catch (UnavailableNavigatorException e) {
                Crashes.ouch(e).log();
                finish();
            }
        });

        // Restores the flag, so a recreated screen skips an alert that had already finished.
        if (savedInstanceState != null) {
            mAlerted = savedInstanceState.getBoolean(STATE_ALERTED, false);
        }
    }

    /**
     * With a pickup, the navigator gets its coordinates and long-format address; otherwise a
     * generic navigator intent is used. Either way the screen closes afterwards.
     */
    private void navigateToNavigator() throws UnavailableNavigatorException {
        if (mRide.pickup != null) {
            startActivity(NavigatorIntentFactory.resolveIntent(this, mRide.pickup.getLatLng(), AddressRules.LONG.format(this, mRide.pickup)));
        } else {
            startActivity(NavigatorIntentFactory.resolveIntent(this));
        }
        finish();
    }

    @Override
    public void setContentView(@LayoutRes final int layoutResID) {
        super.setContentView(layoutResID);
        getActionBarToolbar();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Saves true only if the alert started and neither sound nor speech is still running. For
        // example, rotating during the sound saves false, and the new instance plays the whole
        // alert again.
        outState.putBoolean(STATE_ALERTED, mAlerted && !mNewPassengerJoinedRidePlayer.isPlaying() && !mTts.isSpeaking());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Frees the media player and the TTS engine; both are created in every onCreate.
        mNewPassengerJoinedRidePlayer.release();
        mTts.shutdown();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Looks the toolbar up once and installs it as the action bar. If the layout has none, null is
     * returned, and the lookup repeats on the next call.
     */
    private Toolbar getActionBarToolbar() {
        if (mActionBarToolbar == null) {
            mActionBarToolbar = findViewById(R.id.toolbar_actionbar);
            if (mActionBarToolbar != null) {
                setSupportActionBar(mActionBarToolbar);
            }
        }
        return mActionBarToolbar;
    }

    private void alertNewPassengerJoinedRide() {
        if (!mAlerted) {
            mAlerted = true;
            // Chaining speech to the sound's completion makes the announcement follow the sound.
            // QUEUE_FLUSH drops any speech already queued.
            mNewPassengerJoinedRidePlayer.setOnCompletionListener(mp -> {
                if (mTtsSuccess) {
                    mTts.speak(getString(R.string.new_passenger_joined_ride), TextToSpeech.QUEUE_FLUSH, null);
                }
            });
            mNewPassengerJoinedRidePlayer.start();
        }
    }
}
