/*
 * Holds the details of a login error: a hash, a billing flag with its bill, a login value, the
 * sanction name, reason and advice, and an expiry number. It is read from JSON. It can also be
 * passed between Android components as a Parcelable, with the bill nested as its own Parcelable.
 */
package br.com.mitario.endpoints.session.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ErrorMessagesData implements Parcelable {

    @SerializedName("hash")
    public String hash;

    @SerializedName("is_billing")
    public boolean billing;

    @SerializedName("login")
    public String login;

    @SerializedName("bill")
    public BillData bill;

    @SerializedName("sanction_name")
    public String sanctionName;

    @SerializedName("reason")
    public String sanctionReason;

    @SerializedName("reason_advice")
    public String sanctionAdvice;

    @SerializedName("expirated_at")
    public long expiratedAt;

    /**
     * Reads the eight fields in exactly the order writeToParcel writes them, so a new field must
     * go at the same position in both.
     */
    protected ErrorMessagesData(Parcel in) {
        hash = in.readString();
        billing = in.readByte() != 0;
        login = in.readString();
        // Uses BillData's class loader so the nested bill's CREATOR can be found, and a null bill
        // comes back as null.
        bill = in.readParcelable(BillData.class.getClassLoader());
        sanctionName = in.readString();
        sanctionReason = in.readString();
        sanctionAdvice = in.readString();
        expiratedAt = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hash);
        dest.writeByte((byte) (billing ? 1 : 0));
        dest.writeString(login);
        dest.writeParcelable(bill, 0);
        dest.writeString(sanctionName);
        dest.writeString(sanctionReason);
        dest.writeString(sanctionAdvice);
        dest.writeLong(expiratedAt);
    }

    public static final Creator<ErrorMessagesData> CREATOR = new Creator<ErrorMessagesData>() {
        @Override
        public ErrorMessagesData createFromParcel(Parcel in) {
            return new ErrorMessagesData(in);
        }

        @Override
        public ErrorMessagesData[] newArray(int size) {
            return new ErrorMessagesData[size];
        }
    };
}
