package ch.dorlevan.nxdroid.lib.test.spec;

import android.os.Parcel;
import android.os.Parcelable;

import ch.dorlevan.nxdroid.core.jobs.execution.HttpTransferSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.LoopSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.RepetitionSpec;
import ch.dorlevan.nxdroid.core.model.Direction;
import ch.dorlevan.nxdroid.lib.Types.NetDirection;
import ch.dorlevan.nxdroid.lib.Types.TaskType;

/**
 * Represents a HTTP task.
 *
 */
public class HttpTask extends Task implements Parcelable {
	private String url;
	private Long fileSize;
	private NetDirection netDirection;
	private Integer timeLimit;
	private Integer windowSize;

	/**
	 * Creates a new instance from a parcel.
	 * @param in The parcel from which to read the HTTP task.
	 */
	protected HttpTask(final Parcel in) {
		super(in);
		mTimeout = (Integer)in.readValue(Integer.class.getClassLoader());
		mTimeBetweenRepetitions = (Integer)in.readValue(Integer.class.getClassLoader());
		mTotalRepetition = (Integer)in.readValue(Integer.class.getClassLoader());
		timeLimit = (Integer)in.readValue(Integer.class.getClassLoader());
		// The ordinal is used as an index into NetDirection.values(), so an out-of-range value
		// throws ArrayIndexOutOfBoundsException.
		netDirection = NetDirection.values()[(Integer)in.readValue(Integer.class.getClassLoader())];
		fileSize = (Long) in.readValue(Long.class.getClassLoader());
		windowSize = (Integer) in.readValue(Integer.class.getClassLoader());
		url = (String) in.readValue(String.class.getClassLoader());
	}

	HttpTask(final RepetitionSpec repetitionSpec, final LoopSpec loop) {
		super(loop);
		final HttpTransferSpec httpTransferSpec = (HttpTransferSpec)repetitionSpec;
		mTimeout = httpTransferSpec.timeout;
		// Only the first URL is kept; a null or empty urls array throws here.
		url = httpTransferSpec.urls[0];
		fileSize = (httpTransferSpec.fileSize != null) ? httpTransferSpec.fileSize  : null;
		windowSize = httpTransferSpec.windowSize;
		// A time limit of 0 or less leaves timeLimit null, so getTimeLimit returns null.
		if (httpTransferSpec.timeLimit > 0) {
			timeLimit = httpTransferSpec.timeLimit;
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

	/**
	 * Gets the HTTP file size.
	 * @return The HTTP file size.
	 */
	public Long getFileSize() {
		return fileSize;
	}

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
	 * Gets the time for which the HTTP task is running.
	 * @return The time for which the HTTP task is running.
	 */
	public Integer getTimeLimit() {
		return timeLimit;
	}

	@Override
	public TaskType getType() {
		return TaskType.Http;
	}

	/**
	 * Gets the URL associated with the HTTP task.
	 * @return The URL associated with the HTTP task.
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * Gets the HTTP window size.
	 * @return The HTTP window size.
	 */
	public Integer getWindowSize() {
		return windowSize;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeValue(mTimeout);
		dest.writeValue(mTimeBetweenRepetitions);
		dest.writeValue(mTotalRepetition);
		dest.writeValue(timeLimit);
		// Direction is written as its ordinal; the NetDirection declaration order is part of the
		// parcel format.
		dest.writeValue(netDirection.ordinal());
		dest.writeValue(fileSize);
		dest.writeValue(windowSize);
		dest.writeValue(url);
	}
}
