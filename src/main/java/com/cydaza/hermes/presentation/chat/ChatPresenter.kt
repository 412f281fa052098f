/*
 * Links the chat screen to the room's chat provider. init pushes room details, suggestions and the
 * free-text setting to the view, then registers this presenter as the room listener. Added,
 * removed and updated messages each go through their matching use case, which hands the resulting
 * list to the view. onDestroy must be called to unregister and release the view.
 */
package com.cydaza.hermes.presentation.chat

import com.cydaza.hermes.domain.configuration.ChatRoom
import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.domain.model.MessageSuggestion
import com.cydaza.hermes.domain.model.User
import com.cydaza.hermes.domain.provider.ChatProvider
import com.cydaza.hermes.domain.usecase.AppendChatRoomMessage
import com.cydaza.hermes.domain.usecase.RemoveChatRoomMessage
import com.cydaza.hermes.domain.usecase.SendMessage
import com.cydaza.hermes.domain.usecase.SendMessageSentEvent
import com.cydaza.hermes.domain.usecase.SendPhoneClickedEvent
import com.cydaza.hermes.domain.usecase.UpdateChatRoomMessage

internal class ChatPresenter(
    var view: ChatView?,
    private val chatRoom: ChatRoom,
    private val appendChatRoomMessage: AppendChatRoomMessage,
    private val updateChatRoomMessage: UpdateChatRoomMessage,
    private val removeChatRoomMessage: RemoveChatRoomMessage,
    private val sendMessage: SendMessage,
    private val sendPhoneClickedEvent: SendPhoneClickedEvent,
    private val sendMessageSentEvent: SendMessageSentEvent
) : ChatProvider.ChatRoomListener {

    /**
     * Shared by all three message use cases; the safe call means lists arriving after onDestroy
     * are discarded.
     */
    private val setViewMessages: (List<Message>) -> Unit = { messages ->
        view?.setMessages(messages)
    }

    fun init() {
        view?.setChatInformation(chatRoom)
        setSuggestions()
        setFreeTextView()
        // Subscribing last means the view's static setup is already done before any message
        // callback can arrive.
        subscribeOnChatRoom()
    }

    private fun subscribeOnChatRoom() {
        chatRoom.hermesConfig.chatProvider.subscribeOnChatRoom(chatRoom, this)
    }

    private fun unsubscribeOnChatRoom() {
        chatRoom.hermesConfig.chatProvider.unsubscribeOnChatRoom(chatRoom.id, this)
    }

    override fun onMessageAdded(chatRoom: ChatRoom, message: Message) {
        appendChatRoomMessage(message, setViewMessages)
    }

    override fun onMessageRemoved(chatRoom: ChatRoom, message: Message) {
        removeChatRoomMessage(message, setViewMessages)
    }

    override fun onMessageUpdated(chatRoom: ChatRoom, message: Message) {
        updateChatRoomMessage(message, setViewMessages)
    }

    /**
     * User list changes from the provider are ignored by this screen.
     */
    override fun onUsersChanged(chatId: String, users: List<User>) {}

    private fun setSuggestions() {
        val messageSuggestions = chatRoom.chatConfig.messageSuggestions
        // With no suggestions configured, the view's suggestions are left as they are.
        if (messageSuggestions != null) {
            view?.setSuggestions(messageSuggestions = messageSuggestions)
        }
    }

    private fun setFreeTextView() {
        view?.setFreeTextEnabled(enabled = chatRoom.hermesConfig.isFreeTextEnabled)
    }

    fun onPhoneButtonClick() {
        sendPhoneClickedEvent()
        view?.doPhoneCall(phoneNumber = chatRoom.chatConfig.phone)
    }

    fun sendFreeTextMessage(freeText: String) {
        // Blank input such as "   " sends nothing; otherwise the text is trimmed, so " hi " is
        // sent as "hi".
        if (freeText.isNotBlank()) {
            val message = Message(
                text = freeText.trim(),
                user = chatRoom.chatConfig.user
            )
            // The sent event is raised in the callback passed to sendMessage, not straight after
            // the call.
            sendMessage(message) {
                sendMessageSentEvent(message)
            }
        }
    }

    fun sendSuggestedMessage(suggestedMessage: MessageSuggestion) {
        val message = Message(
            suggestedMessage = suggestedMessage,
            user = chatRoom.chatConfig.user
        )
        sendMessage(message) {
            sendMessageSentEvent(message)
        }
    }

    /**
     * Unsubscribes by room id and this listener, then drops the view so later calls no longer
     * reach it.
     */
    fun onDestroy() {
        unsubscribeOnChatRoom()
        this.view = null
    }
}
