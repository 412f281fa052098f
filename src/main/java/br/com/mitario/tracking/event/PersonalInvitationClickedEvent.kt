/*
 * Event that wraps an invitation id and passes it unchanged into its single args object.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.AmplitudePersonalInvitationClickedEventArgs

data class PersonalInvitationClickedEvent(private val invitationId: String) : Event {
    override val args = listOf(AmplitudePersonalInvitationClickedEventArgs(invitationId))
}
