/*
 * Holds a payment method code and its translation text; PassengerData nests one of these.
 */
package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName

data class PaymentMethodData(
        @SerializedName("method")
        val method: String,
        @SerializedName("translation")
        val translation: String
)
