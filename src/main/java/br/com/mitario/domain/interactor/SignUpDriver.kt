/*
 * Signs up a driver by passing the NewDriver from Input to the sign-up repository with the current
 * migration param and value packed into a Pair.
 */
package br.com.mitario.domain.interactor

import br.com.mitario.domain.NewDriver
import br.com.mitario.domain.repository.MigrationRepository
import br.com.mitario.domain.repository.SignUpRepository

import io.reactivex.Completable

import kotlin.Pair

class SignUpDriver(
        private val signUpRepository: SignUpRepository,
        private val migrationRepository: MigrationRepository
) {
    fun execute(values: SignUpDriver.Input? = null): Completable {
        values?.let {
            val migration = Pair(
                    migrationRepository.migrationParam,
                    migrationRepository.migrationValue
            )
            return signUpRepository.signUpDriver(it.newDriver, migration)
        }
        // A null input returns an error Completable carrying IllegalArgumentException instead of
        // throwing, so the failure only surfaces on subscribe.
        return Completable.error(IllegalArgumentException())
    }

    data class Input(val newDriver: NewDriver)
}
