/*
 * Names the app-invitation_view event and reports the invitation id plus the viewed page.
 */
package br.com.mitario.tracking.amplitude.event.args

import org.json.JSONObject

data class AmplitudePersonalInvitationViewedEventArgs(private val invitationId : String, private val page : Int) : AmplitudeEventArgs{

    override val name: String get() = "app-invitation_view"

    override val properties: JSONObject? get() = JSONObject().apply {
        put(ID,invitationId)
        // The page number goes under the STEP key as an integer.
        put(STEP,page)
    }
}
