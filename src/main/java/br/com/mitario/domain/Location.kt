/*
 * A latitude and longitude pair that Gson maps from the JSON keys lat and lng.
 */
package br.com.mitario.domain

import com.google.gson.annotations.SerializedName

data class Location(
        @SerializedName("lat") val lat: Double,
        @SerializedName("lng") val lng: Double
)
