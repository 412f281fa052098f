/*
 * Logs in from a new device by joining the SafetyNet result and the device record, then sending
 * both to the session repository with the phone, password and current migration param and value.
 * zipWith waits for both sources to emit before the login call is built. If either source fails,
 * the returned Completable ends with that error and no login is attempted.
 */
package br.com.mitario.domain.interactor

import br.com.mitario.domain.Device
import br.com.mitario.domain.Migration
import br.com.mitario.domain.SafetyNetResult
import br.com.mitario.domain.repository.MigrationRepository
import br.com.mitario.domain.repository.SafetyNetRepository
import br.com.mitario.domain.repository.SessionRepository
import br.com.mitario.domain.repository.datasource.DeviceDataSource

import io.reactivex.Completable
import io.reactivex.functions.BiFunction

import javax.inject.Inject

import kotlin.Pair

open class NewDeviceLogin @Inject constructor(
        private val sessionRepository: SessionRepository,
        private val deviceDataSource: DeviceDataSource,
        private val safetyNetRepository: SafetyNetRepository,
        private val migrationRepository: MigrationRepository
) {
    open operator fun invoke(phone: String, password: String): Completable {
        return safetyNetRepository.getSafetyNet()
                .zipWith(deviceDataSource.getDevice(),
                        BiFunction<SafetyNetResult, Device, Pair<SafetyNetResult, Device>> { safetyNet, device -> Pair(safetyNet, device) })
                .flatMapCompletable { (first, second) ->
                    sessionRepository.newDeviceLogin(second, phone, password, first,
                            Migration(
                                    migrationRepository.migrationParam,
                                    migrationRepository.migrationValue
                            ))
                }
    }
}
