/*
 * Holds the payment id that Gson reads from the "payment_id" JSON field.
 */
package br.com.mitario.data.net.okhttp.payment;

import com.google.gson.annotations.SerializedName;

public class PaymentResponse {

    @SerializedName("payment_id")
    public String paymentId;
}
