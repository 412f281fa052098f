package br.com.mitario.domain

import com.google.gson.annotations.SerializedName

/**
 * Both fields may be absent in the JSON, so either can be null and callers must check before use.
 */
data class RideOfferMessage(
    @SerializedName("type")
    val type: String? = null,

    @SerializedName("ride")
    val rideOffer: RideOffer? = null
) {

    /**
     * The keys match the JSON field names. Rename a property freely, but never change the string
     * inside SerializedName. Every parameter has a default, so Gson, through the no-argument
     * constructor, keeps the defaults of keys that an offer leaves out.
     */
    data class RideOffer(
        @SerializedName("_id")
        val id: String = "",

        @SerializedName("title")
        val title: String = "",

        @SerializedName("color")
        val color: String? = null,

        @SerializedName("lat")
        val latitude: Double = 0.0,

        @SerializedName("lng")
        val longitude: Double = 0.0,

        @SerializedName("street")
        val street: String? = null,

        @SerializedName("number")
        val number: String? = null,

        @SerializedName("neighborhood")
        val neighborhood: String? = null,

        @SerializedName("reference")
        val reference: String? = null,

        @SerializedName("city")
        val city: String? = null,

        @SerializedName("state")
        val state: String? = null,

        @SerializedName("dest_location")
        val destinationStreet: String? = null,

        @SerializedName("offer_show_time")
        val rideOfferTimeoutInSeconds: Int = 15
    )

}
