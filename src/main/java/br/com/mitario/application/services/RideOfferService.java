/*
 * Runs one ride offer at a time as a started and bound Android service: a start intent carrying an
 * offer moves it from IDLE to OFFERING, and accepting moves it to ACCEPTING until the server
 * assigns the ride or the attempt ends. While offering, it plays a repeated sound, runs a
 * countdown, asks for a route from the driver's position to the pickup, opens the offer screen and
 * keeps a foreground notification whose Accept and Refuse buttons send intents back to this
 * service. A bound client reads the offer and registers listeners for timer ticks, route and
 * state. Every exit goes through shutdown, which stops the timers, retries and sound, stops the
 * service and clears all per-offer state back to IDLE.
 */
package br.com.mitario.application.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.TaskStackBuilder;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.core.crashes.Crashes;
import br.com.mitario.core.data.logger.Logger;
import br.com.mitario.data.bus.events.maps.EtaInfoDisplayedEvent;
import br.com.mitario.data.bus.events.maps.RouteDisplayedEvent;
import br.com.mitario.data.bus.events.offer.RideOfferAcceptedEvent;
import br.com.mitario.data.bus.events.offer.RideOfferDisplayedEvent;
import br.com.mitario.data.bus.events.offer.RideOfferExpiredEvent;
import br.com.mitario.data.bus.events.ride.RideRefusedEvent;
import br.com.mitario.data.net.okhttp.EndpointCallback;
import br.com.mitario.data.net.okhttp.easylocus.EasyLocusDirectionResult;
import br.com.mitario.data.net.okhttp.easylocus.EasyLocusEndpoint;
import br.com.mitario.data.net.okhttp.ride.AcceptRideOfferResult;
import br.com.mitario.data.net.okhttp.ride.RideOfferEndpoint;
import br.com.mitario.domain.Area;
import br.com.mitario.domain.RideOffer;
import br.com.mitario.domain.Route;
import br.com.mitario.domain.manager.TaxiPositionManager;
import br.com.mitario.domain.rule.AddressRules;
import br.com.mitario.ui.activities.MainActivity;
import br.com.mitario.ui.activities.RideOfferActivity;
import br.com.mitario.ui.activities.ridewallet.RideWalletAddCreditsActivity;
import br.com.mitario.ui.location.LocationTrackingService;
import br.com.mitario.ui.ride.soundalert.RideSoundAlert;

import com.google.android.gms.maps.model.LatLng;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

public class RideOfferService extends Service {

    /**
     * Intent keys and actions understood by onStartCommand; a start intent with none of the three
     * actions must carry a parcelable offer under EXTRA_RIDE_OFFER.
     */
    public static final String EXTRA_RIDE_OFFER = "br.com.mitario.extra.RIDE_OFFER";
    public static final String ACTION_REFUSE = "br.com.mitario.action.REFUSE";
    public static final String ACTION_ACCEPT = "br.com.mitario.action.ACCEPT";

    public static final String ACTION_SHUTDOWN = "br.com.mitario.action.SHUTDOWN";

    /**
     * Notification ids
     */
    private static final int ON_GOING_NOTIFICATION_ID = 1001;
    /**
     * Both acceptance-failure notices share this id, so a newer notice replaces the older one, and
     * a new offer or the shutdown action cancels it.
     */
    private static final int ACCEPTANCE_ERROR_NOTIFICATION_ID = 1002;

    /**
     * Request codes for Pending Intents
     */
    private static final int RIDE_OFFER_ACTIVITY_REQUEST_CODE = 101;
    /**
     * Each PendingIntent built below has its own request code.
     */
    private static final int MAIN_ACTIVITY_REQUEST_CODE = 102;
    private static final int ACCEPT_REQUEST_CODE = 103;
    private static final int REFUSE_REQUEST_CODE = 104;
    private static final int ADD_CREDITS_REQUEST_CODE = 105;

    /**
     * Both countdowns tick every 50 ms, about 20 ticks per second, for smooth progress display.
     */
    private static final long COUNT_DOWN_INTERVAL_IN_MILLIS = 50l;

