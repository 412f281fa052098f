/*
 * Runs as a foreground service while a driver is online, polling on the main looper about every 10
 * seconds. Each poll checks GPS and connectivity, publishes the taxi position through
 * TaxiPositionManager when a usable location and a driver token exist, and offers queued rides.
 * Ride offers also arrive from PubNubRideManager through mRideListener, and EventBus busy or
 * available events swap the notification. A process-wide partial wake lock is taken in
 * onStartCommand and released in onDestroy, and mDestroyed turns late replies and messages into
 * no-ops. A missing area, or a 401, 403 or 415 reply, logs the driver out and stops the service.
 */
package br.com.mitario.application.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.application.EasyApp;
import br.com.mitario.core.crashes.Crashes;
import br.com.mitario.core.data.logger.Logger;
import br.com.mitario.core.extensions.ContextUtils;
import br.com.mitario.data.bus.events.driver.AvailableDriverEvent;
import br.com.mitario.data.bus.events.driver.BusyDriverEvent;
import br.com.mitario.data.net.okhttp.EasyHttpClient;
import br.com.mitario.data.net.okhttp.driver.DriverEndpointImpl;
import br.com.mitario.data.net.okhttp.taxiposition.TaxiPositionResult;
import br.com.mitario.data.repository.DriverAvailabilityRepositoryImpl;
import br.com.mitario.data.repository.cache.DriverAvailabilityCache;
import br.com.mitario.domain.RideOffer;
import br.com.mitario.domain.manager.AvailabilityManager;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.domain.manager.ManagerCallback;
import br.com.mitario.domain.manager.PubNubRideManager;
import br.com.mitario.domain.manager.TaxiPositionManager;
import br.com.mitario.domain.repository.DriverAvailabilityRepository;
import br.com.mitario.shared.Utils;
import br.com.mitario.tracking.old.EasyTracker;
import br.com.mitario.ui.activities.MainActivity;
import br.com.mitario.ui.location.LocationTrackingService;
import br.com.mitario.ui.splash.SplashActivity;

import de.greenrobot.event.EventBus;

public class DriverService extends Service {

    /**
     * Extra true forces {@link DriverService} to fetch rides immediately when service starts
     */
    public static final String EXTRA_FORCE_FETCH_RIDE = "br.com.mitario.extra.FORCE_FETCH_RIDE";

    /**
     * Poll period in milliseconds: 1000 * 10 = 10 seconds. The delay is counted from the reply, or
     * from the run itself when no request is sent.
     */
    private static final int INTERVAL_TIME = 1000 * 10;
    private static final String LOCK_NAME_STATIC = "br.com.easytaxi";
    /**
     * Limit on consecutive failures. A GPS or connection counter above 6 raises the error
     * notification, and a GPS counter of 6 or more stops position publishing.
     */
    private static final int MAX_ERROR = 6;
    private static final int NOTIFICATION_ID = 10010;
    /**
     * Cleared by logoutDriver; nothing in this class sets it back to true.
     */
    public static boolean sEnabled = true;
    public static boolean sHasViewAttached;
    /**
     * One wake lock per process, shared by every instance of the service. getLock creates it
     * lazily, and the volatile field plus the synchronized getter mean it is created only once.
     */
    private static volatile WakeLock sLockStatic = null;

    private Handler mHandler;
    private EasyApp mApp;
    private LocationManager mLocationManager;
    private TaxiPositionManager mTaxiPositionManager;
    public Runnable mTask;
    private LocalBroadcastManager mLocalBroadcastManager;

    private WakeLock mLock;

    private Notification mNotification;
    /**
     * Counts consecutive poll replies with error code 0; any successful reply resets it to 0.
     */
    private int mErrorConnection = 0;
    /**
     * Counts consecutive inaccurate GPS fixes. It is forced to 7 when the GPS provider is off,
     * which is already past MAX_ERROR.
     */
    private int mErrorLocationGps = 0;
    /**
     * True while the error notification is showing, so each error text is posted once rather than
     * on every poll.
     */
    private boolean mShowNotificationError = false;
    private boolean mDestroyed = false;
    /**
     * Generation number of the poll chain. Each fetchRides call bumps it, so replies that belong
     * to an older chain do not reschedule.
     */
    private int mFetchRidesCount = 0;
    private final IBinder mBinder = new DriverServiceBinder();
    /**
     * Placeholder callbacks for the LocationTrackingService binding, which is held from onCreate
     * to onDestroy; connection events are ignored.
     */
    private ServiceConnection mConnection = new EmptyServiceConnection();

