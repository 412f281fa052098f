/*
 * Invitation-id event; the generated data-class toString still prints the private id, because it
 * covers all constructor properties.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.AmplitudePersonalInvitationExpandedByMenuEventArgs

data class PersonalInvitationExpandedByMenuEvent(private val invitationId: String) : Event {
    override val args = listOf(AmplitudePersonalInvitationExpandedByMenuEventArgs(invitationId))
}
