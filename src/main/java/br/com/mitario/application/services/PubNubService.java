/*
 * Runs for one active ride: it publishes the driver's position and exchanges chat messages with
 * passengers over PubNub. onCreate binds the location tracking service, restores the last handled
 * passenger chat number, builds the PubNub client and prepares a position task. onStartCommand
 * derives three channel names from the ride id, then either subscribes or acts on a command
 * carried in the extras. When the connection is established, the task is scheduled every three
 * seconds and chat history is fetched. Incoming passenger details are posted on EventBus, and chat
 * batches are reconciled against the static chat state, which the static replyMessage also uses.
 */
package br.com.mitario.application.services;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.core.crashes.Crashes;
import br.com.mitario.core.data.ParserUtil;
import br.com.mitario.core.data.logger.Logger;
import br.com.mitario.core.extensions.LocationKt;
import br.com.mitario.core.geohash.GeoHash;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.bus.events.carpool.PassengersReceivedEvent;
import br.com.mitario.domain.Message;
import br.com.mitario.domain.Passenger;
import br.com.mitario.domain.Ride;
import br.com.mitario.ui.activities.MessageReceiver;
import br.com.mitario.ui.location.LocationTrackingService;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.enums.PNReconnectionPolicy;
import com.pubnub.api.enums.PNStatusCategory;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.history.PNHistoryItemResult;
import com.pubnub.api.models.consumer.history.PNHistoryResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service that publishes the driver's position and exchanges chat messages over PubNub.
 */
public class PubNubService extends Service {

    public static final String PUBNUB_SUBSCRIBE_KEY = "YOUR_PUBNUB_SUBSCRIBE_KEY";
    public static final String PUBNUB_PUBLISH_KEY = "YOUR_PUBNUB_PUBLISH_KEY";
    /**
     * Status strings carried in each chat entry; a passenger message is broadcast only while its
     * status is PENDING, and a driver message stays tracked until an echo arrives with any other
     * status.
     */
    public static final String MESSAGING_STATUS_PENDING = "PENDING";
    public static final String EXTRA_MESSAGE_TEXT = "br.com.mitario.extra.MESSAGE_TEXT";
    public static final String MESSAGING_STATUS_READ = "READ";
    public static final String CARPOOLERS_DETAILS_TYPE = "CARPOOLERS_DETAILS";
    /**
     * Chat ids are one of these prefixes followed by a decimal number, such as "P12" or "D3";
     * every comparison parses the part after the first character.
     */
    public static final String IDENTIFY_PASSENGER_MESSAGING = "P";
    public static final String IDENTIFY_DRIVER_MESSAGING = "D";
    public static final String EXTRA_MESSAGE_ID = "br.com.mitario.extra.MESSAGE_ID";
    /**
     * Number of history entries requested on each connect.
     */
    private static final int LAST_TEN_MESSAGES = 10;
    /**
     * Period of the position task, in milliseconds.
     */
    private static final int TIME_SCHEDULE = 3000;
    /**
     * Value of the "action" extra that stops position publishing.
     */
    private static final int UNSUBSCRIBE_CHANNEL_POSITION = 99;
    /**
     * Passenger message chosen from the batch being processed; it is reset to null once that
     * message is handled.
     */
    public static Message sChatMessagePassenger;
    /**
     * Last chat message sent by the driver; it is cleared when its echo arrives with a non-pending
     * status.
     */
    public static Message sChatMessageDriver;
    /**
     * Highest passenger chat id already handled, such as "P7"; its number is persisted so restarts
     * do not re-broadcast old messages.
     */
    public static String sBiggestChatId;
    /**
     * Channel names are static so that the static replyMessage can publish without a service
     * instance.
     */
    private static String sChannelChat;
    private static String sChannelFreeChat;
    private static String sChannelRide;
    private static PubNub sPubNub;

    /**
     * Numbers driver chat ids and is pre-incremented on use; after an echo of "D4" it is raised to
     * 5, so the next id is "D6".
     */
    private int mCountSendMessage = 0;
    /**
     * Sequence number sent with each published position; it grows only when a position is actually
     * published.
     */
    private int mCountSendPubNub = 0;
    /**
     * Last published position, used to skip positions that are near it.
     */
    protected Location mPreviousLocation;

