/*
 * Each change reads the whole list from the data source, builds a new list, saves it and passes
 * that same list to onSuccess before returning. No stored list is changed in place.
 */
package com.cydaza.hermes.data.repository

import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.domain.repository.MessageRepository

/**
 * Messages are matched by id, so a message delivered twice is listed once.
 */
internal class DefaultMessageRepository(private val messageDataSource: MessageDataSource) : MessageRepository {

    override fun appendMessage(nextMessage: Message, onSuccess: (List<Message>) -> Unit) {
        val messages = messageDataSource.getMessages()
        // A known id replaces the stored message at its old position: ids [a, b] plus a new b stay
        // [a, b], with b's new content.
        if (messages.any { it.id == nextMessage.id }) {
            updateMessage(nextMessage, onSuccess)
        } else {
            save(messages + nextMessage, onSuccess)
        }
    }

    override fun updateMessage(updatedMessage: Message, onSuccess: (List<Message>) -> Unit) {
        save(messageDataSource.getMessages().map { if (it.id == updatedMessage.id) updatedMessage else it }, onSuccess)
    }

    override fun removeMessage(removedMessage: Message, onSuccess: (List<Message>) -> Unit) {
        save(messageDataSource.getMessages().filterNot { it.id == removedMessage.id }, onSuccess)
    }

    private fun save(messages: List<Message>, onSuccess: (List<Message>) -> Unit) {
        messageDataSource.saveMessages(messages)
        onSuccess(messages)
    }
}
