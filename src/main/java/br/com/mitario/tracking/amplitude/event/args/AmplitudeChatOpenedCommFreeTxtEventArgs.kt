/*
 * Chat-opened args for free text, which set free_txt to true alongside the chat communication
 * type.
 */
package br.com.mitario.tracking.amplitude.event.args

import org.json.JSONObject

class AmplitudeChatOpenedCommFreeTxtEventArgs : AmplitudeChatOpenedEventArgs() {

    override val properties: JSONObject
        get() {
            return JSONObject().apply {
                put("free_txt", true)
                put("comm_type", "chat")
            }
        }
}
