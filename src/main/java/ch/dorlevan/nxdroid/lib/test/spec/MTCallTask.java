package ch.dorlevan.nxdroid.lib.test.spec;

import android.os.Parcel;
import android.os.Parcelable;

import ch.dorlevan.nxdroid.core.jobs.execution.LoopSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.PhoneCallSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.RepetitionSpec;
import ch.dorlevan.nxdroid.lib.Types;
import ch.dorlevan.nxdroid.lib.Types.TaskType;

import java.util.ArrayList;
import java.util.List;

public class MTCallTask extends CallTask implements Parcelable {

	private List<String> incomingPhoneNumbers;

	/**
	 * Creates a new instance from a parcel.
	 * @param in The parcel from which to read the call task parameters.
	 */
	protected MTCallTask(final Parcel in) {
		super(in);
		mTimeout = (Integer)in.readValue(Integer.class.getClassLoader());
		mTimeBetweenRepetitions = (Integer)in.readValue(Integer.class.getClassLoader());
		mTotalRepetition = (Integer)in.readValue(Integer.class.getClassLoader());
		// readList appends into the list it is given, so an empty list is created first.
		incomingPhoneNumbers = new ArrayList<String>();
		in.readList(incomingPhoneNumbers, String.class.getClassLoader());
	}

	MTCallTask(final RepetitionSpec repetitionSpec, final LoopSpec loop) {
		super(repetitionSpec, loop);
		PhoneCallSpec phoneCallSpec = (PhoneCallSpec)repetitionSpec;
		mTimeout = phoneCallSpec.timeout;
		if(phoneCallSpec.phoneNumbers!=null){
			// The spec's list is kept by reference, so later changes to it show through
			// getIncomingPhoneNumbers.
			incomingPhoneNumbers = phoneCallSpec.phoneNumbers;
		}else{
			// A missing list becomes empty, so this constructor never leaves the field null.
			incomingPhoneNumbers = new ArrayList<String>();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Gets a list of incoming phone numbers.
	 * @return The list of incoming phone numbers.
	 */
	public List<String> getIncomingPhoneNumbers() {
		return incomingPhoneNumbers;
	}

	@Override
	public TaskType getType() {
		return Types.TaskType.MtcCall;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// The call task's fields come first, as the parcel constructor reads them through super.
		super.writeToParcel(dest, flags);
		dest.writeValue(mTimeout);
		dest.writeValue(mTimeBetweenRepetitions);
		dest.writeValue(mTotalRepetition);
		// Written with writeList to pair with readList in the parcel constructor.
		dest.writeList(incomingPhoneNumbers);
	}
}
