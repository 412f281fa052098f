/*
 * Describes the personal-invitation-clicked event, sending the invitation id under the "id" key.
 */
package br.com.mitario.tracking.amplitude.event.args

import org.json.JSONObject

/**
 * As a data class, two instances with the same invitationId compare equal.
 */
data class AmplitudePersonalInvitationClickedEventArgs(private val invitationId: String) : AmplitudeEventArgs {
    override val name: String = "personal_invitation_clicked"
    override val properties: JSONObject? get() = JSONObject().apply { put("id", invitationId) }
}
