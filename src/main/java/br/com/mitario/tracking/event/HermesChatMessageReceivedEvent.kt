/*
 * Hermes chat-message-received event that exposes its ride id and forwards it to its args.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.AmplitudeHermesChatMessageReceivedEventArgs

class HermesChatMessageReceivedEvent(val rideId: String) : Event {
    override val args = listOf(AmplitudeHermesChatMessageReceivedEventArgs(rideId))
}
