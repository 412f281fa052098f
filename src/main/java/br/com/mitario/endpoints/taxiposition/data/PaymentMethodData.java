/*
 * Gson-mapped payment method of a ride offer: the method value and its translation text.
 */
package br.com.mitario.endpoints.taxiposition.data;

import com.google.gson.annotations.SerializedName;

public class PaymentMethodData {
    @SerializedName("method")
    public String method;

    @SerializedName("translation")
    public String translation;
}
