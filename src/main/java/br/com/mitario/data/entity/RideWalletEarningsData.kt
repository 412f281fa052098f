/*
 * Gson model of a ride wallet: its balance and the transactions behind it.
 */
package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName

data class RideWalletEarningsData(
    @SerializedName("balance")
    val balance: Double = 0.0,
    @SerializedName("transactions")
    val transactions: List<RideWalletTransactionData> = ArrayList()
)
