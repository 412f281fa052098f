/*
 * Holds the whole message list, which DefaultMessageRepository reads and replaces as one value.
 */
package com.cydaza.hermes.data.repository

import com.cydaza.hermes.domain.model.Message

internal interface MessageDataSource {
    fun getMessages(): List<Message>
    fun saveMessages(messages: List<Message>)
}
