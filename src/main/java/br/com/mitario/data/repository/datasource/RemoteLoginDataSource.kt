/*
 * Turns the callback-based session endpoint into RxJava Singles for the two login flows. Each call
 * starts one request when subscribed and passes the SafetyNet flags and migration pair through
 * unchanged. It then emits either the returned session or an exception built by convertError from
 * the failed result.
 */
package br.com.mitario.data.repository.datasource

import br.com.mitario.data.entity.SessionData
import br.com.mitario.data.net.okhttp.EndpointCallback
import br.com.mitario.data.net.okhttp.session.SessionEndpoint
import br.com.mitario.data.preferences.Preferences
import br.com.mitario.domain.Migration
import br.com.mitario.domain.SafetyNetResult
import br.com.mitario.domain.repository.datasource.LoginDataSource
import io.reactivex.Single
import javax.inject.Inject

class RemoteLoginDataSource @Inject constructor(
        private val sessionEndpoint: SessionEndpoint,
        private val preferences: Preferences
) : LoginDataSource {

    override fun login(password: String, safetyNetResult: SafetyNetResult, migration: Migration): Single<SessionData> {
        // Single.create runs the endpoint call once per subscriber, so nothing is sent until
        // subscription, and a second subscribe sends a second request.
        return Single.create { emitter ->
            sessionEndpoint.sessionDriver(
                    password, preferences.getRegistrationId(133320327), safetyNetResult.ctsProfileMatch,
                    safetyNetResult.basicIntegrity, migration.param, migration.value,
                    EndpointCallback {
                        when {
                            // A failed result is mapped to a domain exception by status code, so
                            // callers can tell a blocked driver, a wrong password, phone
                            // validation and a required update apart.
                            it.isSuccess -> { emitter.onSuccess(it.session) }
                            else -> emitter.onError(it.convertError())
                        }
                    }
            )
        }
    }

    override fun newDeviceLogin(imei: String, phone: String, password: String, safetyNetResult: SafetyNetResult, migration: Migration): Single<SessionData> {
        // Same shape as login, but this endpoint takes phone before imei.
        return Single.create { emitter ->
            sessionEndpoint.sessionDriverByPhone(phone, imei, password,
                    safetyNetResult.ctsProfileMatch, safetyNetResult.basicIntegrity,
                    migration.param, migration.value,
                    EndpointCallback {
                        when {
                            it.isSuccess -> { emitter.onSuccess(it.session) }
                            else -> emitter.onError(it.convertError())
                        }
                    }
            )
        }
    }

}