    /**
     * The connection's callbacks do nothing; binding with BIND_AUTO_CREATE only keeps
     * LocationTrackingService running, and that service supplies getLatestLocation.
     */
    private ServiceConnection mConnection = new EmptyServiceConnection();
    private Timer mTimerSend;
    /**
     * Created on the thread that runs onCreate; SendMessageCallback posts its toasts through it.
     */
    Handler mHandler = new Handler();
    private TimerTask mSendPosition;

    /**
     * Kept so that a later subscribe can remove this listener before adding a new one.
     */
    private SubscribeCallback mSubscribeCallback;

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.logMessage("[PubNubService] onCreate");
        Intent locationService = new Intent(this, LocationTrackingService.class);
        bindService(locationService, mConnection, BIND_AUTO_CREATE);

        // Must run before any chat batch is processed, because checkMessages and getChatPending
        // parse sBiggestChatId.
        restoreMessageSendId();

        // Uses a linear reconnection policy with secure transport turned off; the origin comes
        // from a string resource.
        PNConfiguration pnConfiguration = new PNConfiguration()
                .setSubscribeKey(PUBNUB_SUBSCRIBE_KEY)
                .setPublishKey(PUBNUB_PUBLISH_KEY)
                .setOrigin(getString(R.string.pubnub_origin))
                .setSecure(false)
                .setReconnectionPolicy(PNReconnectionPolicy.LINEAR);
        sPubNub = new PubNub(pnConfiguration);


        // The task is only built here; the status callback in subscribe schedules it once PubNub
        // reports a connection.
        mSendPosition = new TimerTask() {
            @Override
            public void run() {

                // Runs on the Timer's thread; with no fix yet, this tick publishes nothing.
                Location location = LocationTrackingService.getLatestLocation();
                if (location == null) {
                    return;
                }

                // Only publish when the driver has moved away from the last published position
                if (mPreviousLocation == null || !LocationKt.isNear(mPreviousLocation, location)) {
                    mPreviousLocation = location;
                } else {
                    return;
                }

                PNLocationMessage locationMessage = new PNLocationMessage();
                locationMessage.lat = location.getLatitude();
                locationMessage.lng = location.getLongitude();
                locationMessage.bearing = location.getBearing();
                // A geohash of the same coordinates is sent with the raw latitude and longitude.
                locationMessage.geohash = GeoHash.encodeHash(location.getLatitude(), location.getLongitude());
                locationMessage.id = ++mCountSendPubNub;

                // The publish result is ignored, so a failed position publish is neither retried
                // nor reported.
                sPubNub.publish().message(locationMessage).channel(sChannelRide).async(new PNCallback<PNPublishResult>() {
                    @Override
                    public void onResponse(PNPublishResult result, PNStatus status) {
                    }
                });
            }
        };
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Logger.logMessage("[PubNubService] onStartCommand");

        // All three channel names come from the active ride's id; without one, the service cannot
        // subscribe and stops itself.
        Ride ride = AppState.getInstance().getActiveRide();
        if (ride != null && !StringUtils.isEmpty(ride.id)) {
            // For ride id "42" the channels are "42" for positions, "message_42" for chat and
            // "ride.42" for free chat.
            sChannelRide = ride.id;
            sChannelChat = "message_" + ride.id;
            sChannelFreeChat = "ride." + ride.id;


            Bundle extras = intent.getExtras();

            // A start without extras subscribes; a start with extras is a command to a service
            // that is already running.
            if (extras == null) {
                subscribe();
            } else {
                String messageId = extras.getString(EXTRA_MESSAGE_ID);
                String messageText = extras.getString(EXTRA_MESSAGE_TEXT);

                // Action 99 stops position publishing but keeps both chat channels subscribed.
                if(extras.getInt("action", 0) == UNSUBSCRIBE_CHANNEL_POSITION){
                    unsubscribePosition();
                }

                // When both extras are present, only the message id is sent.
                if (messageId != null) {
                    sendMessage(createMessageById(messageId));
                } else if (messageText != null) {
                    sendMessage(createMessageByText(messageText));
                }
            }
            return START_REDELIVER_INTENT | START_NOT_STICKY;

        } else {
            // With no ride or an empty ride id, this is logged and the service stops.
            Crashes.ouch("Ride is null").log();
            stopSelf();
            return START_NOT_STICKY;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.logMessage("[PubNubService] onDestroy");

        // Releases the binding taken in onCreate.
        unbindService(mConnection);

        // The task and timer are both cancelled, so no position tick runs after the client is
        // destroyed.
        if (mSendPosition != null) {
            mSendPosition.cancel();
            mSendPosition = null;
        }
        if (mTimerSend != null) {
            mTimerSend.cancel();
            mTimerSend = null;
        }

        // Unsubscribing before destroy drops every channel this client joined.
        if (sPubNub != null) {
            sPubNub.unsubscribeAll();
            sPubNub.destroy();
        }

        // Clearing the stored number makes the next ride start from "P0".
        removeMessageSendId();
    }

