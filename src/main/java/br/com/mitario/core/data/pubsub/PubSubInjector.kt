package br.com.mitario.core.data.pubsub

import android.content.Context
import kotlin.jvm.JvmStatic

/**
 * Every factory creates its own client, so these operations never share a client instance or its
 * connection.
 */
object PubSubInjector {

    @JvmStatic
    fun createConnectPubSub(context: Context): ConnectPubSub {
        return ConnectPubSub(MqttInjector.provideMqttClient(context))
    }

    @JvmStatic
    fun createDisconnectPubSub(context: Context): DisconnectPubSub {
        return DisconnectPubSub(MqttInjector.provideMqttClient(context))
    }

    @JvmStatic
    fun createPublishPubSub(context: Context): PublishPubSub {
        return PublishPubSub(MqttInjector.provideMqttClient(context))
    }

    @JvmStatic
    fun createSubscribePubSub(context: Context): SubscribePubSub {
        return SubscribePubSub(MqttInjector.provideMqttClient(context))
    }
}
