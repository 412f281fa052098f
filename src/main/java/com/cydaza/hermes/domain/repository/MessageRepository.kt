/*
 * Stores chat messages; append, update and remove each hand a message list to onSuccess instead of
 * returning it.
 */
package com.cydaza.hermes.domain.repository

import com.cydaza.hermes.domain.model.Message

internal interface MessageRepository {
    fun appendMessage(nextMessage: Message, onSuccess: (List<Message>) -> Unit)
    fun updateMessage(updatedMessage: Message, onSuccess: (List<Message>) -> Unit)
    fun removeMessage(removedMessage: Message, onSuccess: (List<Message>) -> Unit)
}
