/*
 * Describes the chat-message-received analytics event, with a fixed event name and a properties
 * object holding the ride id.
 */
package br.com.mitario.tracking.amplitude.event.args

import org.json.JSONObject

open class AmplitudeHermesChatMessageReceivedEventArgs(val rideId: String) : AmplitudeEventArgs {

    override val name: String = "app-chat_message_received"

    private val rideIdParameterName: String = "ride_id"

    /**
     * A new JSONObject is built on every read, so no properties instance is cached or shared
     * between callers.
     */
    override val properties: JSONObject get() = JSONObject().apply {
        put(rideIdParameterName, rideId)
    }
}
