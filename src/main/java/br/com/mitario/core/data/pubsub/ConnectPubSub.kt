/*
 * Wraps the MQTT client's asynchronous connect in an RxJava Single. The listener's success becomes
 * true, and its failure becomes an error carrying the listener's exception.
 */
package br.com.mitario.core.data.pubsub

import io.reactivex.Single
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttAsyncClient
import org.eclipse.paho.client.mqttv3.IMqttToken

class ConnectPubSub(private val client: IMqttAsyncClient) {

    fun execute(): Single<Boolean> {
        // The connect call runs on each subscription, not when execute is called.
        return Single.create<Boolean> { emitter ->
            client.connect(null, object: IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken) {
                    // Only true is ever emitted; failure never maps to false.
                    emitter.onSuccess(true)
                }

                override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                    emitter.onError(exception)
                }
            })
        }
    }
}
