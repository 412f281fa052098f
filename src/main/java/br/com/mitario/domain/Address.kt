package br.com.mitario.domain

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

/**
 * A pickup or destination address of a ride or offer. Every parameter has a default, so an empty
 * Address() stands for an unknown place at 0, 0.
 */
data class Address(
    val geohash: String? = null,
    val state: String? = null,
    val city: String? = null,
    val street: String? = null,
    val number: String? = null,
    val neighborhood: String? = null,
    val reference: String? = null,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0
) : Parcelable {

    val latLng: LatLng
        get() = LatLng(latitude, longitude)

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    constructor(source: Parcel) : this(
        geohash = source.readString(),
        state = source.readString(),
        city = source.readString(),
        street = source.readString(),
        number = source.readString(),
        neighborhood = source.readString(),
        reference = source.readString(),
        latitude = source.readDouble(),
        longitude = source.readDouble()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(geohash)
        dest.writeString(state)
        dest.writeString(city)
        dest.writeString(street)
        dest.writeString(number)
        dest.writeString(neighborhood)
        dest.writeString(reference)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Address> {
            override fun createFromParcel(source: Parcel) = Address(source)

            override fun newArray(size: Int) = arrayOfNulls<Address?>(size)
        }
    }
}
