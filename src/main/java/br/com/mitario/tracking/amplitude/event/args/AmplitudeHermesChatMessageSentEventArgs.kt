/*
 * Describes the chat-message-sent analytics event by turning the given message into type and text
 * properties, sent together with the ride id under fixed keys.
 */
package br.com.mitario.tracking.amplitude.event.args

import com.cydaza.hermes.domain.extension.getMessageText
import com.cydaza.hermes.domain.extension.type
import com.cydaza.hermes.domain.model.Message
import org.json.JSONObject

open class AmplitudeHermesChatMessageSentEventArgs(val rideId: String, private val message: Message) : AmplitudeEventArgs {

    private val messageTypeParameterName: String = "type"
    private val messageTextParameterName: String = "text"
    private val rideIdParameterName: String = "ride_id"

    override val name: String = "app-chat_message_sent"

    /**
     * The properties are recomputed on each read from the held message, so type and text come from
     * the message's state when they are requested.
     */
    override val properties: JSONObject get() = JSONObject().apply {
        // Stores the type's name string, not the type object itself.
        put(messageTypeParameterName, message.type.name)
        put(messageTextParameterName, message.getMessageText())
        put(rideIdParameterName, rideId)
    }
}
