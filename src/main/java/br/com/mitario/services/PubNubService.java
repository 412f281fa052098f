/*
 * Runs as a started Android service for the active ride. It connects to PubNub and subscribes to
 * three channels built from the ride id. Once the connection is confirmed, a timer publishes the
 * device location every three seconds whenever it has moved, and the last ten chat history entries
 * are replayed. Live chat lists and history go through the same counter logic: driver ids ("D"
 * plus a number) raise the next outgoing number, and newer passenger ids ("P" plus a number) are
 * broadcast as an intent. Static fields hold the client, the channel names and the chat state so
 * that the static replyMessage can publish, which means onCreate and onStartCommand must run
 * first.
 */
package br.com.mitario.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.widget.Toast;

import br.com.mitario.AppState;
import br.com.mitario.R;
import br.com.mitario.empty.EmptyServiceConnection;
import br.com.mitario.events.carpool.PassengersReceivedEvent;
import br.com.mitario.location.LocationTrackingService;
import br.com.mitario.managers.DriverManager;
import br.com.mitario.models.Chat;
import br.com.mitario.models.Driver;
import br.com.mitario.models.Passenger;
import br.com.mitario.models.Ride;
import br.com.mitario.tracking.GoogleAnalyticsTracking;
import br.com.mitario.utils.Crashes;
import br.com.mitario.utils.DebugUtils;
import br.com.mitario.utils.LocationUtils;
import br.com.mitario.utils.ParserUtil;
import br.com.mitario.utils.StringUtils;

import ch.hsr.geohash.GeoHash;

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

public class PubNubService extends Service {

    /**
     * Value of the "action" int extra that makes onStartCommand stop location publishing; the
     * default of 0 does nothing.
     */
    private static final int UNSUBSCRIBE_CHANNEL_POSITION = 99;
    public static final String PUBNUB_PUBLISH_KEY = "PUBNUB_PUBLISH_KEY_PLACEHOLDER";
    public static final String PUBNUB_SUBSCRIBE_KEY = "PUBNUB_SUBSCRIBE_KEY_PLACEHOLDER";
    /**
     * Extra carrying the message id that onStartCommand passes to sendMessage.
     */
    public static final String EXTRA_MESSAGE_ID = "br.com.mitario.extra.MESSAGE_ID";
    /**
     * Action of the broadcast sent for a new pending passenger chat, with the Chat under the
     * "chat" extra.
     */
    private static final String ACTION_MESSAGING_PUBNUB = "easytaxi.messaging";

    /**
     * Period of the location timer, in milliseconds.
     */
    private static final int TIME_SCHEDULE = 3000;

    public static final String MESSAGING_STATUS_PENDING = "PENDING";
    public static final String MESSAGING_STATUS_READ = "READ";
    /**
     * Last chat sent from here; it is cleared once a received entry with the same id has a status
     * other than PENDING.
     */
    public static Chat sChatMessageDriver = null;
    /**
     * Holds the passenger chat picked during a scan; checkMessages and getChatPending read it
     * after their loops.
     */
    public static Chat sChatMessagePassenger = null;
    private static final int LAST_TEN_MESSAGES = 10;

    /**
     * Prefixes of id_chat; the rest is parsed with Integer.parseInt, so a non-numeric tail throws
     * NumberFormatException.
     */
    private static final String IDENTIFY_DRIVER_MESSAGING = "D";
    private static final String IDENTIFY_PASSENGER_MESSAGING = "P";
    /**
     * Highest passenger chat handled, as "P" plus a number, e.g. "P7"; it is restored in onCreate
     * and is "P0" when nothing is stored.
     */
    public static String sBiggestChatId;
    public static final String CARPOOLERS_DETAILS_TYPE = "CARPOOLERS_DETAILS";

    /**
     * Channel names for the current ride, set in onStartCommand.
     */
    private static String sChannelRide;
    private static String sChannelChat;
    private static String sChannelFreeChat;
    
	/**
	 * Driver chat counter. Scans raise it to one above the highest driver number seen, and
	 * sendMessage pre-increments it: after seeing "D4" it becomes 5, so the next send is "D6".
	 */
	private int mCountSendMessage = 0;
	/**
	 * Sequence number of location messages; the first publish of a service instance carries 1.
	 */
	private int mCountSendPubNub = 0;

