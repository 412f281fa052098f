/*
 * Holds a browsing task's URL and timeout, read from a BrowserSpec, plus the repetition count and
 * delay that the Task base takes from the loop, and writes them all to a parcel.
 */
package ch.dorlevan.nxdroid.lib.test.spec;

import android.os.Parcel;
import android.os.Parcelable;

import ch.dorlevan.nxdroid.core.jobs.execution.BrowserSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.LoopSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.RepetitionSpec;
import ch.dorlevan.nxdroid.lib.Types.TaskType;

public final class BrowsingTask extends Task implements Parcelable {

	private String url;

	BrowsingTask(final RepetitionSpec repetitionSpec, final LoopSpec loop) {
		super(loop);
        // The cast throws ClassCastException unless the spec is a BrowserSpec.
        final BrowserSpec browserSpec = (BrowserSpec)repetitionSpec;
        mTimeout = browserSpec.timeout;
        url = browserSpec.url;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final TaskType getType() {
		return TaskType.Browsing;
	}

    public final String getUrl() {
        return url;
    }

    /**
     * The order is timeout, delay, repetitions, then URL, and any reader must match it.
     */
    @Override public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeValue(mTimeout);
		dest.writeValue(mTimeBetweenRepetitions);
		dest.writeValue(mTotalRepetition);
        dest.writeValue(url);
	}
}