    /**
     * Created on the main thread, so offers are handled there. Only MESSAGE_NEW_RIDE is handled, and
     * nothing is handled after onDestroy.
     */
    private final Handler mRideListener = new Handler() {
        @Override public void handleMessage(Message msg) {
            if (msg.what == PubNubRideManager.MESSAGE_NEW_RIDE && !mDestroyed) {
                RideOffer theOffer = (RideOffer) msg.obj;
                mTaxiPositionManager.addRideOfferAsAvailable(theOffer);
                offerNextRideInQueue();
            }
        }
    };

    private DriverAvailabilityRepository mDriverAvailabilityRepository;

    public class DriverServiceBinder extends Binder {
        public DriverService getService() {
            return DriverService.this;
        }
    }

    /**
     * Because the lock is reference-counted, each acquire adds one to its count, and it stays held
     * until the same number of releases have been made.
     */
    private static synchronized WakeLock getLock(Context context) {
        if (sLockStatic == null) {
            PowerManager mgr = (PowerManager) context.getApplicationContext()
                    .getSystemService(Context.POWER_SERVICE);
            sLockStatic = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, LOCK_NAME_STATIC);
            sLockStatic.setReferenceCounted(true);
        }
        return (sLockStatic);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logMessage("[DriverService] onCreate");
        // Bound here and unbound in onDestroy, so the binding spans the service's whole life.
        bindService(new Intent(this, LocationTrackingService.class), mConnection, 1);
        mApp = EasyApp.getInstance();
        // Created on the main thread, so every poll run and every reply reschedule executes on the
        // main looper.
        mHandler = new Handler();
        mTask = runFetchRideTask();
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mTaxiPositionManager = TaxiPositionManager.getInstance();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mDriverAvailabilityRepository = new DriverAvailabilityRepositoryImpl(
                new DriverEndpointImpl(),DriverAvailabilityCache.INSTANCE);
        // Needs mHandler and mTask from the lines above. The first poll is posted rather than
        // called, so it runs only after onCreate returns.
        fetchRides();
        PubNubRideManager.getInstance().init("driver-service",mRideListener);
        // Must come after the repository assignment, which runInForeground reads to choose the
        // busy or normal notification.
        runInForeground();
        // Registering enables the onEvent handlers below; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logMessage("[DriverService] onStartCommand");

