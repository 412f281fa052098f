/*
 * Declares how a ride's taximeter points and running totals are stored.
 */
package br.com.mitario.data.repository.datasource

import android.location.Location

interface TaximeterDataSource {
    fun insertTaximeterPoint(rideId: String, location: Location): Long
    fun updateTaximeter(rideId: String, distanceInMeters: Float, durationTimeInMillis: Long, waitingTimeInMillis: Long)
    /**
     * Flags a single point by id, in the same Long form that insertTaximeterPoint returns.
     */
    fun updateLastTaximeterPointAsUsedToCalculateDistance(lastTaximeterPointId: Long)
}
