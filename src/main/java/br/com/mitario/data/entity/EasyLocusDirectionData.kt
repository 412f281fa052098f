package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Body of the directions answer: travel time in seconds, length in meters and the route's points
 * in order. Absent keys give 0 and a null list.
 */
data class EasyLocusDirectionData(
        @SerializedName("travel_time") val travelTime: Int = 0,
        @SerializedName("travel_length") val travelLength: Int = 0,
        @SerializedName("coordinates") val coordinates: List<Coordinate>? = null
) {
    data class Coordinate(
            @SerializedName("latitude") val latitude: Double = 0.0,
            @SerializedName("longitude") val longitude: Double = 0.0
    )
}
