/*
 * Chat-opened args for a chat message. It inherits the event name and reports the message id with
 * the chat communication type.
 */
package br.com.mitario.tracking.amplitude.event.args

import org.json.JSONObject

data class AmplitudeChatOpenedCommChatMsgEventArgs(private val messageId: String) :
    AmplitudeChatOpenedEventArgs() {

    override val properties: JSONObject
        get() {
            return JSONObject().apply {
                put("msg_id", messageId)
                put("comm_type", "chat")
            }
        }
}
