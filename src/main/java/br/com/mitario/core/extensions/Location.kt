package br.com.mitario.core.extensions

import android.location.Location

private const val NEAR_PRECISION_IN_METERS = 10

/**
 * True when within 10 meters, inclusive.
 */
fun Location.isNear(compared: Location) = distanceTo(compared) <= NEAR_PRECISION_IN_METERS

/**
 * A reported positive speed wins over a computed one; -1F means the speed cannot be determined.
 */
fun Location?.speedBetween(compared: Location) = when {

    //If already has speed, return it
    compared.hasSpeed() && compared.speed > 0 -> compared.speed

    //If the same location, the speed is 0
    this != null && compared == this -> 0F

    //If locations have timestamp, we can calculate the speed
    this != null && time > 0 && compared.time > 0 -> computeSpeed(this, compared)

    //Invalid location data for calculate the speed
    else -> -1F

}

private fun computeSpeed(start: Location, compared: Location): Float {
    val distanceInMeters: Float = compared.distanceTo(start)
    // Example: 100 m over 10000 ms gives 100 / 10 = 10 m/s.
    val intervalTimeInSeconds: Float = (compared.time - start.time) / 1000L.toFloat()
    if (intervalTimeInSeconds == 0F) return -1F
    return distanceInMeters / intervalTimeInSeconds
}
