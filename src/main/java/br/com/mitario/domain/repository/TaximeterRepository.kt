/*
 * Holds the running measurement of one ride identified by rideId: price, elapsed duration and
 * waiting time, distance, the recorded location points, and the last points and elapsed-realtime
 * marks kept between updates until finish is called.
 */
package br.com.mitario.domain.repository

import android.location.Location
import br.com.mitario.domain.TaximeterParams

interface TaximeterRepository {

    val rideId: String

    var params: TaximeterParams?

    val coordinatesAsJson: String

    fun isFairPrice(driverPrice: Double): Boolean

    var price: Float

    var durationTimeMillis: Long

    var waitingTimeMillis: Long

    var distanceInMeters: Float

    val durationInMinutes: Float

    val distanceInKilometers: Float

    val waitingTimeInMinutes: Float

    var driverPrice: Double

    var finished: Boolean

    var lastDbTaximeterPointId: Long

    var lastPoint: Location?

    var lastPrecisePoint: Location?

    var lastStopwatchPoint: Location?

    var lastDurationElapsedRealtime: Long

    var lastWaitingElapsedRealtime: Long

    var lastDistanceElapsedRealtime: Long

    val priceVariation: Double

    val points: List<Location>

    /**
     * Takes a nullable Location and returns a Boolean, so callers can tell whether the point was
     * taken.
     */
    fun addPoint(point: Location?): Boolean

    val pointsUsedToCalculateDistances: List<Location>

    fun finish()

    fun updateDistanceWithLastPoint()
}
