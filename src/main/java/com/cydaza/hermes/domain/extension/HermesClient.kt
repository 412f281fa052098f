/*
 * Looks up a room in HermesClient.chatRooms by id and runs either the then callback with it or the
 * otherwise callback.
 */
@file:JvmName("HermesClientKt")

package com.cydaza.hermes.domain.extension

import com.cydaza.hermes.domain.configuration.ChatRoom
import com.cydaza.hermes.domain.configuration.HermesClient

fun checkIfChatRoomIsConfigured(
    chatId: String?,
    otherwise: () -> Unit = {},
    then: (ChatRoom) -> Unit
) {
    // A null chatId matches no room, and a room with the right id that is not available is
    // skipped, so both cases lead to otherwise.
    HermesClient.chatRooms.find {
        (chatId != null && it.id == chatId && it.isAvailable())
    }?.let {
        then(it)
    } ?: otherwise()
}
