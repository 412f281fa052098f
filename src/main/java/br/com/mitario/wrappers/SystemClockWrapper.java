package br.com.mitario.wrappers;

import android.os.SystemClock;

/**
 * System's SystemClock.elapsedRealTime javadoc:
 * <p/>
 * Returns milliseconds since boot, including time spent in sleep.
 *
 * @return elapsed milliseconds since boot.
 */
public class SystemClockWrapper {
    /**
     * An instance method lets callers substitute another clock. The value counts from boot and
     * ignores wall-clock changes.
     */
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
