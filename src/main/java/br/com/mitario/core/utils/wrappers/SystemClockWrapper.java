package br.com.mitario.core.utils.wrappers;

import android.os.SystemClock;

/**
 * Wraps calls to {@link SystemClock#elapsedRealtime()}.
 */
public class SystemClockWrapper {

	/**
	 * Milliseconds since boot, including time spent in sleep
	 *
	 * @return Milliseconds since boot, including time spent in sleep
	 *
	 * @see SystemClock#elapsedRealtime()
	 */
	public long elapsedRealtime() {
		// As an instance method, it can be overridden where a fixed clock is needed.
		return SystemClock.elapsedRealtime();
	}
}
