/*
 * Implements ChatProvider on Firebase by keeping one ChatRoomState per chat room id and routing
 * subscribe, send and unsubscribe calls to it. Each state watches users and messages in two
 * collections, "chats" and "safe_chats". It writes to one or the other by comparing their user
 * counts. Subscribing reports an empty user list at once. Then, inside the block given to
 * signInOnFirebase, it either adds the listener to the existing state or creates and initializes a
 * new one. Calls for a room id with no state do nothing, and destroy removes every state's
 * Firebase registrations and forgets all states.
 */
package com.cydaza.hermes.firebase.chatprovider

import android.content.Context
import com.cydaza.hermes.domain.configuration.ChatRoom
import com.cydaza.hermes.domain.extension.getMessageText
import com.cydaza.hermes.domain.extension.isReceivedMessage
import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.domain.model.User
import com.cydaza.hermes.domain.provider.ChatProvider
import com.cydaza.hermes.firebase.di.DefaultInjector
import com.cydaza.hermes.firebase.di.Injector
import com.google.firebase.firestore.ListenerRegistration

/**
 * Unless another Injector is passed, a DefaultInjector is built from the context and the five
 * Firebase settings, and every helper below comes from it.
 */
class FirebaseChatProvider(
    context: Context,
    firebaseApiKey: String,
    firebaseAppName: String,
    firebaseApplicationId: String,
    firebaseProjectId: String,
    firebaseStorageBucket: String,

    injector: Injector = DefaultInjector(
        context,
        firebaseApiKey,
        firebaseAppName,
        firebaseApplicationId,
        firebaseProjectId,
        firebaseStorageBucket
    )
) : ChatProvider {

    private val sendFirebaseMessage = injector.provideSendFirebaseMessage()
    private val listenToFirebaseMessages = injector.provideListenToFirebaseMessages()
    private val listenToFirebaseUsers = injector.provideListenToFirebaseUsers()
    private val registerFirebaseUser = injector.provideRegisterFirebaseUser()
    private val getFirebaseMessages = injector.provideGetFirebaseMessages()
    private val signInOnFirebase = injector.provideSignInOnFirebase()

    private val chatRoomStates = mutableSetOf<ChatRoomState>()

    override fun subscribeOnChatRoom(chatRoom: ChatRoom, chatRoomListener: ChatProvider.ChatRoomListener) {
        // Sent before sign-in, so the listener starts from an empty user list; the real list comes
        // later from addChatRoomListener or from the user listeners set up in init.
        chatRoomListener.onUsersChanged(chatRoom.id, listOf())

        signInOnFirebase {
            // executeOn yields null only when no state has this id, so the elvis branch creates,
            // initializes and stores a state just once per room.
            chatRoomStates
                .executeOn(chatRoom.id) { addChatRoomListener(chatRoomListener) }
                ?: ChatRoomState(chatRoom).also { it.init(chatRoomListener) }.let(chatRoomStates::add)
        }
    }

    override fun sendMessage(chatRoomId: String, message: Message, onMessageSent: () -> Unit) {
        // Ignored when no state exists yet for the id, for example before the sign-in block has
        // run.
        chatRoomStates.executeOn(chatRoomId) { sendMessage(message, onMessageSent) }
    }

    override fun unsubscribeOnChatRoom(chatRoomId: String, chatRoomListener: ChatProvider.ChatRoomListener) {
        // Only the listener is dropped; the state and its Firebase registrations stay until
        // destroy.
        chatRoomStates.executeOn(chatRoomId) { removeChatRoomListener(chatRoomListener) }
    }

    override fun destroy() {
        chatRoomStates.forEach { it.destroy() }
        chatRoomStates.clear()
    }

    // Returns null when no state exists for the given chat room id
    private fun Collection<ChatRoomState>.executeOn(chatRoomId: String, execute: ChatRoomState.() -> Unit) =
        firstOrNull { it.chatRoom.id == chatRoomId }?.let(execute)?.let { this }

    /**
     * Per-room state holding the listeners, the current user sets of both collections and the four
     * Firestore registrations; equality by room id keeps one instance per room in chatRoomStates.
     */
    private inner class ChatRoomState(val chatRoom: ChatRoom) {
        val chatRoomListeners = mutableSetOf<ChatProvider.ChatRoomListener>()

        /**
         * Text of the newest message seen from the local user, or null after a received message;
         * sendMessage uses it to skip a repeat of the same text.
         */
        var lastSentMessage: String? = null

        var currentUnsafeUsers = mutableSetOf<User>()
        var currentSafeUsers = mutableSetOf<User>()

        private var unsafeUsersListenerRegistration: ListenerRegistration? = null
        private var safeUsersListenerRegistration: ListenerRegistration? = null
        private var unsafeMessageListenerRegistration: ListenerRegistration? = null
        private var safeMessageListenerRegistration: ListenerRegistration? = null

        /**
         * Every incoming message, from either collection, updates lastSentMessage and is forwarded
         * to all listeners. If the safe chat does not qualify at that moment, its users listener
         * is removed and its users are emptied. From then on isSafe stays false for this state.
         */
        private val onMessageAdded: (Message) -> Unit = { message ->
            lastSentMessage = message.getMessageText().takeUnless { message.isReceivedMessage(chatRoom.chatConfig.user.id) }

            chatRoomListeners.notifyEvent { onMessageAdded(chatRoom, message) }

            if (!isSafe() && safeUsersListenerRegistration != null) {
                setSafeUsersListenerRegistration(null)
                currentSafeUsers.clear()
            }
            clearSafeChatIfNecessary()
        }

        private val onMessageUpdated: (Message) -> Unit = { message -> chatRoomListeners.notifyEvent { onMessageUpdated(chatRoom, message) } }
        private val onMessageRemoved: (Message) -> Unit = { message -> chatRoomListeners.notifyEvent { onMessageRemoved(chatRoom, message) } }

        fun init(chatRoomListener: ChatProvider.ChatRoomListener) {
            // Both collection names are passed so the user is registered for the unsafe and the
            // safe chat alike.
            registerFirebaseUser(chatRoom, UNSAFE_CHAT_COLLECTION, SAFE_CHAT_COLLECTION)

            chatRoomListeners.add(chatRoomListener)

            // Each user snapshot replaces the whole set rather than merging, then triggers
            // onUsersChanged.
            val unsafeUsersListenerRegistration = listenToFirebaseUsers(chatRoom, UNSAFE_CHAT_COLLECTION) { users ->
                currentUnsafeUsers = users.toMutableSet()
                onUsersChanged()
            }

            val safeUsersListenerRegistration = listenToFirebaseUsers(chatRoom, SAFE_CHAT_COLLECTION) { users ->
                currentSafeUsers = users.toMutableSet()
                onUsersChanged()
            }

            setUnsafeUsersListenerRegistration(unsafeUsersListenerRegistration)
            setSafeUsersListenerRegistration(safeUsersListenerRegistration)

            // Messages from both collections feed the same three callbacks.
            unsafeMessageListenerRegistration = listenToMessages(chatRoom, UNSAFE_CHAT_COLLECTION)
            safeMessageListenerRegistration = listenToMessages(chatRoom, SAFE_CHAT_COLLECTION)
        }

        // The safe chat is used once it has at least as many users as the unsafe one
        private fun isSafe() = currentSafeUsers.isNotEmpty() && currentSafeUsers.size >= currentUnsafeUsers.size
        /**
         * With 3 safe and 3 unsafe users, writes go to safe_chats; with 2 safe and 3 unsafe users,
         * or none in either, they go to chats.
         */
        private fun getChatCollection() = if (isSafe()) SAFE_CHAT_COLLECTION else UNSAFE_CHAT_COLLECTION

        /**
         * Same rule as the end of onMessageAdded: a safe chat that no longer qualifies loses its
         * users listener and its user set.
         */
        fun clearSafeChatIfNecessary() {
            if (!isSafe() && safeUsersListenerRegistration != null) {
                setSafeUsersListenerRegistration(null)
                currentSafeUsers.clear()
            }
        }

        /**
         * The previous registration is removed before being replaced, so passing null stops that
         * listener.
         */
        private fun setUnsafeUsersListenerRegistration(listener: ListenerRegistration?) {
            unsafeUsersListenerRegistration?.remove()
            unsafeUsersListenerRegistration = listener
        }

        fun setSafeUsersListenerRegistration(listener: ListenerRegistration?) {
            safeUsersListenerRegistration?.remove()
            safeUsersListenerRegistration = listener
        }

        fun addChatRoomListener(listener: ChatProvider.ChatRoomListener) {
            // A listener joining an existing room gets the stored messages of each collection that
            // still has a message registration, replayed only to it as onMessageAdded.
            if (unsafeMessageListenerRegistration != null) {
                getFirebaseMessages(chatRoom.id, UNSAFE_CHAT_COLLECTION) { messages ->
                    messages.forEach { message ->
                        listener.onMessageAdded(chatRoom, message)
                    }
                }
            }

            if (safeMessageListenerRegistration != null) {
                getFirebaseMessages(chatRoom.id, SAFE_CHAT_COLLECTION) { messages ->
                    messages.forEach { message ->
                        listener.onMessageAdded(chatRoom, message)
                    }
                }
            }

            // Gets the user set that matches the collection isSafe selects, before being added to
            // the shared set.
            listener.onUsersChanged(chatRoom.id, ( if (isSafe()) currentSafeUsers else currentUnsafeUsers).toList())

            chatRoomListeners.add(listener)
        }

        fun removeChatRoomListener(listener: ChatProvider.ChatRoomListener) {
            chatRoomListeners.remove(listener)
        }

        fun sendMessage(message: Message, onMessageSent: () -> Unit) {
            // A message whose text equals the last one seen from the local user is dropped, and
            // onMessageSent is not called. Otherwise onMessageSent runs right after the send call
            // returns.
            if (message.getMessageText() != lastSentMessage) {
                sendFirebaseMessage(chatRoom.id, getChatCollection(), message)
                onMessageSent.invoke()
            }
        }

        fun onUsersChanged() {
            // On a tie maxBy keeps the first entry, so whenever isSafe holds, the safe set is
            // chosen. Clearing the unsafe set then never changes the list reported. Once safe, the
            // unsafe users listener is removed, which keeps the room on safe_chats.
            listOf(currentSafeUsers, currentUnsafeUsers).maxBy { it.size }
                ?.let { mostUpdatedUsers ->
                    if (isSafe()) {
                        setUnsafeUsersListenerRegistration(null)
                        currentUnsafeUsers.clear()
                    }

                    chatRoomListeners.notifyEvent { onUsersChanged(chatRoom.id, mostUpdatedUsers.toList()) }
                }
        }

        private fun listenToMessages(chatRoom: ChatRoom, chatCollection: String) =
            listenToFirebaseMessages(
                chatRoom = chatRoom,
                chatCollection = chatCollection,
                onMessageAdded = { message -> onMessageAdded(message) },
                onMessageUpdated = { message -> onMessageUpdated(message) },
                onMessageRemoved = { message -> onMessageRemoved(message) }
            )

        /**
         * Clears listeners first so no further events reach them, then removes all four Firestore
         * registrations.
         */
        fun destroy() {
            chatRoomListeners.clear()

            unsafeUsersListenerRegistration?.remove()
            safeUsersListenerRegistration?.remove()

            safeMessageListenerRegistration?.remove()
            unsafeMessageListenerRegistration?.remove()

            unsafeMessageListenerRegistration = null
            unsafeUsersListenerRegistration = null
            safeUsersListenerRegistration = null
        }

        private fun Collection<ChatProvider.ChatRoomListener>.notifyEvent(action: ChatProvider.ChatRoomListener.() -> Unit) {
            // Iterates a copy so a listener may add or remove listeners from inside its callback.
            toList().forEach(action)
        }

        /**
         * Only the room id counts, which is what lets executeOn and the set treat states of the
         * same room as one.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ChatRoomState

            return chatRoom.id == other.chatRoom.id
        }

        override fun hashCode(): Int {
            return chatRoom.id.hashCode()
        }
    }

    companion object {
        /**
         * Collection names passed as chatCollection to the Firebase helpers.
         */
        const val SAFE_CHAT_COLLECTION = "safe_chats"
        const val SENT_DATE_FIELD = "sent_date"
        const val UNSAFE_CHAT_COLLECTION = "chats"
        const val CHAT_MESSAGE_COLLECTION = "messages"
        const val CHAT_USER_COLLECTION = "users"
    }
}
