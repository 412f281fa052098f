/*
 * Serializable balance snapshot: two float balances, a list of suggested withdrawal amounts, and
 * text details.
 */
package br.com.mitario.models;

import java.io.Serializable;
import java.util.List;

public class Balance implements Serializable {

    private static final long serialVersionUID = 0;

    public List<Double> suggestedWithdrawList;

    public String lastRideDetails;
    public String bankDetails;

    public float balanceBilling;
    public float balanceDriverWallet;
}
