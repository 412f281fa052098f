package ch.dorlevan.nxdroid.lib.test.spec;

import android.os.Parcel;
import android.os.Parcelable;

import ch.dorlevan.nxdroid.core.jobs.execution.HttpTransferSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.LoopSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.RepetitionSpec;
import ch.dorlevan.nxdroid.core.model.Direction;
import ch.dorlevan.nxdroid.lib.Types.NetDirection;
import ch.dorlevan.nxdroid.lib.Types.TaskType;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a task that performs HTTP data transfers and streaming.
 *
 */
public class HttpStreamsTask extends HttpTask implements Parcelable {

	private Integer windowSize;
	private Long fileSize;
	private NetDirection netDirection;
	private Integer timeLimit;
	private Integer minimumConnections;
	private List<String> streamUrls;

	HttpStreamsTask(final RepetitionSpec repetitionSpec, final LoopSpec loop) {
		// The HttpTask constructor reads urls[0], so the spec must carry at least one URL before
		// the checks below run.
		super(repetitionSpec, loop);
		final HttpTransferSpec httpTransferSpec = (HttpTransferSpec)repetitionSpec;
		mTimeout = httpTransferSpec.timeout;
		if (httpTransferSpec.fileSize != null) {
			fileSize = httpTransferSpec.fileSize;
		}
		windowSize = httpTransferSpec.windowSize;
		// Unlike HttpTask, a zero or negative time limit is kept as given here.
		timeLimit = httpTransferSpec.timeLimit;
		minimumConnections = httpTransferSpec.minimumConnections;
		// streamUrls is never null; it stays empty unless multipleStreams is set and urls has
		// entries.
		streamUrls = new ArrayList<String>();
		if (httpTransferSpec.multipleStreams && httpTransferSpec.urls != null && httpTransferSpec.urls.length > 0) {
			for (int i = 0; i < httpTransferSpec.urls.length; ++i) {
				streamUrls.add(httpTransferSpec.urls[i]);
			}
		}
		// Any direction other than Down, including null, maps to Upload.
		if (httpTransferSpec.direction == Direction.Down) {
			netDirection = NetDirection.Download;
		} else {
			netDirection = NetDirection.Upload;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	/**
	 * Gets the HTTP file size.
	 * @return The HTTP file size.
	 */
	public Long getFileSize() {
		return fileSize;
	}


	/**
	 * Gets the minimum number of HTTP streaming connections.
	 * @return The minimum number of HTTP streaming connections.
	 */
	public Integer getMinimumConnections() {
		return minimumConnections;
	}

	@Override
	/**
	 * Gets the HTTP transfer direction for the task.
	 * <p>
	 * HTTP transfer direction can either be:
	 * <ul>
	 * <li>Upload</li>
	 * <li>Download</li>
	 * </ul>
	 * @return The HTTP transfer direction for the task.
	 */
	public NetDirection getNetDirection() {
		return netDirection;
	}

	/**
	 * Gets the list of streaming URLs.
	 * @return The list of streaming URLs.
	 */
	public List<String> getStreamUrls() {
		return streamUrls;
	}

	@Override
	/**
	 * Gets the total time for which the HTTP transfer is running.
	 * @return The total time for which the HTTP transfer is running.
	 */
	public Integer getTimeLimit() {
		return timeLimit;
	}

	@Override
	public TaskType getType() {
		return TaskType.HttpStreams;
	}

	@Override
	/**
	 * Gets the HTTP window size.
	 * @return The HTTP window size.
	 */
	public Integer getWindowSize() {
		return windowSize;
	}

    @Override public void writeToParcel(final Parcel dest, final int flags) {
    	// The HTTP task's fields come first, in its parcel order, URL included.
    	dest.writeValue(mTimeout);
		dest.writeValue(mTimeBetweenRepetitions);
		dest.writeValue(mTotalRepetition);
    	dest.writeValue(timeLimit);
    	// The direction goes out as its ordinal, so the NetDirection declaration order is part of
    	// the parcel layout.
    	dest.writeValue(netDirection.ordinal());
    	dest.writeValue(fileSize);
		dest.writeValue(windowSize);
    	dest.writeValue(getUrl());
    	dest.writeValue(minimumConnections);
    	// The URL list is written last, after all scalar fields.
    	dest.writeValue(streamUrls);
    }
}
