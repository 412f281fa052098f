/*
 * Wraps DriverAvailabilityRepository for reading and changing the driver's availability. isFree
 * and isBusy each read the repository on every call and compare the result with one enum value.
 * prepareBusy and sendFreeNow send a status with a callback, while setAvailability only stores a
 * value.
 */
package br.com.mitario.domain.manager

import br.com.mitario.data.net.okhttp.EndpointCallback
import br.com.mitario.data.net.okhttp.driver.BusyResult
import br.com.mitario.domain.Availability
import br.com.mitario.domain.repository.DriverAvailabilityRepository

import javax.inject.Inject

class AvailabilityManager @Inject constructor(
  private val driverAvailabilityRepository: DriverAvailabilityRepository
) {

  fun isFree(): Boolean {
    return Availability.FREE == driverAvailabilityRepository.getAvailability()
  }

  fun isBusy(): Boolean {
    return Availability.BUSY == driverAvailabilityRepository.getAvailability()
  }

  fun prepareBusy(callback: EndpointCallback<BusyResult>) {
    driverAvailabilityRepository.sendAvailabilityStatus(Availability.BUSY, callback)
  }

  /**
   * Unlike prepareBusy, this accepts a null callback and passes it to the repository as is.
   */
  fun sendFreeNow(callback: EndpointCallback<BusyResult>?) {
    driverAvailabilityRepository.sendAvailabilityStatus(Availability.FREE, callback)
  }

  fun setAvailability(availability: Availability) {
    driverAvailabilityRepository.setAvailability(availability)
  }

  interface OnDriverStateChange {
    fun onAvailableState()
  }
}
