/*
 * Shows a single chat room chosen by an intent extra, or hands off when that room is not
 * configured. If the room is configured, its theme is applied before the base onCreate. Views,
 * both list adapters and the presenter are then built in a fixed order. The presenter pushes state
 * back through the ChatView methods. If the room is not configured, the id is saved for later, an
 * optional launcher activity is started and this activity finishes. Companion flags are shared by
 * every instance and are updated by the lifecycle callbacks, so other code can ask whether a given
 * room is on screen.
 */
package com.cydaza.hermes.presentation.chat

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import com.cydaza.hermes.R
import com.cydaza.hermes.domain.configuration.ChatRoom
import com.cydaza.hermes.domain.configuration.HermesClient
import com.cydaza.hermes.domain.configuration.HermesConfiguration
import com.cydaza.hermes.domain.extension.checkIfChatRoomIsConfigured
import com.cydaza.hermes.domain.model.ChatRoomConfiguration
import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.domain.model.MessageSuggestion
import com.cydaza.hermes.domain.usecase.SendChatOpenedEvent
import com.cydaza.hermes.presentation.chat.adapter.Adapter
import com.cydaza.hermes.presentation.chat.adapter.type.MessageTypeFactory
import com.cydaza.hermes.presentation.chat.adapter.type.SuggestionTypeFactory
import com.cydaza.hermes.presentation.chat.di.Injector
import com.cydaza.hermes.presentation.extension.dismissHermesNotifications
import com.cydaza.hermes.presentation.extension.hideIf
import com.cydaza.hermes.presentation.extension.hideKeyboard
import com.cydaza.hermes.presentation.extension.loadRoundedImage
import com.cydaza.hermes.presentation.extension.openPhoneApplication
import com.cydaza.hermes.presentation.extension.scrollToLastPosition
import com.cydaza.hermes.presentation.extension.setOnTextChangeListener
import com.cydaza.hermes.presentation.extension.showIf
import kotlinx.android.synthetic.main.activity_chat.*

/**
 * Chat activity.
 *
 * This implementation handles chat visualization and user input capture only. All business is
 * delegated to the [ChatPresenter] implementation.
 */
class ChatActivity : Activity(), ChatView, Adapter.OnItemClickListener<MessageSuggestion> {

    // State here is static and shared by all instances; only the most recently initialized chat
    // sets currentChatId.
    companion object {
        // Intent params
        const val CHAT_ROOM_ID_PARAM = "CHAT_ROOM_ID_PARAM"
        const val APP_LAUNCHER_CLASS_NAME_PARAM = "APP_LAUNCHER_CLASS_NAME_PARAM"
        /**
         * Minimum hidden window height, in dp, for the keyboard to be considered opened.
         */
        const val KEYBOARD_LAYOUT_DIFF = 200

        /**
         * JvmStatic gives Java callers a static getter and setter for this flag.
         */
        @JvmStatic
        var isActivityVisible = false
        var isActivityOpening = false
        var currentChatId: String? = null

        /**
         * Both conditions must hold; after onPause the flag is false, so a matching id still
         * returns false.
         */
        fun isChatOpened(chatRoomId: String): Boolean {
            return isActivityVisible
                && chatRoomId == currentChatId
        }
    }

    // Attributes
    /**
     * The presenter to work with.
     */
    private var presenter: ChatPresenter? = null
    /**
     * Use case to report that the chat has opened.
     */
    private lateinit var sendChatOpenedEvent: SendChatOpenedEvent
    /**
     * The chat room opened.
     */
    private var chatRoom: ChatRoom? = null
    /**
     * Whether keyboard is opened.
     */
    private var isKeyboardOpened: Boolean = false
    /**
     * The message list adapter.
     */
    private var messagesAdapter: Adapter<Message>? = null
    /**
     * The suggestion list adapter.
     */
    private var suggestionsAdapter: Adapter<MessageSuggestion>? = null

