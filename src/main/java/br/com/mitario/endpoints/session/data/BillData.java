/*
 * Holds one bill's code, pay flag and value, read from JSON and passed between Android components
 * as a Parcelable. The Parcel constructor and writeToParcel must handle the fields in the same
 * order: code, pay as a byte, then value.
 */
package br.com.mitario.endpoints.session.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BillData implements Parcelable {

    @SerializedName("code")
    public String code;

    @SerializedName("pay")
    public boolean pay;

    @SerializedName("value")
    public String value;


    protected BillData(Parcel in) {
        code = in.readString();
        // Any non-zero byte reads as true, and writeToParcel writes 1 for true and 0 for false.
        pay = in.readByte() != 0;
        value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeByte((byte) (pay ? 1 : 0));
        dest.writeString(value);
    }

    public static final Creator<BillData> CREATOR = new Creator<BillData>() {
        @Override
        public BillData createFromParcel(Parcel in) {
            return new BillData(in);
        }

        @Override
        public BillData[] newArray(int size) {
            return new BillData[size];
        }
    };
}
