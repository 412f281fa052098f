/*
 * Holds one Gson-read reply on a taxi's ride state: pending ride offers, plus flags that say
 * whether boarding, cancelling, no-show or starting the taximeter is allowed.
 */
package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Several names differ from their JSON keys: nearby_customer fills allowBoarding and can_cancel
 * fills enableCancelRide.
 */
data class TaxiPositionData(
        @SerializedName("ride_offers") val rideOffers: List<RideOfferData> = ArrayList(),
        @SerializedName("canceled") val canceled: Boolean = false,
        @SerializedName("ride_updated_at") val rideUpdatedAt: String? = null,
        @SerializedName("nearby_customer") val allowBoarding: Boolean = false,
        @SerializedName("can_cancel") val enableCancelRide: Boolean = false,
        @SerializedName("enable_no_show") val enableNoShow: Boolean = false,
        @SerializedName("enable_no_show_countdown") val enableNoShowCountdown: Boolean = false,
        @SerializedName("enable_no_show_time_in_seconds") val secondsToEnableNoShow: Int = 0,
        @SerializedName("start_taximeter") val startTaximeter: Boolean = false,
        @SerializedName("list_offer_show_time") val offerShowTime: Int = 0
)
