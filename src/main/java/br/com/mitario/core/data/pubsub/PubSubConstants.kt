package br.com.mitario.core.data.pubsub

/** MQTT QoS level 1: at least once delivery. */
const val QUALITY_OF_SERVICE: Int = 1
