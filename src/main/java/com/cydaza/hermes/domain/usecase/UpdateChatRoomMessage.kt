/*
 * Use case that hands an edited message and its list callback directly to
 * MessageRepository.updateMessage.
 */
package com.cydaza.hermes.domain.usecase

import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.domain.repository.MessageRepository

internal class UpdateChatRoomMessage(private val messageRepository: MessageRepository) {
    operator fun invoke(message: Message, onSuccess: (List<Message>) -> Unit) {
        messageRepository.updateMessage(message, onSuccess)
    }
}
