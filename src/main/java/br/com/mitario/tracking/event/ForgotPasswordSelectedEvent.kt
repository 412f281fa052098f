/*
 * Forgot-password-selected event whose Amplitude args carry an area code, which may be null.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.AmplitudeForgotPasswordSelectedArgs

class ForgotPasswordSelectedEvent(private val areaCode: String?) : Event {
    override val args = listOf(AmplitudeForgotPasswordSelectedArgs(areaCode))
}
