/*
 * Runs the chat screen between the driver and a ride's passenger. Stored messages are parsed from
 * preferences as JSON and shown in a list. That list grows when the driver picks a preset message,
 * types free text, or an incoming-message event arrives. Each sent message is appended, the whole
 * list is re-saved as JSON, and the message is handed to PubNubService through an Intent. One
 * mutable list is shared by the adapter, the save path and the event path, so every change is
 * followed by a data-set notification, which scrolls the chat to the bottom.
 */
package br.com.mitario.ui.messaging

import android.content.ActivityNotFoundException
import android.content.Intent
import android.database.DataSetObserver
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import br.com.mitario.R
import br.com.mitario.application.AppState
import br.com.mitario.application.services.PubNubService
import br.com.mitario.core.data.ParserUtil
import br.com.mitario.core.exceptions.InvalidPhoneNumberException
import br.com.mitario.core.exceptions.NetworkConnectionException
import br.com.mitario.core.extensions.isNetworkAvailable
import br.com.mitario.core.extensions.makeDial
import br.com.mitario.core.extensions.toSeconds
import br.com.mitario.core.utils.DisplayUtils
import br.com.mitario.data.bus.events.message.MessageNewEvent
import br.com.mitario.data.bus.events.message.MessageSentEvent
import br.com.mitario.data.preferences.Preferences
import br.com.mitario.domain.Message
import br.com.mitario.domain.manager.MessageManager
import br.com.mitario.shared.presentation.di.Injectable
import br.com.mitario.tracking.EasyTracker
import br.com.mitario.tracking.event.ChatOpenedCommChatMsgEvent
import br.com.mitario.tracking.event.ChatOpenedCommFreeTxtEvent
import br.com.mitario.tracking.event.ChatOpenedCommWithPhoneEvent
import br.com.mitario.tracking.event.ChatOpenedEvent
import br.com.mitario.ui.activities.BaseActivity
import br.com.mitario.ui.adapters.ChatMessageAdapter
import br.com.mitario.ui.factories.RideHeaderArgs

import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnItemClick

import com.google.gson.reflect.TypeToken

import de.greenrobot.event.EventBus

import javax.inject.Inject

class MessageActivity : BaseActivity(), Injectable {

    /**
     * The anonymous TypeToken subclass keeps the generic List<Message> type at runtime, so the
     * parser can rebuild a typed list instead of an element-erased one.
     */
    private val listType = object : TypeToken<List<Message>>() {}.type
    /**
     * Lazy so that it is first read after injection has set preferences; a null result is allowed
     * and becomes an empty list in the next field.
     */
    private val messageList by lazy { ParserUtil.fromJson(preferences.chatMessages, listType) as List<Message>? }
    /**
     * This single mutable list is given to the adapter and then appended to by both saveMessage
     * and showPassengerMessage.
     */
    private val messages by lazy { messageList.orEmpty().toMutableList() }
    /**
     * Row positions in the preset list match indices here, because setupDefaultMessages maps this
     * same list in order.
     */
    private val messageInfoList = MessageManager.getInstance().toMessageInfo()
    private var chatMessageAdapter: ChatMessageAdapter? = null
    /**
     * Stays false until setupRideHeaderInfo reads the ride, so setupFreeTextChat must run after
     * it.
     */
    private var isFreeChatAvailable = false

    @Inject lateinit var preferences: Preferences
    @Inject lateinit var easyTracker: EasyTracker

    companion object {
        const val EXTRA_RIDE_HEADER_ARGS = "br.com.mitario.extra.RIDE_HEADER_ARGS"
    }

    interface OnOpenChatListener {
        fun onOpenChatClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        ButterKnife.bind(this)

        // The preset list is filled first so that the simulated tap below opens a populated list
        // when no history is stored.
        setupDefaultMessages()
        if (messages.isEmpty()) {
            openDefaultMessages()
        }
        setupMessagesAdapter()
        setupRideHeaderInfo()
        setupFreeTextChat()

        easyTracker.send(ChatOpenedEvent())
    }

