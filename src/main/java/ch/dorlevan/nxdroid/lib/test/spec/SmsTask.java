package ch.dorlevan.nxdroid.lib.test.spec;

import android.os.Parcel;
import android.os.Parcelable;

import ch.dorlevan.nxdroid.core.jobs.execution.LoopSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.ParamWrapper;
import ch.dorlevan.nxdroid.core.jobs.execution.RepetitionSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.SmsSpec;
import ch.dorlevan.nxdroid.lib.Types.TaskType;

public class SmsTask extends Task implements Parcelable {

	private String destinationNumber;
	private String bodyText;
	private String smscNumber;

	/**
	 * Creates a new instance from a parcel.
	 * @param in The parcel from which to read the SMS task parameters.
	 */
	protected SmsTask(final Parcel in) {
		super(in);
		mTimeout = (Integer)in.readValue(Integer.class.getClassLoader());
		mTimeBetweenRepetitions = (Integer)in.readValue(Integer.class.getClassLoader());
		mTotalRepetition = (Integer)in.readValue(Integer.class.getClassLoader());
		bodyText = (String)in.readValue(String.class.getClassLoader());
		destinationNumber = (String)in.readValue(String.class.getClassLoader());
		smscNumber = (String)in.readValue(String.class.getClassLoader());
	}

	SmsTask(final RepetitionSpec repetitionSpec, final LoopSpec loop) {
		super(loop);
		// An SMS spec arrives wrapped: a ParamWrapper whose value is an inner LoopSpec holding the
		// SmsSpec. Any other shape throws ClassCastException.
		ParamWrapper paramWrapper = (ParamWrapper) repetitionSpec;
		LoopSpec innerLoop = ((LoopSpec)paramWrapper.value);
		SmsSpec smsSpec = (SmsSpec)innerLoop.spec;
		// Timeout comes from the outer loop, while repetitions and delay come from the inner loop,
		// replacing what the super constructor took from the outer one.
		mTimeout = loop.timeout;
		mTimeBetweenRepetitions = innerLoop.timeBetweenRepetitions;
		mTotalRepetition = innerLoop.repetitions;
		destinationNumber = smsSpec.destinationNumber;
		smscNumber = (smsSpec.smscNumber != null) ? smsSpec.smscNumber : null;
		bodyText = smsSpec.bodyText;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Gets the body text of the message.
	 * @return The body text of the message.
	 */
	public String getBodyText() {
		return bodyText;
	}

	/**
	 * Gets the destination phone number of the SMS task.
	 * @return The destination phone number of the SMS task.
	 */
	public String getDestinationNumber() {
		return destinationNumber;
	}

	/**
	 * Gets the SMS-C phone number.
	 * @return The SMS-C phone number.
	 */
	public String getSmscNumber() {
		return smscNumber;
	}

	@Override
	public TaskType getType() {
		return TaskType.SmsA;
	}

    @Override public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeValue(mTimeout);
		dest.writeValue(mTimeBetweenRepetitions);
		dest.writeValue(mTotalRepetition);
		// These strings use writeValue, like the base fields before them.
		dest.writeValue(bodyText);
		dest.writeValue(destinationNumber);
		dest.writeValue(smscNumber);
    }
}
