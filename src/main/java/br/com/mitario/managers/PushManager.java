/*
 * Gets a Google Cloud Messaging registration id and keeps it in Preferences. init reads the stored
 * id and starts registration only when it is empty. Registration runs in an AsyncTask; on failure
 * it reschedules itself through a Handler until the shared retry counter reaches zero, and then
 * reports the exception through Crashes.
 */
package br.com.mitario.managers;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import br.com.mitario.EasyApp;
import br.com.mitario.utils.Crashes;
import br.com.mitario.utils.DebugUtils;
import br.com.mitario.utils.Preferences;
import br.com.mitario.utils.StringUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class PushManager {

    private static PushManager sInstance;

    private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    private static final int RETRY_DELAY = 15000;

    private GoogleCloudMessaging mClient;

    private Context mApp;

    private String mRegistrationId;

    private Preferences mPreferences;

    /**
     * Shared by every registerInBackground run of this singleton and never reset, so at most three
     * attempts happen in a process.
     */
    private int mRetriesLeft = 3;

    private Handler mHandler;

    private PushManager() {
        // A Handler built with no arguments binds to the Looper of the thread that first calls
        // getInstance; retries are posted there.
        mHandler = new Handler();
        mApp = EasyApp.getInstance();
        mPreferences = new Preferences(mApp);
    }

    public static PushManager getInstance() {
        if (sInstance == null) {
            sInstance = new PushManager();
        }
        return sInstance;
    }

    private void registerInBackground() {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                DebugUtils.logMessage("[GCM] Trying to register on Google Cloud Messaging");
                // Decremented before the attempt: after the first failure 2 remain and a retry is
                // posted, after the third 0 remain and the error is logged instead.
                mRetriesLeft--;
                try {
                    if (mClient == null) {
                        mClient = GoogleCloudMessaging.getInstance(mApp);
                    }
                    mRegistrationId = mClient.register(SENDER_ID);
                    mPreferences.saveRegistrationId(mRegistrationId);
                } catch (final Exception ex) {
                    if (mRetriesLeft > 0) {
                        DebugUtils.logMessage("[GCM] Couldn't register in Google Cloud Messaging; scheduling retry");
                        // The retry waits 15000 ms and then starts a new AsyncTask from the
                        // handler's thread.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                registerInBackground();
                            }
                        }, 15000);
                    } else {
                        DebugUtils.logMessage("[GCM] Couldn't register in Google Cloud Messaging");
                        Crashes.ouch(ex).log();
                    }
                }
                return null;
            }
        }.execute(null, null, null);
    }

    public void init() {
        // A successful registration both sets this field and stores it, so a later init finds the
        // id and makes no network call.
        mRegistrationId = mPreferences.getRegistrationId();
        if (StringUtils.isEmpty(mRegistrationId)) {
            registerInBackground();
        }
    }
}
