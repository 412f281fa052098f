/*
 * Holds number formatting rules for payments. decimal defaults to true, and both separators stay
 * null when absent.
 */
package br.com.mitario.endpoints.session.data;

import com.google.gson.annotations.SerializedName;

public class PaymentRulesData {

    @SerializedName("decimal")
    public boolean decimal = true;

    @SerializedName("decimal_separator")
    public String decimalSeparator;

    @SerializedName("thousand_separator")
    public String thousandSeparator;

}
