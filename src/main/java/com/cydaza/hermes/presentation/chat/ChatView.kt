/*
 * Screen operations that ChatPresenter calls to show room details, messages, suggestions and the
 * free-text state, and to start a phone call.
 */
package com.cydaza.hermes.presentation.chat

import com.cydaza.hermes.domain.configuration.ChatRoom
import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.domain.model.MessageSuggestion

interface ChatView {

    fun setMessages(messages: List<Message>)

    fun setSuggestions(messageSuggestions: List<MessageSuggestion>?)

    fun doPhoneCall(phoneNumber: String?)

    fun setChatInformation(chatRoom: ChatRoom)

    fun setFreeTextEnabled(enabled: Boolean)

}
