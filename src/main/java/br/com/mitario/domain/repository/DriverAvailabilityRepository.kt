/*
 * Keeps the driver's Availability through a getter and setter and reports an availability status,
 * with an optional callback that receives a BusyResult.
 */
package br.com.mitario.domain.repository

import br.com.mitario.data.net.okhttp.EndpointCallback
import br.com.mitario.data.net.okhttp.driver.BusyResult
import br.com.mitario.domain.Availability

interface DriverAvailabilityRepository {

    fun getAvailability(): Availability

    fun setAvailability(value: Availability)

    /**
     * The callback defaults to null, so callers may leave it out.
     */
    fun sendAvailabilityStatus(availability: Availability, callback: EndpointCallback<BusyResult>? = null)
}
