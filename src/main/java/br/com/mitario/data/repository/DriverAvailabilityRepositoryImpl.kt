package br.com.mitario.data.repository

import br.com.mitario.data.net.okhttp.EndpointCallback
import br.com.mitario.data.net.okhttp.driver.BusyResult
import br.com.mitario.data.net.okhttp.driver.DriverEndpoint
import br.com.mitario.data.repository.cache.DriverAvailabilityCache
import br.com.mitario.domain.Availability
import br.com.mitario.domain.repository.DriverAvailabilityRepository

class DriverAvailabilityRepositoryImpl(private val driverEndpoint: DriverEndpoint,
                                        private val driverAvailabilityCache: DriverAvailabilityCache) : DriverAvailabilityRepository {
    /**
     * Reads the process-wide in-memory cache, so every instance sees the same value and nothing
     * reaches the server.
     */
    override fun getAvailability(): Availability {
        return driverAvailabilityCache.availability
    }

    /**
     * Updates only the local cache; the server learns of the change through
     * sendAvailabilityStatus.
     */
    override fun setAvailability(value: Availability) {
        driverAvailabilityCache.availability = value
    }

    /**
     * Sends the status to the server without touching the cache. The callback may be null.
     */
    override fun sendAvailabilityStatus(availability: Availability, callback: EndpointCallback<BusyResult>?) {
        return driverEndpoint.setBusyOrAvailable(availability, callback)
    }
}
