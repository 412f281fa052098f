/*
 * Gson-mapped promotion with its value, optional type and optional discount cap.
 */
package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName

data class PromotionData(
    @SerializedName("value") val value: String,
    @SerializedName("type") val type: String?,
    @SerializedName("driver_payment_mode") val stored: String?,
    @SerializedName("maximum_monetary_discount") val maximumValue: Float?
)
