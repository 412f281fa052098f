/*
 * Wraps the list of payment method entries, which starts empty when the reply omits the values
 * key.
 */
package br.com.mitario.endpoints.session.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PaymentMethodsData {

    @SerializedName("values")
    public List<PaymentMethodsValueData> values = new ArrayList<>();

}
