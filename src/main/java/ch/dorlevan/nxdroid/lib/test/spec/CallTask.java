package ch.dorlevan.nxdroid.lib.test.spec;

import android.os.Parcel;
import android.os.Parcelable;

import ch.dorlevan.nxdroid.core.jobs.execution.LoopSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.PhoneCallSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.RepetitionSpec;

abstract class CallTask extends Task implements Parcelable {

	private Integer callTimeSeconds;
	private Integer maxAccessibilityTimeout;

	/**
	 * Creates a new instance from a parcel.
	 * @param in The parcel from which to read the call task.
	 */
	protected CallTask(final Parcel in) {
		super(in);
		// Values are read in the same order writeToParcel writes them: timeout, delay,
		// repetitions, call time, accessibility timeout.
		mTimeout = (Integer)in.readValue(Integer.class.getClassLoader());
		mTimeBetweenRepetitions = (Integer)in.readValue(Integer.class.getClassLoader());
		mTotalRepetition = (Integer)in.readValue(Integer.class.getClassLoader());
		callTimeSeconds = (Integer)in.readValue(Integer.class.getClassLoader());
		maxAccessibilityTimeout = (Integer)in.readValue(Integer.class.getClassLoader());
	}

	CallTask(final RepetitionSpec repetitionSpec, final LoopSpec loop) {
		super(loop);
		// Throws ClassCastException unless the spec is a PhoneCallSpec; the subclasses cast the
		// same spec again.
		final PhoneCallSpec phoneCallSpec = (PhoneCallSpec)repetitionSpec;
		mTimeout = phoneCallSpec.timeout;
		callTimeSeconds = phoneCallSpec.callTimeSeconds;
		maxAccessibilityTimeout = phoneCallSpec.maxAccessibilityTimeout;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Gets the time for which the call task is running, in seconds.
	 * @return The task call time, in seconds.
	 */
	public Integer getCallTimeSeconds() {
		return callTimeSeconds;
	}

	/**
	 * Gets the maximum time to wait for UI accessibility elements.
	 * @return The maximum time to wait for UI accessibility elements.
	 */
	public Integer getMaxAccessibilityTimeout() {
		return maxAccessibilityTimeout;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// writeValue encodes null, so unset Integer fields can still be written.
		dest.writeValue(mTimeout);
		dest.writeValue(mTimeBetweenRepetitions);
		dest.writeValue(mTotalRepetition);
		dest.writeValue(callTimeSeconds);
		dest.writeValue(maxAccessibilityTimeout);		
	}
}
