/*
 * Posts and cancels the library's single chat notification. createHermesNotification does nothing
 * while the target room's chat is open. Otherwise it builds an intent that opens ChatActivity with
 * the room id and launcher class name. Before posting, it makes sure the high-importance channel
 * exists. buildNotification then fills the notification using the configured icon and colour, or
 * library defaults. All notifications share one id, so a new one replaces the last, and
 * dismissHermesNotifications removes it.
 */
package com.cydaza.hermes.presentation.extension

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import android.support.v4.content.ContextCompat
import com.cydaza.hermes.R
import com.cydaza.hermes.domain.configuration.HermesConfiguration
import com.cydaza.hermes.presentation.chat.ChatActivity

private const val NOTIFICATION_CHANNEL_ID = "HERMES_CHAT_CHANNEL_ID"
/**
 * One fixed id means only the latest message is ever shown.
 */
private const val NOTIFICATION_ID = 110011984
/**
 * Used by both the channel and the builder, so vibration matches on all API levels.
 */
private val vibrationPattern = longArrayOf(100, 200, 300, 400)

private fun createNotificationChannel(context: Context, hermesConfiguration: HermesConfiguration) {
    // Channels exist only from API 26. Creating one that already exists is allowed, so this runs
    // on every notification.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            context.getString(R.string.hermes_notification_channel_title),
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.description = context.getString(R.string.hermes_notification_channel_description)
        channel.enableLights(true)
        channel.lightColor =
            ContextCompat.getColor(context, getNotificationIconColor(hermesConfiguration))
        channel.enableVibration(true)
        channel.vibrationPattern = vibrationPattern

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }
}

fun Context.createHermesNotification(
    chatRoomId: String,
    message: String,
    title: String,
    hermesConfiguration: HermesConfiguration,
    onPostNotify: () -> Unit
) {
    // No notification while that room's chat is on screen; onPostNotify is then skipped as well.
    if (!ChatActivity.isChatOpened(chatRoomId)) {
        val resultIntent = Intent(this, ChatActivity::class.java)
        resultIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        resultIntent.putExtra("CHAT_ROOM_ID_PARAM", chatRoomId)
        resultIntent.putExtra(
            "APP_LAUNCHER_CLASS_NAME_PARAM",
            hermesConfiguration.appLauncherActivity.name
        )
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras. A tap therefore opens the room of the latest notification.
        val resultPendingIntent =
            PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        createNotificationChannel(this, hermesConfiguration)

        with(NotificationManagerCompat.from(this)) {
            notify(
                NOTIFICATION_ID,
                buildNotification(this@createHermesNotification, title, message, resultPendingIntent, hermesConfiguration)
            )
        }

        // Runs only after a notification was actually posted.
        onPostNotify()
    }
}

fun Context.dismissHermesNotifications() {
    with(NotificationManagerCompat.from(this)) { cancel(NOTIFICATION_ID) }
}

private fun buildNotification(
    context: Context,
    title: String,
    message: String,
    replyPendingIntent: PendingIntent,
    hermesConfiguration: HermesConfiguration
): Notification {
    return NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
        .setSmallIcon(getNotificationIcon(hermesConfiguration))
        .setContentTitle(title)
        .setContentIntent(replyPendingIntent)
        .setContentText(message)
        .setColor(ContextCompat.getColor(context, getNotificationIconColor(hermesConfiguration)))
        .setColorized(true)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setVibrate(vibrationPattern)
        .setStyle(NotificationCompat.BigTextStyle().bigText(message))
        .setAutoCancel(true)
        .addAction(
            0,
            context.getString(R.string.hermes_reply_message_notification_button),
            replyPendingIntent
        )
        .build()
}

private fun getNotificationIcon(hermesConfiguration: HermesConfiguration): Int {
    // Falls back to the library icon when the configuration gives none.
    return hermesConfiguration.notificationIconResource
        ?: R.drawable.ic_default_notification_hermes
}

private fun getNotificationIconColor(hermesConfiguration: HermesConfiguration): Int {
    return hermesConfiguration.notificationIconColorResource
        ?: R.color.hermes_purple
}
