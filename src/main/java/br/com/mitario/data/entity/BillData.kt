/*
 * Holds one bill's code, paid flag and value, read from JSON by Gson field names and passed
 * between Android components as a Parcelable that CREATOR rebuilds from a Parcel.
 */
package br.com.mitario.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BillData(
    @SerializedName("code") val code: String,
    @SerializedName("pay") val pay: Boolean = false,
    @SerializedName("value") val value: String
): Parcelable {

  /**
   * Reads the fields in the same order writeToParcel writes them; pay becomes true only when the
   * stored int equals 1.
   */
  constructor(source: Parcel) : this(
      source.readString(),
      1 == source.readInt(),
      source.readString()
  )

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(code)
    dest.writeInt((if (pay) 1 else 0))
    dest.writeString(value)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<BillData> = object : Parcelable.Creator<BillData> {
      override fun createFromParcel(source: Parcel): BillData {
        return BillData(source)
      }

      override fun newArray(size: Int): Array<BillData?> {
        return arrayOfNulls(size)
      }
    }
  }
}
