/*
 * Holds one payment record as public fields and passes it between components as a Parcelable,
 * writing and reading the fields in one fixed order. Its status checks decide, against the Ride
 * being paid, whether the payment is finished, rejected or still pending. An explicit status of
 * finished or rejected settles the question. Otherwise the answer depends on the payment method,
 * the ride's pre-authorization limit, the PIN and the pending request state. isPending means
 * neither of the other two.
 */
package br.com.mitario.data.provider.payment;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import br.com.mitario.domain.Ride;

public class PaymentRow implements Parcelable {


    public long dbId;

    public String id;

    public String rideId;

    public String driverId;

    public String customerId;

    public String method;

    public String chargedBy;

    /**
     * value and extraValue are summed and compared with the ride's pre-authorization limit.
     */
    public double value;

    public double extraValue;

    public String extraCategory;

    /**
     * The strings finished and rejected override every other check in isFinished and isRejected.
     */
    public String status;

    public double latitude;

    public double longitude;

    public int locationElapsedSecs;

    /**
     * A non-empty PIN is required before a non-simple method can count as finished.
     */
    public String pinNumber;

    /**
     * Stored as an int flag; any nonzero value means syncing.
     */
    public int syncing;

    /**
     * Compared with deleting_payment by isRejecting and with fully_synced by isFullySynced.
     */
    public String requestStatus;

    public int responseStatusCode;

    public double taximeterDistance;

    public double taximeterDuration;

    public double taximeterWaitingTime;

    public double taximeterPrice;

    public long createdTimestamp;

    public long modifiedTimestamp;

    public boolean hasInternetConnection;


    public boolean isPending(Ride ride) {
        return !isFinished(ride) && !isRejected(ride);
    }

    /**
     * Order matters: an explicit status wins, then a simple method finishes at once, then an
     * over-limit amount blocks. Example: with a limit of 50, value 45 and extraValue 10 sum to 55
     * > 50, so the result is false whatever the PIN. A limit of 0 or less disables that check.
     * ride must be non-null unless the status or a simple method decides first.
     */
    public boolean isFinished(Ride ride) {
        if ("finished".equals(status)) {
            return true;
        } else if ("rejected".equals(status)) {
            return false;
        }

        if (PaymentContract.Payments.isSimplePaymentMethod(method)) {
            return true;
        }


        /* A corrida tem limite de pré-autorização e o valor passou desse limite. */
        if (ride.paymentMaxPreAuthorizedValue > 0 && value+extraValue > ride.paymentMaxPreAuthorizedValue) {
            return false;
        }

        String rideMethod = ride.getPaymentMethod();
        // Past the limit, the PIN must exist and the method must equal the ride's; corporate rides
        // then finish outright, others only if the ride was pre-authorized.
        if (!TextUtils.isEmpty(pinNumber) && isMethodAsRequestedByPassenger(rideMethod)) {
            if ("corporate".equals(rideMethod)) {
                return true;
            }
            if (ride.paymentPreAuthorized) {
                return true;
            }
        }

        return false;
    }

    /**
     * Mirrors isFinished but has no simple-method shortcut, and it requires a pending delete
     * request instead of a PIN. ride must be non-null unless the status decides first.
     */
    public boolean isRejected(Ride ride) {
        if ("rejected".equals(status)) {
            return true;
        } else if ("finished".equals(status)) {
            return false;
        }

        /* A corrida tem limite de pré-autorização e o valor passou desse limite. */
        if (ride.paymentMaxPreAuthorizedValue > 0 && value+extraValue > ride.paymentMaxPreAuthorizedValue) {
            return false;
        }

        String rideMethod = ride.getPaymentMethod();
        if (isRejecting() && isMethodAsRequestedByPassenger(rideMethod)) {
            if ("corporate".equals(rideMethod)) {
                return true;
            }
            if (ride.paymentPreAuthorized) {
                return true;
            }
        }

        return false;
    }

    public boolean isRejecting() {
        return "deleting_payment".equals(requestStatus);
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a payment and a ride that both lack a method
     * count as matching.
     */
    public boolean isMethodAsRequestedByPassenger(String rideMethod) {
        return TextUtils.equals(method, rideMethod);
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
                ", chargedBy='" + chargedBy + '\'' +
                ", value=" + value +
                ", extraValue=" + extraValue +
                ", extraCategory=" + extraCategory +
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
                ", hasInternetConnection=" + hasInternetConnection +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly; a new
        // field has to go in at the same position in both.
        dest.writeLong(this.dbId);
        dest.writeString(this.id);
        dest.writeString(this.rideId);
        dest.writeString(this.driverId);
        dest.writeString(this.customerId);
        dest.writeString(this.method);
        dest.writeString(this.chargedBy);
        dest.writeDouble(this.value);
        dest.writeDouble(this.extraValue);
        dest.writeString(this.extraCategory);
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
        // The boolean is sent as one byte and read back as true for any nonzero value.
        dest.writeByte(this.hasInternetConnection ? (byte) 1 : (byte) 0);
    }

    public PaymentRow() {
    }

    protected PaymentRow(Parcel in) {
        this.dbId = in.readLong();
        this.id = in.readString();
        this.rideId = in.readString();
        this.driverId = in.readString();
        this.customerId = in.readString();
        this.method = in.readString();
        this.chargedBy = in.readString();
        this.value = in.readDouble();
        this.extraValue = in.readDouble();
        this.extraCategory = in.readString();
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
        this.hasInternetConnection = in.readByte() != 0;
    }

    /**
     * Required by Parcelable to rebuild rows from a Parcel.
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
