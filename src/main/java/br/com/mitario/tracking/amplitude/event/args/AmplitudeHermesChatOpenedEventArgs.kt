/*
 * Describes the chat-opened analytics event, with a fixed event name and a single ride_id property
 * taken from the constructor.
 */
package br.com.mitario.tracking.amplitude.event.args

import org.json.JSONObject

open class AmplitudeHermesChatOpenedEventArgs(val rideId: String) : AmplitudeEventArgs {

    override val name: String = "app-chat_opened"

    private val rideIdParameterName: String = "ride_id"

    /**
     * Built fresh on each access.
     */
    override val properties: JSONObject get() = JSONObject().apply {
        put(rideIdParameterName, rideId)
    }
}