    public void subscribe() {

        // Subscribe. A start without extras that finds the service running replaces its listener,
        // so each message is handled once.
        sPubNub.removeListener(mSubscribeCallback);
        sPubNub.addListener(mSubscribeCallback = new SubscribeCallback() {
            @Override
            public void status(PubNub pubnub, PNStatus status) {

                // Every connect event fetches history, but the timer is created only once; the
                // null check prevents a second timer on reconnect, and a null task after
                // unsubscribePosition keeps publishing stopped.
                if (status.getCategory() == PNStatusCategory.PNConnectedCategory) {
                    if (mTimerSend == null && mSendPosition != null) {
                        mTimerSend = new Timer();
                        mTimerSend.scheduleAtFixedRate(mSendPosition, 0, TIME_SCHEDULE);
                    }
                    getHistoryMessenger();
                }
            }

            @Override
            public void message(PubNub pubnub, PNMessageResult message) {
                // The position channel also carries passenger details; only messages of type
                // CARPOOLERS_DETAILS are used, and their "passengers" object is parsed as a map of
                // Passenger values.
                if (message.getChannel().equals(sChannelRide)) {
                    try {
                        JSONObject jsonMessage = new JSONObject(message.getMessage().toString());
                        if (CARPOOLERS_DETAILS_TYPE.equals(jsonMessage.optString("type"))) {
                            JSONObject passengersJsonObject = jsonMessage.getJSONObject("passengers");
                            // TypeToken keeps the generic map type, which a plain class literal
                            // would lose.
                            Type type = new TypeToken<Map<String, Passenger>>() {
                            }.getType();

                            Map<String, Passenger> passengers = ParserUtil.fromJson(passengersJsonObject.toString(), type);

                            PassengersReceivedEvent event = new PassengersReceivedEvent(passengers);
                            EventBus.getDefault().post(event);
                        }
                    } catch (JSONException e) {
                        Crashes.ouch(e).log();
                    }
                } else if (message.getChannel().equals(sChannelChat) || message.getChannel().equals(sChannelFreeChat)) {
                    try {
                        JSONObject jsonMessage = new JSONObject(message.getMessage().toString());
                        JSONArray jsonArray = jsonMessage.getJSONArray("chat");

                        // Only the first entry is checked; a batch whose first id starts with "D"
                        // is the driver's own publish echoed back and is ignored.
                        if(jsonArray.getJSONObject(0).getString("id_chat").startsWith(IDENTIFY_DRIVER_MESSAGING)){
                            return;
                        }

                        checkMessages(jsonArray);

                    } catch (Exception e) {
                        Crashes.ouch(e).log();
                    }

                }
            }

            @Override
            public void presence(PubNub pubnub, PNPresenceEventResult presence) {
            }
        });

        List<String> channels = Arrays.asList(sChannelRide, sChannelChat, sChannelFreeChat);
        sPubNub.subscribe().channels(channels).execute();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * This static method needs onCreate and onStartCommand to have set sPubNub and sChannelChat
     * already. It stores the message as the current passenger message and republishes it on the
     * chat channel with its malicious flag.
     */
    public static void replyMessage(Message message) {

        sChatMessagePassenger = message;

        PNChatMessage pnChatMessage = new PNChatMessage();
        pnChatMessage.idChat = message.getChatId();
        pnChatMessage.idMessage = message.getIdMessage();
        pnChatMessage.status = message.getStatus();
        pnChatMessage.text = message.getText();
        pnChatMessage.malicious = message.isMalicious();
        PNChatMessageListMessage pnMessage = new PNChatMessageListMessage();
        pnMessage.chatMessageList = Collections.singletonList(pnChatMessage);

        sPubNub.publish().message(pnMessage).channel(sChannelChat).async(new PNCallback<PNPublishResult>() {
            @Override
            public void onResponse(PNPublishResult result, PNStatus status) {
            }
        });
    }

    /**
     * Creates a pending driver message that points to an existing message id and has no text.
     */
    private Message createMessageById(String messageId) {
        return new Message(messageId,
                IDENTIFY_DRIVER_MESSAGING + ++mCountSendMessage,
                MESSAGING_STATUS_PENDING);
    }

    /**
     * Creates a pending driver message with free text and no message id.
     */
    private Message createMessageByText(String text) {
        return new Message(null,
                IDENTIFY_DRIVER_MESSAGING + ++mCountSendMessage,
                MESSAGING_STATUS_PENDING, text);
    }

    /**
     * Synchronized with the two reconciliation methods because all three use sChatMessageDriver.
     * The message is tracked as the driver's latest before publishing, and SendMessageCallback
     * reports the outcome.
     */
    public synchronized void sendMessage(Message message) {
        PNChatMessage pnChatMessage = new PNChatMessage();
        pnChatMessage.idChat = message.getChatId();
        pnChatMessage.idMessage = message.getIdMessage();
        pnChatMessage.text = message.getText();
        pnChatMessage.status = message.getStatus();
        PNChatMessageListMessage pnMessage = new PNChatMessageListMessage();
        pnMessage.chatMessageList = Collections.singletonList(pnChatMessage);

        sChatMessageDriver = message;

        sPubNub.publish().message(pnMessage).channel(sChannelChat).async(new SendMessageCallback(this));
    }

    /**
     * Reconciles one chat batch. Passenger entries newer than sBiggestChatId become candidates,
     * and driver entries push the counter forward and may clear the tracked driver message.
     */
    public synchronized void checkMessages(JSONArray jsonArray) throws JSONException {

        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }

        // Walking backwards, the last assignment wins: with sBiggestChatId "P3" and entries "P4"
        // at index 0 and "P5" at index 1, the entry kept is "P4".
        for (int i = jsonArray.length() - 1; i >= 0; i--) {
            JSONObject obj = jsonArray.getJSONObject(i);
            Message message = new Message(
                    obj.optString("id_message"),
                    obj.optString("id_chat"),
                    obj.optString("status"),
                    obj.optString("text"),
                    obj.optString("malicious"));

            if (message.getChatId().startsWith(IDENTIFY_PASSENGER_MESSAGING)) {
                if (Integer.parseInt(message.getChatId().substring(1)) > Integer.parseInt(sBiggestChatId.substring(1))) {
                    sChatMessagePassenger = message;
                }
            } else {
                // The counter becomes one more than the highest driver number seen, so new ids do
                // not reuse an echoed one.
                int chatId = Integer.parseInt(message.getChatId().substring(1)) + 1;

                if (chatId > mCountSendMessage) {
                    mCountSendMessage = chatId;
                }

                if (sChatMessageDriver != null && sChatMessageDriver.getChatId().equalsIgnoreCase(message.getChatId())) {
                    if (!message.getStatus().equals(MESSAGING_STATUS_PENDING)) {
                        sChatMessageDriver = null;
                    }
                }
            }
        }

        // A message with a non-empty malicious flag is not recorded or broadcast.
        if (sChatMessagePassenger != null && StringUtils.isEmpty(sChatMessagePassenger.isMalicious())) {
            sBiggestChatId = sChatMessagePassenger.getChatId();
            // Only the number is stored; restoreMessageSendId adds the "P" prefix back.
            saveMessageSendId(Integer.parseInt(sBiggestChatId.substring(1)));

            if (sChatMessagePassenger.getStatus().equalsIgnoreCase(MESSAGING_STATUS_PENDING)) {
                // The whole Message object is sent to MessageReceiver under the "chat" extra.
                Intent intent = new Intent(this, MessageReceiver.class);
                intent.putExtra("chat", sChatMessagePassenger);
                sendBroadcast(intent);
            }
            sChatMessagePassenger = null;
        }
    }

