/*
 * Bundles a ride and its passenger into one Parcelable so they can travel together, writing and
 * reading both as nested parcelables in a fixed order.
 */
package br.com.mitario.ui.factories

import android.os.Parcel
import android.os.Parcelable
import br.com.mitario.domain.Passenger
import br.com.mitario.domain.Ride

/**
 * Information to be used while creating ride header.
 *
 * @param ride Current ride information
 * @param passenger Current passenger information
 */
data class RideHeaderArgs(val ride: Ride,
                          val passenger: Passenger) : Parcelable {

    @Suppress("UNCHECKED_CAST")
    companion object CREATOR : Parcelable.Creator<RideHeaderArgs> {
        override fun createFromParcel(parcel: Parcel): RideHeaderArgs {
            return RideHeaderArgs(parcel)
        }

        override fun newArray(size: Int): Array<RideHeaderArgs?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads ride first, then passenger, matching the order writeToParcel writes them; changing the
     * order on only one side would misread the parcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable<Ride>(Ride::class.java.classLoader),
            parcel.readParcelable<Passenger>(Passenger::class.java.classLoader))

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(ride, flags)
        dest.writeParcelable(passenger, flags)
    }

    /**
     * Returns 0, so no special contents such as file descriptors are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

}
