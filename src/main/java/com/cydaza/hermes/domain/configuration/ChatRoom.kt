package com.cydaza.hermes.domain.configuration

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.cydaza.hermes.domain.extension.getMessageText
import com.cydaza.hermes.domain.model.ChatRoomConfiguration
import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.domain.model.User
import com.cydaza.hermes.domain.provider.ChatProvider
import com.cydaza.hermes.domain.usecase.SendMessageReceivedEvent
import com.cydaza.hermes.presentation.chat.ChatActivity
import com.cydaza.hermes.presentation.chat.di.Injector
import com.cydaza.hermes.presentation.extension.createHermesNotification

/**
 * A chat room of the [HermesClient]. It is available while the chat provider reports at least one
 * other user in the room.
 *
 * @property hermesConfig the configuration of the client that created the room.
 * @property chatConfig the configuration of this room.
 * @property onPhoneClicked called instead of opening the phone application, when given.
 */
class ChatRoom(
    private val context: Context,
    val hermesConfig: HermesConfiguration,
    val chatConfig: ChatRoomConfiguration,
    val onPhoneClicked: (() -> Unit)?
) {

    val id: String = chatConfig.id

    private val availabilityListeners = mutableListOf<(ChatRoom, Boolean) -> Unit>()
    private var available = false
    private var openWhenAvailable = false
    private var unreadMessages = 0
    private var sendMessageReceivedEvent: SendMessageReceivedEvent? = null

    private val chatRoomListener = object : ChatProvider.ChatRoomListener {
        override fun onMessageAdded(chatRoom: ChatRoom, message: Message) = onMessageAdded(message)
        override fun onMessageUpdated(chatRoom: ChatRoom, message: Message) {}
        override fun onMessageRemoved(chatRoom: ChatRoom, message: Message) {}
        override fun onUsersChanged(chatId: String, users: List<User>) = setAvailable(users.isNotEmpty())
    }

    /**
     * Subscribes the room on the chat provider; the listener hears at once that the room is not
     * available yet.
     */
    fun init(context: Context, availabilityListener: (ChatRoom, Boolean) -> Unit) {
        sendMessageReceivedEvent = Injector.provideSendMessageReceivedEvent(context, hermesConfig)
        addAvailabilityListener(availabilityListener)
        hermesConfig.chatProvider.subscribeOnChatRoom(this, chatRoomListener)
    }

    /**
     * The listener is called at once with the current availability, then on every change.
     */
    fun addAvailabilityListener(availabilityListener: (ChatRoom, Boolean) -> Unit) {
        availabilityListeners.add(availabilityListener)
        availabilityListener(this, available)
    }

    fun setOpenWhenAvailable(openWhenAvailable: Boolean) {
        this.openWhenAvailable = openWhenAvailable
        if (available) openIfRequested()
    }

    fun open() {
        ChatActivity.isActivityOpening = true
        val intent = Intent(context, ChatActivity::class.java)
            .putExtra(ChatActivity.CHAT_ROOM_ID_PARAM, id)
            .putExtra(ChatActivity.APP_LAUNCHER_CLASS_NAME_PARAM, hermesConfig.appLauncherActivity.name)
        if (context !is Activity) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    fun isAvailable(): Boolean = available

    fun resetUnreadMessage() {
        unreadMessages = 0
    }

    /**
     * Leaves the chat provider and the client, so a later initChatRoom with this id creates a
     * fresh room. The listeners hear that the room is no longer available.
     */
    fun destroy() {
        hermesConfig.chatProvider.unsubscribeOnChatRoom(id, chatRoomListener)
        HermesClient.chatRooms.remove(this)
        openWhenAvailable = false
        setAvailable(false)
        availabilityListeners.clear()
    }

    private fun setAvailable(available: Boolean) {
        if (this.available == available) return
        this.available = available
        availabilityListeners.toList().forEach { it(this, available) }
        if (available) openIfRequested()
    }

    private fun openIfRequested() {
        if (openWhenAvailable) {
            openWhenAvailable = false
            open()
        }
    }

    /**
     * A message from another user, seen for the first time, counts as unread and is notified
     * unless its push notification was already shown or the room is on screen.
     */
    private fun onMessageAdded(message: Message) {
        sendMessageReceivedEvent?.invoke(message, id, chatConfig.user.id) {
            if (!ChatActivity.isChatOpened(id)) unreadMessages++
            if (with(HermesClient) { !message.id.isAlreadyNotNotified() }) {
                context.createHermesNotification(id, message.getMessageText().orEmpty(), chatConfig.title, hermesConfig) {
                    message.id?.let { HermesClient.receivedPushNotifications.add(it) }
                }
            }
        }
    }
}
