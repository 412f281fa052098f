/*
 * Service that keeps an accepted ride going in the foreground: it holds a process-wide wake lock,
 * binds the location tracking service and, every five seconds, publishes the taxi position through
 * a timer running PositionTask. Each position answer comes back through onTaxiPositionSuccess or
 * onTaxiPositionFailed. These may start the taximeter, refetch the active ride, open screens, or
 * stop the service on cancellation, 403 or 404. Once the taximeter is started, its repository
 * receives location events from the event bus until onDestroy unregisters and drops it. The
 * mThreadActive flag, shared with PositionTask, stops further ticks from acting.
 */
package br.com.mitario.application.services;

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
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.core.data.logger.Logger;
import br.com.mitario.core.extensions.ApiDateTimeFormat;
import br.com.mitario.core.extensions.DateKt;
import br.com.mitario.core.utils.wrappers.SystemClockWrapper;
import br.com.mitario.data.bus.events.driver.PositionPublishedEvent;
import br.com.mitario.data.bus.events.ride.RideCancelledEvent;
import br.com.mitario.data.bus.events.ride.RideClosedEvent;
import br.com.mitario.data.net.okhttp.driver.DriverEndpointImpl;
import br.com.mitario.data.net.okhttp.ride.RideEndpoint;
import br.com.mitario.data.net.okhttp.taxiposition.TaxiPositionResult;
import br.com.mitario.data.provider.MitaRioContract;
import br.com.mitario.data.repository.DriverAvailabilityRepositoryImpl;
import br.com.mitario.data.repository.TaximeterRepositoryImpl;
import br.com.mitario.data.repository.cache.DriverAvailabilityCache;
import br.com.mitario.data.repository.datasource.LocalTaximeterDataSource;
import br.com.mitario.domain.Availability;
import br.com.mitario.domain.Passenger;
import br.com.mitario.domain.Ride;
import br.com.mitario.domain.RideStatus;
import br.com.mitario.domain.TaximeterType;
import br.com.mitario.domain.manager.AvailabilityManager;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.domain.manager.TaximeterManager;
import br.com.mitario.domain.repository.DriverAvailabilityRepository;
import br.com.mitario.domain.repository.TaximeterRepository;
import br.com.mitario.ui.activities.MainActivity;
import br.com.mitario.ui.location.LocationReceivedEvent;
import br.com.mitario.ui.location.LocationTrackingService;
import br.com.mitario.ui.splash.SplashActivity;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RideService extends Service {

    /**
     * Intent extra key; onStartCommand checks only whether it is present, never its value.
     */
    public static final String EXTRA_START_TAXIMETER = "br.com.mitario.extra.START_TAXIMETER";

    /**
     * Distance in meters, compared with Location.distanceTo, below which the passenger's
     * destination counts as near.
     */
    public static final int DESTINATION_NEAR_RANGE = 10;

    private static final String LOCK_NAME_STATIC = "br.com.easytaxi";

    /**
     * One lock for the whole process, shared by every instance and created lazily in getLock;
     * volatile so a thread reading it sees the created object.
     */
    private static volatile PowerManager.WakeLock sLockStatic;

    private static final int ID_NOTIFICATION = 77;

    /**
     * 5 * 1000 = 5000 ms between position publishes.
     */
    private static final int PERIOD_SEND_POSITION_MILLIS = 5 * 1000;

    /**
     * PositionTask reads this on each tick. It starts true and this class never sets it back to
     * true, so once cleared, that instance publishes no more positions.
     */
    boolean mThreadActive = true;
    private TimerTask mTaskPosition;
    private Timer mSchedule;
    /**
     * The same connection object is passed to bindService in onCreate and to unbindService in
     * onDestroy.
     */
    private ServiceConnection mLocationTrackingServiceConnection = new EmptyServiceConnection();
    private PowerManager.WakeLock mLock;
    private NotificationManager mNotificationManager;
    private RideEndpoint mRideEndpoint;
    /**
     * Keeps startTaximeter from running twice and tells onDestroy whether to unregister from the
     * event bus.
     */
    private boolean mTaximeterStarted;
    /**
     * Set the first time the destination is near, so the main screen opens only once; cleared in
     * onDestroy.
     */
    private boolean mDestinationNear = false;
    private TaximeterRepository mTaximeterRepository;
    private DriverAvailabilityRepository mDriverAvailabilityRepository;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logMessage("[RideService] onCreate");

        mRideEndpoint = new RideEndpoint();
        mDriverAvailabilityRepository = new DriverAvailabilityRepositoryImpl(new DriverEndpointImpl(), DriverAvailabilityCache.INSTANCE);

        // BIND_AUTO_CREATE creates the tracking service if needed and keeps it alive while this
        // binding lasts.
        bindService(new Intent(RideService.this, LocationTrackingService.class),
                mLocationTrackingServiceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logMessage("[RideService] onStartCommand");

        // Every start command gets the same static lock.
        mLock = getLock(getApplicationContext());

        // Acquire when no holder exists yet, or again when the system redelivers an intent; the
        // lock counts references, so a second acquire raises the count.
        if (!mLock.isHeld() || (flags & START_FLAG_REDELIVERY) != 0) {
            mLock.acquire();
        }

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The foreground notification and the position timer start only when a driver is logged
        // in.
        if(DriverManager.getInstance().getDriver() != null) {
            showNotification(getString(R.string.title_accepted_ride));
            sendPosition();
        }

        // The intent is null when the system restarts this sticky service, so the extra is only
        // checked on a real intent.
        if(intent != null && intent.hasExtra(EXTRA_START_TAXIMETER))
            startTaximeter();

        // START_STICKY asks the system to recreate the service after it is killed, passing a null
        // intent.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logMessage("[RideService] onDestroy");
        unbindService(mLocationTrackingServiceConnection);
        // Only startTaximeter registers with the event bus. Nulling the repository makes any late
        // location event find null and skip it.
        if(mTaximeterStarted) {
            EventBus.getDefault().unregister(this);
            mTaximeterStarted = false;
            mTaximeterRepository = null;
        }
        if (mLock != null && mLock.isHeld())
            mLock.release();
        // Stops the position timer and clears the tick flag.
        stopTimer();
        mDestinationNear = false;
    }

    /**
     * Runs at most once per service instance and does nothing while there is no active ride.
     * Synchronized because a start command on the main thread and a position answer on a network
     * thread may both call it at once.
     */
    private synchronized void startTaximeter() {
        if(mTaximeterStarted) return;

        AppState app = AppState.getInstance();
        Ride ride = app.getActiveRide();
        if(ride == null) return;

        TaximeterManager taximeterManager = TaximeterManager.getInstance();

        ContentResolver resolver = getContentResolver();

        // When stored data for this ride is found, the block below is skipped: no row is inserted
        // and the pickup point is not added again.
        mTaximeterRepository = taximeterManager.loadTaximeterData(resolver, ride.id);

        if (mTaximeterRepository == null) {
            // No stored data, so a new repository is built from the ride and its fare parameters
            // are saved as one row keyed by the ride id.
            mTaximeterRepository = new TaximeterRepositoryImpl(new SystemClockWrapper(), new LocalTaximeterDataSource(resolver), ride);

            ContentValues values = new ContentValues();
            values.put("taximeter_ride_id", ride.id);

            TaximeterType taximeterType = mTaximeterRepository.getParams()
                    .getTaximeterType();
            // The taximeter type is stored by enum name and left out when null.
            if (taximeterType != null) {
                values.put("taximeter_type", taximeterType.name());
            }
            values.put("taximeter_car_service", mTaximeterRepository
                    .getParams().getCarService());
            values.put("taximeter_minimum_accuracy", mTaximeterRepository
                    .getParams().getMinimumAccuracy());
            values.put("taximeter_minimum_speed", mTaximeterRepository
                    .getParams().getMinimumSpeed());
            values.put("taximeter_boarding_fee", mTaximeterRepository
                    .getParams().getBoardingFee());
            values.put("taximeter_formula_identifier",
                    mTaximeterRepository.getParams()
                            .getFormulaIdentifier());
            values.put("taximeter_formula", mTaximeterRepository
                    .getParams().getFormula());

            resolver.insert(
                    MitaRioContract.Taximeters.CONTENT_URI,
                    values);

            // The taximeter starts counting from the pickup point
            Location point = new Location("");
            point.setLatitude(ride.pickup.getLatitude());
            point.setLongitude(ride.pickup.getLongitude());

            mTaximeterRepository.addPoint(point);
        }

        // Shares the repository through the manager's field so code outside this service reaches
        // the same instance.
        taximeterManager.taximeterRepository = mTaximeterRepository;

        mTaximeterStarted = true;

        // The check keeps the same subscriber from being registered twice.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @SuppressWarnings("unused")
    public void onEventBackgroundThread(LocationReceivedEvent event) {
        Location location = event.getLocation();
        TaximeterRepository repository = mTaximeterRepository;
        if (repository != null) {
            repository.addPoint(location);
        }
    }

    private void showNotification(String text) {
        // Clears this app's notifications before posting the foreground one.
        mNotificationManager.cancelAll();
        Intent i = new Intent(this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Tapping the notification opens MainActivity; CLEAR_TOP brings an existing instance
        // forward and removes the activities above it.
        PendingIntent pintent = PendingIntent.getActivity(this, 0, i, 0);

        // startForeground with the fixed id 77 keeps the service in the foreground. A later call
        // with the same id replaces the text.
        startForeground(ID_NOTIFICATION,
                new NotificationCompat.Builder(this, "EASY_CHANNEL_ID")
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.app_notification)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(text).setCategory(NotificationCompat.CATEGORY_SERVICE)
                        .setContentIntent(pintent).build());
    }

    private void sendPosition() {
        // Cancels any earlier task and timer first, so repeated start commands leave a single
        // timer running.
        if (mTaskPosition != null) {
            mTaskPosition.cancel();
        }

        mTaskPosition = createTask();

        if (mSchedule != null) {
            mSchedule.purge();
            mSchedule.cancel();
        }
        mSchedule = new Timer();
        // A delay of 0 publishes at once, then every 5000 ms. At a fixed rate, late ticks run back
        // to back to catch up.
        mSchedule
                .scheduleAtFixedRate(mTaskPosition, 0,
                        PERIOD_SEND_POSITION_MILLIS);
    }

    private TimerTask createTask() {
        return new PositionTask(this);
    }

    /**
     * Runs on the position callback thread. It always broadcasts the published position first,
     * then branches on whether the server reports the ride cancelled.
     */
    final void onTaxiPositionSuccess(TaxiPositionResult result) {
        EventBus.getDefault().post(new PositionPublishedEvent(result.data));

        // On cancellation the service stops ticking, announces the cancellation, marks the driver
        // free, opens MainActivity with the cancelled extra and stops itself.
        if(result.data.getCanceled()) {
            mThreadActive = false;

            EventBus.getDefault().post(new RideCancelledEvent());

            stopTimer();

            AvailabilityManager availabilityManager = new AvailabilityManager(mDriverAvailabilityRepository);
            availabilityManager.setAvailability(Availability.FREE);

            Intent intent = new Intent(RideService.this, MainActivity.class);
            intent.putExtra("br.com.mitario.extra.RIDE_CANCELLED", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            stopSelf();
        } else {
            // Without an active ride there is nothing to meter or compare.
            Ride ride = AppState.getInstance().getActiveRide();
            if (ride == null) {
                return;
            }
            // Starts only when the server asks and the ride has fare parameters; startTaximeter
            // ignores repeat calls, so this can fire on every tick.
            if (result.data.getStartTaximeter() && ride.fareParams != null) {
                startTaximeter();
            }
            // The ride is refetched only when the server's update time is strictly later than the
            // local copy's; a null parse result skips the refresh.
            Date updatedAt = DateKt.toDate(result.data.getRideUpdatedAt(), new ApiDateTimeFormat());
            if (updatedAt != null && updatedAt.after(ride.updatedAt)) {
                refreshRide(ride);
            }

            Passenger passenger = ride.passenger;
            // The destination check runs only when the passenger gave destination coordinates.
            if (passenger.hasDestinationCoordinates()) {
                checkDestinationNear(ride);
            }
        }
    }

    private void checkDestinationNear(Ride ride) {
        double latitude = ride.passenger.getDestinationLatitude();
        double longitude = ride.passenger.getDestinationLongitude();

        Location currentLocation = LocationTrackingService.getLatestLocation();
        Location passengerLocation = new Location("");
        passengerLocation.setLatitude(latitude);
        passengerLocation.setLongitude(longitude);

        // Opens the main screen only once, when the driver first gets close to the destination
        float distanceTo = currentLocation.distanceTo(passengerLocation);
        // Example: at 8 m the first tick opens the screen and later ticks do not; at exactly 10 m
        // nothing opens, since the test is strictly below 10.
        if (distanceTo < DESTINATION_NEAR_RANGE && !mDestinationNear) {
            mDestinationNear = true;
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    final void onTaxiPositionFailed(TaxiPositionResult result) {
        // Only 403 and 404 are handled; any other status is ignored and the timer keeps ticking.
        switch (result.getStatusCode()) {
            // On 403 ticks stop, the app returns to the splash screen and the service stops
            // itself.
            case 403:
                mThreadActive = false;
                Intent i = new Intent(this, SplashActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

                stopSelf();
                break;

            // On 404 the ride is gone: ticks stop, a closed event and a long toast are shown,
            // MainActivity opens and the service stops itself.
            case 404:
                mThreadActive = false;

                EventBus.getDefault().post(new RideClosedEvent());

                Toast.makeText(getApplicationContext(), R.string.ride_not_found, Toast.LENGTH_LONG)
                        .show();

                Intent intent = new Intent(RideService.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                stopSelf();

                break;
        }
    }

    private void refreshRide(final Ride ride) {
        final RideService service = this;
        // Fetches the ride by id. The callback stores the fresh ride as active, then compares it
        // with the one that was active before.
        mRideEndpoint.getRide(ride.id, result -> {
            if (result.isSuccess()) {
                // Read before setActiveRide replaces it, so this holds the state from before the
                // refresh.
                Ride lastRide = AppState.getInstance().getActiveRide();
                Ride resultRide = result.ride;

                if (resultRide != null) {
                    service.setActiveRide(resultRide);
                }

                Intent intent = new Intent(service, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // With both rides known, MainActivity opens only if the passenger or status
                // changed, carrying the old passenger's name and the flags. If either ride is
                // null, it opens with no extras.
                if (lastRide != null && resultRide != null) {
                    boolean changedRidePassenger = service.hasRidePassengerChanged(lastRide, resultRide);
                    boolean changedRideStatus = service.hasRideStatusChanged(lastRide, resultRide);
                    boolean isRidePassengerCanceled = service.hasPassengerCanceled(lastRide, resultRide);
                    boolean isRideStatusPickupNewPassenger = service.isRideStatusPickupNewPassenger(resultRide);
                    // A new pickup means a different passenger and a status of PICKUP_PASSENGER.
                    boolean isPickupNewPassenger = (changedRidePassenger && isRideStatusPickupNewPassenger);

                    if (changedRidePassenger || changedRideStatus) {
                        intent.putExtra("br.com.mitario.extra.PASSENGER_CANCELED", isRidePassengerCanceled);
                        intent.putExtra("br.com.mitario.extra.PASSENGER_NAME", lastRide.passenger.getName());
                        intent.putExtra("br.com.mitario.extra.PICKUP_NEW_PASSENGER", isPickupNewPassenger);
                        service.startActivity(intent);
                    }
                } else {
                    service.startActivity(intent);
                }
            }
        });
    }

    private boolean hasRidePassengerChanged(@NonNull Ride lastRide, @NonNull Ride resultRide) {
        Passenger lastRidePassenger = lastRide.passenger;
        Passenger resultRidePassenger = resultRide.passenger;
        // Passenger ids are compared ignoring case.
        return !lastRidePassenger.getId().equalsIgnoreCase(resultRidePassenger.getId());
    }

    private boolean hasRideStatusChanged(@NonNull Ride lastRide, @NonNull Ride resultRide) {
        return resultRide.status != lastRide.status;
    }

    private boolean hasPassengerCanceled(Ride lastRide, Ride resultRide) {
        // Stays true unless some passenger in the fresh ride's map has the old passenger's id, so
        // an empty map counts as cancelled. Example: old id p1 with map ids P1 and q2 gives false.
        boolean cancelled = true;
        Passenger lastPassenger = lastRide.passenger;
        String lastRidePassengerId = lastPassenger.getId();

        for (Map.Entry<String, Passenger> entry : resultRide.passengerMap.entrySet()) {
            if (lastRidePassengerId.equalsIgnoreCase(entry.getValue().getId())) {
                cancelled = false;
            }
        }
        return cancelled;
    }

    private boolean isRideStatusPickupNewPassenger(@NonNull Ride result) {
        return result.status == RideStatus.PICKUP_PASSENGER;
    }

    private void setActiveRide(Ride result) {
        AppState.getInstance().setActiveRide(result);
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one lock.
     */
    private static synchronized PowerManager.WakeLock getLock(Context context) {
        if (sLockStatic == null) {
            PowerManager mgr = (PowerManager) context.getApplicationContext()
                    .getSystemService(Context.POWER_SERVICE);

            // FULL_WAKE_LOCK keeps the CPU running and the screen on at full brightness while
            // held.
            sLockStatic = mgr.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK, LOCK_NAME_STATIC);
            // With reference counting, each acquire needs a matching release before the lock is
            // let go.
            sLockStatic.setReferenceCounted(true);

        }
        return (sLockStatic);
    }

    public void stopTimer() {
        // The flag is cleared first so a tick already running returns early. Purge then cancel
        // drops pending tasks and ends the timer's thread.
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
}
