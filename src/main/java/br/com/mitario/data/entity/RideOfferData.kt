/*
 * Holds one ride offer as Gson reads it from the JSON keys named in each @SerializedName, with a
 * fallback value for every key that is absent, plus top-level string constants for brand names and
 * payment-method codes. A missing lat or lng reads as 0.0, the offer_show_time key fills
 * rideOfferTimeoutInSeconds and falls back to 15, and brand falls back to BRAND_EASY.
 */
package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin gives the class a no-argument constructor and Gson keeps
 * the defaults of keys that an offer leaves out.
 */
data class RideOfferData(
        @SerializedName("ride_request_id")
        val rideRequestId: String = "",

        @SerializedName("title")
        val title: String = "",

        @SerializedName("color")
        val color: String? = null,

        @SerializedName("lat")
        val lat: Double = 0.0,

        @SerializedName("lng")
        val lng: Double = 0.0,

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

        @SerializedName("pickup")
        val pickup: AddressData? = null,

        @SerializedName("destination")
        val destination: AddressData? = null,

        @SerializedName("offer_show_time")
        val rideOfferTimeoutInSeconds: Int = 15,

        @SerializedName("tip")
        val tip: Int = 0,

        @SerializedName("has_voucher")
        val hasVoucher: Boolean = false,

        @SerializedName("brand")
        val brand: String = BRAND_EASY,

        @SerializedName("integrational_ride_visibility_in_offer")
        val showCrossBrandInOffer: Boolean = false,

        @SerializedName("initial_payment_method")
        val initialPaymentMethod: InitialPaymentMethod = InitialPaymentMethod()

)

/**
 * This is the default for brand, so an offer that has no brand key reads as this value.
 */
const val BRAND_EASY = "Easy"

/**
 * This is the other brand value; the data class never assigns it as a default.
 */
const val BRAND_CYDAZA = "Cydaza"

/**
 * The payment-method codes are plain strings rather than an enum, and this file checks no incoming
 * value against them.
 */
const val EASY_TAXI_PAYMENT = "regular"
const val CREDIT_CARD = "credit_card"
const val DEBIT_CARD = "debit_card"
const val PAYMENT_MONEY = "money"
const val CORPORATE = "corporate"
