package ch.dorlevan.nxdroid.lib.test.spec;

import android.os.Parcel;

import ch.dorlevan.nxdroid.core.jobs.execution.LoopSpec;
import ch.dorlevan.nxdroid.lib.Types.TaskType;

public abstract class Task {

	protected Integer mTimeout;
	protected Integer mTimeBetweenRepetitions;
	protected Integer mTotalRepetition;

	/**
	 * Reads nothing; each subclass restores the three base fields itself.
	 */
	protected Task(Parcel parcel) {
	}
	
	/**
	 * Timeout is not set here; each subclass assigns it from its own spec.
	 */
	Task(LoopSpec loop) {
		mTimeBetweenRepetitions = loop.timeBetweenRepetitions;
		mTotalRepetition = loop.repetitions;
	}

	/**
	 * Gets the number of repetitions that must be executed for this task inside the job.
	 * @return The number of repetitions that must be executed for this task inside the job.
	 */
	public Integer getNumberOfRepetitions() {
		return mTotalRepetition;
	}

	/**
	 * Gets the time between repetitions.
	 * @return The time between repetitions.
	 */
	public Integer getTimeBetweenRepetitions() {
		return mTimeBetweenRepetitions;
	}

	/**
	 * Gets the timeout of the task.
	 * @return The timeout of the task.
	 */
	public Integer getTimeout() {
		return mTimeout;
	}

	/**
	 * Gets the type of the task.
	 * @return The type of the task.
	 * @see TaskType
	 */
	public abstract TaskType getType();
}
