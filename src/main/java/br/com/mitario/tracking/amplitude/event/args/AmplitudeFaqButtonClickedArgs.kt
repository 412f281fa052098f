/*
 * Amplitude args with a fixed event name and no properties.
 */
package br.com.mitario.tracking.amplitude.event.args

class AmplitudeFaqButtonClickedArgs : AmplitudeEventArgs {

    override val name: String = "pre_signup_faq_button_clicked"
}
