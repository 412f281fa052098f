/*
 * Builds the presentation layer's objects by hand, with no container. Each call makes fresh data
 * sources and repositories, so nothing is shared between calls. The received-event use case is
 * backed by a private preferences file that stores tracked messages. The presenter's message use
 * cases share one in-memory message repository per presenter. The chat-opened and phone-clicked
 * style use cases take only the chat room.
 */
package com.cydaza.hermes.presentation.chat.di

import android.content.Context
import com.cydaza.hermes.data.datasource.LocalEventDataSource
import com.cydaza.hermes.data.datasource.LocalMessageDataSource
import com.cydaza.hermes.data.repository.DefaultEventRepository
import com.cydaza.hermes.data.repository.DefaultMessageRepository
import com.cydaza.hermes.data.repository.EventDataSource
import com.cydaza.hermes.data.repository.MessageDataSource
import com.cydaza.hermes.domain.configuration.ChatRoom
import com.cydaza.hermes.domain.configuration.HermesConfiguration
import com.cydaza.hermes.domain.repository.EventRepository
import com.cydaza.hermes.domain.repository.MessageRepository
import com.cydaza.hermes.domain.usecase.AppendChatRoomMessage
import com.cydaza.hermes.domain.usecase.RemoveChatRoomMessage
import com.cydaza.hermes.domain.usecase.SendChatOpenedEvent
import com.cydaza.hermes.domain.usecase.SendMessage
import com.cydaza.hermes.domain.usecase.SendMessageReceivedEvent
import com.cydaza.hermes.domain.usecase.SendMessageSentEvent
import com.cydaza.hermes.domain.usecase.SendPhoneClickedEvent
import com.cydaza.hermes.domain.usecase.UpdateChatRoomMessage
import com.cydaza.hermes.presentation.chat.ChatPresenter
import com.cydaza.hermes.presentation.chat.ChatView

internal object Injector {

    fun provideSendMessageReceivedEvent(
        context: Context,
        hermesConfiguration: HermesConfiguration
    ): SendMessageReceivedEvent? {
        // The result is null only if the preferences lookup returns null; callers must handle a
        // missing use case.
        return context.getSharedPreferences(
            "TRACKED_MESSAGES_PREFERENCES",
            Context.MODE_PRIVATE
        )?.let {
            // The data source reads and writes the preferences file passed in, so every event use
            // case built here uses the same stored state.
            val localEventDataSource: EventDataSource = LocalEventDataSource(it)
            val eventRepository: EventRepository = DefaultEventRepository(localEventDataSource)
            SendMessageReceivedEvent(hermesConfiguration, eventRepository)
        }
    }

    fun provideSendChatOpenedEvent(
        chatRoom: ChatRoom
    ): SendChatOpenedEvent = SendChatOpenedEvent(chatRoom)

    fun provideChatPresenter(
        view: ChatView,
        chatRoom: ChatRoom
    ): ChatPresenter {
        // One data source per presenter, shared by the append, update and remove use cases, so all
        // three see the same messages.
        val messageDataSource: MessageDataSource = LocalMessageDataSource()
        val messageRepository: MessageRepository = DefaultMessageRepository(messageDataSource)
        // Arguments are positional and must match the ChatPresenter constructor order.
        return ChatPresenter(
            view,
            chatRoom,
            AppendChatRoomMessage(messageRepository),
            UpdateChatRoomMessage(messageRepository),
            RemoveChatRoomMessage(messageRepository),
            SendMessage(chatRoom),
            SendPhoneClickedEvent(chatRoom),
            SendMessageSentEvent(chatRoom)
        )
    }

}
