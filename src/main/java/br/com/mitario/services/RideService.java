/*
 * Keeps a driver's accepted ride running in the background as a sticky foreground service. While a
 * driver is logged in, a Timer publishes the taxi position every five seconds through
 * TaxiPositionManager. Each reply decides whether the ride was cancelled, closed, forbidden or
 * updated on the server; an update refetches the ride and reopens MainActivity with what changed.
 * On an intent extra or a server request it starts the taximeter, restoring or creating its data
 * through the content provider and feeding it locations from EventBus. A shared static wake lock
 * and the timer are released in onDestroy.
 */
package br.com.mitario.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.NotificationCompat;
import android.widget.Toast;

import br.com.mitario.AppState;
import br.com.mitario.R;
import br.com.mitario.empty.EmptyServiceConnection;
import br.com.mitario.endpoint.EndpointCallback;
import br.com.mitario.endpoints.ride.RideEndpoint;
import br.com.mitario.endpoints.ride.RideResult;
import br.com.mitario.endpoints.taxiposition.TaxiPositionResult;
import br.com.mitario.events.driver.PositionPublishedEvent;
import br.com.mitario.events.ride.RideCancelledEvent;
import br.com.mitario.events.ride.RideClosedEvent;
import br.com.mitario.location.LocationReceivedEvent;
import br.com.mitario.location.LocationTrackingService;
import br.com.mitario.managers.AvailabilityManager;
import br.com.mitario.managers.DriverManager;
import br.com.mitario.managers.TaxiPositionManager;
import br.com.mitario.managers.TaximeterManager;
import br.com.mitario.models.Availability;
import br.com.mitario.models.Passenger;
import br.com.mitario.models.Ride;
import br.com.mitario.models.RideStatus;
import br.com.mitario.models.TaximeterData;
import br.com.mitario.provider.MitaRioContract;
import br.com.mitario.ui.activities.LoginActivity;
import br.com.mitario.ui.activities.MainActivity;
import br.com.mitario.utils.Crashes;
import br.com.mitario.utils.DateUtils;
import br.com.mitario.utils.DebugUtils;
import br.com.mitario.wrappers.SystemClockWrapper;

