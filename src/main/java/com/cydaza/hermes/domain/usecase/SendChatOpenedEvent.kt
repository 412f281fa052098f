/*
 * Tells the configured event listener, if any, that this room's chat was opened.
 */
package com.cydaza.hermes.domain.usecase

import com.cydaza.hermes.domain.configuration.ChatRoom

internal class SendChatOpenedEvent(private val chatRoom: ChatRoom) {

    operator fun invoke() {
        chatRoom.hermesConfig.chatEventListener?.onChatOpened(chatRoom.id)
    }

}
