/*
 * Chat-opened args for the phone channel. They report only the communication type and keep the
 * inherited event name.
 */
package br.com.mitario.tracking.amplitude.event.args

import org.json.JSONObject

class AmplitudeChatOpenedCommWithPhoneEventArgs : AmplitudeChatOpenedEventArgs() {

    override val properties: JSONObject
        get() {
            return JSONObject().apply {
                put("comm_type", "phone")
            }
        }

}
