/*
 * Holds a ride's fare settings and lets Android pass them between components as a Parcelable.
 * writeToParcel and the Parcel constructor mirror each other field for field.
 */
package br.com.mitario.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TaximeterParams implements Parcelable {
    public String taximeterType;
    public String carService;
    /**
     * Largest accuracy radius, in meters, that a fix may have and still be counted into the
     * distance.
     */
    public float minimumAccuracy;
    /**
     * In km/h; TaximeterData divides it by 3.6 to compare it with speeds in m/s.
     */
    public float minimumSpeed;
    public float boardingFee;
    public String formulaIdentifier;
    public String formula;

    public TaximeterParams() {}

    /**
     * Annotation kept in source only; its members are plain String constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        String EDITABLE = "editable";
        String UNEDITABLE = "uneditable";
        String TRACKING = "tracking";
    }

    /**
     * Reads must follow the write order exactly, because reordering either side shifts every later
     * field.
     */
    protected TaximeterParams(Parcel in) {
        taximeterType = in.readString();
        carService = in.readString();
        minimumAccuracy = in.readFloat();
        minimumSpeed = in.readFloat();
        boardingFee = in.readFloat();
        formulaIdentifier = in.readString();
        formula = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taximeterType);
        dest.writeString(carService);
        dest.writeFloat(minimumAccuracy);
        dest.writeFloat(minimumSpeed);
        dest.writeFloat(boardingFee);
        dest.writeString(formulaIdentifier);
        dest.writeString(formula);
    }

    public static final Parcelable.Creator<TaximeterParams> CREATOR = new Parcelable.Creator<TaximeterParams>() {
        @Override
        public TaximeterParams createFromParcel(Parcel in) {
            return new TaximeterParams(in);
        }

        @Override
        public TaximeterParams[] newArray(int size) {
            return new TaximeterParams[size];
        }
    };
}
