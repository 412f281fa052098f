/*
 * Holds one ride record that Gson builds from JSON, with each property bound to its snake_case key
 * by SerializedName rather than by its Kotlin name. Nested objects and lists are read into the
 * other entity classes in this package. Being a data class, it gets equals, hashCode and copy over
 * all constructor fields, including the nested entities.
 */
package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Several properties use names that differ from their JSON keys. For example, is_offline fills
 * paymentPreAuthorized, enable_pin fills forceRequestPaymentPin, and integrational_ride_reference
 * fills cydazaJourneyId. Nullable types mark the keys the code allows to be absent or null. Only
 * the last two flags have default values.
 */
data class RideData(
        @SerializedName("ride_id") val rideId: String,
        @SerializedName("customer") val passengerData: PassengerData,
        @SerializedName("label_call_passenger") val labelCallPassenger: String?,
        @SerializedName("ride_request") val rideRequestData: RideRequestData,
        @SerializedName("status") val status: String?,
        @SerializedName("messaging") val messaging: List<MessagingData>?,
        @SerializedName("taximeter") val taximeterData: TaximeterData?,
        @SerializedName("currency_round_formula") val currencyRoundFormula: String?,
        @SerializedName("is_offline") val paymentPreAuthorized: Boolean,
        @SerializedName("offline_maximum_value") val paymentMaxPreAuthorizedValue: Double?,
        @SerializedName("fare_estimate") val fareEstimate: Double?,
        @SerializedName("allowed_payments") val allowedPaymentData: List<PaymentMethodData>?,
        @SerializedName("initial_payment_method") val paymentMethodData: PaymentMethodData?,
        @SerializedName("is_carpool") val isCarpoolRequest: Boolean,
        @SerializedName("carpool_fare_split") val carpoolFareSplit: List<Float>?,
        @SerializedName("passengers") val passengerDataMap: Map<String, PassengerData>?,
        @SerializedName("updated_at") val updatedAt: String,
        @SerializedName("surge_multiplier") val surgeMultiplier: Double,
        @SerializedName("drop_off_order") val dropOffOrder: List<String>?,
        @SerializedName("enable_pin") val forceRequestPaymentPin: Boolean,
        @SerializedName("extra_value_maximum_value") val extraValueMaximumValue: Double?,
        @SerializedName("free_chat_available") val isPassengerChatAvailable: Boolean,
        @SerializedName("guaranteed_price") val guaranteedPrice: Double?,
        @SerializedName("chat_type") val chatType: String,
        @SerializedName("integrational_ride_reference") val cydazaJourneyId: String,
        @SerializedName("request_brand") val requestBrand: String?,
        @SerializedName("integrational_ride_visibility_after_accepting") val showCrossBrandAfterAccepting: Boolean = false,
        @SerializedName("discount_with_extra") val discountWithExtra: Boolean = false
)
