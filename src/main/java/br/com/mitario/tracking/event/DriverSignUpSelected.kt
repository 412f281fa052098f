/*
 * Driver-sign-up-selected event with one Amplitude args object and no extra data.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.AmplitudeDriverSignUpSelectedArgs

class DriverSignUpSelected : Event {
    override val args = listOf(AmplitudeDriverSignUpSelectedArgs())
}
