/*
 * Describes a sign-up choice as an event with one Amplitude args entry holding a nullable area
 * code.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.AmplitudeSignUpSelectedArgs

class SignUpSelectedEvent(private val areaCode: String?) : Event {
    override val args: List<AmplitudeSignUpSelectedArgs> = listOf(AmplitudeSignUpSelectedArgs(areaCode))
}
