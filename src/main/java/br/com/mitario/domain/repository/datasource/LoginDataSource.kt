/*
 * Data-level counterpart of the session logins: both calls return raw SessionData rather than
 * domain results, and the new-device variant identifies the device by an imei string.
 */
package br.com.mitario.domain.repository.datasource

import br.com.mitario.data.entity.SessionData
import br.com.mitario.domain.Migration
import br.com.mitario.domain.SafetyNetResult
import io.reactivex.Single

interface LoginDataSource {

    fun login(password: String, safetyNetResult: SafetyNetResult, migration: Migration): Single<SessionData>

    fun newDeviceLogin(imei: String, phone: String, password: String, safetyNetResult: SafetyNetResult, migration: Migration): Single<SessionData>
}
