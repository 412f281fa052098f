/*
 * Chat-opened event for a chat-message communication, tagged with the message's id.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.AmplitudeChatOpenedCommChatMsgEventArgs

/**
 * As a data class, two events with the same messageId are equal.
 */
data class ChatOpenedCommChatMsgEvent(private val messageId: String) : Event {
    override val args = listOf(AmplitudeChatOpenedCommChatMsgEventArgs(messageId))
}
