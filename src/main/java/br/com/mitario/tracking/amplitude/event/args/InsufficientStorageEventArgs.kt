/*
 * Names the insufficient_storage event and does not override properties.
 */
package br.com.mitario.tracking.amplitude.event.args

class InsufficientStorageEventArgs: AmplitudeEventArgs {

    override val name: String get() = "insufficient_storage"
}
