/*
 * Event for expanding the pre-sign-up document list, with no extra data.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.AmplitudeExpandPreSignUpDocumentListArgs

class ExpandPreSignUpDocumentListEvent : Event {
    override val args = listOf(AmplitudeExpandPreSignUpDocumentListArgs())
}
