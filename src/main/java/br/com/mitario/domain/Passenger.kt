/*
 * Holds one passenger's trip data as an immutable value and lets Android pass it between
 * components inside a Parcel. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and CREATOR hands that constructor to the platform. Optional fields
 * default to empty strings, a null address or zero coordinates.
 */
package br.com.mitario.domain

import android.os.Parcel
import android.os.Parcelable
import br.com.mitario.core.extensions.readBoolean
import br.com.mitario.core.extensions.writeBoolean
import kotlin.jvm.JvmField

data class Passenger @JvmOverloads constructor(
    val id: String,
    val name: String = "",
    val phone: String = "",
    val pin: String = "",
    val boarded: Boolean = false,
    val paymentMethod: String = "",
    val paymentMethodTranslation: String = "",

    val destinationAddress: String? = null,
    val destinationLatitude: Double = 0.0,
    val destinationLongitude: Double = 0.0
) : Parcelable {
    /**
     * Zero stands for a missing coordinate, so a point such as (0.0, 5.2) still counts as present
     * and only (0.0, 0.0) means none.
     */
    fun hasDestinationCoordinates() = destinationLatitude != 0.0 || destinationLongitude != 0.0

    /**
     * The read order must match writeToParcel field by field; moving a line on either side shifts
     * values into the wrong properties.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readBoolean(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readDouble(),
        source.readDouble()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
        writeString(phone)
        writeString(pin)
        writeBoolean(boarded)
        writeString(paymentMethod)
        writeString(paymentMethodTranslation)
        writeString(destinationAddress)
        writeDouble(destinationLatitude)
        writeDouble(destinationLongitude)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Passenger> = object : Parcelable.Creator<Passenger> {
            override fun createFromParcel(source: Parcel): Passenger = Passenger(source)
            override fun newArray(size: Int): Array<Passenger?> = arrayOfNulls(size)
        }
    }
}
