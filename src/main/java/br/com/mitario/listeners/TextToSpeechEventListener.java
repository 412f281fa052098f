/*
 * Speaks a "new passenger joined" message when a passenger update lists more than one passenger.
 * The TextToSpeech engine is created only when the first message needs it and is shut down 15
 * seconds after the last spoken message. While the engine initializes, the message waits in
 * mPendingMessage, and onInit speaks it. mTextToSpeech and mEngineAvailable together mark three
 * states: no engine, initializing, and ready.
 */
package br.com.mitario.listeners;

import android.os.Handler;
import android.speech.tts.TextToSpeech;

import br.com.mitario.EasyApp;
import br.com.mitario.R;
import br.com.mitario.events.carpool.PassengersReceivedEvent;
import br.com.mitario.utils.DebugUtils;
import br.com.mitario.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.Locale;

public class TextToSpeechEventListener implements TextToSpeech.OnInitListener {

    private static final int SHUTDOWN_DELAY_MILLIS = 15000;
    /**
     * Messages longer than this are dropped, not truncated or spoken.
     */
    private static final int MESSAGE_MAX_LENGTH = 80; //chars
    private boolean mEngineAvailable;

    /**
     * Holds only the newest message waiting for init, so a second call during initialization
     * overwrites the first.
     */
    private String mPendingMessage;

    private TextToSpeech mTextToSpeech;
    private Handler mHandler = new Handler();

    public TextToSpeechEventListener() {
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(final PassengersReceivedEvent event) {
        // A map with one entry says nothing; two or more entries trigger the announcement.
        if (event.getPassengerMap().size() > 1) {
            say(EasyApp.getInstance().getString(R.string.new_passenger_joined_ride));
        }
    }

    private void say(final String message) {
        if (StringUtils.isEmpty(message)) {
            DebugUtils.logMessage("[TextToSpeech] Ignoring empty message: " + message);
        } else if (message.length() > MESSAGE_MAX_LENGTH) {
            DebugUtils.logMessage("[TextToSpeech] Ignoring long message: " + message);
        } else if (mEngineAvailable) {
            DebugUtils.logMessage("[TextToSpeech] Reading message: " + message);

            // Speak the message
            mPendingMessage = null;
            // QUEUE_FLUSH discards anything still being spoken, so the new message plays at once.
            mTextToSpeech.speak(message, TextToSpeech.QUEUE_FLUSH, null);

            // Destroy TTS instance after a delay to free up resources
            mHandler.removeCallbacksAndMessages(null);
            // The earlier shutdown was removed just above, so each spoken message restarts the
            // full 15-second countdown.
            mHandler.postDelayed(new Runnable() {
                @Override public void run() {
                    DebugUtils.logMessage("[TextToSpeech] Shutting down the engine");

                    mEngineAvailable = false;
                    mTextToSpeech.shutdown();
                    mTextToSpeech = null;
                }
            }, SHUTDOWN_DELAY_MILLIS);
        } else if (mTextToSpeech != null) {
            DebugUtils.logMessage("[TextToSpeech] Engine still initializing, please wait");

            // When the init procedure is ready, we will consume this message
            mPendingMessage = message;
        } else {
            DebugUtils.logMessage("[TextToSpeech] Initializing engine");

            // Initialize the engine
            mPendingMessage = message;
            // Passing this as the listener makes onInit run once the engine is ready, and onInit
            // then replays mPendingMessage.
            mTextToSpeech = new TextToSpeech(EasyApp.getInstance(), this);
            mTextToSpeech.setLanguage(Locale.getDefault());
        }
    }

    @Override
    public void onInit(final int status) {
        if (status == TextToSpeech.SUCCESS) {
            DebugUtils.logMessage("[TextToSpeech] Engine initialized successfully");

            mEngineAvailable = true;
            // mEngineAvailable is now true, so this re-entry takes the speaking branch and starts
            // the shutdown timer.
            say(mPendingMessage);
        } else {
            DebugUtils.logMessage("[TextToSpeech] Couldn't initialize the engine");

            mEngineAvailable = false;
            if (mTextToSpeech != null) {
                mTextToSpeech.shutdown();
            }
            // Resetting to null means the next say call starts a fresh initialization instead of
            // waiting on the failed one.
            mTextToSpeech = null;
        }
    }
}
