/*
 * Describes the personal-invitation-credentials-expanded event, sending the invitation id under
 * the "id" key.
 */
package br.com.mitario.tracking.amplitude.event.args

import org.json.JSONObject

data class AmplitudePersonalInvitationCredentialsExpandedEventArgs(private val invitationId: String) : AmplitudeEventArgs {
    override val name: String = "personal_invitation_credentials_expanded"
    /**
     * Builds a new JSONObject on each access.
     */
    override val properties: JSONObject? get() = JSONObject().apply { put("id", invitationId) }
}
