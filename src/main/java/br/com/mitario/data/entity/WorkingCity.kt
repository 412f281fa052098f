/*
 * Carries a city and its area code, filled from JSON through Gson and passed between Android
 * components as a Parcelable.
 */
package br.com.mitario.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WorkingCity(
        @SerializedName("city") val city: String = "",
        @SerializedName("area_code") val areaCode: String = ""): Parcelable {

    /**
     * Reads the strings in the order writeToParcel writes them, city then area code; swapping
     * either side would swap the two fields.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(city)
        writeString(areaCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorkingCity> = object : Parcelable.Creator<WorkingCity> {
            override fun createFromParcel(source: Parcel): WorkingCity = WorkingCity(source)
            override fun newArray(size: Int): Array<WorkingCity?> = arrayOfNulls(size)
        }
    }
}
