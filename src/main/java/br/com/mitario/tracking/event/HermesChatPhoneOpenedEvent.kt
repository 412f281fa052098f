/*
 * Hermes chat phone-opened event that exposes its ride id and forwards it to its args.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.AmplitudeHermesChatPhoneOpenedEventArgs

class HermesChatPhoneOpenedEvent(val rideId: String) : Event {
    override val args = listOf(AmplitudeHermesChatPhoneOpenedEventArgs(rideId))
}
