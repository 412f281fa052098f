/*
 * Amplitude args with a fixed event name and no properties.
 */
package br.com.mitario.tracking.amplitude.event.args

class AmplitudeAccountCreatedEventArgs : AmplitudeEventArgs {
    override val name: String = "account_created"
}
