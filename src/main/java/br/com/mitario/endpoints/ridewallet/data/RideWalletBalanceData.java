/*
 * Carries the ride wallet balance reply: a billing balance, a driver wallet balance, bank and last
 * ride details as text, and a list of suggested withdrawal amounts.
 */
package br.com.mitario.endpoints.ridewallet.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RideWalletBalanceData {

    @SerializedName("balance_billing")
    public float balanceBilling;

    @SerializedName("balance_driver_wallet")
    public double balanceDriverWallet;

    @SerializedName("bank_details")
    public String bankDetails;

    @SerializedName("last_ride_details")
    public String lastRideDetails;

    @SerializedName("suggested_withdraw_steps")
    public List<Double> suggestedWithdrawList;

}
