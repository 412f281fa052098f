/*
 * Builds a Paho Android MQTT client bound to a fixed broker URL.
 */
package br.com.mitario.core.data.pubsub

import android.content.Context
import org.eclipse.paho.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.IMqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttClient

private const val SERVER_URL = "tcp://10.30.3.180:8080"

internal object MqttInjector {

    /**
     * generateClientId yields a new id on each call, so every client created here has its own
     * identity.
     */
    internal fun provideMqttClient(context: Context): IMqttAsyncClient =
        MqttAndroidClient(
                context,
                SERVER_URL,
                MqttClient.generateClientId()
        )
}
