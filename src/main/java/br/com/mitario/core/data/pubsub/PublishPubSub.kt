/*
 * Publishes a PubSubMessage through the MQTT client as an RxJava Completable. The JSON text
 * becomes the payload and the channel becomes the topic. The listener's outcome completes the
 * stream or fails it.
 */
package br.com.mitario.core.data.pubsub

import io.reactivex.Completable
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttAsyncClient
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttMessage

class PublishPubSub(private val client: IMqttAsyncClient) {

    fun execute(pubSubMessage: PubSubMessage): Completable {
        // The publish happens on each subscription, not when execute is called.
        return Completable.create { emitter ->
            MqttMessage(pubSubMessage.jsonMessage.toByteArray()).apply {
                // The broker keeps this as the channel's last message and delivers it to later
                // subscribers.
                isRetained = true
                qos = QUALITY_OF_SERVICE
                client.publish(pubSubMessage.channel, this, null, object: IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken) {
                        emitter.onComplete()
                    }

                    override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                        emitter.onError(exception)
                    }
                })
            }
        }
    }
}
