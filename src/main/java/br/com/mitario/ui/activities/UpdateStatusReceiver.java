/*
 * Asks the server to mark the driver free, but only if the driver is currently busy, and handles
 * the outcome. Success posts an AvailableDriverEvent on the default EventBus. Status 406 reopens
 * the initial screen with the ride id from the result. Status 0 flags the app as offline and sends
 * a local connectivity_status_changed broadcast. Any other status is ignored.
 */
package br.com.mitario.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import br.com.mitario.application.EasyApp;
import br.com.mitario.data.bus.events.driver.AvailableDriverEvent;
import br.com.mitario.data.net.okhttp.EndpointCallback;
import br.com.mitario.data.net.okhttp.driver.BusyResult;
import br.com.mitario.data.net.okhttp.driver.DriverEndpointImpl;
import br.com.mitario.data.repository.DriverAvailabilityRepositoryImpl;
import br.com.mitario.data.repository.cache.DriverAvailabilityCache;
import br.com.mitario.domain.manager.AvailabilityManager;
import br.com.mitario.domain.manager.SessionManager;

import dagger.android.DaggerBroadcastReceiver;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class UpdateStatusReceiver extends DaggerBroadcastReceiver {

    @Inject SessionManager mSessionManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The Dagger base class injects mSessionManager here, so this call must come before the
        // callback can use it.
        super.onReceive(context, intent);

        // A new repository and endpoint are built on each broadcast, while the cache is the shared
        // INSTANCE.
        DriverAvailabilityRepositoryImpl driverAvailabilityRepository =
                new DriverAvailabilityRepositoryImpl(new DriverEndpointImpl(), DriverAvailabilityCache.INSTANCE);

        if (new AvailabilityManager(driverAvailabilityRepository).isBusy()){

            // Runs later, after the request completes, and keeps the context from this broadcast
            // for the 406 case.
            EndpointCallback<BusyResult> callback = result -> {
                if (result.isSuccess()) {
                    EventBus.getDefault().post(new AvailableDriverEvent());
                } else {
                    int errorCode = result.getStatusCode();
                    if (errorCode == 406) {
                        mSessionManager.openInitialScreen(context, true, result.rideId, null);
                    } else if (errorCode == 0) {
                        // status code 0 means the request could not reach the server
                        EasyApp.getInstance().setHasInternetAccess(false);
                        LocalBroadcastManager.getInstance(EasyApp.getInstance()).sendBroadcast(new Intent("connectivity_status_changed"));
                    }
                }
            };
            // A second AvailabilityManager over the same repository sends the request.
            new AvailabilityManager(driverAvailabilityRepository).sendFreeNow(callback);
        }
    }
}