    /**
     * Static so that replyMessage can publish; onCreate replaces it.
     */
    private static PubNub sPubNub;
    private ServiceConnection mConnection = new EmptyServiceConnection();
    /**
     * A cancelled TimerTask cannot be scheduled again, so the cancelling code nulls it and the
     * scheduling code checks for null.
     */
    private TimerTask mSendPosition;
    private Timer mTimerSend;
    /**
     * Kept so that subscribe can remove the previous listener before adding a new one.
     */
    private SubscribeCallback mSubscribeCallback;

	/**
	 * Created during service construction on the main thread, so the toasts posted from PubNub
	 * callbacks run there.
	 */
	private Handler mHandler = new Handler ();

	/**
	 * Last published location; it changes only on publish, so small drifts add up against the last
	 * point sent.
	 */
	protected Location mPreviousLocation;

	@Override
	public IBinder onBind (Intent intent) {
		return null;
	}

	@Override
	public void onCreate () {
		super.onCreate ();
		DebugUtils.logMessage ("[PubNubService] onCreate");

		// BIND_AUTO_CREATE creates the location service if needed and keeps it bound until
		// onDestroy.
		bindService (new Intent (this, LocationTrackingService.class), mConnection, Context.BIND_AUTO_CREATE);

		// Done before any subscription so that sBiggestChatId is set before chats are compared
		// against it.
		restoreMessageSendId ();

		sPubNub = new PubNub(new PNConfiguration()
				.setSubscribeKey(PUBNUB_SUBSCRIBE_KEY)
				.setPublishKey(PUBNUB_PUBLISH_KEY)
				.setReconnectionPolicy(PNReconnectionPolicy.LINEAR)

		);

		// Publishes the latest location to the ride channel whenever it moved away from the previous one
		mSendPosition = new TimerTask () {

			@Override
			public void run () {
				// Null until a first fix, in which case the tick is skipped.
				Location location = LocationTrackingService.getLatestLocation ();
				if (location == null) {
					return;
				}

				if (mPreviousLocation == null || !LocationUtils.isNear(mPreviousLocation, location)) {
					mPreviousLocation = location;
					PNLocationMessage pnMessageLocation = new PNLocationMessage();
					pnMessageLocation.lat = location.getLatitude();
					pnMessageLocation.lng = location.getLongitude();
					pnMessageLocation.bearing = location.getBearing();
					// Geohash at 12-character precision.
					pnMessageLocation.geohash = GeoHash.geoHashStringWithCharacterPrecision(location.getLatitude(), location.getLongitude(), 12);
					pnMessageLocation.id = ++mCountSendPubNub;

					// The publish result is ignored.
					sPubNub.publish().message(pnMessageLocation).channel(sChannelRide).async(new PNCallback<PNPublishResult>() {
						@Override
						public void onResponse(final PNPublishResult result, final PNStatus status) {
						}
					});
				}
			}
		};
	}

