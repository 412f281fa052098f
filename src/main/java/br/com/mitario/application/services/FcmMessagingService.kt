package br.com.mitario.application.services

import br.com.mitario.data.preferences.Preferences
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Receives the app's pushes from Firebase Cloud Messaging and hands them to FcmPushHandler.
 */
class FcmMessagingService : FirebaseMessagingService() {

    private val pushHandler by lazy { FcmPushHandler() }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        pushHandler.handelRemoteMessage(this, remoteMessage)
    }

    /**
     * A refreshed token is kept where PushManager keeps the one it fetches, so the next session
     * call sends it.
     */
    override fun onNewToken(token: String) {
        Preferences(this).saveRegistrationId(token)
    }
}
