/*
 * Holds one area's settings as parsed by Gson from a JSON object, with each property bound through
 * @SerializedName to its snake_case key, so a Kotlin name can differ from its key, as
 * credits_wallet_enabled maps to rideWalletEnabled. Flags default to false, text and nested
 * objects to null, and the label list to empty.
 */
package br.com.mitario.data.entity

import br.com.mitario.domain.AdditionalCharge
import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin also emits a no-argument constructor, which Gson
 * uses, so a key missing from the JSON keeps its default here. An explicit JSON null is still
 * written into the field, even a non-null one such as jobHistoryLabels. Each instance built
 * without labels gets its own new ArrayList.
 */
data class AreaData(

        @SerializedName("cnumber")
        val cnumber: String? = null,

        @SerializedName("is_tariff")
        val tariff: Boolean = false,

        @SerializedName("is_ride_queue_on")
        val rideQueueOn: Boolean = false,

        @SerializedName("code")
        val code: String? = null,

        @SerializedName("country")
        val country: CountryData? = null,

        @SerializedName("csymbol")
        val csymbol: String? = null,

        @SerializedName("extra")
        val extra: ExtraData? = null,

        @SerializedName("payment_rules")
        val paymentRules: PaymentRulesData? = null,

        @SerializedName("payment_methods")
        val paymentMethods: PaymentMethodsData? = null,

        @SerializedName("credits_wallet_enabled")
        val rideWalletEnabled: Boolean = false,

        @SerializedName("additional_charges_enabled")
        val additionalChargesEnabled: Boolean = false,

        @SerializedName("re_offer_enabled")
        val reOfferEnabled: Boolean = false,

        @SerializedName("credits_wallet_transfer_enabled")
        val rideWalletTransferEnabled: Boolean = false,

        @SerializedName("job_history_labels")
        val jobHistoryLabels: MutableList<JobHistoryLabelData> = ArrayList(),

        @SerializedName("is_support_chat_enabled")
        val supportChatEnabled: Boolean = false,

        @SerializedName("driver_credit_card_can_be_requested")
        val creditCardRequestEnabled: Boolean = false,

        @SerializedName("driver_credit_card_request_url")
        val creditCardRequestUrl: String? = null,

        @SerializedName("driver_surge_pricing_url")
        val surgePricingUrl: String? = null,

        @SerializedName("driver_heatmap_enabled")
        val driverHeatmapEnabled: Boolean = false,

        @SerializedName("privacy_policy_url")
        val privacyUrl: String? = null,

        @SerializedName("conditions_url")
        val termsUrl: String? = null,

        @SerializedName("additional_fields")
        val additionalFields: AdditionalFields? = null,

        @SerializedName("extra_value_category")
        val additionalCharges: List<AdditionalCharge>? = null,

        @SerializedName("driver_stopped_detection_time")
        val noMovementTimeInMillis: Int = 0
)
