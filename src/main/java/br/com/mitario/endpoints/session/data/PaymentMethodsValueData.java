/*
 * Pairs a payment method param with its txt value, filled either from JSON or through the
 * two-argument constructor.
 */
package br.com.mitario.endpoints.session.data;

import com.google.gson.annotations.SerializedName;

public class PaymentMethodsValueData {

    public PaymentMethodsValueData() {
    }

    public PaymentMethodsValueData(String param, String txt) {
        this.param = param;
        this.txt = txt;
    }

    @SerializedName("param")
    public String param;

    @SerializedName("txt")
    public String txt;

}
