/*
 * Fetches the Firebase Cloud Messaging token and saves it through Preferences. init loads the
 * saved id, then registerInBackground runs registerFcm on the io scheduler with a 4-second timeout
 * that substitutes false. A failed fetch schedules another registerInBackground on mHandler, up to
 * the retry count. The listener result only ends the Rx chain; the token itself arrives later in
 * the task callback.
 */
package br.com.mitario.domain.manager;

import android.content.Context;
import android.os.Handler;

import br.com.mitario.application.EasyApp;
import br.com.mitario.core.crashes.Crashes;
import br.com.mitario.core.extensions.ContextUtils;
import br.com.mitario.data.preferences.Preferences;

import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class PushManager {
    /**
     * Milliseconds between attempts.
     */
    private static final int RETRY_DELAY = 15 * 1000;
    private static PushManager sInstance;
    private Preferences mPreferences;
    private String mRegistrationId;
    private Context mApp;
    /**
     * Disposed once an attempt reports its result.
     */
    private Disposable mFcmRegisterListener;

    /**
     * Not reset anywhere, so after the three attempts are used up a later init gets a single
     * attempt.
     */
    private int mRetriesLeft = 3;
    /**
     * Retries are posted to the looper of the thread that built the manager.
     */
    private Handler mHandler = new Handler();

    private PushManager(Context context) {
        mApp = EasyApp.getInstance();
        mPreferences = new Preferences(context);
    }

    /**
     * The context is used only on the first call; later arguments are ignored.
     */
    public static PushManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushManager(context);
        }

        return sInstance;
    }

    /**
     * The subscriber has no consumer, so the emitted boolean only completes the chain; after 4
     * seconds without a result the timeout emits false.
     */
    private void registerInBackground() {
        mFcmRegisterListener = Observable.create(emitter ->
            registerFcm(success -> {
                emitter.onNext(success);
                emitter.onComplete();
            }))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .timeout(4, TimeUnit.SECONDS, Observable.just(false))
            .subscribe();
    }

    private void registerFcm(FcmRegistrationListener listener) {
        // Offline: reports false without using a retry or scheduling one.
        if (!ContextUtils.isNetworkAvailable(mApp)) {
            disposeListener();
            listener.onComplete(false);
            return;
        }

        // Counts down from 3. A retry is scheduled every RETRY_DELAY (15 s) when
        // getInstanceId throws or its task fails; the third failure is logged instead.
        mRetriesLeft--;

        try {
            FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    // A successful task replaces the token in memory and in preferences.
                    if (task.isSuccessful() && task.getResult() != null) {
                        mRegistrationId = task.getResult().getToken();
                        mPreferences.saveRegistrationId(mRegistrationId);
                    } else if (mRetriesLeft > 0) {
                        mHandler.postDelayed(this::registerInBackground, RETRY_DELAY);
                    } else {
                        Crashes.ouch(task.getException() != null ? task.getException()
                            : new Exception("FCM token unavailable")).log();
                    }
                });
        } catch (Exception e) {
            if (mRetriesLeft > 0) {
                mHandler.postDelayed(this::registerInBackground, RETRY_DELAY);
            } else {
                Crashes.ouch(e).log();
            }
        }

        // Reported true as soon as the request is issued, before the task finishes, so true does
        // not mean a token arrived.
        listener.onComplete(true);
        disposeListener();
    }

    private void disposeListener() {
        if (mFcmRegisterListener != null) {
            mFcmRegisterListener.dispose();
        }
    }

    public void init() {
        // Starts from the saved id so mRegistrationId has a value before a new token is fetched.
        mRegistrationId = mPreferences.getRegistrationId(133320327);
        registerInBackground();
    }

    /**
     * Receives whether registerFcm issued a request.
     */
    interface FcmRegistrationListener {
        void onComplete(boolean result);
    }
}
