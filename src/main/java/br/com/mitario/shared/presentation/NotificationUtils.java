/*
 * Posts a system notification for an incoming message and sets what happens when the user taps it.
 * The two public methods differ only in how they build the tap PendingIntent: one targets the
 * activity directly and clears the activities above it, the other builds a back stack. Both then
 * call notify(), which builds the notification, picks its sound and posts it. The app name is the
 * visible title and the tag; the title argument only sets the notification id.
 */
package br.com.mitario.shared.presentation;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import br.com.mitario.R;

public class NotificationUtils {

    public static void notifyInAppMessage(Context context, Intent data, String message,
            String title, String gcmImage) {
        // CLEAR_TOP closes any activities above a running copy of the target and delivers this
        // intent to that copy, so a tap does not stack a second copy. With request code 0 and
        // FLAG_CANCEL_CURRENT, any earlier pending intent with the same code is cancelled and
        // replaced, so the newest extras win.
        data.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, data, PendingIntent.FLAG_CANCEL_CURRENT);
        notify(context, contentIntent, message, title, gcmImage);
    }
    
    public static void notifyPushMessage(Context context, Intent data, String message, String title,
            String gcmImage) {
        TaskStackBuilder backStackBuilder = TaskStackBuilder.create(context);
        // addParentStack reads the parent chain declared for the intent's component, so data needs
        // an explicit component. Back navigation from the opened screen then passes through those
        // parents.
        backStackBuilder.addParentStack(data.getComponent());
        backStackBuilder.addNextIntent(data);
        
        // FLAG_UPDATE_CURRENT keeps any matching pending intent but replaces its extras with those
        // of data.
        PendingIntent contentIntent = backStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notify(context, contentIntent, message, title, gcmImage);
        
    }

    private static void notify(Context context, PendingIntent contentIntent, String message, String title, String gcmImage) {
        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String titleMessage = context.getString(R.string.app_name);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"EASY_CHANNEL_ID")
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message))
                .setContentIntent(contentIntent)
                .setContentTitle(titleMessage)
                .setContentText(message)
                .setTicker(message)
                .setSmallIcon(R.drawable.app_notification_alert)
                .setWhen(System.currentTimeMillis());

        builder.setAutoCancel(true);

        // Only the exact string "ride_offer.mp3" selects the bundled raw sound. Null or any other
        // value falls back to the device default, because TextUtils.equals accepts null.
        if (TextUtils.equals(gcmImage, "ride_offer.mp3")) {
            Uri SoundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.ride_offer);
            builder.setSound(SoundUri);
        } else {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }

        // The app-name tag plus title.hashCode() identify the notification. A later message with
        // the same title replaces the shown one, while different titles show side by side. title
        // must be non-null here.
        mNM.notify(titleMessage, title.hashCode(), builder.build());
    }
}
