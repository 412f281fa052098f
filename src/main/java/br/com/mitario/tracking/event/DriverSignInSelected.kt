/*
 * Driver-sign-in-selected event with one Amplitude args object and no extra data.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.AmplitudeDriverSignInSelectedArgs

class DriverSignInSelected : Event {
    override val args = listOf(AmplitudeDriverSignInSelectedArgs())
}
