package br.com.mitario.utils;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Simple chronometer to be driven progressively or on countdown. Time is set
 * with the specified formatter text.
 * <p/>
 * <p>
 * Usage: set optional callback and call <br>
 * {@link Chronometer#setCallback(br.com.mitario.utils.Chronometer.ChronometerCallback)}
 * to get a notification of when time immediately is updated and on if the
 * counter reaches ZERO and is on countdown mode.
 * </p>
 */
public class Chronometer {

    private static final String TAG = Chronometer.class.getSimpleName();
    private TimerTask mTask = null;

    /**
     * Counts one second at each tick in reverse order
     */
    public static final byte COUNTDOWN = -1;

    /**
     * Counts one second on each tick
     */
    public static final byte PROGRESSIVE = 1;

    private final DateFormat mDtFormat;
    private final Calendar mCalendar;
    private ChronometerCallback mCallback;
    /**
     * Either COUNTDOWN or PROGRESSIVE, used directly as the number of seconds added per tick.
     */
    private final byte mCountType;
    private Timer mTimer;

    /**
     * Construct a new instance with pre determined outputs format.
     *
     * @param initialTimeEpochTime milliseconds.
     * @param format               for output time
     * @param countType            determines the counting algorithm
     */
    public Chronometer(final long initialTimeEpochTime, final SimpleDateFormat format, final byte countType) {
        mDtFormat = format;
        mCalendar = Calendar.getInstance();
        mTimer = new Timer();
        mCalendar.setTime(new Date(initialTimeEpochTime));
        mCountType = countType;
    }

    public void setCallback(final ChronometerCallback callback) {
        mCallback = callback;
    }

    /**
     * Starts the chronometer
     */
    public void start() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        final Timer timer = mTimer;

        // Runs on the Timer's own thread, so callbacks do not arrive on the UI thread. Each tick
        // reports the current time, then advances it: a 3000 ms countdown shows 00:03, 00:02,
        // 00:01 (in a whole-hour time zone) and expires on the third tick, so 00:00 is never
        // shown.
        mTask = new TimerTask() {

            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onTimeChanged(getFormattedTime());
                }

                /* Time has reached ZERO on countdown mode? */
                if (getTime() <= 0 && mCountType == COUNTDOWN) {
                    // Exceptions from the expiry callback are caught and logged because an
                    // exception escaping a TimerTask ends the Timer thread.
                    try {
                        mTask.cancel();
                        timer.cancel();
                        if (mCallback != null) {
                            mCallback.onTimeExpired();
                        }
                    } catch (Exception e) {
                        Log.w(TAG, "Problem while handling time expired", e);
                    }
                }
            }
        };

        // The first tick fires immediately, then one every 1000 ms at a fixed rate.
        mTimer.scheduleAtFixedRate(mTask, 0, 1000);
    }

    /**
     * Pause clock.
     */
    public void stop() {
        mTask.cancel();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Advances the clock by one second in the count direction.
     *
     * @return the updated time in milliseconds
     */
    public synchronized long getTime() {
        // Not a plain getter: every call moves the clock one second in the count direction.
        mCalendar.add(Calendar.SECOND, mCountType);
        return mCalendar.getTimeInMillis();
    }

    /**
     * Returns the countdown time, as a string, according the format
     * specified when this instance was created.
     *
     * @return the time as specified in the given formatter
     */
    public synchronized String getFormattedTime() {
        return mDtFormat.format(mCalendar.getTime());
    }

    /**
     * Sets the time for the given value.
     *
     * @param inMilliseconds to be set as new clock value
     */
    public synchronized void setTime(final long inMilliseconds) {
        // Takes effect on the display at the next tick.
        mCalendar.setTimeInMillis(inMilliseconds);
        mDtFormat.format(mCalendar.getTime());
    }

    /**
     * Builder for a countdown chronometer
     * <p/>
     * Formatter fields: <li> mm - Minutes <li> ss - Seconds
     *
     * @param inMilliseconds Time to be countdown in milliseconds
     */
    public static Chronometer buildCountdownChronometer(final long inMilliseconds) {
        return new Chronometer(inMilliseconds, new SimpleDateFormat("mm:ss", Locale.US), COUNTDOWN);
    }

    /**
     * Builder for a progressive chronometer
     *
     * @param initialTimeMillisecons the initial chronometer time in milliseconds
     * @return a new progressive instance formatted as "mm:ss"
     */
    public static Chronometer buildProgressiveChronometer(long initialTimeMillisecons) {
        return new Chronometer(initialTimeMillisecons, new SimpleDateFormat("mm:ss", Locale.US), PROGRESSIVE);
    }

    /**
     * Event listener interface for Chronometers
     */
    public interface ChronometerCallback {

        /**
         * Notification of when time changed
         *
         * @param remainingFormattedTime the current time
         */
        void onTimeChanged(String remainingFormattedTime);

        /**
         * Notification of when time expired
         */
        void onTimeExpired();
    }
}
