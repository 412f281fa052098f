/*
 * Holds one ConnectivityTestError for which no Fix can be obtained, so it only sorts and parcels.
 * The parcel carries just the ordinal, which CREATOR maps back through values(), so both sides
 * must agree on the enum order.
 */
package ch.dorlevan.nxdroid.lib.connectivity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.dorlevan.nxdroid.lib.Types.ConnectivityTestError;

public class NonFixableError implements Parcelable,Comparable<NonFixableError> {

	private ConnectivityTestError errorType;

	public NonFixableError(ConnectivityTestError errorType){
		this.errorType = errorType;
	}

	@Override
	public int compareTo(NonFixableError n) {
		// Sorts by declaration order; ordinals 4 and 4 give 0, so the two are equal. Null
		// errorType throws NullPointerException.
		return (errorType.ordinal() - n.errorType.ordinal());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public ConnectivityTestError getType(){
		return errorType;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(errorType.ordinal());

	}

	public static final Parcelable.Creator<NonFixableError> CREATOR = new Parcelable.Creator<NonFixableError>() {
		@Override
		public NonFixableError createFromParcel(Parcel in) {
			// An out-of-range ordinal throws ArrayIndexOutOfBoundsException.
			return new NonFixableError(ConnectivityTestError.values()[in.readInt()]);
		}

		@Override
		public NonFixableError[] newArray(int size) {
			return new NonFixableError[size];
		}
	};
}
