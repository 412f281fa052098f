/*
 * Keeps a driver online as a foreground service: a repeating Handler task checks GPS and
 * connectivity, publishes the taxi position, fetches rides every ten seconds and offers queued
 * rides. Ride offers also arrive through a PubNub-fed Handler and go into the same
 * TaxiPositionManager queue. The task and its HTTP callbacks share error counters and the EasyApp
 * GPS and internet flags, broadcasting local intents when these change and switching the
 * foreground notification between normal and error text. A count of fetchRides calls keeps a
 * single polling chain, mDestroyed stops work after teardown, and auth or version rejections or a
 * missing area log the driver out.
 */
package br.com.mitario.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import br.com.mitario.AppState;
import br.com.mitario.EasyApp;
import br.com.mitario.R;
import br.com.mitario.empty.EmptyServiceConnection;
import br.com.mitario.endpoint.EasyHttpClient;
import br.com.mitario.endpoints.taxiposition.TaxiPositionResult;
import br.com.mitario.events.driver.AvailableDriverEvent;
import br.com.mitario.events.driver.BusyDriverEvent;
import br.com.mitario.location.LocationTrackingService;
import br.com.mitario.managers.AvailabilityManager;
import br.com.mitario.managers.DriverManager;
import br.com.mitario.managers.ManagerCallback;
import br.com.mitario.managers.TaxiPositionManager;
import br.com.mitario.models.RideOffer;
import br.com.mitario.pubnub.PubNubRideManager;
import br.com.mitario.tracking.GoogleAnalyticsTracking;
import br.com.mitario.ui.activities.BusyActivity;
import br.com.mitario.ui.activities.LoginActivity;
import br.com.mitario.ui.activities.MainActivity;
import br.com.mitario.utils.Crashes;
import br.com.mitario.utils.DebugUtils;
import br.com.mitario.utils.Utils;

import de.greenrobot.event.EventBus;

public class DriverService extends Service {

    private static final int NOTIFICATION_ID = 10010;

    /**
     * Threshold for consecutive GPS or connection errors; a count above it, so seven or more, is
     * treated as a lasting failure.
     */
    private static final int MAX_ERROR = 6;

    private static final int INTERVAL_TIME = 10 * 1000; /* 10 seconds */

    private static final String LOCK_NAME_STATIC = "br.com.easytaxi";

    public static final String EXTRA_FORCE_FETCH_RIDE = "br.com.mitario.extra.FORCE_FETCH_RIDE";

    public static boolean sEnabled = true;

    public static boolean sHasViewAttached = false;

    private int mErrorConnection = 0;

    /**
     * Consecutive inaccurate GPS readings; set straight to MAX_ERROR + 1 when the GPS provider is
     * off.
     */
    private int mErrorLocationGps = 0;

    private LocationManager mLocationManager;

    private TaxiPositionManager mTaxiPositionManager;

    private LocalBroadcastManager mLocalBroadcastManager;

    private Notification mNotification;

    private PowerManager.WakeLock mLock;

    /**
     * One wake lock per process, created lazily by getLock and shared by every instance of the
     * service.
     */
    private static volatile PowerManager.WakeLock sLockStatic = null;

    private Handler mHandler;

    private EasyApp mApp;

    /**
     * Whether the notification currently shows a GPS or connection error, so an error is posted
     * once instead of on every run.
     */
    private boolean mShowNotificationError = false;

    private boolean mDestroyed = false;

    /**
     * Generation number of polling chains; fetchRides increments it, and an HTTP reply only
     * reschedules if it still equals the value captured when its request was sent.
     */
    private int mFetchRidesCount = 0;

    private ServiceConnection mConnection = new EmptyServiceConnection();

    /**
     * Synchronized so concurrent first calls create only one lock. The lock is reference counted,
     * so each acquire raises a count that a release lowers.
     */
    private synchronized static PowerManager.WakeLock getLock(Context context) {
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
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugUtils.logMessage("[DriverService] onCreate");

        // BIND_AUTO_CREATE starts the location tracker if needed and keeps it alive while bound;
        // onDestroy unbinds with the same connection.
        bindService(new Intent(this, LocationTrackingService.class), mConnection, Context.BIND_AUTO_CREATE);

        mApp = EasyApp.getInstance();
        mHandler = new Handler();
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        mTaxiPositionManager = TaxiPositionManager.getInstance();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);

        // The first run is only posted to the Handler, so it executes on the main looper after
        // onCreate has returned and the listener and notification are set up.
        fetchRides();
        PubNubRideManager.getInstance().init("driver-service", mRideListener);
        runInForeground();

        // EventBus finds the onEvent methods by name and delivers busy and available events to
        // them until onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugUtils.logMessage("[DriverService] onStartCommand");

        // Without an area the driver is logged out; START_STICKY is still returned, but
        // logoutDriver stops this service.
        if (AppState.getInstance().getArea() == null) {
            logoutDriver();
            return START_STICKY;
        }

