/*
 * Holds one ride's state: addresses, passengers, status, payment data and fare settings, and
 * passes it between Android components as a Parcelable. The fare helpers work together:
 * calculateFare clamps negatives and applies the optional rounding formula. calculateActualFare
 * and calculateActualDiscount take off the discount only when hasDiscount finds the caller's
 * payment method equal to the canonical one from getPaymentMethod. Carpool rides keep their riders
 * in passengerMap, which hasRideStarted, isShared and the parcel helpers read. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package br.com.mitario.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import br.com.mitario.utils.ExpressionUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Ride implements Parcelable {

    public String id = "";
    public Address destination;
    public Address pickup;
    public Passenger passenger;
    public String labelCallPassenger;
    public RideStatus status;
    public TaximeterParams taximeterParams;
    public String currencyRoundFormula;
    public boolean paymentPreAuthorized = false;
    /**
     * Starts at -1 until it is set or read from a parcel.
     */
    public double paymentMaxPreAuthorizedValue = -1;
    public double fareEstimate = 0;
    public double discount = 0;
    public PaymentMethod paymentMethod;
    public List<PaymentMethod> allowedPayments = new ArrayList<>();
    public boolean carpoolEnabled;
    public double surgeMultiplier;
    /**
     * Maps a passenger count to the fare multiplier for that count; see getCarpoolFareMultiplier.
     */
    public Map<Integer, Float> carpoolFareSplit = new HashMap<>();
    public Map<String, Passenger> passengerMap = new HashMap<>();
    public Date updatedAt = new Date();
    /**
     * Passenger ids in drop-off order; only the last entry is consulted, by isLastDropOff.
     */
    public List<String> dropOffOrder = new ArrayList<>();

    public Ride() {
    }

    /**
     * The read order must match writeToParcel field for field; surgeMultiplier, for instance,
     * comes after updatedAt here because it is written there too. allowedPayments is filled in
     * place, using the list made by its field initializer.
     */
    protected Ride(Parcel in) {
        id = in.readString();
        destination = in.readParcelable(Address.class.getClassLoader());
        pickup = in.readParcelable(Address.class.getClassLoader());
        passenger = in.readParcelable(Passenger.class.getClassLoader());
        labelCallPassenger = in.readString();
        status = (RideStatus) in.readSerializable();
        taximeterParams = in.readParcelable(TaximeterParams.class.getClassLoader());
        currencyRoundFormula = in.readString();
        paymentPreAuthorized = in.readByte() != 0x00;
        paymentMaxPreAuthorizedValue = in.readDouble();
        fareEstimate = in.readDouble();
        discount = in.readDouble();
        paymentMethod = in.readParcelable(PaymentMethod.class.getClassLoader());
        in.readTypedList(allowedPayments, PaymentMethod.CREATOR);
        carpoolEnabled = in.readByte() != 0x00;
        // A null class loader is passed for the Integer keys and Float values of the fare split.
        in.readMap(carpoolFareSplit, null);
        passengerMap = new HashMap<>();
        // Uses the count-then-pairs layout that writePassengerMap produces.
        readPassengerMap(in, passengerMap);
        updatedAt = new Date(in.readLong());
        surgeMultiplier = in.readDouble();
        dropOffOrder = new ArrayList<>();
        in.readStringList(dropOffOrder);
    }

    /**
     * Returns the canonical Type constant for the ride's payment id, and any id outside the five
     * constants becomes MONEY. Aliases are not converted here, so "credit" gives "money".
     * paymentMethod must be set before calling.
     */
    public String getPaymentMethod() {
        switch (paymentMethod.paymentId) {
            case PaymentMethod.Type.CREDIT_CARD:
                return PaymentMethod.Type.CREDIT_CARD;

            case PaymentMethod.Type.DEBIT_CARD:
                return PaymentMethod.Type.DEBIT_CARD;

            case PaymentMethod.Type.REGULAR:
                return PaymentMethod.Type.REGULAR;

            case PaymentMethod.Type.CORPORATE:
                return PaymentMethod.Type.CORPORATE;

            case PaymentMethod.Type.MONEY:
            default:
                return PaymentMethod.Type.MONEY;
        }
    }

    /**
     * A carpool ride counts as started while still in PICKUP_PASSENGER once any passenger in
     * passengerMap has boarded.
     */
    public boolean hasRideStarted() {
        return (status == RideStatus.IN_RIDE
                || (status == RideStatus.PICKUP_PASSENGER && hasBoardedCarpooler()));
    }

    public boolean hasBoardedCarpooler() {
        boolean hasCarpooler = false;
        for (Map.Entry<String, Passenger> entry : passengerMap.entrySet()) {
            if (entry.getValue().boarded) {
                hasCarpooler = true;
                break;
            }
        }
        return hasCarpooler;
    }

    /**
     * Only passengerMap is counted, not the single passenger field: two or more entries make the
     * ride shared.
     */
    public boolean isShared() {
        return passengerMap.size() > 1;
    }

    /**
     * A count with no entry in carpoolFareSplit gives 1; for example, count 3 with only {2: 0.8}
     * stored gives 1f.
     */
    public float getCarpoolFareMultiplier(int count) {
        Float multiplier = carpoolFareSplit.get(count);
        return multiplier == null ? 1f : multiplier;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null argument only matches if the canonical
     * method were null, which getPaymentMethod never returns.
     */
    public boolean hasDiscount(String paymentMethod) {
        return discount > 0 && TextUtils.equals(getPaymentMethod(), paymentMethod);
    }

    /**
     * A negative fare becomes 0 and skips the formula. Otherwise, when currencyRoundFormula is
     * non-empty, it is evaluated with the fare bound to the variable "value". With no formula the
     * fare comes back unchanged.
     */
    public double calculateFare(double fare) {
        if (fare < 0) {
            fare = 0;
        } else if (!TextUtils.isEmpty(currencyRoundFormula)) {
            fare = ExpressionUtils.build(currencyRoundFormula)
                    .setVariable("value", fare)
                    .evaluate();
        }
        return fare;
    }

    /**
     * Subtracts the discount only for a matching payment method, then clamps at zero: fare 10 with
     * discount 15 gives 0, and fare 10 with discount 4 gives 6. It does not run calculateFare.
     */
    public double calculateActualFare(String paymentMethod, double fare) {
        if (hasDiscount(paymentMethod)) {
            fare -= discount;
        }
        return fare < 0 ? 0 : fare;
    }

    /**
     * The result is the discount capped at the fare, with a negative fare treated as 0. Fare 8
     * with discount 10 gives 8, fare -2 gives 0, and a method that does not match gives 0.
     */
    public double calculateActualDiscount(String paymentMethod, double fare) {
        double discount = 0;
        if (hasDiscount(paymentMethod)) {
            if (fare < 0) {
                fare = 0;
            }
            discount = (this.discount > fare) ? fare : this.discount;
        }
        return discount;
    }

    /**
     * Both 0 (unset) and 1.0 mean no surge; 1.5 gives true.
     */
    public boolean isDynamicPrice() {
        return surgeMultiplier != 0 && surgeMultiplier != 1.0;
    }

    public boolean isLastDropOff(@NonNull String passengerId) {
        return passengerId.equals(getLastDropOff());
    }

    /**
     * Returns null for an empty dropOffOrder, so isLastDropOff then compares against null and is
     * false.
     */
    @Nullable
    private String getLastDropOff() {
        int lastIndex = dropOffOrder.size();
        return lastIndex < 1 ? null : dropOffOrder.get(lastIndex - 1);
    }

    @Override
    public String toString() {
        // Only the id is shown, so two rides with the same id print the same.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(destination, flags);
        dest.writeParcelable(pickup, flags);
        dest.writeParcelable(passenger, flags);
        dest.writeString(labelCallPassenger);
        dest.writeSerializable(status);
        dest.writeParcelable(taximeterParams, flags);
        dest.writeString(currencyRoundFormula);
        dest.writeByte((byte) (paymentPreAuthorized ? 0x01 : 0x00));
        dest.writeDouble(paymentMaxPreAuthorizedValue);
        dest.writeDouble(fareEstimate);
        dest.writeDouble(discount);
        dest.writeParcelable(paymentMethod, flags);
        dest.writeTypedList(allowedPayments);
        dest.writeByte((byte) (carpoolEnabled ? 0x01 : 0x00));
        dest.writeMap(carpoolFareSplit);
        writePassengerMap(dest, flags);
        // updatedAt must be non-null here. It is written as epoch milliseconds and rebuilt with
        // new Date(long) when read.
        dest.writeLong(updatedAt.getTime());
        dest.writeDouble(surgeMultiplier);
        dest.writeStringList(dropOffOrder);
    }

    /**
     * Adds entries to the given map and does not clear it. A count of 0 or the -1 written for a
     * null map leaves it unchanged, because the loop only runs while the count is positive.
     */
    void readPassengerMap(Parcel src, Map<String, Passenger> map) {
        int size = src.readInt();
        while (size > 0) {
            String key = src.readString();
            Passenger value = src.readParcelable(Passenger.class.getClassLoader());
            map.put(key, value);
            size--;
        }
    }

    /**
     * Layout: an int count, then a key string and a Passenger parcelable for each entry. A null
     * map is written as -1 with no entries.
     */
    void writePassengerMap(Parcel dest, int flags) {
        if (passengerMap == null) {
            dest.writeInt(-1);
        } else {
            Set<Map.Entry<String, Passenger>> es = passengerMap.entrySet();
            dest.writeInt(es.size());
            for (Map.Entry<String, Passenger> entry : es) {
                dest.writeString(entry.getKey());
                dest.writeParcelable(entry.getValue(), flags);
            }
        }
    }

    @SuppressWarnings("unused")
    public static final Creator<Ride> CREATOR = new Creator<Ride>() {
        @Override
        public Ride createFromParcel(Parcel in) {
            return new Ride(in);
        }

        @Override
        public Ride[] newArray(int size) {
            return new Ride[size];
        }
    };
}
