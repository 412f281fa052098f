/*
 * Holds two string lists, boarded and missing, filled from JSON by Gson and passed between Android
 * components as a Parcelable. The parcel constructor reads the lists in the same order that
 * writeToParcel writes them.
 */
package br.com.mitario.data.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

data class PassengersBoardData(
    @SerializedName("boarded")
    val boarded: List<String>? = null,
    @SerializedName("missing")
    val missing: List<String>? = null
) : Parcelable {
    /**
     * The read order must match writeToParcel: boarded first, then missing. A null list is read
     * back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList(),
        parcel.createStringArrayList()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(boarded)
        parcel.writeStringList(missing)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PassengersBoardData> = object : Parcelable.Creator<PassengersBoardData> {
            override fun createFromParcel(parcel: Parcel): PassengersBoardData {
                return PassengersBoardData(parcel)
            }

            override fun newArray(size: Int): Array<PassengersBoardData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
