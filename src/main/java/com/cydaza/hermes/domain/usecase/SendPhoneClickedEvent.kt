/*
 * Tells the configured event listener, if any, that the phone action was clicked in this room.
 */
package com.cydaza.hermes.domain.usecase

import com.cydaza.hermes.domain.configuration.ChatRoom

internal class SendPhoneClickedEvent(private val chatRoom: ChatRoom) {

    operator fun invoke() {
        chatRoom.hermesConfig.chatEventListener?.onPhoneClicked(chatRoom.id)
    }
}
