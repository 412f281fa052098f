/*
 * Handles one push message per intent on the IntentService worker thread and always releases the
 * wake lock of the WakefulBroadcastReceiver that started it. Messages without a key are dropped.
 * Typed messages are saved as an in-app message in Preferences and either announced on the event
 * bus, when a driver view is attached or a ride is active, or shown as a notification that opens
 * MainActivity. Untyped ones become a notification opening NotificationActivity with the text and
 * URL. Every message with a key is also stored through the push content provider.
 */
package br.com.mitario.services;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import br.com.mitario.application.AppState;
import br.com.mitario.application.services.DriverService;
import br.com.mitario.events.notification.PushMessageReceivedEvent;
import br.com.mitario.models.PushMessage;
import br.com.mitario.provider.push.PushContract;
import br.com.mitario.ui.activities.MainActivity;
import br.com.mitario.ui.activities.NotificationActivity;
import br.com.mitario.utils.DebugUtils;
import br.com.mitario.shared.presentation.NotificationUtils;
import br.com.mitario.core.data.ParserUtil;
import br.com.mitario.utils.Preferences;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

public class GcmIntentService extends IntentService {
    
    private static final String PUSH_MESSAGE = "message";
    
    private static final String PUSH_URL = "url";
    
    private static final String PUSH_KEY = "key";
    
    private static final String PUSH_TYPE = "type";
    
    private static final String PUSH_SOUND = "sound";

    public GcmIntentService() {
        super("GcmIntentService");
    }
    
    @Override
    protected void onHandleIntent(Intent intent) {
        DebugUtils.logMessage("[GcmIntentService] onHandleIntent");
        
        try {
        String sound = intent.getStringExtra(PUSH_SOUND);
        String target = intent.getStringExtra(PUSH_KEY);
        
        if (target != null) {
            String message = intent.getStringExtra(PUSH_MESSAGE);
            String url = intent.getStringExtra(PUSH_URL);
            // The timestamp is the receipt time on this device in milliseconds, kept as a string.
            String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis());
            PushMessage pushMessage = new PushMessage(message, url, timestamp);
            
            if (intent.getStringExtra(PUSH_TYPE) != null) {
                Preferences pref = new Preferences(GcmIntentService.this);
                pref.saveInAppNotification(ParserUtil.toJson(pushMessage));
                
                AppState appState = AppState.getInstance();
                if (DriverService.sHasViewAttached || appState.getActiveRide() != null) {
                    EventBus.getDefault().post(new PushMessageReceivedEvent());
                } else {
                    // The incoming intent is reused with a new target, so all push extras travel
                    // on to MainActivity.
                    intent.setClass(GcmIntentService.this, MainActivity.class);
                    NotificationUtils.notifyInAppMessage(GcmIntentService.this, intent, message, target, sound);
                }
                
            } else {
                Intent notificationIntent = new Intent(GcmIntentService.this, NotificationActivity.class);
                notificationIntent.putExtra("br.com.mitario.extra.PUSH_MESSAGE", message);
                notificationIntent.putExtra("br.com.mitario.extra.PUSH_URL", url);
                NotificationUtils.notifyPushMessage(GcmIntentService.this, notificationIntent, message, target, sound);
            }
            
            // Stored in both branches, after the notification or event has gone out.
            insertPushMessageOnDatabase(pushMessage);
        }
        } finally {
            // Placed in finally so the receiver's wake lock is released even when reading extras,
            // notifying or inserting throws.
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    private void insertPushMessageOnDatabase(PushMessage pushMessage) {
        ContentValues pushValues = new ContentValues();
        pushValues.put("push_text", pushMessage.text);
        pushValues.put("push_url", pushMessage.url);
        pushValues.put("push_timestamp", pushMessage.timestamp);
        getContentResolver().insert(PushContract.Pushes.CONTENT_URI, pushValues);
    }

}
