/*
 * Defines two logins that both take a SafetyNetResult and a Migration: one for an existing device
 * that emits a LoginResult, and one for a new device that only signals completion.
 */
package br.com.mitario.domain.repository

import br.com.mitario.domain.Device
import br.com.mitario.domain.LoginResult
import br.com.mitario.domain.Migration
import br.com.mitario.domain.SafetyNetResult
import io.reactivex.Completable
import io.reactivex.Single

interface SessionRepository {

    fun login(password: String, safetyNetResult: SafetyNetResult, migration: Migration): Single<LoginResult>

    /**
     * Unlike login, this call also takes the Device and phone, and it emits no value.
     */
    fun newDeviceLogin(device: Device, phone: String, password: String, safetyNetResult: SafetyNetResult, migration: Migration): Completable
}
