/*
 * Names the logout_by_mock_location event as a stored value and does not override properties.
 */
package br.com.mitario.tracking.amplitude.event.args

class LogoutByMockLocationEventArgs: AmplitudeEventArgs {

    override val name: String = "logout_by_mock_location"
}
