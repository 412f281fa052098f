/*
 * Holds one area's configuration as an immutable value: feature flags, URLs, payment settings and
 * charges. Every property has a default, so callers set only what they know, and the area code
 * alone serves as the text form.
 */
package br.com.mitario.domain

data class Area @JvmOverloads constructor(
    val country: String? = null,
    val areaCode: String? = null,
    val centralNumber: String? = null,
    val isDecimal: Boolean = false,
    val currencySymbol: String? = null,
    val bulletinBoard: String? = null,
    val additionalChargesEnabled: Boolean = false,
    val reOfferEnabled: Boolean = false,
    val hasTariffAvailable: Boolean = false,
    val isPubNubAvailableForRideRequest: Boolean = false,
    val paymentMethods: List<PaymentMethod> = emptyList(),
    val creditCardRequestEnabled: Boolean = false,
    val creditCardRequestUrl: String? = null,
    val surgePricingUrl: String? = null,
    val supportChatEnabled: Boolean = false,
    val driverHeatmapEnabled: Boolean = false,
    val privacyUrl: String? = null,
    val termsUrl: String? = null,
    val additionalCharges: List<AdditionalCharge>? = null,
    val noMovementTimeInMillis: Int = 0,
    val paymentConfiguration: PaymentConfiguration = PaymentConfiguration(),
    val rideWallet: RideWallet = RideWallet(),
    val jobHistoryAll: String? = null,
    val jobHistoryCash: String? = null,
    val jobHistoryCashless: String? = null
) {

    /**
     * Replaces the generated data-class text, so Area(areaCode = "11") prints "11" and a null
     * areaCode prints an empty string.
     */
    override fun toString(): String {
        return areaCode ?: ""
    }
}
