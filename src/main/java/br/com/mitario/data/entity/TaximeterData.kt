package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Taximeter data
 */
data class TaximeterData(
        @SerializedName("type") val taximeterType: String,
        @SerializedName("service") val carService: String?,
        @SerializedName("minimum_accuracy") val minimumAccuracy: Float,
        @SerializedName("minimum_speed") val minimumSpeed: Float,
        @SerializedName("boarding_fee") val boardingFee: Float?,
        @SerializedName("waiting_time") val waitingTimeEnabled: Boolean,
        @SerializedName("identifier") val formulaIdentifier: String,
        @SerializedName("ride_price_formula") val formula: String,
        @SerializedName("guaranteed_price_threshold") val guaranteedPriceThresholdData: GuaranteedPriceThresholdData?
)
