package br.com.mitario.domain

import com.google.gson.annotations.SerializedName

/**
 * An extra charge category of the area ("extra_value_category"), read by Gson as part of AreaData.
 * The charge dialog accepts values between minValue and maxValue inclusive and stores the one the
 * driver entered in valueAdded.
 */
data class AdditionalCharge(
    @SerializedName("category")
    val category: String = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("min_value")
    val minValue: Double = 0.0,
    @SerializedName("max_value")
    val maxValue: Double = 0.0
) {
    var valueAdded: Double = 0.0
}
