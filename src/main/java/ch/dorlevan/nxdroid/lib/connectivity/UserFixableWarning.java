/*
 * Wraps one ConnectivityTestWarning whose Fix is built by WarningFixFactory with a caller-supplied
 * Handler. Instances sort by enum declaration order and cross a Parcel as just the ordinal, which
 * CREATOR turns back into the constant, so both ends need the same enum order.
 */
package ch.dorlevan.nxdroid.lib.connectivity;

import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import ch.dorlevan.nxdroid.lib.Types.ConnectivityTestWarning;
import ch.dorlevan.nxdroid.lib.connectivity.impl.Fix;
import ch.dorlevan.nxdroid.lib.connectivity.impl.WarningFixFactory;

public class UserFixableWarning implements Parcelable,Comparable<UserFixableWarning> {

	private ConnectivityTestWarning warningType;

	public UserFixableWarning(ConnectivityTestWarning warningType){
		this.warningType = warningType;
	}

	@Override
	public int compareTo(UserFixableWarning n) {
		// For example, ordinals 3 and 7 give -4, so this instance sorts first. Null warningType
		// throws NullPointerException.
		return (warningType.ordinal() - n.warningType.ordinal());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public ConnectivityTestWarning getType(){
		return warningType;
	}

	public Fix obtainFix(FixListener fixListener, Handler testPollHandler){
		// Forwards the poll handler, where AutoFixableWarning passes null.
		return WarningFixFactory.createFix(warningType, fixListener, testPollHandler);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(warningType.ordinal());

	}

	public static final Parcelable.Creator<UserFixableWarning> CREATOR = new Parcelable.Creator<UserFixableWarning>() {
		@Override
		public UserFixableWarning createFromParcel(Parcel in) {
			// An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException.
			return new UserFixableWarning(ConnectivityTestWarning.values()[in.readInt()]);
		}

		@Override
		public UserFixableWarning[] newArray(int size) {
			return new UserFixableWarning[size];
		}
	};
}
