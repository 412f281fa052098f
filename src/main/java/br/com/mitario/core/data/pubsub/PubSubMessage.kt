/*
 * Pairs an MQTT topic name with the JSON text to publish there.
 */
package br.com.mitario.core.data.pubsub

data class PubSubMessage(
        val channel: String,
        val jsonMessage: String
)
