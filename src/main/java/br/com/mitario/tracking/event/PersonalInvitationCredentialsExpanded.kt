/*
 * Invitation event built from an id; two instances are equal exactly when their invitationId
 * strings are equal.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.AmplitudePersonalInvitationCredentialsExpandedEventArgs

data class PersonalInvitationCredentialsExpanded(private val invitationId: String) : Event {
    override val args = listOf(AmplitudePersonalInvitationCredentialsExpandedEventArgs(invitationId))
}
