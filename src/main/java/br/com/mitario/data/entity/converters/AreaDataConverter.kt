/*
 * Maps an AreaData payload into the domain Area model, filling in defaults where optional parts
 * are missing. convert builds the Area in one pass. It hands derived fields to private helpers:
 * bulletin board URL prefixing, payment method mapping through a PaymentMethodConverter, separator
 * defaults, ride wallet flags, and job history label lookup by fixed keys. The converter keeps no
 * state other than that PaymentMethodConverter, so its methods can be called in any order.
 */
package br.com.mitario.data.entity.converters

import br.com.mitario.data.entity.AreaData
import br.com.mitario.domain.Area
import br.com.mitario.domain.PaymentConfiguration
import br.com.mitario.domain.PaymentMethod
import br.com.mitario.domain.RideWallet
import javax.inject.Inject

/**
 * Keys matched against each jobHistoryLabels entry's param, one for each of the three job history
 * labels on Area.
 */
private const val JOB_HISTORY_ALL = "all"
private const val JOB_HISTORY_CASH = "cash"
private const val JOB_HISTORY_IN_APP = "in_app"
/**
 * Both prefixes decide whether the bulletin board value already has a scheme; only HTTP is ever
 * prepended.
 */
private const val HTTP = "http://"
private const val HTTPS = "https://"

class AreaDataConverter @Inject constructor() {

    /**
     * Built directly instead of injected, so it cannot be replaced through the injection graph.
     */
    private val paymentMethodConverter: PaymentMethodConverter = PaymentMethodConverter()

    /**
     * Fields without a helper are copied as they are; the country acronym becomes null when
     * country is null.
     */
    fun convert(areaData: AreaData): Area {
        // When paymentRules is absent, isDecimal defaults to true.
        return Area(
                areaCode = areaData.code,
                country = areaData.country?.acronym,
                centralNumber = areaData.cnumber,
                hasTariffAvailable = areaData.tariff,
                additionalChargesEnabled = areaData.additionalChargesEnabled,
                reOfferEnabled = areaData.reOfferEnabled,
                isDecimal = areaData.paymentRules?.decimal ?: true,
                currencySymbol = areaData.csymbol,
                bulletinBoard = convertBulletinBoardSetting(areaData),
                supportChatEnabled = areaData.supportChatEnabled,
                paymentMethods = convertPaymentSettingsOptions(areaData),
                creditCardRequestEnabled = areaData.creditCardRequestEnabled,
                creditCardRequestUrl = areaData.creditCardRequestUrl,
                surgePricingUrl = areaData.surgePricingUrl,
                driverHeatmapEnabled = areaData.driverHeatmapEnabled,
                privacyUrl = areaData.privacyUrl,
                termsUrl = areaData.termsUrl,
                isPubNubAvailableForRideRequest = areaData.rideQueueOn,
                additionalCharges = areaData.additionalCharges,
                noMovementTimeInMillis = areaData.noMovementTimeInMillis,
                paymentConfiguration = convertNumberFormattingSettings(areaData),
                rideWallet = convertRideWallet(areaData),
                jobHistoryAll = convertJobHistoryAll(areaData),
                jobHistoryCash = convertJobHistoryCash(areaData),
                jobHistoryCashless = convertJobHistoryInApp(areaData)
        )
    }

    /**
     * Always returns a RideWallet holding the two wallet flags.
     */
    private fun convertRideWallet(areaData: AreaData): RideWallet {
        return RideWallet(areaData.rideWalletEnabled, areaData.rideWalletTransferEnabled)
    }

    private fun convertBulletinBoardSetting(areaData: AreaData): String? {
        return areaData.extra?.bulletinBoard?.let { bulletinBoard ->
            when {
                bulletinBoard.contains(HTTP) || bulletinBoard.contains(HTTPS) -> bulletinBoard
                else -> "$HTTP$bulletinBoard"
            }
        }
    }

    private fun convertJobHistoryAll(areaData: AreaData) = convertJobHistory(areaData, JOB_HISTORY_ALL)
    private fun convertJobHistoryCash(areaData: AreaData) = convertJobHistory(areaData, JOB_HISTORY_CASH)
    private fun convertJobHistoryInApp(areaData: AreaData) = convertJobHistory(areaData, JOB_HISTORY_IN_APP)

    /**
     * Returns the txt of the first label whose param equals the key. Later duplicates are ignored,
     * and no match gives null.
     */
    private fun convertJobHistory(areaData: AreaData, param: String): String? {
        return areaData.jobHistoryLabels.firstOrNull { param == it.param }?.txt
    }

    /**
     * A null paymentMethods map gives an empty list, and null entries are dropped. Each param goes
     * through PaymentMethodConverter, so an unknown param becomes MONEY.
     */
    private fun convertPaymentSettingsOptions(areaData: AreaData): List<PaymentMethod> {
        return areaData.paymentMethods?.values
            ?.filterNotNull()
            ?.map { PaymentMethod(paymentMethodConverter.convert(it.param), it.txt) }
            ?: emptyList()
    }

    /**
     * Each separator falls back on its own when paymentRules or its field is null, so the defaults
     * give a number shaped like 1,234.56.
     */
    private fun convertNumberFormattingSettings(areaData: AreaData): PaymentConfiguration {
        val thousandSeparator = areaData.paymentRules?.thousandSeparator ?: ","
        val decimalSeparator = areaData.paymentRules?.decimalSeparator ?: "."
        return PaymentConfiguration(thousandSeparator, decimalSeparator)
    }
}
