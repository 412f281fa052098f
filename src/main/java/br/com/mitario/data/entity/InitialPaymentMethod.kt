/*
 * Holds a payment method and its translation from JSON via Gson; both default, so absent keys keep
 * them.
 */
package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName

data class InitialPaymentMethod(
    @SerializedName("method")
    val method: String = "money",
    @SerializedName("translation")
    val translation: String = ""
)
