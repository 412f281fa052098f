/*
 * A bound Android service that receives high-accuracy fused location updates through its own
 * GoogleApiClient and shares the newest fix in static fields, so callers can read it without
 * binding. Each accepted fix is stored with an elapsed-realtime stamp and posted as a
 * LocationReceivedEvent. A watchdog runnable reconnects the client if no fix arrives for 60
 * seconds; onCreate and every fix re-arm it. A fix from a mock provider, unless the driver is a
 * test driver, is not recorded: instead the driver, ride and offer services are stopped, HTTP
 * requests are cancelled and the login screen is opened.
 */
package br.com.mitario.location;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.Nullable;

import br.com.mitario.endpoint.EasyHttpClient;
import br.com.mitario.pubnub.PubNubRideManager;
import br.com.mitario.rules.DriverRules;
import br.com.mitario.services.DriverService;
import br.com.mitario.services.RideOfferService;
import br.com.mitario.services.RideService;
import br.com.mitario.ui.activities.LoginActivity;
import br.com.mitario.utils.DebugUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

public class LocationTrackingService
    extends Service
    implements
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener {

    /**
     * This is the preferred update interval; updates may come sooner, but never sooner than the
     * 3000 ms fastest interval.
     */
    private static final int DEFAULT_INTERVAL_MILLIS = 4500;
    private static final int RESTARTER_DELAY_MILLIS = 60000;
    private static final int DEFAULT_FASTEST_INTERVAL_MILLIS = 3000;
    /**
     * This is static, so the last fix outlives the service instance for as long as the process
     * lives; only onLocationChanged writes it.
     */
    private static Location sLatestLocation;
    /**
     * elapsedRealtime is used rather than wall time, so the computed age is unaffected by changes
     * to the clock.
     */
    private static long sLatestLocationElapsedRealtime;
    private final IBinder mBinder = new LocationTrackingBinder();
    private final Handler mHandler = new Handler();
    /**
     * Reconnecting leads to onConnected again, which re-reads the last location and requests
     * updates again.
     */
    private final Runnable mLocationProviderRestarter = new Runnable() {
        @Override public void run() {
            if (mGoogleApiClient != null) {
                mGoogleApiClient.reconnect();
            }
        }
    };
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;

    @Nullable
    public static Location getLatestLocation() {
        return sLatestLocation;
    }

    /**
     * Before any fix the stamp is 0, so the result is seconds since boot; a fix stored at 100000
     * ms and read at 104600 ms gives 4, because toSeconds truncates 4.6.
     */
    public static long getLatestLocationDeltaSecs() {
        return TimeUnit.MILLISECONDS.toSeconds(SystemClock.elapsedRealtime() - sLatestLocationElapsedRealtime);
    }

    @Nullable
    public static LatLng getCurrentLatLng() {
        return sLatestLocation == null ? null :
            new LatLng(sLatestLocation.getLatitude(), sLatestLocation.getLongitude());
    }

    @Override
    public void onCreate() {
        DebugUtils.logMessage("[LocationTrackingService] onCreate");

        // Build the location request
        mLocationRequest = LocationRequest.create()
            .setInterval(DEFAULT_INTERVAL_MILLIS)
            .setFastestInterval(DEFAULT_FASTEST_INTERVAL_MILLIS)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Initialize our own instance of GoogleApiClient
        mGoogleApiClient = new GoogleApiClient.Builder(this)
            .addApi(LocationServices.API)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .build();

        mGoogleApiClient.connect();

        // Arms the watchdog from the start, so a client that never connects is retried after 60
        // seconds.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(mLocationProviderRestarter, RESTARTER_DELAY_MILLIS);
    }

    @Nullable
    @Override
    public IBinder onBind(final Intent intent) {
        DebugUtils.logMessage("[LocationTrackingService] onBind");
        return mBinder;
    }

    @Override
    public void onDestroy() {
        DebugUtils.logMessage("[LocationTrackingService] onDestroy");

        mHandler.removeCallbacksAndMessages(null);

        // removeLocationUpdates needs a connected client, but disconnect and clearing the fields
        // happen either way.
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }

        mGoogleApiClient.disconnect();
        mGoogleApiClient = null;
        mLocationRequest = null;
    }

    @Override
    public void onConnected(final Bundle bundle) {
        // The cached last location is delivered first, so readers get a position before the first
        // scheduled update; it also passes through the mock check.
        final Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

        if (location != null) {
            onLocationChanged(location);
        }

        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    @Override
    public void onConnectionSuspended(final int cause) {
        DebugUtils.logMessage("[LocationTrackingService] onConnectionSuspended(cause=%d)", cause);
    }

    @Override
    public void onConnectionFailed(final ConnectionResult result) {
        DebugUtils.logMessage("[LocationTrackingService] onConnectionFailed(result=%s)", result);
    }

    @Override
    public void onLocationChanged(final Location location) {
        // Each fix pushes the watchdog back by a full 60 seconds, so it fires only after a minute
        // without fixes.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(mLocationProviderRestarter, RESTARTER_DELAY_MILLIS);

        if (isMockedLocation(location) && !DriverRules.isTestDriver()) {
            logoutDriver();
        } else {
            sLatestLocation = location;
            sLatestLocationElapsedRealtime = SystemClock.elapsedRealtime();
            EventBus.getDefault().post(new LocationReceivedEvent(location));
        }
    }

    private boolean isMockedLocation(final Location location) {
        // Before API 18, Location has no mock flag, so the global allow-mock setting is checked
        // instead; any value other than "0" marks every fix as mocked.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ?
            !Settings.Secure.getString(getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION).equals("0") :
            location.isFromMockProvider();
    }

    private void logoutDriver() {
        // Stop driver service
        DriverService.sEnabled = false;
        PubNubRideManager.getInstance().finish("waiting-ride");
        stopService(new Intent(this, DriverService.class));

        // Stop services
        stopService(new Intent(this, RideService.class));
        RideOfferService.sendShutdownAction(this);

        // Cancel http requests
        EasyHttpClient.getInstance().cancelAllRequests();

        // Show the login activity with an error message
        final Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("br.com.mitario.extra.MOCK_LOCATION_ENABLED", true);
        // NEW_TASK is needed to start an activity from a Service context, and CLEAR_TOP removes
        // activities above an existing login instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public class LocationTrackingBinder extends Binder {
        public LocationTrackingService getService() {
            return LocationTrackingService.this;
        }
    }
}
