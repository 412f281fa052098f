/*
 * Holds one ConnectivityTestWarning that has no Fix, so it supports only ordering and parceling.
 * writeToParcel stores the ordinal and CREATOR reads it back through values(), so the enum order
 * must match on both sides.
 */
package ch.dorlevan.nxdroid.lib.connectivity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.dorlevan.nxdroid.lib.Types.ConnectivityTestWarning;

public class NonFixableWarning implements Parcelable,Comparable<NonFixableWarning> {

	private ConnectivityTestWarning warningType;

	public NonFixableWarning(ConnectivityTestWarning warningType){
		this.warningType = warningType;
	}

	@Override
	public int compareTo(NonFixableWarning n) {
		// Sorts by declaration order; for example, ordinals 1 and 5 give -4, so this instance
		// sorts first. Null warningType throws NullPointerException.
		return (warningType.ordinal() - n.warningType.ordinal());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public ConnectivityTestWarning getType(){
		return warningType;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(warningType.ordinal());

	}

	public static final Parcelable.Creator<NonFixableWarning> CREATOR = new Parcelable.Creator<NonFixableWarning>() {
		@Override
		public NonFixableWarning createFromParcel(Parcel in) {
			// An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException.
			return new NonFixableWarning(ConnectivityTestWarning.values()[in.readInt()]);
		}

		@Override
		public NonFixableWarning[] newArray(int size) {
			return new NonFixableWarning[size];
		}
	};
}
