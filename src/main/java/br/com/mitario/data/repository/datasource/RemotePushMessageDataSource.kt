/*
 * Fetches the driver's push messages through the callback-based driver endpoint and exposes them
 * as a Single.
 */
package br.com.mitario.data.repository.datasource

import br.com.mitario.data.net.okhttp.EndpointCallback
import br.com.mitario.data.net.okhttp.driver.DriverEndpoint
import br.com.mitario.domain.PushMessage
import br.com.mitario.domain.repository.datasource.PushMessageDataSource
import io.reactivex.Single
import javax.inject.Inject

class RemotePushMessageDataSource @Inject constructor(
        private val driverEndpoint: DriverEndpoint
) : PushMessageDataSource {

    override fun getPushMessages(): Single<List<PushMessage>> {
        return Single.create { emitter ->
            driverEndpoint.getMessages(EndpointCallback {
                when {
                    // Success emits the message list as returned, and a failure passes the
                    // result's own error through unconverted, unlike the login source.
                    it.isSuccess -> emitter.onSuccess(it.messages)
                    else -> emitter.onError(it.error)
                }
            })
        }
    }

}
