/*
 * Describes the personal-invitation-expanded-by-home event, sending the invitation id under the
 * "id" key.
 */
package br.com.mitario.tracking.amplitude.event.args

import org.json.JSONObject

data class AmplitudePersonalInvitationExpandedByHomeEventArgs(private val invitationId: String) : AmplitudeEventArgs {
    override val name: String = "personal_invitation_expanded_by_home"
    /**
     * Builds a new JSONObject on each access.
     */
    override val properties: JSONObject? get() = JSONObject().apply { put("id", invitationId) }
}
