/*
 * Runs a fused-location client that asks Google Play services for high-accuracy updates. Each
 * accepted fix is published two ways: in static fields that any code can read, and as a
 * LocationReceivedEvent on the default EventBus. onCreate connects the client, onConnected seeds
 * the fields with the last known location and requests updates, and onLocationChanged filters each
 * fix. A handler watchdog reconnects the client when no fix arrives for a minute. A mocked fix
 * from a driver who is not a test driver is not stored; instead it ends the driver's session and
 * reopens the splash screen.
 */
package br.com.mitario.ui.location;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import br.com.mitario.application.services.DriverService;
import br.com.mitario.application.services.RideOfferService;
import br.com.mitario.application.services.RideService;
import br.com.mitario.core.crashes.Crashes;
import br.com.mitario.core.data.logger.Logger;
import br.com.mitario.data.net.okhttp.EasyHttpClient;
import br.com.mitario.domain.manager.PubNubRideManager;
import br.com.mitario.domain.rule.DriverRules;
import br.com.mitario.tracking.EasyTracker;
import br.com.mitario.tracking.event.LogoutByMockLocationEvent;
import br.com.mitario.ui.di.TrackerInjector;
import br.com.mitario.ui.splash.SplashActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

/**
 * Simple single location tracking service.
 */
public class LocationTrackingService extends Service
    implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Preferred gap between updates. The fused provider may deliver fixes more often, down to
     * DEFAULT_FASTEST_INTERVAL_MILLIS, when other requests cause them.
     */
    private final static int DEFAULT_INTERVAL_MILLIS = 4500;

    private final static int DEFAULT_FASTEST_INTERVAL_MILLIS = 3000;

    /**
     * Watchdog period. If no fix arrives within 60,000 ms of the previous one, or of onCreate, the
     * client is reconnected.
     */
    private static final int RESTARTER_DELAY_MILLIS = 60 * 1000;

    /**
     * Shared by all instances and read through the static getters. It starts as a new Location
     * object rather than null, so readers need sLatestLocationElapsedRealtime to tell whether a
     * real fix has been stored.
     */
    private static Location sLatestLocation = new Location("");

    /**
     * Stays zero until the first accepted fix. It uses elapsedRealtime, so the age of a fix is not
     * affected by wall-clock changes.
     */
    private static long sLatestLocationElapsedRealtime;

    private EasyTracker mEasyTracker;

    private final IBinder mBinder = new LocationTrackingBinder();

    private final Handler mHandler = new Handler();

    private final Runnable mLocationProviderRestarter = new Runnable() {

        @Override
        public void run() {
            if (mGoogleApiClient != null) {
                // Reconnection will trigger onConnected(Bundle) and makes requestLocationUpdates again.
                mGoogleApiClient.reconnect();
            }
        }

    };

    private GoogleApiClient mGoogleApiClient;

    private LocationRequest mLocationRequest;

    public static Location getLatestLocation() {
        return sLatestLocation;
    }

    public static long getLatestLocationDeltaSecs() {
        // Example: a fix stored at 100,000 ms, read at 112,700 ms, gives 12,700 ms, which
        // toSeconds truncates to 12. Before any fix the base is zero, so the result is the number
        // of seconds since boot.
        long deltaMillis = SystemClock.elapsedRealtime() - sLatestLocationElapsedRealtime;
        return TimeUnit.MILLISECONDS.toSeconds(deltaMillis);
    }

    @Nullable
    public static LatLng getCurrentLatLng() {
        // The zero timestamp is the real no-fix test here, because sLatestLocation starts out
        // non-null.
        if (sLatestLocation == null || sLatestLocationElapsedRealtime == 0) {
            return null;
        }
        return new LatLng(sLatestLocation.getLatitude(), sLatestLocation.getLongitude());
    }

    @Override
    public void onCreate() {
        Logger.logMessage("[LocationTrackingService] onCreate");
        mLocationRequest = LocationRequest.create()
                .setInterval(DEFAULT_INTERVAL_MILLIS)
                .setFastestInterval(DEFAULT_FASTEST_INTERVAL_MILLIS)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // connect is asynchronous. Updates are requested only later, in onConnected.
        mGoogleApiClient.connect();

        mEasyTracker = TrackerInjector.provideEasyTracker(this);

        // Retry to make requestLocationUpdates again.
        mHandler.removeCallbacksAndMessages(null);
        // Together with the clear above, this leaves exactly one restarter queued. It covers the
        // case where the client never connects or never delivers a fix.
        mHandler.postDelayed(mLocationProviderRestarter, RESTARTER_DELAY_MILLIS);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Logger.logMessage("[LocationTrackingService] onBind");
        return mBinder;
    }

    @Override
    public void onDestroy() {
        Logger.logMessage("[LocationTrackingService] onDestroy");
        // Cancels the pending restarter first, so it cannot run against a client that is about to
        // be disconnected and set to null.
        mHandler.removeCallbacksAndMessages(null);

        // removeLocationUpdates needs a connected client, which is why it is guarded. disconnect
        // is called either way.
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }

        mGoogleApiClient.disconnect();
        mGoogleApiClient = null;
        mLocationRequest = null;
    }

    @Override
    public void onConnected(Bundle bundle) {
        // At least one of fine or coarse location must be granted. With neither, the problem is
        // reported and no updates are requested; the restarter posted in onCreate remains the only
        // retry.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Crashes.ouch("Missing permission: ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION").log();
            return;
        }
        Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

        if (lastLocation != null) {
            // Starts with last known location.
            onLocationChanged(lastLocation);
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Logger.logMessage("[LocationTrackingService] onConnectionSuspended(cause=%d)", cause);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Logger.logMessage("[LocationTrackingService] onConnectionFailed(result=%s)", result);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every incoming fix, whether mocked or not, pushes the watchdog back by another 60 s.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(mLocationProviderRestarter, RESTARTER_DELAY_MILLIS);

        // Test drivers may use mock providers. For everyone else a mocked fix is never stored or
        // posted.
        if (isMockedLocation(location) && !DriverRules.isTestDriver()) {
            logoutDriver();
            mEasyTracker.send(new LogoutByMockLocationEvent());
        } else {
            // Writing the static fields on each fix lets code that is not bound to the service
            // still read the latest position and its age.
            sLatestLocation = location;
            sLatestLocationElapsedRealtime = SystemClock.elapsedRealtime();
            EventBus.getDefault().post(new LocationReceivedEvent(location));
        }
    }

    private boolean isMockedLocation(final Location location) {
        return location.isFromMockProvider();
    }

    private void logoutDriver() {
        DriverService.sEnabled = false;

        // stop driver service
        PubNubRideManager.getInstance().finish("waiting-ride");
        stopService(new Intent(LocationTrackingService.this, DriverService.class));
        stopService(new Intent(LocationTrackingService.this, RideService.class));
        RideOfferService.sendShutdownAction(LocationTrackingService.this);
        EasyHttpClient.getInstance().cancelAllRequests();

        // start splash activity
        Intent intent = new Intent(LocationTrackingService.this, SplashActivity.class);
        // NEW_TASK is needed to start an activity from a Service context. CLEAR_TOP removes any
        // activities above an existing splash screen in that task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Local binder: clients in the same process get the service object itself, which is what
     * LocationHelperFragment casts to and stores.
     */
    public class LocationTrackingBinder extends Binder {

        public LocationTrackingService getService() {
            return LocationTrackingService.this;
        }

    }

}