        // If there is not an area set, we must stop here
        if (AppState.getInstance().getArea() == null) {
            // logoutDriver stops this service, so no wake lock is taken on this path.
            logoutDriver();
        } else {
            mLock = getLock(getApplicationContext());

            // Acquires only when the lock is not held, or when the start is flagged as a
            // redelivery.
            if (!mLock.isHeld() || (flags & START_FLAG_REDELIVERY) != 0) {
                mLock.acquire();
            }

            // The null check is needed because a sticky restart passes a null intent. A forced
            // fetch restarts the poll chain at once.
            if (intent != null && intent.getBooleanExtra(EXTRA_FORCE_FETCH_RIDE, false)) {
                fetchRides();
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed and to call this
        // method again with a null intent.
        return START_STICKY;
    }

    private Runnable runFetchRideTask() {
        return new Runnable() {
            @Override public void run() {

                // Stops a run that was already queued when the service was destroyed.
                if (mDestroyed) {
                    return;
                }
                // Status before this poll's checks. It is compared further down so that a
                // broadcast goes out only when the status changes.
                int gpsStatus = mApp.getGpsStatus();
                Location location = LocationTrackingService.getLatestLocation();

                if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    if (location != null) {
                        // Accuracy is in meters, so a fix worse than 1000 m counts as an error.
                        // The status is only downgraded on the seventh bad fix in a row (counter 7
                        // > 6), and a null location leaves the counter unchanged.
                        if (location.getAccuracy() > 1000) {
                            mErrorLocationGps++;
                            if (mErrorLocationGps > MAX_ERROR) {
                                mApp.setGpsStatus(1);
                            }
                        } else {
                            mErrorLocationGps = 0;
                            mApp.setGpsStatus(2);
                        }
                    }

                    EasyTracker.trackGpsAccuracy(location);
                } else {
                    // Setting 7 puts the counter past MAX_ERROR at once, which blocks publishing
                    // below and raises the location error notification in this same poll.
                    mErrorLocationGps = 7;
                    mApp.setGpsStatus(0);
                    EasyTracker.trackGpsDisabled();
                }

                if (gpsStatus != mApp.getGpsStatus()) {
                    mLocalBroadcastManager.sendBroadcast(new Intent("gps_status_changed"));
                }

                // Restores the flag as soon as the device reports a network, without waiting for a
                // successful reply.
                if (!mApp.getHasInternetAccess() && ContextUtils.isNetworkAvailable(getApplicationContext())) {
                    mApp.setHasInternetAccess(true);
                    mLocalBroadcastManager.sendBroadcast(new Intent("connectivity_status_changed"));
                }

                // With MAX_ERROR at 6, publishing goes on while the counter is 0 to 5. From the
                // sixth bad fix on, or with no location or no token, the poll only reschedules
                // itself.
                if (mErrorLocationGps < MAX_ERROR && location != null && DriverManager.getInstance().getToken() != null) {

                    // Captured now, so the reply compares against the state seen when the request
                    // was sent, not a value changed in the meantime.
                    final boolean hasInternetAccess = mApp.getHasInternetAccess();
                    // A forced fetch while this request is out starts a new chain, so the reply
                    // then only reschedules if no fetchRides came after it.
                    final int fetchRidesCount = mFetchRidesCount;

                    mTaxiPositionManager.publishPositionAndGetRides(new ManagerCallback<TaxiPositionResult>() {
                        @Override public void onSuccess(int statusCode, TaxiPositionResult result) {

                            if (mDestroyed) {
                                return;
                            }

                            // Only a 200 reply offers a queued ride; other success codes still
                            // reset the error counter and reschedule.
                            if (statusCode == 200) {
                                offerNextRideInQueue();
                            }

                            mErrorConnection = 0;

                            if (!hasInternetAccess) {
                                mApp.setHasInternetAccess(true);
                                mLocalBroadcastManager.sendBroadcast(new Intent("connectivity_status_changed"));
                            }

                            // For example, the count captured here is 3. If fetchRides runs before
                            // the reply arrives, the count becomes 4 and fetchRides posts its own
                            // run, so this reply skips rescheduling and only one chain remains.
                            if (fetchRidesCount == mFetchRidesCount) {
                                mHandler.postDelayed(mTask, INTERVAL_TIME);
                            }
                        }

                        @Override public void onFailure(int errorMsg, TaxiPositionResult info) {

                            if (mDestroyed) {
                                return;
                            }

                            // Returns without rescheduling, because logoutDriver stops the service
                            // and so ends the poll chain.
                            if (errorMsg == 403 || errorMsg == 401) {
                                DriverManager.getInstance().removeToken();
                                logoutDriver();
                                return;
                            }

                            if (errorMsg == 415) {
                                Utils.openStoreAppOnDriverPage(mApp);
                                logoutDriver();
                                return;
                            }

                            // Code 0 counts toward loss of connectivity. After 7 such failures in
                            // a row the app is marked offline, but only if it was online when the
                            // request was sent.
                            if (errorMsg == 0) {
                                mErrorConnection++;
                                if (mErrorConnection > MAX_ERROR) {
                                    if (hasInternetAccess) {
                                        mApp.setHasInternetAccess(false);
                                        mLocalBroadcastManager.sendBroadcast(new Intent("connectivity_status_changed"));
                                    }
                                }
                            }

                            if (fetchRidesCount == mFetchRidesCount) {
                                mHandler.postDelayed(mTask, INTERVAL_TIME);
                            }
                        }
                    });
                } else {
                    mHandler.postDelayed(mTask, INTERVAL_TIME);
                }

                // Together these three checks give hysteresis. The error notification appears once
                // a counter exceeds 6, and the normal one returns only when both counters are
                // below 6, so a counter of exactly 6 keeps whichever notification is showing.
                if (mErrorLocationGps > MAX_ERROR && !mShowNotificationError) {
                    updateNotification(NotificationType.ERROR, getString(R.string.error_location));
                    mShowNotificationError = true;
                }

                if (mErrorConnection > MAX_ERROR && !mShowNotificationError) {
                    updateNotification(NotificationType.ERROR, getString(R.string.error_conection));
                    mShowNotificationError = true;
                }

                if ((mErrorLocationGps < MAX_ERROR) && (mErrorConnection < MAX_ERROR) && mShowNotificationError) {
                    updateNotification(NotificationType.NORMAL, getString(R.string.load_check_ride_exist));
                    mShowNotificationError = false;
                }
            }
        };
    }

