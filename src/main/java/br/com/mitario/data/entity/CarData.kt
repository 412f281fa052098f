/*
 * Gson model describing a car; every field is a nullable string defaulting to null, so even year
 * is kept as text.
 */
package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName

data class CarData(
    @SerializedName("model") val model: String? = null,
    @SerializedName("brand") val brand: String? = null,
    @SerializedName("color") val color: String? = null,
    @SerializedName("year") val year: String? = null,
    @SerializedName("license_plate") val licensePlate: String? = null,
    @SerializedName("service") val service: String? = null
)
