/*
 * Hermes chat-message-sent event that forwards the ride id and the sent message to its Amplitude
 * args.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.AmplitudeHermesChatMessageSentEventArgs
import com.cydaza.hermes.domain.model.Message

/**
 * Equality compares rideId and message, while args stays outside equals and hashCode.
 */
data class HermesChatMessageSentEvent(val rideId: String, val message: Message) : Event {
    override val args = listOf(AmplitudeHermesChatMessageSentEventArgs(rideId, message))
}