    /**
     * Once this 60 s acceptance window ends, retrying is switched off, but a request already in
     * flight or already scheduled still completes.
     */
    private static final long
            ACCEPT_RIDE_OFFER_TIMEOUT_IN_MILLIS = TimeUnit.SECONDS.toMillis(60l);
    /**
     * Delay between acceptance attempts when the server answers 200 or a non-4xx failure.
     */
    private static final long
            RETRY_ACCEPT_RIDE_OFFER_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(5l);

    /**
     * Binder handed to bound clients so they can call the service's public methods directly in the
     * same process.
     */
    public class RideOfferServiceBinder extends Binder {

        public RideOfferService getService() {
            return RideOfferService.this;
        }

    }

    public interface OnRideOfferTimerTick {

        void onRideOfferTimerTick(long millisUntilFinished);

    }

    public interface OnAcceptRideOfferTimerTick {

        void onAcceptRideOfferTimerTick(long millisUntilFinished);

    }

    public interface OnRouteCalculated {

        void onRouteCalculated(@Nullable Route route);

    }

    public interface OnStateChanged {

        void onStateChanged(@State int state);

    }

    /**
     * Lifecycle of a single offer: IDLE has no offer, OFFERING shows it and counts down, ACCEPTING
     * waits on the server.
     */
    @IntDef({State.IDLE, State.OFFERING, State.ACCEPTING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {

        int IDLE = 0;
        int OFFERING = 1;
        int ACCEPTING = 2;

    }

    private final IBinder mBinder = new RideOfferServiceBinder();

    private NotificationManagerCompat mNotificationManager;
    private EasyLocusEndpoint mDirectionsEndpoint;
    private RideOfferEndpoint mRideOfferEndpoint;
    private TaxiPositionManager mTaxiPositionManager;

    /**
     * Runs retries on the looper of the thread that created it in onCreate; shutdown removes every
     * pending message so no retry fires after the offer ends.
     */
    private Handler mRetryAcceptRideOfferHandler;

    private RideOffer mRideOffer;
    private LatLng mDriverPosition;

    private OnRideOfferTimerTick mOnRideOfferTimerTickListener;
    private OnAcceptRideOfferTimerTick mOnAcceptRideOfferTimerTickListener;
    private OnRouteCalculated mOnRouteCalculatedListener;
    private OnStateChanged mOnStateChangedListener;

    /**
     * True from resetState until the acceptance window expires; it decides whether a 200 or a
     * non-4xx failure retries or gives up.
     */
    private boolean mRetryAcceptRideOfferEnabled;

    private RideSoundAlert mHorn;
    /**
     * Subscription driving the repeated horn; disposing it stops any remaining plays.
     */
    private Disposable mHornSubscription;

    private CountDownTimer mRideOfferTimer;
    private CountDownTimer mAcceptRideOfferTimer;

    /**
     * Cached route result; mRouteCalculated becomes true once any answer arrives while an offer is
     * active, even a failed one that leaves mRoute null.
     */
    private Route mRoute;
    private boolean mRouteCalculated;

    private @State int mState = State.IDLE;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logMessage("[RideOfferService] onCreate");
        mNotificationManager = NotificationManagerCompat.from(this);
        mDirectionsEndpoint = new EasyLocusEndpoint();
        mRideOfferEndpoint = new RideOfferEndpoint();
        mTaxiPositionManager = TaxiPositionManager.getInstance();

        // Every delayed message, whatever its content, triggers one more acceptance request.
        mRetryAcceptRideOfferHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                makeAcceptRideOfferRequest();
                return true;
            }
        });

        // Starts every new service instance in IDLE with all per-offer fields cleared.
        resetState();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.logMessage("[RideOfferService] onBind");
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logMessage("[RideOfferService] onStartCommand");

        // Dispatches on the action; any intent without one of the three known actions is treated
        // as a new offer.
        String action = intent.getAction();

        if (ACTION_ACCEPT.equals(action)) {
            // Action accept
            onStartCommandAcceptAction();
        } else if (ACTION_REFUSE.equals(action)) {
            // Action refuse
            onStartCommandRefuseAction();
        } else if (ACTION_SHUTDOWN.equals(action)) {
            // Action shutdown
            onStartCommandShutdownAction();
        } else {
            // No action
            onStartCommandNoAction(intent);
        }

        // After the system kills the service it is not recreated, so no offer is resumed.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.logMessage("[RideOfferService] onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        Logger.logMessage("[RideOfferService] onDestroy");
        super.onDestroy();
    }

    /**
     * An Accept tap arriving while idle, for instance from a stale notification, just stops the
     * service without offering the next ride; otherwise acceptRideOffer applies its own OFFERING
     * check.
     */
    private void onStartCommandAcceptAction() {
        if (mState == State.IDLE) {
            shutdown(false);
        } else {
            acceptRideOffer();
        }
    }

    private void onStartCommandRefuseAction() {
        if (mState == State.IDLE) {
            shutdown(false);
        } else {
            refuseRideOffer();
        }
    }

    /**
     * Works even when no offer exists: the intent creates the service if needed, onCreate leaves
     * it IDLE, and shutdown stops it again without requeuing.
     */
    private void onStartCommandShutdownAction() {
        mNotificationManager.cancel(ACCEPTANCE_ERROR_NOTIFICATION_ID);
        shutdown(false);
    }

    /**
     * A new offer while one is already offering or accepting is ignored by startOffering, so this
     * intent's offer is dropped.
     */
    private void onStartCommandNoAction(Intent intent) {
        RideOffer rideOffer = getRideOfferFromIntent(intent);
        startOffering(rideOffer);
    }

    @NonNull
    private RideOffer getRideOfferFromIntent(Intent intent) {
        // A start intent without the offer extra fails at once rather than entering OFFERING with
        // a null offer.
        if (!intent.hasExtra(EXTRA_RIDE_OFFER)) {
            throw new IllegalStateException("Intent missing extra: " + EXTRA_RIDE_OFFER);
        }

        return intent.getParcelableExtra(EXTRA_RIDE_OFFER);
    }

    public static void sendShutdownAction(Context context) {
        Intent intent = new Intent(context, RideOfferService.class);
        intent.setAction(ACTION_SHUTDOWN);
        context.startService(intent);
    }

    /**
     * Null whenever the state is IDLE, since resetState clears it.
     */
    public RideOffer getRideOffer() {
        return mRideOffer;
    }

    /**
     * Position captured when the offer started; null when no location was known then or the state
     * is IDLE.
     */
    public LatLng getDriverPosition() {
        return mDriverPosition;
    }

    public void setOnRideOfferTimerTickListener(
            OnRideOfferTimerTick onRideOfferTimerTickListener) {
        mOnRideOfferTimerTickListener = onRideOfferTimerTickListener;
    }

    public void setOnAcceptRideOfferTimerTickListener(
            OnAcceptRideOfferTimerTick onAcceptRideOfferTimerTickListener) {
        mOnAcceptRideOfferTimerTickListener = onAcceptRideOfferTimerTickListener;
    }

    /**
     * Replays an already cached route right away, so a client that binds after the route answer
     * still receives it, possibly null after a failed lookup.
     */
    public void setOnRouteCalculatedListener(OnRouteCalculated onRouteCalculatedListener) {
        mOnRouteCalculatedListener = onRouteCalculatedListener;

        if (mOnRouteCalculatedListener != null && mRouteCalculated) {
            mOnRouteCalculatedListener.onRouteCalculated(mRoute);
        }
    }

    /**
     * Reports the current state right away, then every later change from setState.
     */
    public void setOnStateChangedListener(OnStateChanged onStateChangedListener) {
        mOnStateChangedListener = onStateChangedListener;

        if (mOnStateChangedListener != null) {
            mOnStateChangedListener.onStateChanged(mState);
        }
    }

    /**
     * Only valid while OFFERING: posts the refusal event, informs the position manager and the
     * server, then shuts down and offers the next queued ride.
     */
    public void refuseRideOffer() {
        if (mState == State.OFFERING) {
            EventBus.getDefault().post(new RideRefusedEvent());
            mTaxiPositionManager.refuseRideOffer(mRideOffer);
            mRideOfferEndpoint.refuseRideOffer(mRideOffer, true);
            shutdown(true);
        }
    }

    /**
     * The order matters: the offer timer is cancelled first so onRideOfferExpired cannot fire
     * mid-acceptance, the notification switches to the accepting text, then the 60 s window starts
     * and the first request is sent. The response handlers act only in ACCEPTING, so that state
     * must be in place before any response is handled.
     */
    public void acceptRideOffer() {
        if (mState == State.OFFERING) {
            cancelRideOfferTimer();
            stopRideOfferSound();
            startForeground(ON_GOING_NOTIFICATION_ID, buildAcceptingNotification());
            EventBus.getDefault().post(new RideOfferAcceptedEvent(mRideOffer));
            startAcceptRideOfferTimer();
            makeAcceptRideOfferRequest();
            setState(State.ACCEPTING);
        }
    }

    /**
     * Re-posts the offering notification with vibration and maximum priority; ignored outside
     * OFFERING.
     */
    public void showOfferingNotification() {
        if (mState == State.OFFERING) {
            startForeground(ON_GOING_NOTIFICATION_ID, buildOfferingNotification(true));
        }
    }

    /**
     * Only an IDLE service starts a new offer. The route request is skipped when no position is
     * known, in which case no route callback ever reaches the listener. The first foreground
     * notification is built without alert, and any old acceptance-failure notice is cleared.
     */
    private void startOffering(@NonNull RideOffer rideOffer) {
        if (mState == State.IDLE) {
            mRideOffer = rideOffer;
            mDriverPosition = LocationTrackingService.getCurrentLatLng();
            EventBus.getDefault().post(new RideOfferDisplayedEvent(mRideOffer));
            playRideOfferSound();
            startRideOfferTimer(mRideOffer.getTimeoutInMillis());
            if (mDriverPosition != null) {
                makeCalculateRouteRequest(mDriverPosition, mRideOffer.getPickup().getLatLng());
            }
            startRideOfferActivity();
            mNotificationManager.cancel(ACCEPTANCE_ERROR_NOTIFICATION_ID);
            startForeground(ON_GOING_NOTIFICATION_ID, buildOfferingNotification(false));
            setState(State.OFFERING);
        }
    }

    private void makeCalculateRouteRequest(LatLng origin, LatLng destination) {
        mDirectionsEndpoint.getDirection(origin, destination,
                new EndpointCallback<EasyLocusDirectionResult>() {
                    @Override
                    public void onEndpointResultReceived(EasyLocusDirectionResult result) {
                        onRouteCalculated(result);
                    }
                });
    }

    /**
     * Answers arriving after shutdown, when the state is IDLE, are ignored.
     */
    private void onRouteCalculated(EasyLocusDirectionResult result) {
        if (mState == State.OFFERING || mState == State.ACCEPTING) {
            mRouteCalculated = true;

            // On success, the offer is updated with the route totals, and the ETA event gets
            // duration divided by 60 and distance divided by 1000: for duration 540 and distance
            // 4200 it carries 9.0 and 4.2. On failure mRoute stays null and the listener receives
            // null.
            if (result.isSuccess()) {
                mRoute = result.route;
                mRideOffer.setDistanceInMeters(mRoute.getDistance());
                mRideOffer.setDistanceInSeconds(mRoute.getDuration());
                EventBus.getDefault().post(new RouteDisplayedEvent());
                EventBus.getDefault().post(new EtaInfoDisplayedEvent(
                        mRoute.getDuration() / 60f,
                        mRoute.getDistance() / 1000f
                ));
            }

            if (mOnRouteCalculatedListener != null) {
                mOnRouteCalculatedListener.onRouteCalculated(mRoute);
            }
        }
    }

    /**
     * Sends one acceptance attempt; success and failure results are routed to the two handlers
     * below, which decide between finishing, retrying and giving up.
     */
    private void makeAcceptRideOfferRequest() {
    	mRideOfferEndpoint.acceptRideOffer(mRideOffer, new EndpointCallback<AcceptRideOfferResult>() {
			@Override
			public void onEndpointResultReceived(AcceptRideOfferResult result) {
				if(result.isSuccess()) {
					onRideOfferAcceptedSuccess(result);
				}
				else {
					onRideOfferAcceptedFailure(result);
				}
			}
		});
    }

    /**
     * A successful response with 201 means this driver got the ride: the position manager is told,
     * the active ride is stored, and the main screen opens before shutdown. A 200 is handled as
     * not yet assigned: it retries in 5 s while the window is open, otherwise it reports the ride
     * as taken by another driver. Any other success code throws. Responses arriving outside
     * ACCEPTING are ignored.
     */
    private void onRideOfferAcceptedSuccess(AcceptRideOfferResult result) {
        if (mState == State.ACCEPTING) {
            switch(result.getStatusCode()) {
				case 200:
					if (mRetryAcceptRideOfferEnabled) {
						scheduleAcceptRideOfferRequest();
					} else {
						showAcceptedByOtherDriverNotification();
						shutdown(false);
					}
					break;
				case 201:
				    mTaxiPositionManager.rideAssigned();
					AppState.getInstance().setActiveRide(result.ride);
			        startMainActivity();
			        shutdown(false);
					break;
				default:
					throw new IllegalStateException("Invalid status code: " + result.getStatusCode());
			}
        }
    }

    /**
     * Any 4xx ends the attempt at once without requeuing: 402 shows the no-credits notice and
     * every other 4xx the taken-by-another-driver notice. Other codes, such as 500, retry every 5
     * s until the 60 s window closes; the first such answer after that ends the attempt.
     */
    private void onRideOfferAcceptedFailure(AcceptRideOfferResult result) {
        if (mState == State.ACCEPTING) {
            int statusCode = result.getStatusCode();

            if (statusCode >= 400 && statusCode < 500) {
                if (statusCode == 402) {
                    showNoCreditsNotification();
                } else {
                    showAcceptedByOtherDriverNotification();
                }

                shutdown(false);
            } else {
                if (mRetryAcceptRideOfferEnabled) {
                    scheduleAcceptRideOfferRequest();
                } else {
                    showAcceptedByOtherDriverNotification();
                    shutdown(false);
                }
            }
        }
    }

    /**
     * The message content is unused; the handler callback only makes the next request.
     */
    private void scheduleAcceptRideOfferRequest() {
        mRetryAcceptRideOfferHandler
                .sendEmptyMessageDelayed(0, RETRY_ACCEPT_RIDE_OFFER_DELAY_MILLIS);
    }

    /**
     * Ticks forward the remaining time to the bound client, if any; reaching zero runs the expiry
     * path, which acts only while still OFFERING.
     */
    private void startRideOfferTimer(long durationInMillis) {
        mRideOfferTimer = new CountDownTimer(durationInMillis, COUNT_DOWN_INTERVAL_IN_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mOnRideOfferTimerTickListener != null) {
                    mOnRideOfferTimerTickListener.onRideOfferTimerTick((int) millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                onRideOfferExpired();
            }
        };
        mRideOfferTimer.start();
		
    }

    private void cancelRideOfferTimer() {
        if (mRideOfferTimer != null) {
            mRideOfferTimer.cancel();
        }
    }

    /**
     * Skipping the offer for good is the inverse of the area's reOfferEnabled flag. A missing area
     * is logged and treated as skipping. shutdown(true) always offers the next queued ride,
     * whatever skipForGood was.
     */
    private void onRideOfferExpired() {
        // Unlike a manual refusal, which passes true, this refusal call passes false as its second
        // argument.
        if (mState == State.OFFERING) {
            EventBus.getDefault().post(new RideOfferExpiredEvent());
            boolean skipForGood;
            Area area = AppState.getInstance().getArea();

            if (area != null) {
                skipForGood = !area.getReOfferEnabled();
            } else {
                Crashes.ouch("Area null").log();
                skipForGood = true;
            }

            mTaxiPositionManager.expireRideOffer(mRideOffer, skipForGood);
            mRideOfferEndpoint.refuseRideOffer(mRideOffer, false);
            shutdown(true);
        }
    }

    /**
     * Ticks forward the remaining acceptance time; finishing does not end the attempt by itself,
     * it only disables retries in onAcceptRideOfferExpired.
     */
    private void startAcceptRideOfferTimer() {
        mAcceptRideOfferTimer = new CountDownTimer(
                ACCEPT_RIDE_OFFER_TIMEOUT_IN_MILLIS,
                COUNT_DOWN_INTERVAL_IN_MILLIS
        ) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mOnAcceptRideOfferTimerTickListener != null) {
                    mOnAcceptRideOfferTimerTickListener
                            .onAcceptRideOfferTimerTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                onAcceptRideOfferExpired();
            }
        };
        mAcceptRideOfferTimer.start();
    }

    private void cancelAcceptRideOfferTimer() {
        if (mAcceptRideOfferTimer != null) {
            mAcceptRideOfferTimer.cancel();
        }
    }

    /**
     * Turning retry off makes the next 200 or non-4xx answer end the attempt with the
     * taken-by-another-driver notice.
     */
    private void onAcceptRideOfferExpired() {
        if (mState == State.ACCEPTING) {
            mRetryAcceptRideOfferEnabled = false;
        }
    }

    /**
     * Plays the alert five times, at 0, 3, 6, 9 and 12 s. The local copy keeps the lambda using
     * this instance even after resetState clears mHorn.
     */
    private void playRideOfferSound() {
        mHorn = new RideSoundAlert(this);
        final RideSoundAlert horn = mHorn;

        mHornSubscription = Observable
                .interval(0, 3, TimeUnit.SECONDS)
                .take(5)
                .subscribe(tick -> horn.run());
    }

    /**
     * Safe to call repeatedly or before any sound was started, since it checks for null and an
     * already disposed subscription.
     */
    private void stopRideOfferSound() {
        if (mHornSubscription != null && !mHornSubscription.isDisposed()) {
            mHornSubscription.dispose();
        }
    }

    /**
     * Pending retries, both timers and the sound are stopped before the state is reset, so none of
     * them can act on a cleared offer. The next queued ride is offered only after the reset, when
     * the service is IDLE again and a new offer can start.
     */
    private void shutdown(boolean shouldRequeue) {
        mRetryAcceptRideOfferHandler.removeCallbacksAndMessages(null);
        cancelRideOfferTimer();
        cancelAcceptRideOfferTimer();
        stopRideOfferSound();
        stopSelf();
        resetState();

        if (shouldRequeue) {
            mTaxiPositionManager.offerNextRideInQueue();
        }
    }

    /**
     * setState runs before the listeners are cleared, so a bound client still hears the change to
     * IDLE; then every per-offer field returns to its initial value, with retry enabled again.
     */
    private void resetState() {
        setState(State.IDLE);
        mRetryAcceptRideOfferEnabled = true;
        mRideOffer = null;
        mDriverPosition = null;
        mOnRideOfferTimerTickListener = null;
        mOnAcceptRideOfferTimerTickListener = null;
        mOnRouteCalculatedListener = null;
        mOnStateChangedListener = null;
        mHorn = null;
        mHornSubscription = null;
        mRideOfferTimer = null;
        mAcceptRideOfferTimer = null;
        mRoute = null;
        mRouteCalculated = false;
    }

    /**
     * Notifies only on a real change, so repeating the current state sends nothing.
     */
    private void setState(@State int state) {
        if (mState != state) {
            mState = state;

            if (mOnStateChangedListener != null) {
                mOnStateChangedListener.onStateChanged(mState);
            }
        }
    }

    /**
     * Opens the main screen from the service context, which needs a new task; CLEAR_TOP reuses an
     * existing main screen instead of stacking another.
     */
    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * CLEAR_TASK replaces whatever was in that task, so the offer screen starts fresh each time.
     */
    private void startRideOfferActivity() {
        Intent intent = new Intent(this, RideOfferActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Ongoing notification shown while ACCEPTING; it has no buttons, and tapping it reopens the
     * offer screen.
     */
    private Notification buildAcceptingNotification() {
        String appName = getString(R.string.app_name);
        String acceptingRideOffer = getString(R.string.accepting_ride_offer);

        return new NotificationCompat.Builder(this, "EASY_CHANNEL_ID")
                .setSmallIcon(R.drawable.app_notification)
                .setContentTitle(appName)
                .setContentText(acceptingRideOffer)
                .setContentIntent(createRideOfferActivityPendingIntent())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(acceptingRideOffer))
                .setOngoing(true)
                .build();
    }

    /**
     * Needs mRideOffer for the pickup address, so it must only be called while an offer is set.
     * With alert true it adds vibration and maximum priority.
     */
    private Notification buildOfferingNotification(boolean alert) {
        String appName = getString(R.string.app_name);
        String shortPickupAddress = AddressRules.SHORT.format(this, mRideOffer.getPickup());
        String refuse = getString(R.string.refuse);
        String accept = getString(R.string.accept);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "EASY_CHANNEL_ID")
                .setSmallIcon(R.drawable.app_notification)
                .setContentTitle(appName)
                .setContentText(shortPickupAddress)
                .setContentIntent(createRideOfferActivityPendingIntent())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(shortPickupAddress))
                .addAction(R.drawable.ic_close_white, refuse, createRefusePendingIntent())
                .addAction(R.drawable.ic_check_white, accept, createAcceptPendingIntent())
                .setOngoing(true);

        if (alert) {
            notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
            notificationBuilder.setPriority(Notification.PRIORITY_MAX);
        }

        return notificationBuilder.build();
    }

    /**
     * FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with this request code instead of
     * reusing it.
     */
    private PendingIntent createRideOfferActivityPendingIntent() {
        Intent intent = new Intent(this, RideOfferActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(this, RIDE_OFFER_ACTIVITY_REQUEST_CODE, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Tapping Refuse in the notification delivers ACTION_REFUSE to onStartCommand.
     */
    private PendingIntent createRefusePendingIntent() {
        Intent intent = new Intent(this, RideOfferService.class);
        intent.setAction(ACTION_REFUSE);
        return PendingIntent.getService(this, REFUSE_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Tapping Accept in the notification delivers ACTION_ACCEPT to onStartCommand.
     */
    private PendingIntent createAcceptPendingIntent() {
        Intent intent = new Intent(this, RideOfferService.class);
        intent.setAction(ACTION_ACCEPT);
        return PendingIntent.getService(this, ACCEPT_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Plays the bundled alert sound from the app's raw resources, vibrates, and cancels itself
     * when tapped, which opens the main screen.
     */
    private void showAcceptedByOtherDriverNotification() {
        String contentTitle = getString(R.string.sorry_exclamation_mark);
        String contentText = getString(R.string.ride_accepted_by_other_driver);
        Uri audioUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.alert);

        Notification notification = new NotificationCompat.Builder(this, "EASY_CHANNEL_ID")
                .setSmallIcon(R.drawable.app_notification_alert)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(createMainActivityPendingIntent())
                .setSound(audioUri)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setPriority(Notification.PRIORITY_MAX)
                .build();

        mNotificationManager.notify(ACCEPTANCE_ERROR_NOTIFICATION_ID, notification);
    }

    /**
     * Same alert style as the taken-by-another-driver notice, plus a button that opens the
     * add-credits screen.
     */
    private void showNoCreditsNotification() {
        String contentTitle = getString(R.string.credits_insufficient);
        String contentText = getString(R.string.credits_insufficient_detailed);
        String actionTitle = getString(R.string.add_credit_now);
        Uri audioUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.alert);

        Notification notification = new NotificationCompat.Builder(this, "EASY_CHANNEL_ID")
                .setSmallIcon(R.drawable.app_notification_alert)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(createMainActivityPendingIntent())
                .setSound(audioUri)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setPriority(Notification.PRIORITY_MAX)
                .addAction(R.drawable.ico_menu_addcredits, actionTitle,
                        createAddCreditsPendingIntent())
                .build();

        mNotificationManager.notify(ACCEPTANCE_ERROR_NOTIFICATION_ID, notification);
    }

    private PendingIntent createMainActivityPendingIntent() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(this, MAIN_ACTIVITY_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The parent stack from the manifest is added, so Back from the add-credits screen returns to
     * its declared parent screens rather than leaving the app.
     */
    private PendingIntent createAddCreditsPendingIntent() {
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
        taskStackBuilder.addParentStack(RideWalletAddCreditsActivity.class);
        taskStackBuilder.addNextIntent(new Intent(this, RideWalletAddCreditsActivity.class));
        return taskStackBuilder.getPendingIntent(ADD_CREDITS_REQUEST_CODE,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
