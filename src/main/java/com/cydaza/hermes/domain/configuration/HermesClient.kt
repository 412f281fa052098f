package com.cydaza.hermes.domain.configuration

import android.content.Context
import com.cydaza.hermes.domain.model.ChatRoomConfiguration
import com.cydaza.hermes.presentation.extension.createHermesNotification

/**
 * Access point to initiate a Hermes chat room and handle incoming push notifications.
 *
 * @property configuration the configuration instance received from the builder constructor.
 *
 */
class HermesClient internal constructor(val configuration: HermesConfiguration) {

    /**
     * initializes a new Hermes chat room on the basis of its identifier.
     * If there is already an existing chat room with the same identifier, it is reused and opened
     * when it was requested to open when available.
     *
     * @param context the hosting context.
     * @param chatRoomConfiguration the chat room configuration.
     * @param onPhoneClick an optional callback to be called when tapping on the phone item in the menu bar. If the phone option is visible.
     * @param availabilityListener a callback to receive the chat room availability status: true means that is available, and false means still initializing, unavailable/disabled or destroyed.
     */
    fun initChatRoom(
        context: Context,
        chatRoomConfiguration: ChatRoomConfiguration,
        onPhoneClick: (() -> Unit)? = null,
        availabilityListener: (chatRoom: ChatRoom, hasBeenCreated: Boolean) -> Unit
    ) {
        // Rooms are keyed by id, so a repeated call reuses the room and only adds another
        // availability listener.
        val existingChatRoom = chatRooms.firstOrNull { it.id == chatRoomConfiguration.id }
        if (existingChatRoom != null) {
            existingChatRoom.addAvailabilityListener(availabilityListener)
            // An existing room is opened at once, while a new room below is only flagged to open
            // once it becomes available.
            takeIfShouldOpen(existingChatRoom) { chatRoom -> chatRoom.open() }
        } else {
            val newChatRoom = ChatRoom(context, configuration, chatRoomConfiguration, onPhoneClick)
            // The flag is set before init so it is already in place when the room starts reporting
            // availability.
            takeIfShouldOpen(newChatRoom) { chatRoom -> chatRoom.setOpenWhenAvailable(true) }
            newChatRoom.init(context, availabilityListener)
            chatRooms.add(newChatRoom)
        }
    }

    /**
     * Removing the id makes a pending open request fire once; later calls for the same room will
     * not reopen it.
     */
    private fun takeIfShouldOpen(chatRoom: ChatRoom, block: (ChatRoom) -> Unit) {
        if (chatRoomIdsToOpenWhenAvailable.contains(chatRoom.id)) {
            chatRoomIdsToOpenWhenAvailable.remove(chatRoom.id)
            block(chatRoom)
        }
    }

    /**
     * Handles an incoming Hermes push notification if it matches the Hermes message type.
     * If this method is not called the incoming push notifications from Hermes should not be expected.
     *
     * @param context the hosting context.
     * @param notificationData the push data with Hermes notification content.
     */
    fun handleNotification(context: Context, notificationData: Map<String, String>?) {
        notificationData?.takeIf {
            it[CLICK_ACTION_PARAM] == HERMES_CHAT_NOTIFICATION_TYPE
        }?.let {
            val chatId = notificationData[CHAT_ROOM_ID_PARAM] ?: ""

            // Without a body no notification is shown; a missing title falls back to empty.
            notificationData[MESSAGE_BODY_PARAM]?.let { message ->
                val title = notificationData[MESSAGE_TITLE_PARAM] ?: ""

                context.createHermesNotification(
                    chatRoomId = chatId,
                    message = message,
                    title = title,
                    hermesConfiguration = configuration,
                    onPostNotify = { notificationData[MESSAGE_ID_PARAM]?.let { receivedPushNotifications.add(it) } },
                )
            }
        }
    }

    /**
     * Destroys all initialized chat rooms and the configured chat provider.
     */
    fun destroy() {
        // Rooms are destroyed before the chat provider they were built with, and the set is
        // cleared so later calls create fresh rooms.
        chatRooms.toList().forEach { it.destroy() }
        chatRooms.clear()
        configuration.chatProvider.destroy()
    }

    companion object {

        private const val CLICK_ACTION_PARAM = "click_action"
        private const val HERMES_CHAT_NOTIFICATION_TYPE = "open-hermes"

        private const val CHAT_ROOM_ID_PARAM = "chat_id"
        private const val MESSAGE_BODY_PARAM = "body"
        private const val MESSAGE_TITLE_PARAM = "title"
        private const val MESSAGE_ID_PARAM = "id"

        /**
         * Companion state is shared by every HermesClient instance in the process.
         */
        val chatRooms: MutableSet<ChatRoom> = mutableSetOf()
        val receivedPushNotifications = mutableSetOf<String>()
        private val chatRoomIdsToOpenWhenAvailable: MutableSet<String> = mutableSetOf()

        fun setChatRoomToOpenWhenAvailable(chatRoomId: String) {
            chatRoomIdsToOpenWhenAvailable.add(chatRoomId)
        }

        /**
         * Returns true only for a non-null id already recorded as shown.
         */
        fun String?.isAlreadyNotNotified(): Boolean {
            return this != null && receivedPushNotifications.contains(this)
        }

    }

}
