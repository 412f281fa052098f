/*
 * A job offer shown to a driver: pickup address, destination street, tip, payment method, display
 * colour, channel and expiry timeout. One constructor builds it from an incoming
 * RideOfferMessage.RideOffer. It copies the address fields into a new Address and fixes the
 * channel to PUBNUB. The Parcelable methods carry it between components and must read and write
 * fields in the same order.
 */
package br.com.mitario.models;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.mitario.AppState;
import br.com.mitario.pubnub.RideOfferMessage;

import java.util.Date;

public class RideOffer implements Parcelable {

    public String id = "";
    public double tip = 0;
    public Address pickup = new Address();
    public String destinationStreet = "";
    public PaymentMethod paymentMethod;
    public Date createRide = new Date();
    public String color;
    public RideOfferChannel channel;
    public long timeoutInMillis;
    /**
     * These two keep -1 unless they are assigned elsewhere or read from a parcel.
     */
    public int distanceInMeters = -1;
    public int distanceInSeconds = -1;

    public RideOffer() {
    }

    /**
     * createRide keeps the construction time from its field initializer. The payment method's raw
     * string is passed as-is to the PaymentMethod constructor, which picks the icon.
     */
    public RideOffer(RideOfferMessage.RideOffer rideOffer) {
        id = rideOffer.id;
        this.destinationStreet = rideOffer.destinationStreet;
        this.tip = rideOffer.tip;
        this.color = rideOffer.color;

        pickup = new Address();
        pickup.street = rideOffer.street;
        pickup.reference = rideOffer.reference;
        pickup.neighborhood = rideOffer.neighborhood;
        pickup.city = rideOffer.city;
        pickup.number = rideOffer.number;
        pickup.latitude = rideOffer.latitude;
        pickup.longitude = rideOffer.longitude;

        paymentMethod = new PaymentMethod(rideOffer.paymentMethod.method,
                rideOffer.paymentMethod.translation);

        channel = RideOfferChannel.PUBNUB;

        // With no current area, timeoutInMillis stays at its default of 0.
        Area area = AppState.getInstance().getArea();
        if (area != null) {
            timeoutInMillis = area.rideOfferTimeoutInMillis;
        }
    }

    /**
     * Order matches writeToParcel exactly; createRide is rebuilt from the epoch milliseconds
     * written there.
     */
    protected RideOffer(Parcel in) {
        id = in.readString();
        tip = in.readDouble();
        color = in.readString();
        pickup = in.readParcelable(Address.class.getClassLoader());
        destinationStreet = in.readString();
        paymentMethod = in.readParcelable(PaymentMethod.class.getClassLoader());
        createRide = new Date(in.readLong());
        channel = (RideOfferChannel) in.readSerializable();
        timeoutInMillis = in.readLong();
        distanceInMeters = in.readInt();
        distanceInSeconds = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeDouble(tip);
        dest.writeString(color);
        dest.writeParcelable(pickup, flags);
        dest.writeString(destinationStreet);
        dest.writeParcelable(paymentMethod, flags);
        // createRide must be non-null when parceling.
        dest.writeLong(createRide.getTime());
        dest.writeSerializable(channel);
        dest.writeLong(timeoutInMillis);
        dest.writeInt(distanceInMeters);
        dest.writeInt(distanceInSeconds);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<RideOffer> CREATOR = new Parcelable.Creator<RideOffer>() {
        @Override
        public RideOffer createFromParcel(Parcel in) {
            return new RideOffer(in);
        }

        @Override
        public RideOffer[] newArray(int size) {
            return new RideOffer[size];
        }
    };
}
