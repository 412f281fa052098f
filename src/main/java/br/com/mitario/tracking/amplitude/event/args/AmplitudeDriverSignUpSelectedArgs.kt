/*
 * Amplitude args with a fixed event name and default null properties.
 */
package br.com.mitario.tracking.amplitude.event.args

class AmplitudeDriverSignUpSelectedArgs : AmplitudeEventArgs {

    override val name: String = "driver_sign_up_selected"

}
