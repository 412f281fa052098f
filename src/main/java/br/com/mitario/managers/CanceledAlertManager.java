/*
 * Plays the cancel sound through a CanceledHorn 500 ms after a request, posted on a Handler.
 * Repeated playSound calls within that delay collapse into a single playback.
 */
package br.com.mitario.managers;

import android.os.Handler;

import br.com.mitario.EasyApp;
import br.com.mitario.utils.CanceledHorn;

public class CanceledAlertManager
{
    private static final int DELAY_TIME = 500;
    private static CanceledAlertManager sInstance;
    private final Runnable mPlaySound = new Runnable ()
    {
        @Override
        public void run ()
        {
            new CanceledHorn (EasyApp.getInstance ()).run ();
        }
    };
    /**
     * Created with no looper argument, so it binds to the looper of the thread that first calls
     * getInstance, and that thread needs a looper.
     */
    private Handler mHandler = new Handler ();

    private CanceledAlertManager ()
    {
    }

    /**
     * Plays the cancel sound after a short delay, replacing any pending playback.
     */
    public void playSound ()
    {
        mHandler.removeCallbacks (mPlaySound);
        mHandler.postDelayed (mPlaySound, DELAY_TIME);
    }

    public static CanceledAlertManager getInstance ()
    {
        if (sInstance == null)
        {
            sInstance = new CanceledAlertManager ();
        }
        return sInstance;
    }
}
