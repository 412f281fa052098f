/*
 * Defines the contract a chat backend implements. Callers subscribe a ChatRoomListener to a room
 * and get callbacks when a message is added, updated or removed, and when the room's users change.
 * Unsubscribing takes the room id plus the same listener, and destroy ends the provider.
 */
package com.cydaza.hermes.domain.provider

import com.cydaza.hermes.domain.configuration.ChatRoom
import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.domain.model.User

interface ChatProvider {

    fun subscribeOnChatRoom(
        chatRoom: ChatRoom,
        chatRoomListener: ChatRoomListener
    )

    fun unsubscribeOnChatRoom(
        chatRoomId: String,
        chatRoomListener: ChatRoomListener
    )

    fun sendMessage(chatRoomId: String, message: Message, onMessageSent: () -> Unit)
    fun destroy()

    interface ChatRoomListener {
        fun onMessageAdded(chatRoom: ChatRoom, message: Message)
        fun onMessageUpdated(chatRoom: ChatRoom, message: Message)
        fun onMessageRemoved(chatRoom: ChatRoom, message: Message)
        fun onUsersChanged(chatId: String, users: List<User>)
    }
}
