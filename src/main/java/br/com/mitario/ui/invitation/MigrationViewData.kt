/*
 * Holds one invitation's display fields as an immutable value that Android can flatten into a
 * Parcel and rebuild. The secondary constructor and writeToParcel must agree field by field, and
 * CREATOR is the entry point Android uses to read it back.
 */
package br.com.mitario.ui.invitation

import android.os.Parcel
import android.os.Parcelable

data class MigrationViewData(val id: String, val actionLink: String, val imageUrl: String, val layout: String?,
                             val header: String?, val message: String?, val buttonLabel: String, val cardImage: String?,
                             val cardDescription: String?, val state: String?, val landpageUrl: String?,
                             val imageCollection: ArrayList<String>): Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering, or adding a field
     * on one side only, shifts every later value into the wrong property.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(actionLink)
        parcel.writeString(imageUrl)
        parcel.writeString(layout)
        parcel.writeString(header)
        parcel.writeString(message)
        parcel.writeString(buttonLabel)
        parcel.writeString(cardImage)
        parcel.writeString(cardDescription)
        parcel.writeString(state)
        parcel.writeString(landpageUrl)
        parcel.writeStringList(imageCollection)
    }

    override fun describeContents(): Int {
        // 0 means the contents hold no file descriptors.
        return 0
    }

    /**
     * Named CREATOR so that Kotlin emits the static CREATOR field Android looks up to rebuild
     * single instances and arrays.
     */
    companion object CREATOR : Parcelable.Creator<MigrationViewData> {
        override fun createFromParcel(parcel: Parcel): MigrationViewData {
            return MigrationViewData(parcel)
        }

        override fun newArray(size: Int): Array<MigrationViewData?> {
            return arrayOfNulls(size)
        }
    }
}
