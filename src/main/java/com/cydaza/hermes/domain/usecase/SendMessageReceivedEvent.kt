/*
 * Notifies the configured event listener that a message was received, but only when
 * EventRepository says the event has not fired and isReceivedMessage accepts the sender. Invoke is
 * synchronized, so concurrent calls run the lookup and notification one at a time.
 */
package com.cydaza.hermes.domain.usecase

import com.cydaza.hermes.domain.configuration.HermesConfiguration
import com.cydaza.hermes.domain.extension.isReceivedMessage
import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.domain.repository.EventRepository

internal class SendMessageReceivedEvent(
    private val configuration: HermesConfiguration,
    private val eventRepository: EventRepository
) {

    @Synchronized
    operator fun invoke(
        message: Message,
        chatId: String,
        senderUserId: String,
        onEventSent: () -> Unit = { }
    ) = with(eventRepository) {
        // Skips when the event already fired for this id. onEventSent still runs when no listener
        // is configured.
        if (isSentMessageEventTriggered(message.id).not()) {
            if (message.isReceivedMessage(senderUserId)) {
                configuration.chatEventListener?.onMessageReceived(chatId, message)
                onEventSent()
            }
        }
    }
}
