/*
 * Use case that forwards a message and its list callback unchanged to
 * MessageRepository.appendMessage.
 */
package com.cydaza.hermes.domain.usecase

import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.domain.repository.MessageRepository

internal class AppendChatRoomMessage(
    private val messageRepository: MessageRepository
) {
    operator fun invoke(message: Message, onSuccess: (List<Message>) -> Unit) {
        messageRepository.appendMessage(message, onSuccess)
    }
}
