/*
 * Turns a Firebase data message into a local notification, a row in the push content provider and
 * a received-status report to the push endpoint. handelRemoteMessage goes through
 * safeNotification, which first hands the data to the hermes client. It then runs the body only
 * when message, trackingId and key are all present. A blank url gives an in-app notification
 * opening MainActivity, skipped while a ride view is attached. A non-blank url gives a
 * notification opening NotificationActivity. Storage and reporting happen in both cases.
 */
package br.com.mitario.application.services

import android.app.Service
import android.content.ContentValues
import android.content.Intent
import android.os.AsyncTask
import br.com.mitario.application.AppState
import br.com.mitario.application.EasyApp
import br.com.mitario.data.net.okhttp.push.PushEndpoint
import br.com.mitario.data.provider.push.PushContract
import br.com.mitario.domain.PushMessage
import br.com.mitario.shared.presentation.NotificationUtils
import br.com.mitario.ui.activities.MainActivity
import br.com.mitario.ui.activities.NotificationActivity
import com.google.firebase.messaging.RemoteMessage
import java.util.Calendar

class FcmPushHandler {

    private val pushEndpoint = PushEndpoint()

    fun handelRemoteMessage(service: Service, remoteMessage: RemoteMessage) = safeNotification(service, remoteMessage) { message, trackingId, key, url, sound ->
        val timestamp = Calendar.getInstance().timeInMillis.toString()
        val pushMessage = PushMessage(message, url, timestamp, trackingId)

        if (url.isNullOrBlank()) {
            if (!isRideActivityVisible()) notifyInApp(service, message, key, sound)
        } else {
            notify(service, message, url, trackingId, key, sound)
        }

        insertPushMessageOnDatabase(service, pushMessage)
        sendPushMessageReceived(pushMessage)
    }

    /**
     * Inline, so the callback body is expanded in place. url and sound may be null, but a push
     * missing any of the other three fields is dropped after hermes has seen it.
     */
    private inline fun safeNotification(service: Service, remoteMessage: RemoteMessage, callback: (message: String, trackingId: String, key: String, url: String?, sound: String?) -> Unit) {
        // Chat pushes (click_action "open-hermes") go to hermes, which ignores any other push.
        EasyApp.instance.hermesClient.handleNotification(service, remoteMessage.data)
        val message = remoteMessage.data[PUSH_MESSAGE]
        val trackingId = remoteMessage.data[PUSH_TRACKING_ID]
        val key = remoteMessage.data[PUSH_KEY]
        val url = remoteMessage.data[PUSH_URL]
        val sound = remoteMessage.data[PUSH_SOUND]

        if (key != null && message != null && trackingId != null) {
            callback(message, trackingId, key, url, sound)
        }
    }

    private fun notifyInApp(service: Service, message: String, key: String, sound: String?) {
        val intent = Intent(service, MainActivity::class.java)
        NotificationUtils.notifyInAppMessage(service, intent, message, key, sound)
    }

    private fun notify(service: Service, message: String, url: String?, trackingId: String, key: String, sound: String?) {
        // NotificationActivity receives the text, url and trackingId through these extras, with
        // the trackingId under the campaign-id key.
        val intent = Intent(service, NotificationActivity::class.java).apply {
            putExtra("br.com.mitario.extra.PUSH_MESSAGE", message)
            putExtra("br.com.mitario.extra.PUSH_URL", url)
            putExtra("br.com.mitario.extra.PUSH_CAMPAIGN_ID", trackingId)
        }

        NotificationUtils.notifyPushMessage(service, intent, message, key, sound)
    }

    private fun isRideActivityVisible(): Boolean {
        // True only while DriverService reports an attached view and a ride is active. In that
        // case url-less pushes show no notification but are still stored and reported.
        return DriverService.sHasViewAttached && AppState.getInstance().activeRide != null
    }

    private fun sendPushMessageReceived(pushMessage: PushMessage) {
        SendPushMessageAsyncTask().execute(pushMessage.campaignId)
    }

    private fun insertPushMessageOnDatabase(service: Service, pushMessage: PushMessage) {
        val contentValues = ContentValues().apply {
            put("push_text", pushMessage.text)
            put("push_url", pushMessage.url)
            put("push_timestamp", pushMessage.timestamp)
            put("push_campaign_id", pushMessage.campaignId)
        }

        service.contentResolver.insert(PushContract.Pushes.CONTENT_URI, contentValues)
    }

    /**
     * Runs the network call off the main thread. params[0] is the campaign id passed by
     * sendPushMessageReceived.
     */
    inner class SendPushMessageAsyncTask : AsyncTask<String, Void, Void>() {
        override fun doInBackground(vararg params: String): Void? {
            pushEndpoint.sendPushReceivedStatus(params[0])
            return null
        }
    }

    companion object {
        private const val PUSH_MESSAGE = "message"
        private const val PUSH_TRACKING_ID = "trackingId"
        private const val PUSH_KEY = "key"
        private const val PUSH_URL = "url"
        private const val PUSH_SOUND = "sound"
    }
}