    override fun onStart() {
        super.onStart()
        // Registration lets onEventMainThread receive incoming messages, but only between onStart
        // and onStop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.call_passenger, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both handled items still fall through to super, whose result is returned.
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.call_passenger -> callPassenger()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupRideHeaderInfo() {
        // The ride decides whether free text is offered, and the passenger name becomes the action
        // bar title.
        intent.getParcelableExtra<RideHeaderArgs>(EXTRA_RIDE_HEADER_ARGS).apply {
            isFreeChatAvailable = this.ride.isFreeChatAvailable
            supportActionBar?.title = this.passenger.name
        }
    }

    private fun openDefaultMessages() {
        // performClick runs the bound onDefaultMessageClicked, which toggles the preset list into
        // view.
        findViewById<TextView>(R.id.tv_default_message).performClick()
    }

    private fun setupDefaultMessages() {
        val items = messageInfoList.map { it.title }
        val adapter = ArrayAdapter(this, R.layout.message_spinner_item, items)
        findViewById<ListView>(R.id.list_default_message).adapter = adapter
    }

    @OnClick(R.id.tv_default_message)
    fun onDefaultMessageClicked() {
        toggleMessageList()
    }

    @OnItemClick(R.id.list_default_message)
    internal fun onItemClick(position: Int) {
        sendItemPressed()
        toggleMessageList()

        val msgInfo = messageInfoList[position]
        val message = createMessage(msgInfo.id, msgInfo.title)
        saveMessage(message)
        // Tracking happens only when the preset has a non-null id.
        message.idMessage?.let { easyTracker.send(ChatOpenedCommChatMsgEvent(it)) }
        startMessageService(message)
    }

    @OnClick(R.id.iv_send)
    fun onSendButtonClicked() {
        val text = findViewById<EditText>(R.id.et_free_text).text.toString()
        // Only a missing network is turned into a toast here; other exceptions propagate.
        try {
            sendMessage(text)
        } catch (e: NetworkConnectionException) {
            Toast.makeText(applicationContext, R.string.error_conection, Toast.LENGTH_LONG).show()
        }
    }

    @Throws(NetworkConnectionException::class)
    private fun sendMessage(messageText: String?) {
        // Checked before the text, so even a blank entry with no network shows the connection
        // error.
        if (!isNetworkAvailable()) {
            throw NetworkConnectionException()
        }

        // Null or blank text does nothing. Otherwise the keyboard is hidden, the message saved,
        // the field cleared and the send started.
        messageText?.let { text ->
            if (!text.isBlank()) {
                DisplayUtils.hideKeyboard(this)
                val message = createMessage(null, text)
                saveMessage(message)
                findViewById<EditText>(R.id.et_free_text).text.clear()
                easyTracker.send(ChatOpenedCommFreeTxtEvent())
                startMessageService(message)
            }
        }
    }

    private fun startMessageService(message: Message) {
        startService(generateMessageService(message))
    }

    private fun setupMessagesAdapter() {
        chatMessageAdapter = ChatMessageAdapter(this, messages)
        chatMessageAdapter?.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() {
                super.onChanged()
                // The last row index is count - 1; with an empty list this gives -1.
                smoothScrollToLastPosition(findViewById<ListView>(R.id.list_chat_messages).count - 1)
            }
        })
        findViewById<ListView>(R.id.list_chat_messages).adapter = chatMessageAdapter
    }

    private fun smoothScrollToLastPosition(position: Int) {
        findViewById<ListView>(R.id.list_chat_messages).smoothScrollToPosition(position)
    }

    private fun callPassenger() {
        try {
            // A missing active ride, passenger or phone all raise InvalidPhoneNumberException and
            // end in the "not registered" toast.
            makeDial(AppState.getInstance().activeRide?.passenger?.phone
                    ?: throw InvalidPhoneNumberException())
        } catch (e: InvalidPhoneNumberException) {
            Toast.makeText(this, R.string.phone_not_registered, Toast.LENGTH_SHORT).show()
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, R.string.dial_app_not_found_error, Toast.LENGTH_SHORT).show()
        } finally {
            easyTracker.send(ChatOpenedCommWithPhoneEvent())
        }
    }

    private fun setupFreeTextChat() {
        findViewById<ImageView>(R.id.iv_send).visibility = if (isFreeChatAvailable) View.VISIBLE else View.GONE
        findViewById<EditText>(R.id.et_free_text).visibility = if (isFreeChatAvailable) View.VISIBLE else View.GONE
    }

    private fun sendItemPressed() = EventBus.getDefault().post(MessageSentEvent())

    private fun toggleMessageList() {
        // Visibility decides the toggle direction; the arrow points down while the list is hidden
        // and up while it is shown.
        if (findViewById<ListView>(R.id.list_default_message).visibility == View.VISIBLE) {
            hideMessageList()
        } else {
            showMessageList()
        }
    }

    private fun hideMessageList() {
        findViewById<ListView>(R.id.list_default_message).visibility = View.GONE
        findViewById<TextView>(R.id.tv_default_message).setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.ic_arrow_down_blue_24dp, 0)
    }

    private fun showMessageList() {
        findViewById<ListView>(R.id.list_default_message).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_default_message).setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.ic_arrow_up_blue_24dp, 0)
    }

    /**
     * EventBus calls methods with this name on the main thread, so the adapter can be updated
     * directly.
     */
    fun onEventMainThread(event: MessageNewEvent) {
        showPassengerMessage(event.chat)
    }

    /**
     * Incoming messages are only appended and shown here; they reach preferences the next time
     * saveMessage serializes the shared list.
     */
    private fun showPassengerMessage(message: Message) {
        messages.add(message)
        chatMessageAdapter?.notifyDataSetChanged()
    }

    /**
     * A null messageId marks a free-text message. The timestamp is the current time converted to
     * seconds.
     */
    private fun createMessage(messageId: String?, message: String?): Message {
        return Message(messageId,
                getChatId(),
                null,
                message,
                null,
                System.currentTimeMillis().toSeconds())
    }

    /**
     * Every message created here gets this same fixed chat id.
     */
    private fun getChatId(): String = "D"

    private fun saveMessage(message: Message) {
        messages.add(message)
        chatMessageAdapter?.notifyDataSetChanged()

        // The whole list is re-serialized, not just the new message, so stored history includes
        // earlier incoming messages too.
        val jsonMessages = ParserUtil.toJson(messages)
        preferences.chatMessages = jsonMessages
    }

    private fun generateMessageService(message: Message) = createPubNubService(message)

    private fun createPubNubService(message: Message): Intent {
        return Intent(this, PubNubService::class.java).apply {

            // A non-blank preset id takes priority. Free-text messages have a null id, so their
            // text is sent instead.
            if (!message.idMessage.isNullOrBlank()) {
                putExtra("br.com.mitario.extra.MESSAGE_ID", message.idMessage)
            } else {
                putExtra("br.com.mitario.extra.MESSAGE_TEXT", message.text)
            }
        }
    }
}
