/*
 * Passes a sent message with the room id to the configured listener's onMessageSent, and is
 * skipped when no listener is set.
 */
package com.cydaza.hermes.domain.usecase

import com.cydaza.hermes.domain.configuration.ChatRoom
import com.cydaza.hermes.domain.model.Message

internal class SendMessageSentEvent(
    private val chatRoom: ChatRoom
) {
    operator fun invoke(message: Message) {
        chatRoom.hermesConfig.chatEventListener?.onMessageSent(chatRoom.id, message)
    }
}
