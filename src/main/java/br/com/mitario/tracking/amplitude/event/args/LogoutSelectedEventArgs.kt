/*
 * Names the logout_selected event as a stored value and does not override properties.
 */
package br.com.mitario.tracking.amplitude.event.args

class LogoutSelectedEventArgs: AmplitudeEventArgs {

    override val name: String = "logout_selected"
}
