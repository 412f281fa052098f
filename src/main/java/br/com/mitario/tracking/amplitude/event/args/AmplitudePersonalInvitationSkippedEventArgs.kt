/*
 * Names the personal_invitation_skipped event and reports the invitation id under the ID key.
 */
package br.com.mitario.tracking.amplitude.event.args

import org.json.JSONObject

data class AmplitudePersonalInvitationSkippedEventArgs(private val invitationId : String) : AmplitudeEventArgs {

    override val name: String get() = "personal_invitation_skipped"

    /**
     * The getter builds a new JSONObject on each read.
     */
    override val properties: JSONObject? get() = JSONObject().apply {
        put(ID, invitationId)
    }
}