	@Override
	public int onStartCommand (Intent intent, int flags, int startId) {
		DebugUtils.logMessage ("[PubNubService] onStartCommand");

		Ride ride = AppState.getInstance ().getActiveRide ();
		// Without a ride the service stops, and START_NOT_STICKY keeps the system from restarting
		// it.
		if (ride == null || StringUtils.isEmpty (ride.id)) {
			Crashes.ouch ("Ride is null").log ();
			stopSelf ();
			return Service.START_NOT_STICKY;
		}

		// For ride id "42" the channels are "42", "message_42" and "ride.42".
		sChannelRide = ride.id;

		sChannelChat = "message_" + ride.id;
		sChannelFreeChat = "ride." + ride.id;


		Bundle bundle = intent.getExtras ();
		if (bundle == null) {

			// Only a start without extras subscribes; starts with extras act on the existing
			// subscription and timer.
			subscribe ();
		} else {
			String idMessage = bundle.getString (EXTRA_MESSAGE_ID);

			int action = bundle.getInt ("action", 0);
			if (action == UNSUBSCRIBE_CHANNEL_POSITION) {
				unsubscribePosition ();
			}
			if (idMessage != null) {
				sendMessage (idMessage);
			}
		}
		// If the process is killed, the system restarts the service and delivers the last intent
		// again, so its message id or action is processed again.
		return Service.START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy () {
		super.onDestroy ();
		DebugUtils.logMessage ("[PubNubService] onDestroy");

		unbindService (mConnection);

		if (mSendPosition != null) {
			mSendPosition.cancel ();
			mSendPosition = null;
		}

		if (mTimerSend != null) {
			mTimerSend.cancel ();
			mTimerSend = null;
		}

		if (sPubNub != null) {
			sPubNub.unsubscribeAll ();
			sPubNub.destroy ();
		}

		// Clearing the stored number makes the next instance start from "P0".
		removeMessageSendId ();
	}

	/**
	 * Adds the listener first and then subscribes, so status and message events reach it from the
	 * start.
	 */
	public void subscribe () {
		// A start without extras that finds the service running replaces its listener, so each
		// message is handled once.
		sPubNub.removeListener(mSubscribeCallback);
		sPubNub.addListener(mSubscribeCallback = new SubscribeCallback () {
			@Override
			public void status(PubNub pubnub, PNStatus pnStatus) {
				if (pnStatus.getCategory() == PNStatusCategory.PNConnectedCategory) {
					// The null check keeps a single timer if the connected status arrives again;
					// history is fetched each time.
					if (mTimerSend == null && mSendPosition != null) {
						mTimerSend = new Timer ();
						mTimerSend.scheduleAtFixedRate (mSendPosition, 0, TIME_SCHEDULE);
					}

					getHistoryMessenger();
				}
			}

			@Override
			public void message(PubNub pubnub, final PNMessageResult message) {
				// Run non-UI specific code here
				if (message.getChannel().equals (sChannelRide)) {
					try {
						Driver driver = DriverManager.getInstance ().getDriver ();
						JSONObject json = new JSONObject (message.getMessage().toString());
						String type = json.optString ("type");
						if (CARPOOLERS_DETAILS_TYPE.equals (type) && driver.isServiceShuttle ()) {
							JSONObject node = json.getJSONObject ("passengers");
							Type collectionType = new TypeToken<Map<String, Passenger>> () {
							}.getType ();
							Map<String, Passenger> passengerMap = ParserUtil.fromJson (node.toString (), collectionType);
							EventBus.getDefault ().post (new PassengersReceivedEvent (passengerMap));
						}
					} catch (JSONException e) {
						Crashes.ouch (e).log ();
					}
				} else if (message.getChannel().equals (sChannelChat) || message.getChannel().equals (sChannelFreeChat)) {
					try {
						JSONObject json = new JSONObject (message.getMessage().toString());
						JSONArray jsonArray = json.getJSONArray ("chat");
						JSONObject entity = jsonArray.getJSONObject (0);
						// We don't track messages sent by driver
						String chatId = entity.getString ("id_chat");
						// Only the first entry is checked, so a list whose first id starts with
						// "D" is ignored entirely.
						if (!chatId.startsWith (IDENTIFY_DRIVER_MESSAGING)) {
							checkMessages (jsonArray);
						}
					} catch (Exception e) {
						Crashes.ouch (e).log ();
					}
				}
			}

			@Override
			public void presence(PubNub pubnub, PNPresenceEventResult pnPresenceEventResult) {

			}
		});

		List<String> ch = Arrays.asList(sChannelRide, sChannelChat, sChannelFreeChat);
		sPubNub.subscribe().channels(ch).execute();
	}

	/**
	 * Publishes a passenger reply with its text and malicious flag on the chat channel, and keeps
	 * it as sChatMessagePassenger. It relies on the static client and channel set by a running
	 * service.
	 */
	public static void replyMessage (Chat chat) {
		sChatMessagePassenger = chat;

		PNChatMessage message = new PNChatMessage();
		message.idChat = chat.chatId;
		message.idMessage = chat.idMessage;
		message.status = chat.status;
		message.text = chat.text;
		message.malicious = chat.isMalicious;

		PNChatMessageListMessage listMessage = new PNChatMessageListMessage();
		listMessage.chatMessageList = Collections.singletonList(message);

		sPubNub.publish().message(listMessage).channel(sChannelChat).async(new PNCallback<PNPublishResult>() {
			@Override
			public void onResponse(final PNPublishResult result, final PNStatus status) {
			}
		});
	}

	/**
	 * Synchronized with the two scan methods because all three touch mCountSendMessage and
	 * sChatMessageDriver. PubNub calls back off the main thread, so both outcomes post their toast
	 * to mHandler.
	 */
	public synchronized void sendMessage (final String idMessage) {
		GoogleAnalyticsTracking.getInstance ().logEvent ("Ride", "MessageInfo Sent", idMessage, null);

		final Chat chat = new Chat ();
		chat.chatId = IDENTIFY_DRIVER_MESSAGING + (++mCountSendMessage);
		chat.idMessage = idMessage;
		chat.status = MESSAGING_STATUS_PENDING;

		PNChatMessage message = new PNChatMessage();
		message.idChat = chat.chatId;
		message.idMessage = chat.idMessage;
		message.status = chat.status;

		PNChatMessageListMessage listMessage = new PNChatMessageListMessage();
		listMessage.chatMessageList = Collections.singletonList(message);

		sChatMessageDriver = chat;

		sPubNub.publish().message(listMessage).channel(sChannelChat).async(new PNCallback<PNPublishResult>() {
			@Override
			public void onResponse(final PNPublishResult result, final PNStatus status) {
				if (status.isError()) {
					mHandler.post (new Runnable () {
						@Override
						public void run () {
							Toast.makeText (getApplicationContext (), R.string.error_conection, Toast.LENGTH_LONG)
									.show ();
						}
					});
				} else {
					mHandler.post (new Runnable () {
						@Override
						public void run () {
							GoogleAnalyticsTracking.getInstance ().logEvent ("Ride", "MessageInfo Sent was Received",
									idMessage, null);
							Toast.makeText (getApplicationContext (), R.string.send_message_sucess, Toast.LENGTH_LONG)
									.show ();
						}
					});
				}
			}
		});
	}

	/**
	 * Walks the array from last to first, comparing each passenger id against sBiggestChatId,
	 * which is not updated in the loop. The last match wins, so [P5, P6] with "P4" stored leaves
	 * P5 chosen. Driver ids update the counter and may clear sChatMessageDriver.
	 */
	public synchronized void checkMessages (JSONArray jsonArray) throws JSONException {
		if (jsonArray == null || jsonArray.length () == 0) {
			return;
		}

		for (int i = jsonArray.length () - 1; i >= 0; i--) {
			JSONObject object = jsonArray.getJSONObject (i);
			Chat chat = new Chat ();
			chat.idMessage = object.optString ("id_message");
			chat.chatId = object.optString ("id_chat");
			chat.status = object.optString ("status");
			chat.text = object.optString ("text");
			chat.isMalicious = object.optString ("malicious");
			if (chat.chatId.startsWith (IDENTIFY_PASSENGER_MESSAGING)) {
				int countReceiveMessage = Integer.parseInt (chat.chatId.substring (1));
				int countSendMessage = Integer.parseInt (sBiggestChatId.substring (1));
				if (countReceiveMessage > countSendMessage) {
					sChatMessagePassenger = chat;
				}
			} else {
				int countReceiveMessage = Integer.parseInt (chat.chatId.substring (1));
				if ( ( countReceiveMessage + 1 ) > mCountSendMessage) {
					mCountSendMessage = (countReceiveMessage + 1);
				}
				if (sChatMessageDriver != null && sChatMessageDriver.chatId.equalsIgnoreCase (chat.chatId)) {
					if (!chat.status.equals (MESSAGING_STATUS_PENDING)) {
						sChatMessageDriver = null;
					}
				}
			}
		}

		// A non-empty malicious value leaves the pick in place and the stored number unchanged. A
		// non-pending pick only advances the number, and only a PENDING one is broadcast.
		if (sChatMessagePassenger != null && StringUtils.isEmpty (sChatMessagePassenger.isMalicious)) {
			sBiggestChatId = sChatMessagePassenger.chatId;
			// Only the number is stored, without the "P" prefix.
			saveMessageSendId (Integer.parseInt (sBiggestChatId.substring (1)));
			if (sChatMessagePassenger.status.equalsIgnoreCase (MESSAGING_STATUS_PENDING)) {
				GoogleAnalyticsTracking.getInstance ().logEvent ("Ride", "MessageInfo Received", sBiggestChatId, null);
				Intent notifyIntent = new Intent ();
				notifyIntent.setAction (ACTION_MESSAGING_PUBNUB);
				notifyIntent.putExtra ("chat", sChatMessagePassenger);
				sendBroadcast (notifyIntent);
			}
			sChatMessagePassenger = null;
		}
	}

	public void getHistoryMessenger() {
		// Reads history from the chat channel only; errors are ignored.
		sPubNub.history().channel(sChannelChat).count(LAST_TEN_MESSAGES).async(new PNCallback<PNHistoryResult>() {
			@Override
			public void onResponse(PNHistoryResult result, PNStatus status) {
				if (!status.isError()) {
					List<PNHistoryItemResult> messages = result.getMessages();
					getChatPending(messages);
				}
			}
		});
	}
	
	/**
	 * Reads only the first entry of each history item, from last to first. Unlike checkMessages,
	 * it updates sBiggestChatId inside the loop, so the highest number wins: with "P2" stored,
	 * items [P3, P5] end with P5. It does not read text or malicious.
	 */
	public synchronized void getChatPending (List<PNHistoryItemResult> messages) {
		try {
			for (int i = messages.size() - 1; i >= 0; i--) {
				JSONObject json = new JSONObject(messages.get(i).getEntry().toString ());
				JSONArray jsonArray = json.getJSONArray ("chat");
				JSONObject object = jsonArray.getJSONObject (0);
				Chat chat = new Chat ();
				chat.chatId = object.optString ("id_chat");
				chat.status = object.optString ("status");
				chat.idMessage = object.optString ("id_message");
				if (chat.chatId.startsWith  (IDENTIFY_PASSENGER_MESSAGING)) {
					int countReceiveMessage = Integer.parseInt (chat.chatId.substring (1));
					int countSendMessage = Integer.parseInt (sBiggestChatId.substring (1));
					if (countReceiveMessage > countSendMessage) {
						sChatMessagePassenger = chat;
						sBiggestChatId = sChatMessagePassenger.chatId;
					} 
				} else {
					int countReceiveMessage = Integer.parseInt (chat.chatId.substring (1));
					if ( ( countReceiveMessage + 1 ) > mCountSendMessage) {
						mCountSendMessage = (countReceiveMessage + 1);
					}
					if (sChatMessageDriver != null && sChatMessageDriver.chatId.equalsIgnoreCase (chat.chatId)) {
						if (!chat.status.equals (MESSAGING_STATUS_PENDING)) {
							sChatMessageDriver = null;
						}
					}
				}
			}

			// Same announcement as in checkMessages, but without the malicious check.
			if (sChatMessagePassenger != null) {
				sBiggestChatId = sChatMessagePassenger.chatId;
				saveMessageSendId (Integer.parseInt (sBiggestChatId.substring (1)));
				if (sChatMessagePassenger.status.equalsIgnoreCase (MESSAGING_STATUS_PENDING)) {
					Intent notifyIntent = new Intent ();
					notifyIntent.setAction (ACTION_MESSAGING_PUBNUB);
					notifyIntent.putExtra("chat", sChatMessagePassenger);
					sendBroadcast (notifyIntent);
				}
				sChatMessagePassenger = null;
			}
		} catch (Exception e) {
			Crashes.ouch (e).log ();
		}
	}

	public void saveMessageSendId (int countSendMessage) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences (this);
		sharedPreferences.edit ().putInt ("message_send_id", countSendMessage).apply ();
	}

