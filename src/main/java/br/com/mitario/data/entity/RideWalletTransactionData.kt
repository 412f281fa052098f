/*
 * Gson model of one wallet transaction: when it happened, its type, the linked ride, and its ride
 * value, fee and value amounts.
 */
package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and keys missing from the
 * JSON keep these values.
 */
data class RideWalletTransactionData(

    @SerializedName("id")
    val id: Int = 0,

    @SerializedName("created_at")
    val createdAt: Date? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("ride_id")
    val rideId: String? = null,

    @SerializedName("ride_value")
    val rideValue: Float = 0f,

    @SerializedName("fee")
    val fee: Float = 0f,

    @SerializedName("value")
    val value: Float = 0f,

    @SerializedName("description")
    val description: String? = null
)
