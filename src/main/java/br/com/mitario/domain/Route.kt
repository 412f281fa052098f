/*
 * Holds a route's travel duration, distance and path, and can be built from direction data.
 */
package br.com.mitario.domain

import br.com.mitario.data.entity.EasyLocusDirectionData
import com.google.android.gms.maps.model.LatLng

data class Route(
    val duration: Int = 0,
    val distance: Int = 0,
    val coordinates: List<LatLng> = listOf()
) {

    /**
     * A null coordinate list becomes an empty path, not null.
     */
    constructor(data: EasyLocusDirectionData) : this(
        data.travelTime,
        data.travelLength,
        data.coordinates?.map { LatLng(it.latitude, it.longitude) } ?: listOf()
    )

    val distanceLabel: String
        get() {
            // The test is strictly above 1000, so 1500 gives "1.5 km" and exactly 1000 gives "1000
            // m". The decimal separator follows the default locale.
            return if (distance > 1000) {
                "%1.1f km".format(distance.toFloat() / 1000)
            } else {
                "%d m".format(distance)
            }
        }
}
