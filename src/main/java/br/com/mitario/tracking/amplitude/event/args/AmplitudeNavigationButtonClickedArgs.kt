/*
 * Describes the pre-signup navigation button event, which has only a name.
 */
package br.com.mitario.tracking.amplitude.event.args

class AmplitudeNavigationButtonClickedArgs : AmplitudeEventArgs {
    override val name = "pre_signup_navigation_button_clicked"
}
