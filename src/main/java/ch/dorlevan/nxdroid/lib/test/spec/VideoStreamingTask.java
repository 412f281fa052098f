package ch.dorlevan.nxdroid.lib.test.spec;

import android.os.Parcel;
import android.os.Parcelable;

import ch.dorlevan.nxdroid.core.jobs.execution.LoopSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.RepetitionSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.VideoStreamSpec;
import ch.dorlevan.nxdroid.lib.Types;
import ch.dorlevan.nxdroid.lib.Types.TaskType;

/**
 * Represents a task that performs video streaming.
 *
 */
public final class VideoStreamingTask extends Task implements Parcelable {

	private String videoID;
	private Integer length;

	VideoStreamingTask(final RepetitionSpec repetitionSpec, final LoopSpec loop) {
		super(loop);
		// Throws ClassCastException unless the spec is a VideoStreamSpec; the loop supplies
		// repetitions and delay.
		final VideoStreamSpec videoStreamSpec = (VideoStreamSpec)repetitionSpec;
		mTimeout = videoStreamSpec.timeout;
		videoID = videoStreamSpec.videoId;
		length = videoStreamSpec.length;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	/**
	 * Gets the video length.
	 * @return The video length.
	 */
	public final Integer getLength() {
		return length;
	}

	@Override
	public final TaskType getType() {
		return Types.TaskType.VideoStreaming;
	}

    /**
     * Gets the ID of the associated video.
     * @return The ID of the associated video.
     */
    public final String getVideoID() {
        return videoID;
    }

    /**
     * The three base fields are written first, then videoID and length; this order is the parcel
     * layout.
     */
    @Override public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeValue(mTimeout);
		dest.writeValue(mTimeBetweenRepetitions);
		dest.writeValue(mTotalRepetition);
        dest.writeValue(videoID);
        dest.writeValue(length);
	}
}
