/*
 * Wraps an invitation id; args is computed once, so later reads reuse the same list.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.AmplitudePersonalInvitationExpandedByHomeEventArgs

data class PersonalInvitationExpandedByHomeEvent(private val invitationId: String) : Event {
    override val args = listOf(AmplitudePersonalInvitationExpandedByHomeEventArgs(invitationId))
}
