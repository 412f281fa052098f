/*
 * Holds one ride as a mutable model that Android components pass to each other as a Parcelable,
 * and works out the fare for it. calculateFare first rounds a raw fare through the configured
 * formula. It then chooses between that fare and the guaranteed price, and records the choice in
 * chargedBy. calculateActualDiscount and calculateActualFare then apply the discount and the extra
 * on top of a fare. The Parcel constructor and writeToParcel must handle the fields in exactly the
 * same order and encoding, so a new field has to be added to both at the same position.
 */
package br.com.mitario.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import br.com.mitario.domain.interactor.EvaluateExpression;
import br.com.mitario.domain.interactor.Value;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Ride implements Parcelable {

    /**
     * Source-retained string constants for who sets the charged amount; the annotation on
     * chargedBy only guides tools and does not restrict the field at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PaymentChargedBy {
        String TAXIMETER = "taximeter";
        String GUARANTEED_PRICE = "guaranteed_price";
    }

    /**
     * Starts as an empty string so toString on a ride built with the no-argument constructor
     * returns a non-null value.
     */
    public String id = "";
    public Address destination;
    public Address pickup;
    public Passenger passenger;
    public String labelCallPassenger;
    public RideStatus status;
    public TaximeterParams fareParams;
    public String currencyRoundFormula;
    public boolean paymentPreAuthorized;
    public double paymentMaxPreAuthorizedValue;
    public double fareEstimate;
    public RideDiscount discount;
    public PaymentMethod paymentMethod;
    public List<PaymentMethod> allowedPayments;
    public boolean carpoolEnabled;
    /**
     * Keyed by passenger quantity; a quantity with no entry gives a multiplier of 1.0 in
     * getCarpoolFareMultiplier.
     */
    public Map<Integer, Float> carpoolFareSplit;
    public Map<String, Passenger> passengerMap;
    public Date updatedAt;
    public double surgeMultiplier;
    /**
     * Only the last element matters to isLastDropOff; an empty list means no place is the last
     * drop-off.
     */
    public List<String> dropOffOrder;
    public boolean forceRequestPaymentPin;
    public double extraValueMaximumValue;
    public boolean isFreeChatAvailable;
    public double guaranteedPrice;
    public String requestBrand;
    public String chatType;
    @Nullable
    public String cydazaJourneyId;
    /**
     * calculateFare overwrites this whenever hasGuaranteedPrice is true, so its value reflects the
     * most recent fare calculation.
     */
    @PaymentChargedBy
    public String chargedBy;
    public boolean showCrossBrandAfterAccepting;
    public boolean discountWithExtra;

    /**
     * Collections start empty because hasBoardedCarpooler, getLastDropOff and writeToParcel call
     * methods on them directly. chargedBy starts as taximeter until calculateFare picks otherwise.
     */
    public Ride() {
        paymentPreAuthorized = false;
        paymentMaxPreAuthorizedValue = -1;
        fareEstimate = 0.0d;
        allowedPayments = new ArrayList<>();
        carpoolFareSplit = new HashMap<>();
        passengerMap = new HashMap<>();
        updatedAt = new Date();
        dropOffOrder = new ArrayList<>();
        chargedBy = PaymentChargedBy.TAXIMETER;
    }

    /**
     * Maps the payment id to a lowercase string that the comparisons below rely on. Any id not
     * listed here falls through to "money". paymentMethod must be set, because its id is read
     * without a check.
     */
    public String getPaymentMethod() {
        switch (paymentMethod.paymentId) {
            case CORPORATE:
                return "corporate";
            case REGULAR:
                return "regular";
            case CREDIT_CARD:
                return "credit_card";
            case DEBIT_CARD:
                return "debit_card";
            default:
                return "money";
        }
    }

    public boolean isCashPaymentType() {
        return getPaymentMethod().equals("money");
    }

    public boolean isDebitCardType() {
        return getPaymentMethod().equals("debit_card");
    }

    /**
     * Also counts as started while still picking up passengers once any carpool passenger has
     * boarded, for example while fetching the second of two carpoolers.
     */
    public boolean hasRideStarted() {
        return status == RideStatus.IN_RIDE || (status == RideStatus.PICKUP_PASSENGER && hasBoardedCarpooler());
    }

    /**
     * Stops at the first boarded passenger; an empty map gives false.
     */
    public boolean hasBoardedCarpooler() {
        for (Map.Entry<String, Passenger> entry : passengerMap.entrySet()) {
            if (entry.getValue().getBoarded()) {
                return true;
            }
        }

        return false;
    }

    public float getCarpoolFareMultiplier(int quantity) {
        Float fareMultiplier = carpoolFareSplit.get(quantity);

        return fareMultiplier == null ? 1.0f : fareMultiplier;
    }

    /**
     * The comparison ignores case, so "CREDIT_CARD" matches a credit card ride. A discount whose
     * value is zero or negative counts as no discount.
     */
    public boolean hasDiscount(String paymentType) {
        return (discount != null) && (discount.getValue() > 0.0) && getPaymentMethod().equalsIgnoreCase(paymentType);
    }

    /**
     * A negative fare returns 0 immediately, leaving chargedBy untouched and skipping both
     * rounding and the guaranteed-price check.
     */
    public double calculateFare(double fare) {
        if (fare < 0) {
            return 0;
        }

        // A null or empty formula leaves the fare as it is. Otherwise the fare becomes the
        // formula's result, with the fare bound to the variable whose name Value supplies.
        if (!TextUtils.isEmpty(currencyRoundFormula)) {
            Value value = new Value();

            fare = new EvaluateExpression()
                    .execute(currencyRoundFormula)
                    .setVariable(value.getName(), fare)
                    .evaluate();
        }

        if (hasGuaranteedPrice()) {
            // The guaranteed price is kept only while the fare lies strictly inside the band from
            // guaranteedPrice times the minimum threshold to guaranteedPrice times the maximum.
            // For example, with a price of 20 and thresholds of 0.8 and 1.2 the band is 16 to 24.
            // A fare of 18 returns 20 and records the guaranteed price. A fare of 16 or 25 is
            // returned as is and records the taximeter. fareParams must be set here.
            double maximumPriceInTaximeter = guaranteedPrice * fareParams.getGuaranteedPriceThreshold().getMaximumValue();
            double minimumPriceInTaximeter = guaranteedPrice * fareParams.getGuaranteedPriceThreshold().getMinimumValue();

            if (fare <= minimumPriceInTaximeter || fare >= maximumPriceInTaximeter) {
                chargedBy = PaymentChargedBy.TAXIMETER;
                return fare;
            } else {
                chargedBy = PaymentChargedBy.GUARANTEED_PRICE;
                return guaranteedPrice;
            }
        }

        return fare;
    }

    /**
     * discountWithExtra decides whether the extra is part of the discounted base or is added after
     * the discount. For example, with a fare of 30, an extra of 5 and a discount worth 10 on that
     * base, the result is 30 + 5 - 10 = 25. The result is floored at 0.
     */
    public double calculateActualFare(String paymentType, double fare, double extra) {
        double actualValue = (discountWithExtra ? extra : 0.0d) + fare - calculateActualDiscount(paymentType, fare, extra) + (discountWithExtra ? 0.0d : extra);
        return actualValue < 0 ? 0 : actualValue;
    }

    /**
     * Gives 0 when hasDiscount fails or the fare is negative. Otherwise the discount on the base
     * is capped at the base itself: a base of 8 with a discount worth 10 returns 8, so the
     * discount can never push past the amount it applies to.
     */
    public double calculateActualDiscount(String paymentType, double fare, double extra) {
        if (!hasDiscount(paymentType) || fare < 0) {
            return 0;
        }

        double value = fare + (discountWithExtra ? extra : 0.0d);
        return discount.getDiscountValue(value) > value ? value : discount.getDiscountValue(value);
    }

    /**
     * Both 0, the value of an unset field, and 1 count as no surge.
     */
    public boolean isDynamicPrice() {
        return surgeMultiplier != 0 && surgeMultiplier != 1;
    }

    /**
     * Gives false when dropOffOrder is empty, because getLastDropOff then returns null and placeId
     * is required to be non-null.
     */
    public boolean isLastDropOff(@NonNull String placeId) {
        return placeId.equals(getLastDropOff());
    }

    /**
     * A price of zero or below means the ride has no guaranteed price, so calculateFare skips the
     * band check.
     */
    public boolean hasGuaranteedPrice() {
        return guaranteedPrice > 0;
    }

    private String getLastDropOff() {
        int count = dropOffOrder.size();
        if (count < 1) {
            return null;
        }

        return dropOffOrder.get(count - 1);
    }

    @Override
    public String toString() {
        return id;
    }

    /**
     * Android Parcelable Methods
     */

    protected Ride(Parcel in) {
        // Reads run in the same order that writeToParcel writes them; one mismatch shifts every
        // later read onto the wrong field.
        id = in.readString();
        destination = in.readParcelable(Address.class.getClassLoader());
        pickup = in.readParcelable(Address.class.getClassLoader());
        passenger = in.readParcelable(Passenger.class.getClassLoader());
        labelCallPassenger = in.readString();
        int tmpStatus = in.readInt();
        // -1 marks a null status; any other value is an ordinal, so the declaration order of
        // RideStatus is part of this encoding.
        status = tmpStatus == -1 ? null : RideStatus.values()[tmpStatus];
        fareParams = in.readParcelable(TaximeterParams.class.getClassLoader());
        currencyRoundFormula = in.readString();
        paymentPreAuthorized = in.readByte() != 0;
        paymentMaxPreAuthorizedValue = in.readDouble();
        fareEstimate = in.readDouble();
        discount = in.readParcelable(RideDiscount.class.getClassLoader());
        paymentMethod = in.readParcelable(PaymentMethod.class.getClassLoader());
        allowedPayments = in.createTypedArrayList(PaymentMethod.CREATOR);
        carpoolEnabled = in.readByte() != 0;

        // Each map arrives as its size followed by that many key and value pairs.
        int size = in.readInt();
        carpoolFareSplit = new HashMap<>(size);

        for (int i = 0; i < size; i++) {
            Integer quantity = (Integer) in.readValue(Integer.class.getClassLoader());
            Float fareSplitValue = (Float) in.readValue(Float.class.getClassLoader());

            carpoolFareSplit.put(quantity, fareSplitValue);
        }

        size = in.readInt();
        passengerMap = new HashMap<>(size);

        for (int i = 0; i < size; i++) {
            String k = in.readString();
            Passenger v = in.readParcelable(Passenger.class.getClassLoader());

            passengerMap.put(k, v);
        }

        long tmpUpdatedAt = in.readLong();
        // -1 is the marker for a null date.
        updatedAt = tmpUpdatedAt != -1 ? new Date(tmpUpdatedAt) : null;
        surgeMultiplier = in.readDouble();
        dropOffOrder = in.createStringArrayList();
        forceRequestPaymentPin = in.readByte() != 0;
        extraValueMaximumValue = in.readDouble();
        isFreeChatAvailable = in.readByte() != 0;
        guaranteedPrice = in.readDouble();
        requestBrand = in.readString();
        chatType = in.readString();
        cydazaJourneyId = in.readString();
        chargedBy = in.readString();
        showCrossBrandAfterAccepting = in.readByte() != 0;
        discountWithExtra = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor. carpoolFareSplit and
        // passengerMap must be non-null, because their sizes are written without a check.
        dest.writeString(id);
        dest.writeParcelable(destination, flags);
        dest.writeParcelable(pickup, flags);
        dest.writeParcelable(passenger, flags);
        dest.writeString(labelCallPassenger);
        // A null status is written as -1 and any other status as its ordinal, which the
        // constructor decodes the same way.
        dest.writeInt(status == null ? -1 : status.ordinal());
        dest.writeParcelable(fareParams, flags);
        dest.writeString(currencyRoundFormula);
        dest.writeByte(paymentPreAuthorized ? (byte) 1 : (byte) 0);
        dest.writeDouble(paymentMaxPreAuthorizedValue);
        dest.writeDouble(fareEstimate);
        dest.writeParcelable(discount, flags);
        dest.writeParcelable(paymentMethod, flags);
        dest.writeTypedList(allowedPayments);
        dest.writeByte(carpoolEnabled ? (byte) 1 : (byte) 0);

        // The size is written first so the reader knows how many key and value pairs follow.
        dest.writeInt(carpoolFareSplit.size());
        for (Map.Entry<Integer, Float> entry : carpoolFareSplit.entrySet()) {
            dest.writeValue(entry.getKey());
            dest.writeValue(entry.getValue());
        }

        dest.writeInt(passengerMap.size());
        for (Map.Entry<String, Passenger> entry : passengerMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }

        // A null date is written as -1, which the constructor turns back into null.
        dest.writeLong(updatedAt != null ? updatedAt.getTime() : -1);
        dest.writeDouble(surgeMultiplier);
        dest.writeStringList(dropOffOrder);
        dest.writeByte(forceRequestPaymentPin ? (byte) 1 : (byte) 0);
        dest.writeDouble(extraValueMaximumValue);
        dest.writeByte(isFreeChatAvailable ? (byte) 1 : (byte) 0);
        dest.writeDouble(guaranteedPrice);
        dest.writeString(requestBrand);
        dest.writeString(chatType);
        dest.writeString(cydazaJourneyId);
        dest.writeString(chargedBy);
        dest.writeByte(showCrossBrandAfterAccepting ? (byte) 1 : (byte) 0);
        dest.writeByte(discountWithExtra ? (byte) 1 : (byte) 0);
    }

    /**
     * Android uses this to rebuild rides from a Parcel and to allocate typed Ride arrays.
     */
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
