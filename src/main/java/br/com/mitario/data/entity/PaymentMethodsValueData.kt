/*
 * Gson-mapped pair of a payment method's param and its txt label.
 */
package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName

data class PaymentMethodsValueData(
    @SerializedName("param") val param: String,
    @SerializedName("txt") val txt: String
)
