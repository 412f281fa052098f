/*
 * Writes a ride's taximeter data through the ContentResolver, using MitaRioContract URIs.
 * insertTaximeterPoint stores one Location as a point row tied to a ride and returns its database
 * id. That id is the kind of value updateLastTaximeterPointAsUsedToCalculateDistance takes to flag
 * a point. updateTaximeter writes the ride's distance, duration and waiting totals.
 */
package br.com.mitario.data.repository.datasource

import android.content.ContentResolver
import android.content.ContentValues
import android.location.Location
import br.com.mitario.data.provider.MitaRioContract
import javax.inject.Inject

class LocalTaximeterDataSource @Inject constructor(
    private val contentResolver: ContentResolver
) : TaximeterDataSource {

    override fun updateTaximeter(
        rideId: String,
        distanceInMeters: Float,
        durationTimeInMillis: Long,
        waitingTimeInMillis: Long
    ) {
        // The update targets the ride's own URI with no selection. The three values are stored as
        // given, so callers pass running totals and not increments.
        contentResolver.update(MitaRioContract.Taximeters.buildTaximeterRideUri(rideId),
                ContentValues().apply {
                    put("taximeter_distance_in_meters", distanceInMeters)
                    put("taximeter_duration_time_millis", durationTimeInMillis)
                    put("taximeter_waiting_time_millis", waitingTimeInMillis)
                },
                null,
                null
        )
    }

    override fun updateLastTaximeterPointAsUsedToCalculateDistance(lastTaximeterPointId: Long) {
        contentResolver.update(MitaRioContract.TaximetersPoints.buildTaximeterPointUri(lastTaximeterPointId),
                ContentValues().apply(
                        {
                            // The flag is written as the integer 1 on the single point addressed
                            // by its id URI.
                            put("taximeter_point_used_to_calculate_distance", 1)
                        }
                ),
                null,
                null
        )
    }

    override fun insertTaximeterPoint(rideId: String, location: Location): Long {
        val contentValues = ContentValues().apply {
            put("taximeter_ride_id", rideId)
            put(location)
        }

        // The new row's id is read from the URI that insert returns.
        val result = contentResolver.insert(MitaRioContract.TaximetersPoints.CONTENT_URI, contentValues)
        return MitaRioContract.TaximetersPoints.getDbTaximeterPointId(result)
    }

    /**
     * Each optional Location field is stored next to its has-flag. Location reports absent
     * altitude, speed, bearing or accuracy as 0, and the flag separates that case from a real
     * zero.
     */
    private fun ContentValues.put(taximeterPoint: Location) {
        put("taximeter_point_provider", taximeterPoint.provider)
        put("taximeter_point_time", taximeterPoint.time)
        put("taximeter_point_latitude", taximeterPoint.latitude)
        put("taximeter_point_longitude", taximeterPoint.longitude)
        put("taximeter_point_has_altitude", taximeterPoint.hasAltitude())
        put("taximeter_point_altitude", taximeterPoint.altitude)
        put("taximeter_point_has_speed", taximeterPoint.hasSpeed())
        put("taximeter_point_speed", taximeterPoint.speed)
        put("taximeter_point_has_bearing", taximeterPoint.hasBearing())
        put("taximeter_point_bearing", taximeterPoint.bearing)
        put("taximeter_point_has_accuracy", taximeterPoint.hasAccuracy())
        put("taximeter_point_accuracy", taximeterPoint.accuracy)
    }
}
