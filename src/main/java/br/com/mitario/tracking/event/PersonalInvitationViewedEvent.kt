/*
 * Describes a viewed personal invitation as an event whose single args entry carries the
 * invitation id and the page.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.AmplitudePersonalInvitationViewedEventArgs

data class PersonalInvitationViewedEvent(
    private val invitationId: String,
    private val page: Int
) : Event {
    override val args = listOf(
        AmplitudePersonalInvitationViewedEventArgs(invitationId, page)
    )
}
