/*
 * Holds one location sample as Gson-serializable data whose JSON keys come from the annotations,
 * with latitude and longitude grouped under one key.
 */
package br.com.mitario.domain

import android.location.Location
import com.google.gson.annotations.SerializedName

data class TaximeterLocation(
    @SerializedName("geo_location") val position: Position,
    @SerializedName("time") val time: Long = 0,
    @SerializedName("accuracy") val accuracy: Float = 0.0f,
    @SerializedName("speed") val speed: Float = 0.0f,
    @SerializedName("heading") val heading: Float = 0.0f,
    @SerializedName("has_speed") val hasSpeed: Boolean = false,
    @SerializedName("distance") var distance: Float = 0f
) {

    /**
     * Copies a platform Location, mapping bearing to heading. Distance keeps its default 0 and is
     * the only mutable field.
     */
    constructor(location: Location) : this(
        Position(
            location.latitude,
            location.longitude
        ), location.time, location.accuracy,
        location.speed, location.bearing, location.hasSpeed()
    )

    /**
     * Serialized as an object with "lat" and "lng" keys.
     */
    data class Position(
        @SerializedName("lat") val latitude: Double = 0.0,
        @SerializedName("lng") val longitude: Double = 0.0
    )
}
