/*
 * Holds one passenger mapped from JSON by Gson: contact details, a pin, whether they boarded, a
 * nested PaymentMethodData and an optional destination.
 */
package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName

data class PassengerData(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("pin")
    val pin: String,
    @SerializedName("boarded")
    val boarded: Boolean,
    @SerializedName("payment_method")
    val paymentMethodData: PaymentMethodData,
    @SerializedName("destination_address")
    val destinationAddress: String?,
    @SerializedName("destination_lat")
    val destinationLatitude: Double?,
    @SerializedName("destination_lng")
    val destinationLongitude: Double?
)
