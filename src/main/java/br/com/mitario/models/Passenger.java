/*
 * Passenger data for a ride: identity, contact, pin, boarding flag, payment method and an optional
 * destination. It is a Parcelable, so Android components can pass it between them. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, and the two must
 * change together. The boolean goes through the parcel as a single byte.
 */
package br.com.mitario.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Passenger implements Parcelable {

    public String id;
    public String name;
    public String phone;
    public String pin;
    public boolean boarded;
    public String paymentMethod;
    public String paymentMethodTranslation;
    public String destinationAddress;
    public double destinationLatitude;
    public double destinationLongitude;

    public Passenger() {
    }

    /**
     * A point at exactly (0, 0) counts as "no coordinates". If either value is non-zero the result
     * is true: latitude 0 with longitude -46.6 gives true.
     */
    public boolean hasDestinationCoordinates() {
        return destinationLatitude != 0 || destinationLongitude != 0;
    }

    /**
     * The reads mirror writeToParcel one for one; a field added, removed or reordered on one side
     * shifts every value after it.
     */
    protected Passenger(Parcel in) {
        id = in.readString();
        name = in.readString();
        phone = in.readString();
        pin = in.readString();
        // Any non-zero byte reads as true, matching the 0x01 or 0x00 written below.
        boarded = in.readByte() != 0x00;
        paymentMethod = in.readString();
        paymentMethodTranslation = in.readString();
        destinationAddress = in.readString();
        destinationLatitude = in.readDouble();
        destinationLongitude = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(pin);
        dest.writeByte((byte) (boarded ? 0x01 : 0x00));
        dest.writeString(paymentMethod);
        dest.writeString(paymentMethodTranslation);
        dest.writeString(destinationAddress);
        dest.writeDouble(destinationLatitude);
        dest.writeDouble(destinationLongitude);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Passenger> CREATOR = new Parcelable.Creator<Passenger>() {
        @Override
        public Passenger createFromParcel(Parcel in) {
            return new Passenger(in);
        }

        @Override
        public Passenger[] newArray(int size) {
            return new Passenger[size];
        }
    };
}
