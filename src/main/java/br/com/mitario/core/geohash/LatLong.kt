package br.com.mitario.core.geohash

/**
 * A Simple class to store latitude and longitude data.
 */
data class LatLong(val latitude: Double, val longitude: Double)