    // Lifecycle
    /**
     * Create a hermes activity configuring style.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // On first creation chatRoom is still null here, so this only dismisses notifications.
        resetNotifications()
        // Both branches call the base onCreate exactly once; the theme is set before it so the
        // layout inflated later uses it.
        onChatIntent(
            ifChatIsConfigured = { chatRoom ->
                setCustomTheme(chatRoom.hermesConfig)
                super.onCreate(savedInstanceState)
            },
            ifNot = {
                super.onCreate(savedInstanceState)
            }
        )
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes onChatIntent read the new extras instead of the ones
        // from creation.
        setIntent(intent)
        // No callbacks are passed, so the theme is not reapplied; a configured room goes through
        // initializeChat again, including setContentView.
        onChatIntent()
    }

    private fun onChatIntent(ifChatIsConfigured: (ChatRoom) -> Unit = {}, ifNot: () -> Unit = {}) {
        val chatRoomId = intent?.getStringExtra(CHAT_ROOM_ID_PARAM)
        // In the unconfigured path, ifNot runs before initializeApp finishes the activity; in the
        // configured path, chatRoom is stored before the callback and initializeChat read it.
        checkIfChatRoomIsConfigured(chatRoomId,
            otherwise = {
                ifNot()
                initializeApp(chatRoomId)
            },
            then = { chatRoom ->
                this.chatRoom = chatRoom
                ifChatIsConfigured(chatRoom)
                initializeChat()
            }
        )
    }

    private fun listenToKeyboard(onKeyboardStateChange: (Boolean) -> Unit) {
        // Runs on every layout pass, but the callback fires only when the computed keyboard state
        // flips.
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            rootView.getWindowVisibleDisplayFrame(r)
            val screenHeight = rootView.rootView.height
            val keyBoardHeight = screenHeight - (r.bottom - r.top)
            // The hidden height is converted to dp. Example: root height 1920 px, visible frame
            // 1200 px, density 2 gives 720 / 2 = 360 dp, which is over 200, so the keyboard counts
            // as open.
            val keyboardIsOpened = (keyBoardHeight / resources.displayMetrics.density) > KEYBOARD_LAYOUT_DIFF
            if (this.isKeyboardOpened != keyboardIsOpened) {
                this.isKeyboardOpened = keyboardIsOpened
                onKeyboardStateChange(isKeyboardOpened)
            }
        }
    }

    private fun initializeChat() {
        val chatRoom = chatRoom
        if (chatRoom != null) {
            currentChatId = chatRoom.id
            // The layout must be inflated before the synthetic view properties below are used. The
            // send button starts disabled until text is typed.
            setContentView(R.layout.activity_chat)
            imageButtonChatSendMessage.isEnabled = false
            setupViewListeners()
            setupMessageRecyclerView(chatRoom.chatConfig)
            setupSuggestionRecyclerView()
            setEmptyPlaceholderVisibility()
            // The presenter is created after both adapters exist, because the View methods it
            // calls use safe calls and would silently drop data if the adapters were still null.
            setupPresenter(chatRoom)
            chatRoom.resetUnreadMessage()
            // When the keyboard opens, suggestions are hidden; on each change the message list
            // jumps to the last item.
            listenToKeyboard { keyboardOpened ->
                recyclerViewChatMessageSuggestions.hideIf { keyboardOpened }
                recyclerViewChatMessages.scrollToLastPosition()
            }
        } else {
            finish()
        }
    }

    private fun initializeApp(chatRoomId: String?) {
        // Stores the id so the room can be opened once it becomes available.
        if (chatRoomId != null) HermesClient.setChatRoomToOpenWhenAvailable(chatRoomId)
        if (intent.hasExtra(APP_LAUNCHER_CLASS_NAME_PARAM)) {
            try {
                val appLauncherClass = Class.forName(intent.getStringExtra(APP_LAUNCHER_CLASS_NAME_PARAM))
                val launchIntent = Intent(this, appLauncherClass)
                // Starts the launcher in a new task and clears the existing one.
                launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(launchIntent)
            } catch (e: Exception) {
                // The launcher class could not be started
                finish()
            }
        }
        // Runs in every case, including after the catch block has already called finish.
        finish()
    }

    private fun resetNotifications() {
        dismissHermesNotifications()
        // Also clears the unread count of the current room once one has been set.
        chatRoom?.resetUnreadMessage()
    }

    override fun onResume() {
        super.onResume()
        resetNotifications()
        isActivityOpening = false
        isActivityVisible = true
        // Calls the use case stored in the lateinit field, which is assigned only in
        // setupPresenter.
        sendChatOpenedEvent()
    }

    override fun onPause() {
        resetNotifications()
        isActivityVisible = false
        isActivityOpening = false
        super.onPause()
    }

    override fun onDestroy() {
        presenter?.onDestroy()
        // Clears the shared id so that isChatOpened stops matching this room.
        currentChatId = null
        chatRoom = null
        isActivityOpening = false
        super.onDestroy()
    }

    override fun onBackPressed() {
        this.finish()
    }

    // Adapter
    override fun onItemClick(item: MessageSuggestion) {
        presenter?.sendSuggestedMessage(item)
        hideKeyboard(editTextChatMessage)
    }

    // View Contract
    override fun setSuggestions(messageSuggestions: List<MessageSuggestion>?) {
        // A null list is ignored, so the previous suggestions stay shown.
        if (messageSuggestions != null) {
            suggestionsAdapter?.setItems(messageSuggestions.toTypedArray())
        }
    }

    override fun setChatInformation(chatRoom: ChatRoom) {
        textViewChatTitle.text = chatRoom.chatConfig.title
        imageViewChatAvatar.loadRoundedImage(chatRoom.chatConfig.image)
        imageViewChatPhoneButton.showIf {
            // The button shows only when the phone is non-blank and the option is enabled; a null
            // phone evaluates to false.
            chatRoom.chatConfig.phone?.isNotBlank() ?: false
                && chatRoom.hermesConfig.isPhoneOptionEnabled
        }
    }

    override fun setFreeTextEnabled(enabled: Boolean) {
        relativeLayoutChatSendMessageContainer.showIf { enabled }
    }

    override fun setMessages(messages: List<Message>) {
        // The placeholder and scroll are updated in the callback, after the adapter holds the new
        // items.
        messagesAdapter?.setItems(messages.toTypedArray()) {
            setEmptyPlaceholderVisibility()
            recyclerViewChatMessages.scrollToLastPosition()
        }
    }

    override fun doPhoneCall(phoneNumber: String?) {
        // The custom handler wins unless it is absent or returns null; only then, and only with a
        // number, is the phone app opened. The activity closes in every case.
        if (chatRoom?.onPhoneClicked?.invoke() == null && phoneNumber != null) {
            openPhoneApplication(phoneNumber)
        }
        finish()
    }

    // Visualization
    private fun setEmptyPlaceholderVisibility() {
        // The list is shown only when an adapter exists and has items; otherwise the empty
        // placeholder is shown.
        val isListVisible = messagesAdapter != null && !messagesAdapter!!.isEmpty()

        linearLayoutChatEmptyMessageContainer.showIf { !isListVisible }
        recyclerViewChatMessages.showIf { isListVisible }
    }

    // Listeners
    private fun onMessageTextChange(editable: Editable) {
        // Text made only of whitespace also keeps the button disabled.
        imageButtonChatSendMessage.isEnabled = !editable.isBlank()
    }

    // Helpers
    private fun setCustomTheme(hermesConfiguration: HermesConfiguration) {
        setTheme(hermesConfiguration.theme.resource)
    }

    private fun setupPresenter(chatRoom: ChatRoom) {
        sendChatOpenedEvent = Injector.provideSendChatOpenedEvent(chatRoom)
        presenter = Injector.provideChatPresenter(this, chatRoom)
        presenter?.init()
    }

    private fun setupSuggestionRecyclerView() {
        // Starts empty; taps on suggestions come back to onItemClick.
        suggestionsAdapter = Adapter(arrayOf(), SuggestionTypeFactory(this))
        suggestionsAdapter?.onItemClickListener = this
        with(recyclerViewChatMessageSuggestions) {
            layoutManager = LinearLayoutManager(this@ChatActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = suggestionsAdapter
        }
    }

    private fun setupMessageRecyclerView(chatRoomConfiguration: ChatRoomConfiguration) {
        // The type factory receives the chat user's id from the room configuration.
        messagesAdapter = Adapter(arrayOf(), MessageTypeFactory(chatRoomConfiguration.user.id))
        with(recyclerViewChatMessages) {
            layoutManager = LinearLayoutManager(this@ChatActivity, LinearLayoutManager.VERTICAL, false)
            adapter = messagesAdapter
        }
    }

    private fun setupViewListeners() {
        rootView.setOnClickListener {
            hideKeyboard(editTextChatMessage)
        }
        imageViewChatPhoneButton.setOnClickListener {
            presenter?.onPhoneButtonClick()
        }
        imageViewChatCloseButton.setOnClickListener {
            finish()
        }
        linearLayoutChatEmptyMessageContainer.setOnClickListener {
            hideKeyboard(editTextChatMessage)
        }
        editTextChatMessage.setOnTextChangeListener { editable ->
            onMessageTextChange(editable)
        }
        imageButtonChatSendMessage.setOnClickListener {
            // Clearing the field afterwards triggers the text listener, which disables the send
            // button again.
            presenter?.sendFreeTextMessage(editTextChatMessage.text.toString())
            editTextChatMessage.setText(null)
        }
    }

}
