/*
 * Callback contract for chat events; each receives the chat id, and send and receive events also
 * receive the message.
 */
package com.cydaza.hermes.domain.event

import com.cydaza.hermes.domain.model.Message

interface ChatEventListener {
    fun onChatOpened(chatId: String)
    fun onPhoneClicked(chatId: String)
    fun onMessageSent(chatId: String, message: Message)
    fun onMessageReceived(chatId: String, message: Message)
}
