package br.com.mitario.core.geohash

/**
 * Geohash strings of the served ch.hsr.geohash library, always with 12 characters (60 bits).
 */
object GeoHash {

    private const val PRECISION = 12

    @JvmStatic fun encodeHash(latitude: Double, longitude: Double): String =
        ch.hsr.geohash.GeoHash.geoHashStringWithCharacterPrecision(latitude, longitude, PRECISION)

    /**
     * Gives the centre of the hash's cell.
     */
    @JvmStatic fun decodeHash(geohash: String): LatLong {
        val center = ch.hsr.geohash.GeoHash.fromGeohashString(geohash).boundingBoxCenterPoint
        return LatLong(center.latitude, center.longitude)
    }
}
