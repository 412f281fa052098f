/*
 * Amplitude args with a fixed event name and no properties.
 */
package br.com.mitario.tracking.amplitude.event.args

class AmplitudeExpandPreSignUpOfficeListArgs : AmplitudeEventArgs {

    override val name: String = "pre_signup_expand_offices_list"
}