import de.greenrobot.event.EventBus;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RideService extends Service {

    /**
     * Only the presence of this key in the start intent matters, not its value; it makes
     * onStartCommand start the taximeter.
     */
    public static final String EXTRA_START_TAXIMETER = "br.com.mitario.extra.START_TAXIMETER";

    /**
     * One lock shared by every instance of this service, created lazily in getLock.
     */
    private static volatile PowerManager.WakeLock sLockStatic = null;
    private static final String LOCK_NAME_STATIC = "br.com.easytaxi";

    private static final int ID_NOTIFICATION = 77;

    /**
     * Delay between position publishes; the first publish is sent at once.
     */
    private static final int PERIOD_SEND_POSITION_MILLIS = 5000;

    private NotificationManager mNotificationManager;
    private PowerManager.WakeLock mLock;
    private TaximeterData mTaximeterData;
    /**
     * Guards startTaximeter so setup and the EventBus registration happen once, and tells
     * onDestroy whether to unregister.
     */
    private boolean mTaximeterStarted;
    private RideEndpoint mRideEndpoint;
    private Timer mSchedule;
    private TimerTask mTaskPosition;
    /**
     * Checked by each timer run; once false, runs publish nothing even if a timer is still
     * scheduled.
     */
    private boolean mThreadActive = true;

    @Override
    public void onCreate() {
        super.onCreate();
        DebugUtils.logMessage("[RideService] onCreate");
        mRideEndpoint = new RideEndpoint();
        // BIND_AUTO_CREATE creates the location tracking service if needed and keeps it alive
        // while bound; the binding is undone in onDestroy.
        bindService(new Intent(this, LocationTrackingService.class), mLocationTrackingServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: binding clients get no interface.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugUtils.logMessage("[RideService] onStartCommand");

        // Acquire wakelock for service computations
        mLock = getLock(getApplicationContext());
        // The lock is reference counted, so it is acquired when not yet held, or again when the
        // system redelivers the intent after a restart.
        if (!mLock.isHeld() || (flags & START_FLAG_REDELIVERY) != 0) {
            // Make sure the device does not go to sleep while computing
            mLock.acquire();
        }

        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Position publishing and the foreground notification both depend on a logged-in driver.
        if (DriverManager.getInstance().getDriver() != null) {
            showNotification(getString(R.string.title_accepted_ride));
            sendPosition();
        }

        // START_STICKY restarts pass a null intent, so after such a restart this path does not
        // start the taximeter.
        if (intent != null && intent.hasExtra(EXTRA_START_TAXIMETER)) {
            startTaximeter();
        }

        // The service will ask to restart if it is stopped.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        DebugUtils.logMessage("[RideService] onDestroy");

        unbindService(mLocationTrackingServiceConnection);

        // Registration only happens in startTaximeter; clearing the field also stops
        // onEventBackgroundThread from adding points.
        if (mTaximeterStarted) {
            EventBus.getDefault().unregister(this);
            mTaximeterStarted = false;
            mTaximeterData = null;
        }

        if (mLock != null && mLock.isHeld()) {
            mLock.release();
        }

        // Stops the five-second publishing so no position callbacks are started after the service
        // is gone.
        stopTimer();
    }

    /**
     * Runs once per service instance and only with an active ride. Taximeter data saved earlier
     * for the ride is reused; otherwise new data is built, its params stored as a row in the
     * Taximeters table, and the pickup position added as its first point. The data is then shared
     * through TaximeterManager and the service subscribes to location events.
     */
    private void startTaximeter() {
        if (!mTaximeterStarted) {
            Ride activeRide = AppState.getInstance().getActiveRide();
            if (activeRide != null) {
                TaximeterManager tm = TaximeterManager.getInstance();
                ContentResolver contentResolver = getContentResolver();

                mTaximeterData = tm.loadTaximeterData(contentResolver, activeRide.id);
                // A null load means no taximeter was saved for this ride id yet.
                if (mTaximeterData == null) {
                    mTaximeterData = new TaximeterData(contentResolver, new SystemClockWrapper(), activeRide);

                    ContentValues values = new ContentValues();
                    values.put("taximeter_ride_id", activeRide.id);
                    values.put("taximeter_type", mTaximeterData.params.taximeterType);
                    values.put("taximeter_car_service", mTaximeterData.params.carService);
                    values.put("taximeter_minimum_accuracy", mTaximeterData.params.minimumAccuracy);
                    values.put("taximeter_minimum_speed", mTaximeterData.params.minimumSpeed);
                    values.put("taximeter_boarding_fee", mTaximeterData.params.boardingFee);
                    values.put("taximeter_formula_identifier", mTaximeterData.params.formulaIdentifier);
                    values.put("taximeter_formula", mTaximeterData.params.formula);

                    contentResolver.insert(MitaRioContract.Taximeters.CONTENT_URI, values);

                    Location location = new Location("");
                    location.setLatitude(activeRide.pickup.latitude);
                    location.setLongitude(activeRide.pickup.longitude);
                    mTaximeterData.addPoint(location);
                }

                // Other code reads the running taximeter through TaximeterManager, so it is set
                // before location events start arriving.
                tm.taximeterData = mTaximeterData;
                mTaximeterStarted = true;

                EventBus.getDefault().register(this);
            }
        }
    }

    /**
     * EventBus calls this on a background thread for each LocationReceivedEvent, and only after
     * startTaximeter registered the service. The field is copied to a local so onDestroy nulling
     * it between the check and the call cannot cause a NullPointerException.
     */
    public void onEventBackgroundThread(LocationReceivedEvent event) {
        Location location = event.getLocation();
        TaximeterData taximeterData = mTaximeterData;
        if (taximeterData != null) {
            taximeterData.addPoint(location);
        }
    }

    private void showNotification(String content) {
        // Clears earlier notifications from this app before posting the new one.
        mNotificationManager.cancelAll();

        Intent activityIntent = new Intent(this, MainActivity.class);
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, activityIntent, 0);

        Notification notification = new NotificationCompat.Builder(this)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.app_notification)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .build();

        // Makes this a foreground service with notification id 77, so the system is less likely to
        // kill it; tapping the notification opens MainActivity.
        startForeground(ID_NOTIFICATION, notification);
    }

    /**
     * Restarts position publishing: any earlier task and timer are cancelled first so only one
     * timer runs, then the new task runs at once and every 5000 ms after, on the Timer's own
     * thread.
     */
    private void sendPosition() {
        if (mTaskPosition != null) {
            mTaskPosition.cancel();
        }
        mTaskPosition = createTask();

        if (mSchedule != null) {
            mSchedule.purge();
            mSchedule.cancel();
        }

        mSchedule = new Timer();
        mSchedule.scheduleAtFixedRate(mTaskPosition, 0, PERIOD_SEND_POSITION_MILLIS);
    }

    private TimerTask createTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // Publishing starts on the Timer thread; the reply is handled in the callback
                // below.
                if (mThreadActive) {
                    TaxiPositionManager.getInstance().publishPosition(new EndpointCallback<TaxiPositionResult>() {
                        @Override
                        public void onEndpointResultReceived(TaxiPositionResult result) {
                            if (result.isSuccess()) {
                                onTaxiPositionSuccess(result);
                            }
                            else {
                                onTaxiPositionFailed(result);
                            }
                        }

                    });
                }
            }
        };
    }

    /**
     * Handles a successful publish. The position is always broadcast. A server-side cancellation
     * ends everything: publishing stops, the driver is set FREE, MainActivity opens and the
     * service stops. Otherwise the taximeter starts on the server's request when the ride has
     * taximeter params, and the ride is refetched when the server's rideUpdatedAt is later than
     * the local updatedAt.
     */
    private void onTaxiPositionSuccess(TaxiPositionResult result) {
        EventBus.getDefault().post(new PositionPublishedEvent(result.data));

        if (result.data.canceled) {
            mThreadActive = false;

            EventBus.getDefault().post(new RideCancelledEvent());

            stopTimer();

            AvailabilityManager.getInstance().setAvailability(Availability.FREE);

            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);

            stopSelf();
        } else {
            Ride activeRide = AppState.getInstance().getActiveRide();
            // With no active ride there is nothing to compare or meter.
            if (activeRide == null) {
                return;
            }

            if (result.data.startTaximeter && activeRide.taximeterParams != null) {
                startTaximeter();
            }

            try {
                // Example: a server time parsing to 10:05 against a local updatedAt of 10:00
                // triggers refreshRide; equal times do not.
                if (DateUtils.API_DATE_TIME_FORMAT.parse(result.data.rideUpdatedAt)
                            .after(activeRide.updatedAt)) {
                    refreshRide(activeRide);
                }
            }
            catch (ParseException e) {
                // An unparseable date is only logged; the ride is not refreshed and publishing
                // continues.
                Crashes.ouch(e).log();
            }
        }
    }

    /**
     * Only 404 and 403 end the service: 404 means the ride no longer exists, so listeners are told
     * it closed and MainActivity opens; 403 sends the driver to LoginActivity. Any other failure
     * is ignored and the next timer run tries again.
     */
    private void onTaxiPositionFailed(TaxiPositionResult result) {
        switch (result.getStatusCode()) {
            case HttpURLConnection.HTTP_NOT_FOUND:
                mThreadActive = false;

                EventBus.getDefault().post(new RideClosedEvent());

                Toast.makeText(getApplicationContext(), R.string.ride_not_found,
                        Toast.LENGTH_LONG).show();

                Intent ridesIntent = new Intent(this, MainActivity.class);
                ridesIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(ridesIntent);

                stopSelf();
                break;

            case HttpURLConnection.HTTP_FORBIDDEN:
                mThreadActive = false;

                Intent intent = new Intent(this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);

                stopSelf();
                break;

            default:
                break;
        }
    }

    /**
     * Fetches the ride by id and replaces the active ride with the server copy when one is
     * returned.
     */
    private void refreshRide(Ride oldRide) {
        mRideEndpoint.getRide(oldRide.id, new EndpointCallback<RideResult>() {

            @Override
            public void onEndpointResultReceived(RideResult result) {
                if (result.isSuccess()) {
	                // Reads the active ride again when the reply arrives, since it may differ from
	                // the ride passed in.
	                Ride oldRide = AppState.getInstance().getActiveRide();
					Ride newRide = result.ride;
					if (newRide != null) {
                        setActiveRide(newRide);
					}

                    Intent activityIntent = new Intent(RideService.this, MainActivity.class);
                    activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);

					// With both rides known, MainActivity opens only if the passenger or the
					// status changed, carrying the old passenger's name and whether that passenger
					// is gone from the new ride; if either ride is null it opens without extras.
					if (oldRide != null && newRide != null) {
						boolean passengerChanged = hasRidePassengerChanged(oldRide, newRide);
						boolean statusChanged = hasRideStatusChanged(oldRide, newRide);
						boolean passengerCanceled = hasPassengerCanceled(oldRide, newRide);
						// Example: passenger ids differ and the new status is PICKUP_PASSENGER, so
						// the flag tells the activity a new passenger must be picked up.
						boolean pickupNewPassenger = passengerChanged && isRideStatusPickupNewPassenger(newRide);

						if (passengerChanged || statusChanged) {
                            activityIntent.putExtra("br.com.mitario.extra.PASSENGER_CANCELED", passengerCanceled);
                            activityIntent.putExtra("br.com.mitario.extra.PASSENGER_NAME", oldRide.passenger.name);
                            activityIntent.putExtra("br.com.mitario.extra.PICKUP_NEW_PASSENGER", pickupNewPassenger);

                            startActivity(activityIntent);
						}
					} else {
                        startActivity(activityIntent);
					}
                }
            }

        });
    }

    private boolean hasRidePassengerChanged(@NonNull Ride oldRide, @NonNull Ride newRide) {
        // Ids compare ignoring case.
        return !oldRide.passenger.id.equalsIgnoreCase(newRide.passenger.id);
    }

    private boolean hasRideStatusChanged(@NonNull Ride oldRide, @NonNull Ride newRide) {
        return newRide.status != oldRide.status;
    }

    /**
     * True unless the old passenger's id matches, ignoring case, some passenger in the new ride's
     * passengerMap; an empty map yields true. Example: old id "a1" with a map holding "A1" and
     * "b2" gives false.
     */
    private boolean hasPassengerCanceled(Ride oldRide, Ride newRide) {
        String oldPassengerId = oldRide.passenger.id;
        boolean passengerCanceled = true;

        for (Map.Entry<String, Passenger> entry : newRide.passengerMap.entrySet()) {
            String newPassengerId = entry.getValue().id;
            if (oldPassengerId.equalsIgnoreCase(newPassengerId)) {
                passengerCanceled = false;
            }
        }
        return passengerCanceled;
    }

    private boolean isRideStatusPickupNewPassenger(@NonNull Ride ride) {
        return ride.status == RideStatus.PICKUP_PASSENGER;
    }

    private void setActiveRide(Ride ride) {
        AppState.getInstance().setActiveRide(ride);
    }

    /**
     * Synchronized so concurrent first calls create only one lock. FULL_WAKE_LOCK keeps the screen
     * on as well as the CPU, and as the lock is reference counted each acquire needs its own
     * release before the device may sleep.
     */
    private static synchronized PowerManager.WakeLock getLock(Context context) {

        if (sLockStatic == null) {
            PowerManager mgr = (PowerManager) context.getApplicationContext()
                    .getSystemService(Context.POWER_SERVICE);

            sLockStatic = mgr.newWakeLock(PowerManager.FULL_WAKE_LOCK, LOCK_NAME_STATIC);
            sLockStatic.setReferenceCounted(true);
        }
        return (sLockStatic);
    }

    /**
     * Ends publishing for this instance: the flag stops a run in progress from publishing, and the
     * timer and task are cancelled and dropped. Calling it again does nothing more, since the
     * fields are then null.
     */
    public void stopTimer () {
        mThreadActive = false;

        if (mSchedule != null) {
            mSchedule.purge();
            mSchedule.cancel();
            mSchedule = null;
        }

        if (mTaskPosition != null) {
            mTaskPosition.cancel();
            mTaskPosition = null;
        }
    }

    /**
     * Bound in onCreate and unbound in onDestroy.
     */
    private ServiceConnection mLocationTrackingServiceConnection = new EmptyServiceConnection();

}
