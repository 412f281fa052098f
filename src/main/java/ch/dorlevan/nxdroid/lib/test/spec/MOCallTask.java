package ch.dorlevan.nxdroid.lib.test.spec;

import android.os.Parcel;
import android.os.Parcelable;

import ch.dorlevan.nxdroid.core.jobs.execution.LoopSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.PhoneCallSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.RepetitionSpec;
import ch.dorlevan.nxdroid.lib.Types;
import ch.dorlevan.nxdroid.lib.Types.TaskType;

public class MOCallTask extends CallTask implements Parcelable {

	private String phoneNumber;

	MOCallTask(final RepetitionSpec repetitionSpec, final LoopSpec loop) {
		super(repetitionSpec, loop);
		PhoneCallSpec phoneCallSpec = (PhoneCallSpec)repetitionSpec;
		mTimeout = phoneCallSpec.timeout;
		// Only the first number is used; with a null or empty list, phoneNumber stays null.
		if(phoneCallSpec.phoneNumbers!=null && phoneCallSpec.phoneNumbers.size()>0){
		    phoneNumber = phoneCallSpec.phoneNumbers.get(0);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Gets the phone number associated with the task.
	 * @return The phone number.
	 */
	public String getPhoneNumber() {
		return phoneNumber;
	}

	@Override
	public TaskType getType() {
		return Types.TaskType.MocCall;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// The call task's five fields in its parcel order, then the phone number.
		super.writeToParcel(dest, flags);
		dest.writeValue(phoneNumber);
	}
}
