/*
 * Keeps one PubNub subscription on a channel named after the current driver's id and forwards
 * incoming ride offers to a Handler supplied by the caller. Callers register under a tag with init
 * and deregister with finish. The real work runs on the internal mHandler through four private
 * message codes, so subscribe, unsubscribe, queueing and delivery happen in the order they are
 * posted. Parsed NEW_RIDE messages queue in mRidesPending and are flushed to the listener as
 * MESSAGE_NEW_RIDE messages, retried every 300 ms while no listener is set. The static
 * sIsPubNubAvailable flag follows the area setting, drops to false on a status error and goes back
 * to true on any received message.
 */
package br.com.mitario.pubnub;

import android.os.Handler;
import android.os.Message;

import br.com.mitario.AppState;
import br.com.mitario.managers.DriverManager;
import br.com.mitario.models.Area;
import br.com.mitario.models.Driver;
import br.com.mitario.models.RideOffer;
import br.com.mitario.utils.ParserUtil;

import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.enums.PNReconnectionPolicy;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PubNubRideManager {
    /**
     * The what code of messages sent to the listener Handler; obj carries the RideOffer.
     */
    public static final int MESSAGE_NEW_RIDE = 10011;

    /**
     * Compared case-insensitively with the parsed message type; messages of any other type are
     * dropped.
     */
    private static final String NEW_RIDE = "NEW_RIDE";

    /**
     * Codes used only by mHandler, which is separate from the listener Handler that receives
     * MESSAGE_NEW_RIDE.
     */
    private static final int PUBNUB_INIT = 1;
    private static final int PUBNUB_FINISH = 2;
    private static final int PUBNUB_SEND_PENDING_RIDE = 3;
    private static final int PUBNUB_ADD_RIDE = 4;

    /**
     * Created lazily by getInstance, which has no locking.
     */
    private static PubNubRideManager sInstance;

    /**
     * Set by init from the area, cleared by a subscribe status error, and set true whenever a
     * message arrives.
     */
    public static boolean sIsPubNubAvailable = false;

    /**
     * Stays null when the area is missing or disabled at construction, and PUBNUB_INIT then does
     * nothing. The singleton is built only once, so a later area change never creates a client.
     */
    private PubNub mPubNub;
    /**
     * Starts true and becomes true again after teardown; it guards against subscribing twice or
     * unsubscribing when not subscribed.
     */
    private boolean mStopped;
    /**
     * The last caller of init wins, because every init replaces this Handler. Teardown sets it to
     * null, and incoming rides then wait in the pending list.
     */
    private Handler mListener;
    /**
     * Kept so the same callback instance can be removed at teardown.
     */
    private SubscribeCallback mSubscribeCallback;
    /**
     * Stored so teardown unsubscribes the channel that was subscribed, even if the driver has
     * changed since.
     */
    private String mChannel;

    /**
     * Teardown happens only when this set is empty. Tags are a set, so two init calls with one tag
     * are undone by a single finish.
     */
    private final Set<String> mListenerTags = new HashSet<>();
    /**
     * Only touched inside mHandler, so additions and the flush never overlap.
     */
    private final List<RideOffer> mRidesPending = new ArrayList<>();

    private PubNubRideManager() {
        mStopped = true;

        final Area area = AppState.getInstance().getArea();
        final boolean isPubNubAvailableForRideRequest = (area != null && area.isPubNubAvailableForRideRequest);
        if (isPubNubAvailableForRideRequest) {
            mPubNub = new PubNub(new PNConfiguration()
                    .setSubscribeKey("YOUR_PUBNUB_SUBSCRIBE_KEY")
                    .setPublishKey("YOUR_PUBNUB_PUBLISH_KEY")
                    .setReconnectionPolicy(PNReconnectionPolicy.LINEAR));
        }
    }

    public static PubNubRideManager getInstance() {
        if (sInstance == null) {
            sInstance = new PubNubRideManager();
        }

        return sInstance;
    }

    /**
     * Removing the queued PUBNUB_FINISH lets a finish followed by init within 2 seconds keep the
     * current subscription instead of tearing it down and subscribing again.
     */
    public synchronized void init(String callerClass, Handler handler) {
        final Area area = AppState.getInstance().getArea();
        if (area != null) {
            sIsPubNubAvailable = area.isPubNubAvailableForRideRequest;
            if (sIsPubNubAvailable) {
                mListenerTags.add(callerClass);
                mListener = handler;

                mHandler.removeMessages(PUBNUB_FINISH);
                mHandler.sendEmptyMessage(PUBNUB_INIT);
            }
        }
    }

    public synchronized void finish(String callerClass) {
        final Area area = AppState.getInstance().getArea();
        if (area != null && area.isPubNubAvailableForRideRequest) {
            mListenerTags.remove(callerClass);

            // The 2000 ms delay gives another caller time to register. At that point teardown runs
            // only if no tags remain.
            mHandler.sendEmptyMessageDelayed(PUBNUB_FINISH, 2000L);
        }
    }

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final DriverManager driverManager = DriverManager.getInstance();
            final Driver driver = driverManager.getDriver();

            switch (msg.what) {
                case PUBNUB_INIT:
                    // If the client or driver is missing, this INIT is dropped and nothing retries
                    // it; a later init must post another one.
                    if (mStopped && mPubNub != null && driver != null) {
                        mPubNub.addListener(mSubscribeCallback = new SubscribeCallback() {
                            @Override
                            public void status(PubNub pn, PNStatus status) {
                                if (status.isError()) {
                                    sIsPubNubAvailable = false;
                                }
                            }

                            @Override
                            public void message(PubNub pubnub, PNMessageResult message) {
                                sIsPubNubAvailable = true;
                                // The payload's JSON text is mapped onto RideOfferMessage; only
                                // its type and ride fields are used.
                                RideOfferMessage content = ParserUtil.fromJson(message.getMessage().toString(), RideOfferMessage.class);
                                if (NEW_RIDE.equalsIgnoreCase(content.type)) {
                                    RideOffer rideOffer = new RideOffer(content.rideOffer);
                                    // The ride is posted back to mHandler rather than added here,
                                    // so the pending list is only changed from mHandler.
                                    Message m = new Message();
                                    m.what = PUBNUB_ADD_RIDE;
                                    m.obj = rideOffer;
                                    mHandler.sendMessage(m);
                                }
                            }

                            @Override
                            public void presence(PubNub pubnub, PNPresenceEventResult presence) {

                            }
                        });

                        // The channel name is the driver's id, so each driver receives only the
                        // offers published to that id.
                        mChannel = driver.id;
                        mPubNub.subscribe()
                                .channels(Collections.singletonList(mChannel))
                                .execute();

                        mStopped = false;
                    }
                    break;

                case PUBNUB_FINISH:
                    if (!mStopped) {
                        // If a caller registered again during the delay, the set is not empty and
                        // the subscription stays.
                        if (mListenerTags.size() <= 0) {
                            mStopped = true;
                            mListener = null;

                            if (mPubNub != null) {
                                mPubNub.removeListener(mSubscribeCallback);
                                mPubNub.unsubscribe()
                                        .channels(Collections.singletonList(mChannel))
                                        .execute();
                            }
                        }
                    }
                    break;

                case PUBNUB_SEND_PENDING_RIDE:
                    // With no listener, the rides stay queued and the flush is retried every 300
                    // ms until init sets one.
                    if (mListener == null) {
                        sendEmptyMessageDelayed(PUBNUB_SEND_PENDING_RIDE, 300L);

                    } else {
                        // Rides are sent in the order they were queued, then the list is emptied
                        // so none is sent twice.
                        for (RideOffer rideOffer : mRidesPending) {
                            Message m = new Message();
                            m.what = MESSAGE_NEW_RIDE;
                            m.obj = rideOffer;
                            mListener.sendMessage(m);
                        }

                        mRidesPending.clear();
                    }
                    break;

                case PUBNUB_ADD_RIDE:
                    RideOffer rideOffer = (RideOffer) msg.obj;
                    mRidesPending.add(rideOffer);
                    // Each new ride triggers a flush, so with a listener present it is delivered
                    // right after it is queued.
                    sendEmptyMessage(PUBNUB_SEND_PENDING_RIDE);
                    break;
            }
        }
    };
}
