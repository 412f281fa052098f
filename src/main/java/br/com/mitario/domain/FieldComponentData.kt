/*
 * Carries a label and value pair through a Parcel. writeToParcel writes label then value, and the
 * Parcel constructor reads them back in that same order, so the two must change together.
 */
package br.com.mitario.domain

import android.os.Parcel
import android.os.Parcelable

class FieldComponentData(val label: String,
                         val value: String) : Parcelable {

    constructor(source: Parcel) : this(
            label = source.readString(),
            value = source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(label)
            writeString(value)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FieldComponentData> = object : Parcelable.Creator<FieldComponentData> {
            override fun createFromParcel(source: Parcel): FieldComponentData = FieldComponentData(source)
            override fun newArray(size: Int): Array<FieldComponentData?> = arrayOfNulls(size)
        }
    }
}
