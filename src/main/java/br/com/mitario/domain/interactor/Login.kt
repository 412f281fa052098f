/*
 * Logs in by fetching a SafetyNet result first and only then calling the session login with the
 * password, that result and a Migration. A SafetyNet error fails the Single and skips login.
 */
package br.com.mitario.domain.interactor

import br.com.mitario.domain.LoginResult
import br.com.mitario.domain.Migration
import br.com.mitario.domain.repository.MigrationRepository
import br.com.mitario.domain.repository.SafetyNetRepository
import br.com.mitario.domain.repository.SessionRepository

import io.reactivex.Single

import javax.inject.Inject

open class Login @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val safetyNetRepository: SafetyNetRepository,
    private val migrationRepository: MigrationRepository
) {
    open operator fun invoke(password: String): Single<LoginResult> {
        return safetyNetRepository.getSafetyNet()
            .flatMap { safetyNetResult ->
                val migration = Migration(
                    migrationRepository.migrationParam,
                    migrationRepository.migrationValue
                )

                sessionRepository.login(password, safetyNetResult, migration)
            }
    }
}
