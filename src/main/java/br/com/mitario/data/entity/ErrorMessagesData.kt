/*
 * Holds an error payload that Gson fills from the JSON keys named in each annotation, and carries
 * it between Android components as a Parcelable. writeToParcel writes the nine fields in
 * declaration order, and the Parcel constructor reads them back in that same order when reached
 * through CREATOR. The two lists must therefore change together.
 */
package br.com.mitario.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ErrorMessagesData(@SerializedName("hash") val hash: String? = null,
                             @SerializedName("is_billing") val billing: Boolean = false,
                             @SerializedName("login") val login: String? = null,
                             @SerializedName("bill") val bill: BillData? = null,
                             @SerializedName("sanction_name") val sanctionName: String? = null,
                             @SerializedName("reason") val sanctionReason: String? = null,
                             @SerializedName("reason_advice") val sanctionAdvice: String? = null,
                             @SerializedName("expirated_at") val expiratedAt: Long = 0,
                             @SerializedName("driver_status") val driverStatus: String? = null) : Parcelable {

    /**
     * Reads values in exactly the order writeToParcel wrote them. Any mismatch shifts every later
     * value. BillData is read with its own class loader.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            1 == source.readInt(),
            source.readString(),
            source.readParcelable<BillData>(BillData::class.java.classLoader),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readLong(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(hash)
        // The boolean is stored as an int: true becomes 1 and false becomes 0. The constructor
        // treats only 1 as true.
        writeInt((if (billing) 1 else 0))
        writeString(login)
        // A null bill is accepted here and comes back as null when read.
        writeParcelable(bill, 0)
        writeString(sanctionName)
        writeString(sanctionReason)
        writeString(sanctionAdvice)
        writeLong(expiratedAt)
        writeString(driverStatus)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorMessagesData> = object : Parcelable.Creator<ErrorMessagesData> {
            override fun createFromParcel(source: Parcel): ErrorMessagesData = ErrorMessagesData(source)
            override fun newArray(size: Int): Array<ErrorMessagesData?> = arrayOfNulls(size)
        }
    }
}
