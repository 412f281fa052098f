package com.cydaza.hermes.data.datasource

import com.cydaza.hermes.data.repository.MessageDataSource
import com.cydaza.hermes.domain.model.Message

/**
 * Kept in memory only: the chat provider gives the whole history again on every subscription.
 */
internal class LocalMessageDataSource : MessageDataSource {

    private var messages: List<Message> = emptyList()

    override fun getMessages(): List<Message> = messages

    override fun saveMessages(messages: List<Message>) {
        this.messages = messages
    }
}
