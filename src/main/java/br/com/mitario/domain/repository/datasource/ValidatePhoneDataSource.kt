/*
 * Validates a phone paired with an imei, then completes or fails without emitting a value.
 */
package br.com.mitario.domain.repository.datasource

import io.reactivex.Completable

interface ValidatePhoneDataSource {

    fun validatePhone(imei: String, phone: String): Completable
}
