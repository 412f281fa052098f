/*
 * Event for expanding the pre-sign-up office list, with no extra data.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.AmplitudeExpandPreSignUpOfficeListArgs

class ExpandPreSignUpOfficeListEvent : Event {
    override val args = listOf(AmplitudeExpandPreSignUpOfficeListArgs())
}
