package ch.dorlevan.nxdroid.lib.test.spec;

import android.os.Parcel;
import android.os.Parcelable;

import ch.dorlevan.nxdroid.core.jobs.execution.LoopSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.PingSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.RepetitionSpec;
import ch.dorlevan.nxdroid.lib.Types.TaskType;

/**
 * The class representing a ping task.
 *
 */
public class PingTask extends Task implements Parcelable {

	private String hostName;
	private Integer packetSize;
	private String hsGetUrl;

	PingTask(final RepetitionSpec repetitionSpec, final LoopSpec loop) {
		super(loop);
		// Throws ClassCastException unless the spec is a PingSpec; the loop supplies repetitions
		// and delay.
		final PingSpec pingSpec = (PingSpec)repetitionSpec;
		mTimeout = pingSpec.timeout;
		hostName = pingSpec.hostName;
		packetSize = pingSpec.packetSize;
		hsGetUrl = pingSpec.hsGetUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Gets the HS GET URL.
	 * @return The HS GET URL.
	 */
	public String getHSGetUrl() {
		return hsGetUrl;
	}

	/**
	 * Gets the host name to ping.
	 * @return The host name to ping.
	 */
	public String getHostName() {
		return hostName;
	}

	/**
	 * Gets the ping packet size.
	 * @return The ping packet size.
	 */
	public Integer getPacketSize() {
		return packetSize;
	}

	@Override
	public TaskType getType() {
		return TaskType.Ping;
	}

    @Override public void writeToParcel(final Parcel dest, final int flags) {
    	// writeValue is used for every field, so a null timeout or packet size can be written.
    	dest.writeValue(mTimeout);
		dest.writeValue(mTimeBetweenRepetitions);
		dest.writeValue(mTotalRepetition);
    	dest.writeValue(hostName);
    	dest.writeValue(packetSize);
    	dest.writeValue(hsGetUrl);
    }
}
