/*
 * Validates a phone number for this device: it reads the device first, then sends the device's
 * IMEI and the phone to the validation data source.
 */
package br.com.mitario.domain.interactor

import br.com.mitario.domain.repository.datasource.DeviceDataSource
import br.com.mitario.domain.repository.datasource.ValidatePhoneDataSource

import io.reactivex.Completable

import javax.inject.Inject

open class ValidatePhone @Inject constructor(
        private val validatePhoneDataSource: ValidatePhoneDataSource,
        private val deviceDataSource: DeviceDataSource
) {
    open operator fun invoke(phone: String): Completable {
        return deviceDataSource.getDevice()
                .flatMapCompletable {
                    // Runs only after getDevice emits; if getDevice fails, validation is skipped
                    // and the error ends the Completable.
                    validatePhoneDataSource.validatePhone(it.imei, phone)
                }
    }
}
