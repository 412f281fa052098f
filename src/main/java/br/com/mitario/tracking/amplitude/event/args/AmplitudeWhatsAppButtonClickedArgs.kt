/*
 * Names the pre_signup_whatsapp_button_clicked event and does not override properties.
 */
package br.com.mitario.tracking.amplitude.event.args

class AmplitudeWhatsAppButtonClickedArgs: AmplitudeEventArgs {

    override val name: String get() = "pre_signup_whatsapp_button_clicked"
}