    private void runInForeground() {

        // The busy state chooses the initial foreground notification; later busy and available
        // events change it through onEvent.
        AvailabilityManager availabilityManager = new AvailabilityManager(mDriverAvailabilityRepository);

        if(availabilityManager.isBusy()) {
            mNotification = createNotification(NotificationType.ERROR, getString(R.string.button_busy));
        } else {
            mNotification = createNotification(NotificationType.NORMAL, getString(R.string.load_check_ride_exist));
        }

        // NOTIFICATION_ID is reused by updateNotification, so later updates replace this
        // notification in place.
        startForeground(NOTIFICATION_ID, mNotification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logMessage("[DriverService] onDestroy");

        EventBus.getDefault().unregister(this);
        // Matches the bindService call in onCreate.
        unbindService(mConnection);

        try {
            // Set first, so pending callbacks, ride messages and any poll already queued all
            // become no-ops.
            mDestroyed = true;
            stopForeground(true);
            cancelPendingTasks();

            // mLock is null when onStartCommand never took the lock, for example when no area was
            // set. Checking isHeld avoids releasing a lock whose count is already zero, which
            // throws.
            if (mLock != null && mLock.isHeld()) {
                mLock.release();
            }
            // Ends the PubNub listener that onCreate started under the same tag.
            PubNubRideManager.getInstance().finish("driver-service");
        } catch (Exception e) {
            // Failures during cleanup are logged instead of crashing the teardown.
            Crashes.ouch(e).log();
        }
    }

    public void fetchRides() {
        // Removing first keeps a single poll chain queued, so repeated calls don't speed up
        // polling; a reply still out when it runs doesn't reschedule.
        mFetchRidesCount++;
        cancelPendingTasks();
        mHandler.post(mTask);
    }

    /**
     * Offers only when the queue has an entry, so an empty queue does nothing.
     */
    private void offerNextRideInQueue() {
        if (mTaxiPositionManager.hasRideToOffer()) {
            mTaxiPositionManager.offerNextRideInQueue();
        }
    }

    /**
     * Removes only runs that are still queued. A request already sent can still reschedule when
     * its reply arrives, unless fetchRides has bumped the count in between.
     */
    public void cancelPendingTasks() {
        mHandler.removeCallbacks(mTask);
    }

    /**
     * Ends the online session: marks the service disabled, stops the waiting-ride PubNub listener,
     * this service and the ride service, tells RideOfferService to shut down, cancels HTTP
     * requests and opens the splash screen.
     */
    private void logoutDriver() {
        sEnabled = false;
        PubNubRideManager.getInstance().finish("waiting-ride");
        stopService(new Intent(this, DriverService.class));
        stopService(new Intent(this, RideService.class));
        RideOfferService.sendShutdownAction(this);
        EasyHttpClient.getInstance().cancelAllRequests();

        Intent i = new Intent(this, SplashActivity.class);
        // NEW_TASK is required to start an activity from a service context; CLEAR_TOP removes any
        // activities above an existing splash screen.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    private void updateNotification(NotificationType type, String txt) {
        // Skipped when no driver is loaded. Notifying with NOTIFICATION_ID replaces the foreground
        // notification.
        if (DriverManager.getInstance().getDriver() != null) {
            Notification customNotification = createNotification(type, txt);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(NOTIFICATION_ID, customNotification);
        }
    }

    private Notification createNotification(NotificationType type, String txt) {

        int drawable;
        Intent notificationIntent = new Intent(this, MainActivity.class);

        // ERROR uses the busy icon; both types open MainActivity.
        switch (type) {
            case ERROR:
                drawable = R.drawable.app_notification_busy;
                notificationIntent = new Intent(this, MainActivity.class);
                break;
            default:
                drawable = R.drawable.app_notification;
                break;
        }

        CharSequence title = getText(R.string.app_name);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates it on each
        // call.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        return new NotificationCompat.Builder(this, "EASY_CHANNEL_ID")
                .setContentTitle(title)
                .setContentText(txt)
                .setSmallIcon(drawable)
                .setContentIntent(contentIntent)
                .build();
    }

    /**
     * EventBus calls the onEvent methods by name because this service is registered. Busy and
     * available states swap the notification between its error and normal forms.
     */
    public void onEvent(BusyDriverEvent rideEvent) {
        updateNotification(NotificationType.ERROR, getString(R.string.button_busy));
    }

    public void onEvent(AvailableDriverEvent rideEvent) {
        updateNotification(NotificationType.NORMAL, getString(R.string.load_check_ride_exist));
    }

    private enum NotificationType {
        ERROR,
        NORMAL
    }
}
