/*
 * Plays the canceled-ride sound through a lazily created singleton. Each request waits half a
 * second on a Handler, and a new request cancels any one still pending.
 */
package br.com.mitario.domain.manager;

import android.os.Handler;

import br.com.mitario.application.EasyApp;
import br.com.mitario.ui.ride.soundalert.CanceledRideSoundAlert;

public class CanceledAlertManager {

    /**
     * This is both the delay before the sound and the window in which repeated playSound calls
     * collapse into one.
     */
    private static final int DELAY_TIME = 500; //ms

    /**
     * The same Runnable instance has to be reused so that removeCallbacks can find and cancel the
     * pending post.
     */
    private final Runnable mPlaySound = () -> new CanceledRideSoundAlert(EasyApp.getInstance()).run();

    private static CanceledAlertManager sInstance;
    private Handler mHandler;

    /**
     * new Handler() binds to the Looper of the thread that first calls getInstance, so that thread
     * must have a Looper.
     */
    private CanceledAlertManager() {
        mHandler = new Handler();
    }

    /**
     * Example: two calls 200 ms apart. The second call removes the first one's pending runnable,
     * so the sound plays once, 500 ms after the second call.
     */
    public void playSound() {
        mHandler.removeCallbacks(mPlaySound);
        mHandler.postDelayed(mPlaySound, DELAY_TIME);
    }
    
    public static CanceledAlertManager getInstance() {
        if (sInstance == null) {
            sInstance = new CanceledAlertManager();
        }
        return sInstance;
    }
}
