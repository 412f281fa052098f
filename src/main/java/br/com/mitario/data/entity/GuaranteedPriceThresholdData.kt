/*
 * Gson model for a price range read from the JSON keys min and max.
 */
package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName

data class GuaranteedPriceThresholdData(@SerializedName("min") val minimumValue: Double,
                                        @SerializedName("max") val maximumValue: Double)