    /**
     * Only the main chat channel's history is read, not the free-chat channel.
     */
    public void getHistoryMessenger() {
        sPubNub.history().channel(sChannelChat).count(LAST_TEN_MESSAGES).async(new PNCallback<PNHistoryResult>() {
            @Override
            public void onResponse(PNHistoryResult result, PNStatus status) {
                if (!status.isError()) {
                    getChatPending(result.getMessages());
                }
            }
        });
    }

    /**
     * Applies the same reconciliation to history entries, reading only the first entry of each.
     * sBiggestChatId is raised inside the loop, so each later candidate must beat the previous
     * one. There is no malicious check here, and one bad entry aborts the remaining ones.
     */
    public synchronized void getChatPending(List<PNHistoryItemResult> list) {
        try {
            for (int i = list.size() - 1; i >= 0; i--) {
                JSONObject jsonObject = new JSONObject(list.get(i).getEntry().toString());
                JSONArray jsonArray = jsonObject.getJSONArray("chat");
                JSONObject obj = jsonArray.getJSONObject(0);
                Message m = new Message(
                        obj.optString("id_message"),
                        obj.optString("id_chat"),
                        obj.optString("status"));

                if (m.getChatId().startsWith(IDENTIFY_PASSENGER_MESSAGING)) {
                    if (Integer.parseInt(m.getChatId().substring(1)) > Integer.parseInt(sBiggestChatId.substring(1))) {
                        sChatMessagePassenger = m;
                        sBiggestChatId = sChatMessagePassenger.getChatId();
                    }
                } else {
                    int chatId = Integer.parseInt(m.getChatId().substring(1)) + 1;

                    if (chatId > mCountSendMessage) {
                        mCountSendMessage = chatId;
                    }

                    if (sChatMessageDriver != null && sChatMessageDriver.getChatId().equalsIgnoreCase(m.getChatId())) {
                        if (!m.getStatus().equals(MESSAGING_STATUS_PENDING)) {
                            sChatMessageDriver = null;
                        }
                    }
                }
            }

            if (sChatMessagePassenger != null) {
                sBiggestChatId = sChatMessagePassenger.getChatId();
                saveMessageSendId(Integer.parseInt(sBiggestChatId.substring(1)));

                if (sChatMessagePassenger.getStatus().equalsIgnoreCase(MESSAGING_STATUS_PENDING)) {
                    Intent intent = new Intent(this, MessageReceiver.class);
                    intent.putExtra("chat", sChatMessagePassenger);
                    sendBroadcast(intent);
                }
                sChatMessagePassenger = null;
            }
        }catch(Exception e){
            Crashes.ouch(e).log();
        }
    }

