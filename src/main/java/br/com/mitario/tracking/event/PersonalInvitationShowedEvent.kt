/*
 * Invitation-id event; args is a stored property, so it is not rebuilt on each access.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.AmplitudePersonalInvitationShowedEventArgs

data class PersonalInvitationShowedEvent(private val invitationId: String) : Event {
    override val args = listOf(AmplitudePersonalInvitationShowedEventArgs(invitationId))
}
