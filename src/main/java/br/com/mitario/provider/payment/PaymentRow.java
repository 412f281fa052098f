/*
 * Holds one payment record for a ride, with its method, value, status, location, PIN, sync state
 * and taximeter readings. Together with a Ride, it decides whether the payment counts as finished,
 * rejected or still pending. An explicit status of finished or rejected settles both checks.
 * Otherwise the outcome depends on the method, the ride's pre-authorized cap, the PIN and the
 * request status. The record passes between Android components as a Parcelable, written and read
 * field by field in one fixed order.
 */
package br.com.mitario.provider.payment;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import br.com.mitario.models.Ride;

public class PaymentRow implements Parcelable {

    public long dbId;
    public String id;
    public String rideId;
    public String driverId;
    public String customerId;
    public String method;
    public double value;
    public String status;
    public double latitude;
    public double longitude;
    public int locationElapsedSecs;
    public String pinNumber;
    /**
     * Int flag read by isSyncing, where any non-zero value counts as syncing.
     */
    public int syncing;
    /**
     * Compared against "deleting_payment" by isRejecting and against "fully_synced" by
     * isFullySynced.
     */
    public String requestStatus;
    public int responseStatusCode;

    public double taximeterDistance;
    public double taximeterDuration;
    public double taximeterWaitingTime;
    public double taximeterPrice;

    public long createdTimestamp;
    public long modifiedTimestamp;

    public PaymentRow() {}

    /**
     * Pending is whatever is neither finished nor rejected. For example, a row with null status, a
     * non-simple method, an empty PIN and a null request status fails both checks and reads as
     * pending.
     */
    public boolean isPending(Ride ride) {
        return !isFinished(ride) && !isRejected(ride);
    }

    public boolean isFinished(Ride ride) {
        if ("finished".equals(status)) return true;
        if ("rejected".equals(status)) return false;

        // A simple method counts as finished at once, whatever the ride, PIN or cap. This check
        // comes after the status checks, so an explicit "rejected" still wins.
        if (PaymentContract.Payments.isSimplePaymentMethod(method)) {
            return true;
        }

        // A cap of zero or less means no cap. With a cap of 50 and a value of 60, this returns
        // false, and isRejected returns false for the same case, so the row reads as pending.
        if (ride.paymentMaxPreAuthorizedValue > 0) {
            if (value > ride.paymentMaxPreAuthorizedValue) {
                return false;
            }
        }

        final String paymentMethodExtended = ride.getPaymentMethod();

        // All three must hold: a non-empty PIN, a method equal to the ride's method, and either a
        // corporate ride or a pre-authorized one.
        return !TextUtils.isEmpty(pinNumber)
                && isMethodAsRequestedByPassenger(paymentMethodExtended)
                && ("corporate".equals(paymentMethodExtended) || ride.paymentPreAuthorized);
    }

    /**
     * Mirrors isFinished but has no simple-method shortcut, and it requires a rejecting request
     * status where isFinished requires a PIN.
     */
    public boolean isRejected(Ride ride) {
        if ("rejected".equals(status)) return true;
        if ("finished".equals(status)) return false;

        if (ride.paymentMaxPreAuthorizedValue > 0) {
            if (value > ride.paymentMaxPreAuthorizedValue) {
                return false;
            }
        }

        final String paymentMethodExtended = ride.getPaymentMethod();

        return isRejecting()
                && isMethodAsRequestedByPassenger(paymentMethodExtended)
                && ("corporate".equals(paymentMethodExtended) || ride.paymentPreAuthorized);
    }

    public boolean isRejecting() {
        return "deleting_payment".equals(requestStatus);
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null method matches a ride whose method is
     * also null.
     */
    public boolean isMethodAsRequestedByPassenger(final String methodRequestedByPassenger) {
        return TextUtils.equals(method, methodRequestedByPassenger);
    }

    public boolean isSyncing() {
        return syncing != 0;
    }

    public boolean isFullySynced() {
        return "fully_synced".equals(requestStatus);
    }

    @Override
    public String toString() {
        return "PaymentRow{" +
                "dbId=" + dbId +
                ", id='" + id + '\'' +
                ", rideId='" + rideId + '\'' +
                ", driverId='" + driverId + '\'' +
                ", customerId='" + customerId + '\'' +
                ", method='" + method + '\'' +
                ", value=" + value +
                ", status='" + status + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", locationElapsedSecs=" + locationElapsedSecs +
                ", pinNumber='" + pinNumber + '\'' +
                ", syncing=" + syncing +
                ", requestStatus='" + requestStatus + '\'' +
                ", responseStatusCode=" + responseStatusCode +
                ", taximeterDistance=" + taximeterDistance +
                ", taximeterDuration=" + taximeterDuration +
                ", taximeterWaitingTime=" + taximeterWaitingTime +
                ", taximeterPrice=" + taximeterPrice +
                ", createdTimestamp=" + createdTimestamp +
                ", modifiedTimestamp=" + modifiedTimestamp +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly. A new field
        // has to be added at the same position in both, or every later field is read from the
        // wrong bytes.
        dest.writeLong(this.dbId);
        dest.writeString(this.id);
        dest.writeString(this.rideId);
        dest.writeString(this.driverId);
        dest.writeString(this.customerId);
        dest.writeString(this.method);
        dest.writeDouble(this.value);
        dest.writeString(this.status);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeInt(this.locationElapsedSecs);
        dest.writeString(this.pinNumber);
        dest.writeInt(this.syncing);
        dest.writeString(this.requestStatus);
        dest.writeInt(this.responseStatusCode);
        dest.writeDouble(this.taximeterDistance);
        dest.writeDouble(this.taximeterDuration);
        dest.writeDouble(this.taximeterWaitingTime);
        dest.writeDouble(this.taximeterPrice);
        dest.writeLong(this.createdTimestamp);
        dest.writeLong(this.modifiedTimestamp);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    protected PaymentRow(Parcel in) {
        this.dbId = in.readLong();
        this.id = in.readString();
        this.rideId = in.readString();
        this.driverId = in.readString();
        this.customerId = in.readString();
        this.method = in.readString();
        this.value = in.readDouble();
        this.status = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.locationElapsedSecs = in.readInt();
        this.pinNumber = in.readString();
        this.syncing = in.readInt();
        this.requestStatus = in.readString();
        this.responseStatusCode = in.readInt();
        this.taximeterDistance = in.readDouble();
        this.taximeterDuration = in.readDouble();
        this.taximeterWaitingTime = in.readDouble();
        this.taximeterPrice = in.readDouble();
        this.createdTimestamp = in.readLong();
        this.modifiedTimestamp = in.readLong();
    }

    /**
     * Android uses this creator to rebuild rows, and arrays of rows, from a Parcel.
     */
    public static final Parcelable.Creator<PaymentRow> CREATOR = new Parcelable.Creator<PaymentRow>() {
        public PaymentRow createFromParcel(Parcel source) {
            return new PaymentRow(source);
        }

        public PaymentRow[] newArray(int size) {
            return new PaymentRow[size];
        }
    };
}
