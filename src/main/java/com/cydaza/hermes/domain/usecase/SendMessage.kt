/*
 * Sends a message through the provider configured for the room, passing the room id and the
 * completion callback.
 */
package com.cydaza.hermes.domain.usecase

import com.cydaza.hermes.domain.configuration.ChatRoom
import com.cydaza.hermes.domain.model.Message

internal class SendMessage(
    private val chatRoom: ChatRoom
) {
    operator fun invoke(message: Message, onMessageSent: () -> Unit) = with(chatRoom) {
        hermesConfig.chatProvider.sendMessage(this.id, message, onMessageSent)
    }
}
