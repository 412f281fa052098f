/*
 * Describes the personal-invitation-help-clicked event, sending the invitation id under the "id"
 * key.
 */
package br.com.mitario.tracking.amplitude.event.args

import org.json.JSONObject

data class AmplitudePersonalInvitationHelpClickedEventArgs(private val invitationId: String) : AmplitudeEventArgs {
    override val name: String = "personal_invitation_help_clicked"
    /**
     * Never null here, despite the nullable type.
     */
    override val properties: JSONObject? get() = JSONObject().apply { put("id", invitationId) }
}
