/*
 * Wraps one ConnectivityTestError so it can be sorted, sent through an Android Parcel, and turned
 * into a Fix by ErrorFixFactory. Only the enum ordinal is written to the parcel, and CREATOR
 * rebuilds the value from that ordinal, so sender and receiver need the same enum declaration
 * order.
 */
package ch.dorlevan.nxdroid.lib.connectivity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.dorlevan.nxdroid.lib.Types.ConnectivityTestError;
import ch.dorlevan.nxdroid.lib.connectivity.impl.ErrorFixFactory;
import ch.dorlevan.nxdroid.lib.connectivity.impl.Fix;

public class AutoFixableError implements Parcelable,Comparable<AutoFixableError> {

	private ConnectivityTestError errorType;

	public AutoFixableError(ConnectivityTestError errorType){
		this.errorType = errorType;
	}

	@Override
	public int compareTo(AutoFixableError n) {
		// Sorts by enum declaration order; for example, ordinals 3 and 1 give 2, so this instance
		// sorts after the other one. A null errorType throws NullPointerException here.
		return (errorType.ordinal() - n.errorType.ordinal());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public ConnectivityTestError getType(){
		return errorType;
	}

	public Fix obtainFix(FixListener fixListener){
		// Passes null as the poll handler, unlike UserFixableError, which forwards one.
		return ErrorFixFactory.createFix(errorType, fixListener, null);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(errorType.ordinal());

	}

	public static final Parcelable.Creator<AutoFixableError> CREATOR = new Parcelable.Creator<AutoFixableError>() {
		@Override
		public AutoFixableError createFromParcel(Parcel in) {
			// An int outside 0..values().length-1 throws ArrayIndexOutOfBoundsException.
			return new AutoFixableError(ConnectivityTestError.values()[in.readInt()]);
		}

		@Override
		public AutoFixableError[] newArray(int size) {
			return new AutoFixableError[size];
		}
	};
}
