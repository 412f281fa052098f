/*
 * Wraps the session endpoint's phone validation callback in a Completable that completes on
 * success and otherwise errors with the result's error.
 */
package br.com.mitario.data.repository.datasource

import br.com.mitario.data.net.okhttp.EndpointCallback
import br.com.mitario.data.net.okhttp.session.SessionEndpoint
import br.com.mitario.domain.repository.datasource.ValidatePhoneDataSource
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Validate device and phone
 */
class RemoteValidatePhoneDataSource @Inject constructor(
    private val sessionEndpoint: SessionEndpoint
) : ValidatePhoneDataSource {

    /**
     * The endpoint takes phone before imei, the reverse of this method's parameter order, and each
     * subscription sends a new request.
     */
    override fun validatePhone(imei: String, phone: String): Completable {
        return Completable.create { emitter ->
            sessionEndpoint.sessionValidatePhone(phone, imei, EndpointCallback {
                when {
                    it.isSuccess -> emitter.onComplete()
                    else -> emitter.onError(it.error)
                }
            })
        }
    }

}
