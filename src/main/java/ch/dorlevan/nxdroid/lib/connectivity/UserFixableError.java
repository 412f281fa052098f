/*
 * Wraps one ConnectivityTestError whose Fix comes from ErrorFixFactory together with a
 * caller-supplied Handler. It sorts by enum order and parcels as a single ordinal that CREATOR
 * maps back through values().
 */
package ch.dorlevan.nxdroid.lib.connectivity;

import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import ch.dorlevan.nxdroid.lib.Types.ConnectivityTestError;
import ch.dorlevan.nxdroid.lib.connectivity.impl.ErrorFixFactory;
import ch.dorlevan.nxdroid.lib.connectivity.impl.Fix;

public class UserFixableError implements Parcelable,Comparable<UserFixableError> {

	private ConnectivityTestError errorType;

	/**
	 * Package-private, so outside this package an instance comes only from CREATOR or from code in
	 * this package.
	 */
	UserFixableError(ConnectivityTestError errorType){
		this.errorType = errorType;
	}

	@Override
	public int compareTo(UserFixableError n) {
		// Sorts by declaration order; for example, ordinals 2 and 0 give 2, so this instance sorts
		// after. Null errorType throws NullPointerException.
		return (errorType.ordinal() - n.errorType.ordinal());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public ConnectivityTestError getType(){
		return errorType;
	}

	public Fix obtainFix(FixListener fixListener,Handler testPollHandler){
		// Forwards testPollHandler to the factory, whereas AutoFixableError passes null.
		return ErrorFixFactory.createFix(errorType, fixListener,testPollHandler);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(errorType.ordinal());

	}

	public static final Parcelable.Creator<UserFixableError> CREATOR = new Parcelable.Creator<UserFixableError>() {
		@Override
		public UserFixableError createFromParcel(Parcel in) {
			// An out-of-range ordinal throws ArrayIndexOutOfBoundsException.
			return new UserFixableError(ConnectivityTestError.values()[in.readInt()]);
		}

		@Override
		public UserFixableError[] newArray(int size) {
			return new UserFixableError[size];
		}
	};
}
