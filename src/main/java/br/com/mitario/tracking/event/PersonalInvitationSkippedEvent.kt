/*
 * Wraps a private invitation id and exposes it to other code through its single args object.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.AmplitudePersonalInvitationSkippedEventArgs

data class PersonalInvitationSkippedEvent(private val invitationId: String) : Event {
    override val args = listOf(AmplitudePersonalInvitationSkippedEventArgs(invitationId))
}
