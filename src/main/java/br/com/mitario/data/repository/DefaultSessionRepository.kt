/*
 * Performs regular and new-device login through the login data source and saves each successful
 * result in the session data source. After a regular login the driver is read back from the
 * session store, so the save must happen before that read. When the result carries a driver id,
 * the login is also reported to chat and analytics tracking.
 */
package br.com.mitario.data.repository

import br.com.mitario.domain.Device
import br.com.mitario.domain.LoginResult
import br.com.mitario.domain.Migration
import br.com.mitario.domain.SafetyNetResult
import br.com.mitario.domain.repository.SessionRepository
import br.com.mitario.domain.repository.datasource.LoginDataSource
import br.com.mitario.domain.repository.datasource.SessionDataSource
import br.com.mitario.tracking.old.AmplitudeTracking
import com.zopim.android.sdk.api.ZopimChat
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class DefaultSessionRepository @Inject constructor(private val loginDataSource: LoginDataSource,
                                                   private val sessionDataSource: SessionDataSource) : SessionRepository {

    /**
     * doOnSuccess runs before map, so tracking and saving come before the stored driver is read. A
     * missing rideId becomes an empty string. getDriver is asserted non-null, so if the save
     * leaves no driver, the exception thrown inside map reaches the subscriber as an error.
     */
    override fun login(password: String, safetyNetResult: SafetyNetResult, migration: Migration): Single<LoginResult> {
        return loginDataSource.login(password, safetyNetResult, migration)
                .doOnSuccess {
                    it.driverId?.let { trackLogin(it) }
                    sessionDataSource.save(it)
                }
                .map {
                    LoginResult(sessionDataSource.getDriver()!!,
                            it.rideId ?: "")
                }
    }

    /**
     * Sends the login to the chat SDK as event text and to Amplitude tracking under the driver id.
     */
    private fun trackLogin(driverId: String) {
        ZopimChat.trackEvent("Driver logged in, ID $driverId")
        AmplitudeTracking.trackDriver(driverId)
    }

    /**
     * Only the device's imei is passed on. The login result is saved and then discarded, so
     * callers learn only of completion or failure.
     */
    override fun newDeviceLogin(device: Device, phone: String, password: String,
                                safetyNetResult: SafetyNetResult,
                                migration: Migration): Completable {
        return loginDataSource.newDeviceLogin(device.imei, phone, password, safetyNetResult,
                migration)
                .doOnSuccess { sessionDataSource.save(it) }
                .ignoreElement()
    }
}
