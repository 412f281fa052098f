/*
 * Carries an earnings balance with its list of wallet transactions.
 */
package br.com.mitario.endpoints.ridewallet.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RideWalletEarningsData {

    @SerializedName("balance")
    public double balance;

    /**
     * Starts empty, so iteration works when the reply omits the key.
     */
    @SerializedName("transactions")
    public List<RideWalletTransactionData> transactions = new ArrayList<>();

}
