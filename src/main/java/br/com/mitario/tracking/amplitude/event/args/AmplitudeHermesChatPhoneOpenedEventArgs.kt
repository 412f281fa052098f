/*
 * Describes the chat phone-opened analytics event, with a fixed event name and a single ride_id
 * property taken from the constructor.
 */
package br.com.mitario.tracking.amplitude.event.args

import org.json.JSONObject

open class AmplitudeHermesChatPhoneOpenedEventArgs(val rideId: String) : AmplitudeEventArgs {

    override val name: String = "app-chat_phone_opened"

    private val rideIdParameterName: String = "ride_id"

    /**
     * Built fresh on each access.
     */
    override val properties: JSONObject get() = JSONObject().apply {
        put(rideIdParameterName, rideId)
    }
}
