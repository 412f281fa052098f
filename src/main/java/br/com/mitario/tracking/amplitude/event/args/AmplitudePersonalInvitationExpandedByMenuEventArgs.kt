/*
 * Describes the personal-invitation-expanded-by-menu event, sending the invitation id under the
 * "id" key.
 */
package br.com.mitario.tracking.amplitude.event.args

import org.json.JSONObject

data class AmplitudePersonalInvitationExpandedByMenuEventArgs(private val invitationId: String) : AmplitudeEventArgs {
    override val name: String = "personal_invitation_expanded_by_menu"
    /**
     * Builds a new JSONObject on each access.
     */
    override val properties: JSONObject? get() = JSONObject().apply { put("id", invitationId) }
}
