package br.com.mitario.data.repository.cache

import br.com.mitario.domain.Availability

/**
 * Kept in memory only, so it goes back to FREE whenever the process restarts.
 */
object DriverAvailabilityCache {
    var availability: Availability = Availability.FREE
}