	public void restoreMessageSendId () {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences (this);
		// Rebuilds the "P" id from the stored number, which defaults to 0.
		sBiggestChatId = IDENTIFY_PASSENGER_MESSAGING + sharedPreferences.getInt ("message_send_id", 0);
	}

	public void removeMessageSendId () {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences (this);
		sharedPreferences.edit ().remove ("message_send_id").apply ();
	}

	/**
	 * Stops the ride channel and location timer for the rest of this instance; the nulled task
	 * keeps subscribe from restarting the timer.
	 */
	public void unsubscribePosition () {
		sPubNub.unsubscribe().channels(Collections.singletonList(sChannelRide)).execute();

		if (mSendPosition != null) {
			mSendPosition.cancel ();
			mSendPosition = null;
		}

		if (mTimerSend != null) {
			mTimerSend.cancel ();
			mTimerSend = null;
		}
	}

	/**
	 * Location payload; SerializedName gives the JSON keys used when PubNub serializes it with
	 * Gson.
	 */
	private static class PNLocationMessage {
		@SerializedName("lat")
		public double lat;
		@SerializedName("lng")
		public double lng;
		@SerializedName("bearing")
		public float bearing;
		@SerializedName("geohash")
		public String geohash;
		@SerializedName("id")
		public int id;
	}

	/**
	 * Wraps chat entries under "chat", the shape that checkMessages and getChatPending read.
	 */
	private static class PNChatMessageListMessage {
		@SerializedName("chat")
		public List<PNChatMessage> chatMessageList;
	}

	/**
	 * One chat entry; sendMessage leaves text and malicious null, while replyMessage fills them.
	 */
	private static class PNChatMessage {
		@SerializedName("id_chat")
		public String idChat;
		@SerializedName("id_message")
		public String idMessage;
		@SerializedName("status")
		public String status;
		@SerializedName("text")
		public String text;
		@SerializedName("malicious")
		public String malicious;
	}
}
