/*
 * Holds a driver's wallet and billing balances, bank and last-ride text, and suggested withdrawal
 * amounts, read by Gson with a default for every absent key.
 */
package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName

/**
 * The wallet balance is a Double but the billing balance is a Float, so they keep different
 * precision; a missing step list stays null rather than empty.
 */
data class RideWalletBalanceData(
        @SerializedName("balance_driver_wallet")
        val balanceDriverWallet: Double = 0.0,
        @SerializedName("balance_billing")
        val balanceBilling: Float = 0.0F,
        @SerializedName("bank_details")
        val bankDetails: String? = null,
        @SerializedName("last_ride_details")
        val lastRideDetails: String? = null,
        @SerializedName("suggested_withdraw_steps")
        val suggestedWithdrawList: List<Double>? = null
)
