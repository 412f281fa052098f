/*
 * Carries one taximeter's settings (type, pricing formula, fees and optional thresholds) between
 * Android components as a Parcelable; writeToParcel and the Parcel constructor must use the same
 * field order.
 */
package br.com.mitario.domain

import android.os.Parcel
import android.os.Parcelable
import br.com.mitario.core.extensions.readEnum
import br.com.mitario.core.extensions.writeEnum

data class TaximeterParams @JvmOverloads constructor(
    val taximeterType: TaximeterType,
    val formula: String,
    val carService: String? = null,
    val minimumAccuracy: Float = 0f,
    val minimumSpeed: Float = 0f,
    val boardingFee: Float = 0f,
    val formulaIdentifier: String? = null,
    val guaranteedPriceThreshold: GuaranteedPriceThreshold? = null
) : Parcelable {
    // Named arguments are evaluated in the order written, matching the order writeToParcel uses
    constructor(source: Parcel) : this(
        taximeterType = source.readEnum(TaximeterType.values()),
        carService = source.readString(),
        minimumAccuracy = source.readFloat(),
        minimumSpeed = source.readFloat(),
        boardingFee = source.readFloat(),
        formulaIdentifier = source.readString(),
        formula = source.readString(),
        guaranteedPriceThreshold = source.readParcelable<GuaranteedPriceThreshold>(GuaranteedPriceThreshold::class.java.classLoader)
    )

    /**
     * Any change to this order, or any added field, must be made in the Parcel constructor as
     * well, or the reads will pick up the wrong values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeEnum(taximeterType)
        dest.writeString(carService)
        dest.writeFloat(minimumAccuracy)
        dest.writeFloat(minimumSpeed)
        dest.writeFloat(boardingFee)
        dest.writeString(formulaIdentifier)
        dest.writeString(formula)
        // A null threshold is written as a null marker, so the reading side gets null back.
        dest.writeParcelable(guaranteedPriceThreshold, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaximeterParams> = object : Parcelable.Creator<TaximeterParams> {
            override fun createFromParcel(source: Parcel): TaximeterParams = TaximeterParams(source)
            override fun newArray(size: Int): Array<TaximeterParams?> = arrayOfNulls(size)
        }
    }
}