    /**
     * Stored under the "message_send_id" key in the default shared preferences.
     */
    public void saveMessageSendId(int messageSendId) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("message_send_id", messageSendId).apply();
    }

    public void restoreMessageSendId() {
        // A stored 7 gives "P7"; with nothing stored, it gives "P0".
        sBiggestChatId = IDENTIFY_PASSENGER_MESSAGING + PreferenceManager.getDefaultSharedPreferences(this).getInt("message_send_id", 0);
    }

    public void removeMessageSendId() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().remove("message_send_id").apply();
    }

    /**
     * Leaves the chat channels subscribed. Nulling the task also stops the status callback from
     * scheduling a new timer on reconnect.
     */
    public void unsubscribePosition(){
        sPubNub.unsubscribe().channels(Collections.singletonList(sChannelRide)).execute();

        if (mSendPosition != null) {
            mSendPosition.cancel();
            mSendPosition = null;
        }
        if (mTimerSend != null) {
            mTimerSend.cancel();
            mTimerSend = null;
        }
    }

    /**
     * Gson field names match the keys that checkMessages reads back with optString.
     */
    private static class PNChatMessage {
        @SerializedName("id_message")
        public String idMessage;
        @SerializedName("text")
        public String text;
        @SerializedName("id_chat")
        public String idChat;
        @SerializedName("status")
        public String status;
        @SerializedName("malicious")
        public String malicious;
    }

    /**
     * Wraps one entry in the "chat" array that both chat channels carry.
     */
    private static class PNChatMessageListMessage {
        @SerializedName("chat")
        public List<PNChatMessage> chatMessageList;
    }

    /**
     * Position payload published on the ride channel.
     */
    private static class PNLocationMessage {
        @SerializedName("id")
        public int id;
        @SerializedName("lat")
        public double lat;
        @SerializedName("lng")
        public double lng;
        @SerializedName("bearing")
        public float bearing;
        @SerializedName("geohash")
        public String geohash;
    }
}
