/*
 * Wraps the JSON values list, which stays empty when that key is absent.
 */
package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName

data class PaymentMethodsData(
    @SerializedName("values")
    val values: List<PaymentMethodsValueData> = mutableListOf()
)
