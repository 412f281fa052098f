/*
 * Ids of boarded and missing passengers, serialized by Gson as the boarding POST body and made
 * Parcelable so the pair can be written to and rebuilt from a Parcel.
 */
package br.com.mitario.endpoints.ride.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PassengersBoardData implements Parcelable {

    @SerializedName("boarded")
    public List<String> boarded;

    @SerializedName("missing")
    public List<String> missing;

    public PassengersBoardData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor below: boarded first, then missing.
        dest.writeStringList(this.boarded);
        dest.writeStringList(this.missing);
    }

    protected PassengersBoardData(Parcel in) {
        // Reads back in the same order as writeToParcel. Reordering either side would swap the two
        // lists.
        this.boarded = in.createStringArrayList();
        this.missing = in.createStringArrayList();
    }

    public static final Parcelable.Creator<PassengersBoardData> CREATOR = new Parcelable.Creator<PassengersBoardData>() {
        public PassengersBoardData createFromParcel(Parcel source) {
            return new PassengersBoardData(source);
        }

        public PassengersBoardData[] newArray(int size) {
            return new PassengersBoardData[size];
        }
    };
}
