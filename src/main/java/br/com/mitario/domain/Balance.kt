package br.com.mitario.domain

import android.os.Parcel
import android.os.Parcelable

/**
 * The driver's ride wallet balance. Every parameter has a default, so Java gets a no-arg
 * constructor; the balances are mutable because a credit conversion moves value between them.
 */
data class Balance(
    var balanceDriverWallet: Float = 0f,
    var balanceBilling: Float = 0f,
    val bankDetails: String? = null,
    val lastRideDetails: String? = null,
    val suggestedWithdrawList: List<Double> = emptyList()
) : Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    constructor(source: Parcel) : this(
        balanceDriverWallet = source.readFloat(),
        balanceBilling = source.readFloat(),
        bankDetails = source.readString(),
        lastRideDetails = source.readString(),
        suggestedWithdrawList = source.createDoubleArray()?.toList() ?: emptyList()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(balanceDriverWallet)
        dest.writeFloat(balanceBilling)
        dest.writeString(bankDetails)
        dest.writeString(lastRideDetails)
        dest.writeDoubleArray(suggestedWithdrawList.toDoubleArray())
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Balance> {
            override fun createFromParcel(source: Parcel) = Balance(source)

            override fun newArray(size: Int) = arrayOfNulls<Balance?>(size)
        }
    }
}
