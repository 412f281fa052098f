/*
 * Gson target for the payment POST reply, holding only its payment_id.
 */
package br.com.mitario.endpoints.payment;

import com.google.gson.annotations.SerializedName;

public class PaymentResponse {
    @SerializedName("payment_id")
    public String paymentId;
}