        mLock = getLock(getApplicationContext());
        // The lock is acquired when not yet held, or again when the system redelivers an intent.
        if (!mLock.isHeld() || (flags & START_FLAG_REDELIVERY) != 0)
            mLock.acquire();

        // A forced fetch restarts polling at once instead of waiting for the next ten-second run.
        if (intent != null && intent.getBooleanExtra(EXTRA_FORCE_FETCH_RIDE, false))
            fetchRides();

        return START_STICKY;
    }

    private void runInForeground() {
        if (AvailabilityManager.getInstance().isBusy())
            mNotification = createNotification(NotificationType.ERROR, getString(R.string.button_busy));
        else
            mNotification = createNotification(NotificationType.NORMAL, getString(R.string.load_check_ride_exist));

        // Uses the same NOTIFICATION_ID as updateNotification, so later updates replace this
        // notification.
        startForeground(NOTIFICATION_ID, mNotification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugUtils.logMessage("[DriverService] onDestroy");

        EventBus.getDefault().unregister(this);
        unbindService(mConnection);

        try {
            // Set first so a run still queued or an HTTP reply still in flight returns without
            // work or rescheduling.
            mDestroyed = true;
            stopForeground(true);
            cancelPendingTasks();

            if (mLock != null && mLock.isHeld())
                mLock.release();

            PubNubRideManager.getInstance().finish("driver-service");

        } catch (Exception ouch) {
            // A failure during teardown is logged instead of being thrown out of onDestroy.
            Crashes.ouch(ouch).log();
        }
    }

    private void fetchRides() {
        // Removing before posting keeps a single chain of mTask, and a reply still out doesn't
        // reschedule. Otherwise two loops would poll in parallel.
        mFetchRidesCount++;
        cancelPendingTasks();
        mHandler.post(mTask);
    }

    private void offerNextRideInQueue() {
        if (mTaxiPositionManager.hasRideToOffer())
            mTaxiPositionManager.offerNextRideInQueue();
    }

    private void cancelPendingTasks() {
        mHandler.removeCallbacks(mTask);
    }

    /**
     * Stops this service, the ride service and the ride offer service, cancels outstanding HTTP
     * requests and opens the login screen with manual login forced. NEW_TASK is needed because the
     * activity is started from a service, and CLEAR_TOP drops activities above an existing login
     * screen.
     */
    private void logoutDriver() {
        sEnabled = false;
        PubNubRideManager.getInstance().finish("waiting-ride");
        stopService(new Intent(this, DriverService.class));
        stopService(new Intent(this, RideService.class));
        RideOfferService.sendShutdownAction(this);
        EasyHttpClient.getInstance().cancelAllRequests();

        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("br.com.mitario.extra.FORCE_MANUAL_LOGIN", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void updateNotification(NotificationType type, String text) {
        // Nothing is posted while no driver is loaded.
        if (DriverManager.getInstance().getDriver() != null) {
            Notification notification = createNotification(type, text);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    /**
     * ERROR swaps in the busy icon and makes a tap open BusyActivity; NORMAL keeps the default
     * icon and MainActivity.
     */
    private Notification createNotification(NotificationType type, String text) {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        int iconid = R.drawable.app_notification;

        switch (type) {
            case ERROR:
                iconid = R.drawable.app_notification_busy;
                notificationIntent = new Intent(this, BusyActivity.class);
                break;
            case NORMAL:
                break;
        }

        CharSequence tickerText = getText(R.string.app_name);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        return new NotificationCompat.Builder(this)
                .setContentTitle(tickerText)
                .setContentText(text)
                .setSmallIcon(iconid)
                .setContentIntent(pendingIntent)
                .build();
    }

    /**
     * Busy and available events switch the notification between the busy text and the normal text
     * without touching mShowNotificationError.
     */
    public void onEvent(BusyDriverEvent event) {
        updateNotification(NotificationType.ERROR, getString(R.string.button_busy));
    }

    public void onEvent(AvailableDriverEvent event) {
        updateNotification(NotificationType.NORMAL, getString(R.string.load_check_ride_exist));
    }

    private Runnable mTask = new Runnable() {

        @Override
        public void run() {
            if(mDestroyed)
                return;

            // The previous status is kept to detect a change after the checks below.
            int gpsStatus = mApp.mGpsStatus;
            Location lastLocation = LocationTrackingService.getLatestLocation();
            boolean providerEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // Provider off gives status 0. Enabled with an accuracy radius over 1000 m adds an
            // error, and after seven in a row gives status 1. Accuracy within 1000 m resets the
            // count and gives status 2. With the provider on but no location yet, nothing changes.
            if (providerEnabled) {
                if (lastLocation != null) {
                    float accuracy = lastLocation.getAccuracy();
                    if (accuracy > 1000) {
                        mErrorLocationGps += 1;
                        if (mErrorLocationGps > MAX_ERROR)
                            mApp.mGpsStatus = 1;
                    } else {
                        mErrorLocationGps = 0;
                        mApp.mGpsStatus = 2;
                    }
                }
            } else {
                mErrorLocationGps = MAX_ERROR + 1;
                mApp.mGpsStatus = 0;
            }

            if (gpsStatus != mApp.mGpsStatus) {
                // The value logged is the status from before the change.
                GoogleAnalyticsTracking.getInstance().logGpsStatusChange(gpsStatus);
                mLocalBroadcastManager.sendBroadcast(new Intent("gps_status_changed"));
            }

            // Only regaining connectivity is detected here; losing it is detected through failed
            // requests below.
            if (!mApp.mHasInternetAccess) {
                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                boolean isConnected = (networkInfo != null && networkInfo.isConnected());
                if (isConnected) {
                    mApp.mHasInternetAccess = true;
                    mLocalBroadcastManager.sendBroadcast(new Intent("connectivity_status_changed"));
                }
            }

            // Publishing needs fewer than six GPS errors, a location and a token; otherwise the
            // task just reschedules itself. Each run thus leaves one follow-up run, except after a
            // 401, 403 or 415 reply, where the driver is logged out instead.
            if (mErrorLocationGps < MAX_ERROR && lastLocation != null && DriverManager.getInstance().getToken() != null) {
                final boolean currentHasInternetAccess = mApp.mHasInternetAccess;
                // A forced fetch while this request is out starts a new chain, so the reply then
                // only reschedules if no fetchRides came after it.
                final int fetchRidesCount = mFetchRidesCount;
                // Example: a request sent with the count at 3 is still out when a forced fetch
                // raises it to 4 and posts a new run; the old reply compares 3 with 4 and does not
                // post, so one chain remains.
                mTaxiPositionManager.publishPositionAndGetRides(new ManagerCallback<TaxiPositionResult>() {
                    @Override
                    public void onSuccess(int status, TaxiPositionResult taxiPositionResult) {
                        if (mDestroyed)
                            return;

                        // Only status 200 offers a queued ride, but any success resets the
                        // connection errors and reschedules.
                        if (status == 200)
                            offerNextRideInQueue();

                        mErrorConnection = 0;

                        if (!currentHasInternetAccess) {
                            mApp.mHasInternetAccess = true;
                            mLocalBroadcastManager.sendBroadcast(new Intent("connectivity_status_changed"));
                        }

                        if (fetchRidesCount == mFetchRidesCount)
                            mHandler.postDelayed(mTask, INTERVAL_TIME);
                    }

                    @Override
                    public void onFailure(int status, TaxiPositionResult taxiPositionResult) {
                        if (mDestroyed)
                            return;

                        // 401 and 403 drop the token before logging out; 415 opens the store page
                        // for the driver app before logging out. Neither case reschedules the
                        // task.
                        if (status == 403 || status == 401) {
                            DriverManager.getInstance().removeToken();
                            logoutDriver();
                        } else if (status == 415) {
                            Utils.openStoreAppOnDriverPage();
                            logoutDriver();
                        } else {
                            // Status 0 counts as no connection; after seven in a row internet
                            // access is marked lost, but only if it was present when this request
                            // started.
                            if (status == 0) {
                                mErrorConnection += 1;
                                if (mErrorConnection > MAX_ERROR && currentHasInternetAccess) {
                                    mApp.mHasInternetAccess = false;
                                    mLocalBroadcastManager.sendBroadcast(new Intent("connectivity_status_changed"));
                                }
                            }
                            if (fetchRidesCount == mFetchRidesCount)
                                mHandler.postDelayed(mTask, INTERVAL_TIME);
                        }
                    }
                });
            } else {
                mHandler.postDelayed(mTask, INTERVAL_TIME);
            }

            // A GPS error wins: once it is shown, the connection check below finds the flag set
            // and is skipped.
            if (mErrorLocationGps > MAX_ERROR && !mShowNotificationError) {
                updateNotification(NotificationType.ERROR, getString(R.string.error_location));
                mShowNotificationError = true;
            }

            if (mErrorConnection > MAX_ERROR && !mShowNotificationError) {
                updateNotification(NotificationType.ERROR, getString(R.string.error_conection));
                mShowNotificationError = true;
            }

            // The normal text returns only when both counts are under six, for example after a
            // good fix and a successful reply reset them to 0.
            if (mErrorLocationGps < MAX_ERROR && mErrorConnection < MAX_ERROR && mShowNotificationError) {
                updateNotification(NotificationType.NORMAL, getString(R.string.load_check_ride_exist));
                mShowNotificationError = false;
            }
        }

    };

    /**
     * Built while the service is constructed on the main thread, so its messages run on the main
     * looper like mTask. Only what 10011 is handled: obj is taken as a RideOffer, queued as
     * available, and then offerNextRideInQueue offers a ride if one is waiting.
     */
    private final Handler mRideListener = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10011) {
                if (mDestroyed)
                    return;

                RideOffer rideOffer = (RideOffer) msg.obj;
                mTaxiPositionManager.addRideOfferAsAvailable(rideOffer);
                offerNextRideInQueue();
            }
        }
    };

    private enum NotificationType {
        ERROR, NORMAL
    }

}
