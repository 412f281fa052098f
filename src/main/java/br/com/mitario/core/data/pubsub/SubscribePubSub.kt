/*
 * Wraps an MQTT subscription as an RxJava Observable. execute installs a client callback that
 * emits each arriving message as a PubSubMessage of topic and text, and turns a lost connection
 * into an error. It then subscribes to the channel at QoS 1. A failed subscribe also ends the
 * stream with an error, and disposal clears the callback and unsubscribes.
 */
package br.com.mitario.core.data.pubsub

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttAsyncClient
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttMessage

class SubscribePubSub(private val client: IMqttAsyncClient) {

    fun execute(channel: String): Observable<PubSubMessage> {
        // setCallback replaces any callback already on the client, so only the latest stream
        // receives messages.
        return Observable.create { emitter: ObservableEmitter<PubSubMessage> ->
            client.setCallback(object : MqttCallback {
                override fun connectionLost(cause: Throwable) {
                    emitter.onError(cause)
                }

                override fun messageArrived(topic: String, message: MqttMessage) {
                    emitter.onNext(PubSubMessage(topic, message.toString()))
                }

                override fun deliveryComplete(token: IMqttDeliveryToken) {}
            })

            client.subscribe(channel, 1, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken) { }
                override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                    emitter.onError(exception)
                }
            })

            emitter.setCancellable {
                client.setCallback(null)
                if (client.isConnected) client.unsubscribe(channel)
            }
        }
    }

}
