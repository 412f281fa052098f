/*
 * Hands out connect, disconnect, publish and subscribe operations built around one lazily created
 * MQTT client. The first context passed to any factory fixes the context used to build that
 * client.
 */
package br.com.mitario.core.data.pubsub

import android.content.Context
import kotlin.jvm.JvmStatic

/**
 * All factories share one client, so these operations use the same client instance and its
 * connection.
 */
object PubSubInjector {

    /**
     * Assigned once, by the first sharedClient call; contexts passed later are ignored.
     */
    private lateinit var appContext: Context

    /**
     * Reading this before appContext is assigned would fail, so access goes through sharedClient.
     */
    private val client by lazy { MqttInjector.provideMqttClient(appContext) }

    private fun sharedClient(context: Context) = synchronized(this) {
        // Prefers the application context so the client does not hold an Activity, and falls back
        // to the given context if that is null.
        if (!::appContext.isInitialized) appContext = context.applicationContext ?: context
        client
    }

    @JvmStatic
    fun createConnectPubSub(context: Context): ConnectPubSub {
        return ConnectPubSub(sharedClient(context))
    }

    @JvmStatic
    fun createDisconnectPubSub(context: Context): DisconnectPubSub {
        return DisconnectPubSub(sharedClient(context))
    }

    @JvmStatic
    fun createPublishPubSub(context: Context): PublishPubSub {
        return PublishPubSub(sharedClient(context))
    }

    @JvmStatic
    fun createSubscribePubSub(context: Context): SubscribePubSub {
        return SubscribePubSub(sharedClient(context))
    }
}
