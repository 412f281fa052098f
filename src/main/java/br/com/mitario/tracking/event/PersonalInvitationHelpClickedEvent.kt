/*
 * Carries an invitation id into a one-element args list that is built when the instance is
 * created.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.AmplitudePersonalInvitationHelpClickedEventArgs

data class PersonalInvitationHelpClickedEvent(private val invitationId: String) : Event {
    override val args = listOf(AmplitudePersonalInvitationHelpClickedEventArgs(invitationId))
}
