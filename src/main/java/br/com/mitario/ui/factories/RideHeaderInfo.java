/*
 * Carries what a ride status header needs, either a ride with a passenger or a wallet summary, and
 * can be passed through a Parcel. Each public constructor fills one side and leaves the other
 * null, and getInfoRideType derives the header kind from which side is set. The Parcel constructor
 * reads the three fields back in the order writeToParcel writes them.
 */
package br.com.mitario.ui.factories;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.mitario.domain.Passenger;
import br.com.mitario.domain.Ride;

public class RideHeaderInfo implements Parcelable {
    private final Passenger mPassenger;
    private final Ride mRide;
    private final RideWalletInfo mRideWalletInfo;

    public RideHeaderInfo(Ride ride, Passenger passenger) {
        mPassenger = passenger;
        mRide = ride;
        mRideWalletInfo = null;
    }

    public RideHeaderInfo(RideWalletInfo rideWalletInfo) {
        mPassenger = null;
        mRide = null;
        mRideWalletInfo = rideWalletInfo;
    }

    public Passenger getPassenger() {
        return mPassenger;
    }

    public Ride getRide() {
        return mRide;
    }

    public RideWalletInfo getRideWalletInfo() {
        return mRideWalletInfo;
    }

    /**
     * The passenger is checked first, so an instance built with a passenger yields PASSENGER_INFO
     * even when the ride is null. Null is returned when neither is set, for example after new
     * RideHeaderInfo(ride, null).
     */
    public InfoRideType getInfoRideType() {
        if (getPassenger() != null) {
            return InfoRideType.PASSENGER_INFO;
        } else if (getRideWalletInfo() != null) {
            return InfoRideType.RIDE_WALLET_INFO;
        }
        return null;
    }

    /**
     * Order must match writeToParcel: passenger, ride, then wallet info; fields written as null
     * come back as null.
     */
    protected RideHeaderInfo(Parcel in) {
        mPassenger = in.readParcelable(Passenger.class.getClassLoader());
        mRide = in.readParcelable(Ride.class.getClassLoader());
        mRideWalletInfo = in.readParcelable(RideWalletInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mPassenger, flags);
        dest.writeParcelable(mRide, flags);
        dest.writeParcelable(mRideWalletInfo, flags);
    }

    /**
     * Parcelable requires this static creator so instances can be rebuilt from a Parcel.
     */
    public static final Parcelable.Creator<RideHeaderInfo> CREATOR = new Parcelable.Creator<RideHeaderInfo>() {
        @Override
        public RideHeaderInfo createFromParcel(Parcel in) {
            return new RideHeaderInfo(in);
        }

        @Override
        public RideHeaderInfo[] newArray(int size) {
            return new RideHeaderInfo[size];
        }
    };

    public enum InfoRideType {
        PASSENGER_INFO, RIDE_WALLET_INFO
    }
}
