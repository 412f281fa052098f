/*
 * Holds a minimum and a maximum price value and lets Android pass them between components as a
 * Parcelable. The two doubles travel in a fixed order.
 */
package br.com.mitario.domain

import android.os.Parcel
import android.os.Parcelable

data class GuaranteedPriceThreshold(
    val minimumValue: Double,
    val maximumValue: Double
) : Parcelable {

    /**
     * This constructor must read the values in the same order that writeToParcel writes them:
     * minimum first, then maximum. Swapping either side would swap the two bounds.
     */
    constructor(source: Parcel) : this(
        minimumValue = source.readDouble(),
        maximumValue = source.readDouble()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeDouble(minimumValue)
        writeDouble(maximumValue)
    }

    override fun describeContents() = 0

    companion object {
        @Suppress("unused") // Used by Parcelable
        @JvmField
        val CREATOR = object : Parcelable.Creator<GuaranteedPriceThreshold> {
            override fun createFromParcel(source: Parcel) = GuaranteedPriceThreshold(source)

            override fun newArray(size: Int) = arrayOfNulls<GuaranteedPriceThreshold?>(size)
        }
    }
}
