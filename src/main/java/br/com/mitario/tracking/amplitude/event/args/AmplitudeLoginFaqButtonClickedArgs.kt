/*
 * Describes the login FAQ button event, which has only a name.
 */
package br.com.mitario.tracking.amplitude.event.args

class AmplitudeLoginFaqButtonClickedArgs : AmplitudeEventArgs {
    override val name = "login_faq_selected"
}
