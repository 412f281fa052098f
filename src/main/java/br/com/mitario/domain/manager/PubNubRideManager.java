/*
 * Receives ride offers from a PubNub channel named after the driver's id and forwards each one to
 * a listener Handler as MESSAGE_NEW_RIDE. init and finish only queue messages on mHandler, which
 * does all subscribing, unsubscribing and queue handling in order. Users are counted by tag: a
 * finish is delayed 2 seconds, an init cancels a pending finish, and the channel is left only once
 * no tag remains. Incoming offers are held in mRidesPending until a listener exists.
 */
package br.com.mitario.domain.manager;

import android.os.Handler;
import android.os.Message;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.application.EasyApp;
import br.com.mitario.core.data.ParserUtil;
import br.com.mitario.domain.Area;
import br.com.mitario.domain.Driver;
import br.com.mitario.domain.RideOffer;
import br.com.mitario.domain.RideOfferMessage;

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
     * Message code the listener Handler receives, with a RideOffer in obj.
     */
    public static final int MESSAGE_NEW_RIDE = 10011;

    private static final String NEW_RIDE = "NEW_RIDE";

    /**
     * Set from the area in init, cleared on an error status and set again by any received message.
     */
    public static boolean sIsPubNubAvailable = false;

    private static PubNubRideManager sInstance;

    private static final int PUBNUB_INIT = 1;
    private static final int PUBNUB_FINISH = 2;
    private static final int PUBNUB_SEND_PENDING_RIDE = 3;
    private static final int PUBNUB_ADD_RIDE = 4;

    /**
     * True while not subscribed; starts true so the first PUBNUB_INIT subscribes.
     */
    private boolean mStopped = true;
    /**
     * Active users; as a Set, two inits with the same tag are undone by one finish.
     */
    private final Set<String> mListenerTags = new HashSet<>();
    /**
     * Offers received while no listener is set, flushed in arrival order.
     */
    private final List<RideOffer> mRidesPending = new ArrayList<>();
    private Handler mListener;
    private PubNub mPubNub;
    private SubscribeCallback mSubscribeCallback;
    private String mChannel;

    public static PubNubRideManager getInstance() {
        if (sInstance == null) {
            sInstance = new PubNubRideManager();
        }

        return sInstance;
    }

    /**
     * The client is built only if the area present at first getInstance supports PubNub; otherwise
     * mPubNub stays null and PUBNUB_INIT returns early.
     */
    private PubNubRideManager() {
        Area selectedArea = AppState.getInstance().getArea();

        if (selectedArea != null && selectedArea.isPubNubAvailableForRideRequest()) {
            PNConfiguration config = new PNConfiguration().setSubscribeKey("YOUR_PUBNUB_SUBSCRIBE_KEY")
                    .setPublishKey("YOUR_PUBNUB_PUBLISH_KEY")
                    .setOrigin(EasyApp.getInstance().getString(R.string.pubnub_origin))
                    .setSecure(false)
                    .setReconnectionPolicy(PNReconnectionPolicy.LINEAR);
            mPubNub = new PubNub(config);
        }
    }

    /**
     * The last caller's Handler replaces any earlier listener; a scheduled finish is cancelled
     * before subscribing is queued.
     */
    public synchronized void init(String listenerTag, Handler listener) {
        Area area = AppState.getInstance().getArea();

        if (area == null) {
            return;
        }

        sIsPubNubAvailable = area.isPubNubAvailableForRideRequest();

        if (!sIsPubNubAvailable) {
            return;
        }

        mListenerTags.add(listenerTag);
        mListener = listener;
        mHandler.removeMessages(PUBNUB_FINISH);
        mHandler.sendEmptyMessage(PUBNUB_INIT);
    }

    /**
     * The 2-second delay lets an init within that window cancel the unsubscribe.
     */
    public synchronized void finish(String listenerTag) {
        Area area = AppState.getInstance().getArea();

        if (area == null || !area.isPubNubAvailableForRideRequest()) {
            return;
        }

        mListenerTags.remove(listenerTag);

        mHandler.sendEmptyMessageDelayed(PUBNUB_FINISH, 2000L);
    }

    /**
     * Bound to the looper of the thread that constructs the manager; mRidesPending, mStopped and
     * the subscription are changed only here.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Read for every message, though only PUBNUB_INIT uses the driver.
            final Driver driver = DriverManager.getInstance().getDriver();

            switch (msg.what) {
                case PUBNUB_ADD_RIDE:
                    RideOffer rideOffer = (RideOffer) msg.obj;

                    mRidesPending.add(rideOffer);

                    // Each added offer triggers a flush, so it reaches the listener as soon as one
                    // exists.
                    sendEmptyMessage(PUBNUB_SEND_PENDING_RIDE);
                    break;

                case PUBNUB_SEND_PENDING_RIDE:
                    if (mListener == null) {
                        // With no listener yet, the flush retries every 300 ms.
                        mHandler.sendEmptyMessageDelayed(PUBNUB_SEND_PENDING_RIDE, 300);

                    } else {
                        for (RideOffer ride : mRidesPending) {
                            Message message = new Message();
                            message.what = MESSAGE_NEW_RIDE;
                            message.obj = ride;
                            mListener.sendMessage(message);
                        }

                        mRidesPending.clear();
                    }
                    break;

                case PUBNUB_INIT:
                    // Already subscribed, no client, or no driver: nothing happens and mStopped
                    // stays true, so a later init can try again.
                    if (!mStopped || mPubNub == null || driver == null) {
                        return;
                    }

                    // The callback hands offers to mHandler rather than touching mRidesPending
                    // itself, keeping the list on the handler's thread.
                    mPubNub.addListener(mSubscribeCallback = new SubscribeCallback() {
                        @Override
                        public void status(PubNub pubNub, PNStatus status) {
                            if (status.isError()) {
                                sIsPubNubAvailable = false;
                            }
                        }

                        @Override
                        public void message(PubNub pubNub, PNMessageResult result) {
                            sIsPubNubAvailable = true;

                            RideOfferMessage messageResult = ParserUtil.fromJson(result.getMessage().toString(), RideOfferMessage.class);

                            // Messages of any other type are dropped.
                            if(NEW_RIDE.equalsIgnoreCase(messageResult.getType())) {
                                RideOffer rideOffer = new RideOffer(messageResult.getRideOffer());

                                Message message = new Message();
                                message.what = PUBNUB_ADD_RIDE;
                                message.obj = rideOffer;

                                mHandler.sendMessage(message);
                            }
                        }

                        @Override
                        public void presence(PubNub pubNub, PNPresenceEventResult presenceResult) {

                        }
                    });

                    // Kept so PUBNUB_FINISH unsubscribes from the same channel.
                    mChannel = driver.id;
                    mPubNub.subscribe().channels(Collections.singletonList(mChannel)).execute();
                    mStopped = false;
                    break;

                case PUBNUB_FINISH:
                    // Stays subscribed while any tag remains or when already stopped.
                    if (mStopped || mListenerTags.size() > 0) {
                        return;
                    }

                    mStopped = true;
                    // Clearing the listener makes later offers wait in mRidesPending.
                    mListener = null;

                    if (mPubNub != null && mSubscribeCallback != null) {
                        mPubNub.removeListener(mSubscribeCallback);
                        mSubscribeCallback = null;
                    }

                    if ((mPubNub != null) && (mChannel != null)) {
                        mPubNub.unsubscribe().channels(Collections.singletonList(mChannel)).execute();
                    }
                    break;
            }
        }
    };
}
