/*
 * Wraps one ConnectivityTestWarning so it can be sorted, parceled, and turned into a Fix by
 * WarningFixFactory. Only the enum ordinal crosses the Parcel, and CREATOR looks it up again in
 * values(), so both ends need the same enum order for the value to come back as the same constant.
 */
package ch.dorlevan.nxdroid.lib.connectivity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.dorlevan.nxdroid.lib.Types.ConnectivityTestWarning;
import ch.dorlevan.nxdroid.lib.connectivity.impl.Fix;
import ch.dorlevan.nxdroid.lib.connectivity.impl.WarningFixFactory;

public class AutoFixableWarning implements Parcelable,Comparable<AutoFixableWarning> {

	private ConnectivityTestWarning warningType;

	public AutoFixableWarning(ConnectivityTestWarning warningType){
		this.warningType = warningType;
	}

	@Override
	public int compareTo(AutoFixableWarning n) {
		// Sorts by declaration order; for example, ordinals 0 and 2 give -2, so this instance
		// sorts first. A null warningType throws NullPointerException.
		return (warningType.ordinal() - n.warningType.ordinal());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public ConnectivityTestWarning getType(){
		return warningType;
	}

	public Fix obtainFix(FixListener fixListener){
		// The handler argument is null here, while UserFixableWarning supplies a poll handler.
		return WarningFixFactory.createFix(warningType, fixListener, null);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(warningType.ordinal());

	}

	public static final Parcelable.Creator<AutoFixableWarning> CREATOR = new Parcelable.Creator<AutoFixableWarning>() {
		@Override
		public AutoFixableWarning createFromParcel(Parcel in) {
			// An ordinal outside the enum range throws ArrayIndexOutOfBoundsException.
			return new AutoFixableWarning(ConnectivityTestWarning.values()[in.readInt()]);
		}

		@Override
		public AutoFixableWarning[] newArray(int size) {
			return new AutoFixableWarning[size];
		}
	};
}
