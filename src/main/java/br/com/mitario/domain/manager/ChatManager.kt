/*
 * Keeps one process-wide chat room for the current ride and sends an open-chat request to one of
 * two chat backends based on the ride's chat type. For firebase rides, configureChat must run
 * first: it sets Hermes client options and, after the FCM token arrives, builds a room
 * configuration and stores the initialized room. openChat then starts MessageActivity for pubnub,
 * opens the stored room for firebase, or otherwise shows a disabled-chat dialog. destroy releases
 * the room.
 */
package br.com.mitario.domain.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable

import br.com.mitario.application.EasyApp
import br.com.mitario.domain.Ride
import br.com.mitario.tracking.EasyTracker
import br.com.mitario.tracking.event.HermesChatMessageReceivedEvent
import br.com.mitario.tracking.event.HermesChatMessageSentEvent
import br.com.mitario.tracking.event.HermesChatOpenedEvent
import br.com.mitario.tracking.event.HermesChatPhoneOpenedEvent
import br.com.mitario.ui.dialogs.ChatDisabledDialogFragment
import br.com.mitario.ui.factories.RideHeaderArgs
import br.com.mitario.ui.messaging.MessageActivity

import com.cydaza.hermes.domain.configuration.ChatRoom
import com.cydaza.hermes.domain.event.ChatEventListener
import com.cydaza.hermes.domain.model.ChatRoomConfiguration
import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.domain.model.MessageSuggestion
import com.cydaza.hermes.domain.model.User
import com.google.firebase.iid.FirebaseInstanceId

object ChatManager {

  private const val FIREBASE_CHAT_TYPE = "firebase"
  private const val PUBNUB_CHAT_TYPE = "pubnub"

  /**
   * The room is kept in a static field so that openChat and destroy can reach the room that
   * configureChat built. The room is created with a Context, which is why the lint suppression is
   * needed.
   */
  @SuppressLint("StaticFieldLeak")
  private var currentChatRoom: ChatRoom? = null

  @JvmStatic
  fun configureChat(currentRide: Ride?, context: Context, easyTracker: EasyTracker) {
    // Case is ignored here, so "FIREBASE" also configures. Any other type, including pubnub,
    // leaves currentChatRoom unchanged.
    if (currentRide != null && currentRide.chatType.equals(FIREBASE_CHAT_TYPE, ignoreCase = true)) {
      configureHermes(currentRide, easyTracker)
      configureChatRoom(currentRide, context)
    }
  }

  @JvmStatic
  fun openChat(currentRide: Ride, activity: Activity?) {
    if (activity == null) return

    // Lowercasing lets the exact matches below accept any casing.
    val chatType = currentRide.chatType.toLowerCase()
    when {
      isPubNub(chatType) -> openPubNubChat(currentRide, activity)
      // If the type is firebase but the room is null or unavailable, isFireBase returns false and
      // control falls to the disabled-chat dialog.
      isFireBase(chatType) -> currentChatRoom?.open()
      else -> displayUnavailableChatMessage(currentRide, activity)
    }
  }

  private fun isPubNub(chatType: String) = chatType == PUBNUB_CHAT_TYPE

  private fun isFireBase(chatType: String) =
    chatType == FIREBASE_CHAT_TYPE && currentChatRoom?.isAvailable() == true

  private fun displayUnavailableChatMessage(currentRide: Ride, activity: Activity) {
    ChatDisabledDialogFragment(currentRide.passenger.phone).show(
      activity.fragmentManager, activity.localClassName
    )
  }

  private fun openPubNubChat(currentRide: Ride, context: Context) {
    val rideHeaderArgs = RideHeaderArgs(currentRide, currentRide.passenger)
    val intent = Intent(context, MessageActivity::class.java).apply {
      putExtra("br.com.mitario.extra.RIDE_HEADER_ARGS", rideHeaderArgs as Parcelable)
    }
    context.startActivity(intent)
  }

  @JvmStatic
  fun destroy() {
    currentChatRoom?.destroy()
    // After this, firebase rides show the dialog until configureChat builds a new room.
    currentChatRoom = null
  }

  private fun configureHermes(currentRide: Ride, easyTracker: EasyTracker) {
    with(EasyApp.instance.hermesClient.configuration) {
      isPhoneOptionEnabled = currentRide.isFreeChatAvailable
      chatEventListener = HermesChatEventListener(easyTracker)
    }
  }

  internal val messageSuggestion: List<MessageSuggestion>
    get() = MessageManager.getInstance().toMessageInfo()
      .map { MessageSuggestion(it.id, it.title) }

  private fun configureChatRoom(currentRide: Ride, context: Context) {
    // The room is stored only in the innermost callback. It stays null until both the token fetch
    // and the room init finish, and an openChat in that gap shows the dialog.
    createChatRoomConfiguration(currentRide) { chatRoomConfiguration ->
      EasyApp.instance.hermesClient
        .initChatRoom(context, chatRoomConfiguration) { chatRoom, _ ->
          currentChatRoom = chatRoom
        }
    }
  }

  private fun createChatRoomConfiguration(
    currentRide: Ride, onSuccess: (ChatRoomConfiguration) -> Unit
  ) {
    with(DriverManager.getInstance()) {
      val driver = getDriver()
      withFcmToken { pushToken ->
        onSuccess(
          ChatRoomConfiguration(
            id = getChatId(currentRide),
            title = currentRide.passenger.name,
            user = User(
              id = driver.id,
              name = driver.name ?: "",
              sourceApp = "easy_driver",
              image = driver.photo,
              pushToken = pushToken
            ),
            phone = currentRide.passenger.phone,
            messageSuggestions = messageSuggestion
          )
        )
      }
    }
  }

  private fun withFcmToken(execute: (String) -> Unit) {
    // A failed task or a null token drops the request without notice, so no room is built and
    // currentChatRoom keeps its old value.
    FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener { task ->
      if (!task.isSuccessful) return@addOnCompleteListener
      val token = task.result?.token ?: return@addOnCompleteListener
      execute(token)
    }
  }

  // Uses the Cydaza journey id when present, otherwise the ride id
  internal fun getChatId(currentRide: Ride): String {
    return when {
      // isNullOrBlank treats null, "" and "  " alike, so the !! below only sees a non-blank id.
      // For example, a journey id of "" yields the ride id.
      currentRide.cydazaJourneyId.isNullOrBlank() -> currentRide.id
      else -> currentRide.cydazaJourneyId!!
    }
  }

  /**
   * Sends each Hermes chat event to the tracker, keyed by chat id. Only sent-message events also
   * carry the message.
   */
  class HermesChatEventListener(private val easyTracker: EasyTracker) :
    ChatEventListener {

    override fun onChatOpened(chatId: String) {
      easyTracker.send(HermesChatOpenedEvent(chatId))
    }

    override fun onMessageReceived(chatId: String, message: Message) {
      easyTracker.send(HermesChatMessageReceivedEvent(chatId))
    }

    override fun onMessageSent(chatId: String, message: Message) {
      easyTracker.send(HermesChatMessageSentEvent(chatId, message))
    }

    override fun onPhoneClicked(chatId: String) {
      easyTracker.send(HermesChatPhoneOpenedEvent(chatId))
    }

  }
}
