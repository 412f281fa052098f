/*
 * Handles the server's reply to the availability requests that LobbyFragment sends, and writes the
 * outcome back into that fragment's views and state. It reaches into the fragment's
 * package-private fields and methods, so it must stay in the same package. A success stores the
 * new availability and announces it on the EventBus. A failure is routed by HTTP status code to
 * token invalidation, ride lookup, the store page, offline handling, or a fallback to busy.
 */
package br.com.mitario.ui.fragments;

import android.content.Context;
import android.widget.Toast;

import br.com.mitario.R;
import br.com.mitario.application.EasyApp;
import br.com.mitario.data.bus.events.driver.AvailableDriverEvent;
import br.com.mitario.data.bus.events.driver.BusyDriverEvent;
import br.com.mitario.data.bus.events.ride.WaitingRideEvent;
import br.com.mitario.data.net.okhttp.EndpointCallback;
import br.com.mitario.data.net.okhttp.driver.BusyResult;
import br.com.mitario.data.sync.EasySync;
import br.com.mitario.domain.Availability;
import br.com.mitario.shared.Utils;
import br.com.mitario.tracking.old.EasyTracker;

import de.greenrobot.event.EventBus;

class AvailableStateCallback implements EndpointCallback<BusyResult> {

    final LobbyFragment fragment;

    AvailableStateCallback(LobbyFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs for every reply, success or failure, so it must first undo what onBusyButtonClicked
     * did: the button and switch are disabled and a progress dialog is shown until this point.
     */
    @Override
    public void onEndpointResultReceived(BusyResult result) {
        fragment.mBusyButton.setEnabled(true);
        fragment.mBusySwitch.setEnabled(true);
        fragment.mActivity.dismissProgress();

        if (result.isSuccess()) {
            // A successful reply proves the network works, so a stale offline flag is cleared.
            // This also sends the connectivity broadcast.
            if (!EasyApp.getInstance().getHasInternetAccess()) {
                fragment.updateConnectivityStatus(true);
            }

            // Only FREE and BUSY post events; any other status is still stored by
            // setDriverAvailability below.
            if (result.status == Availability.FREE) {
                EventBus.getDefault().post(new AvailableDriverEvent());
                EasyTracker.trackOnDriverAvailable(true);
            } else if (result.status == Availability.BUSY) {
                new EasySync().requestManualSync();
                EventBus.getDefault().post(new BusyDriverEvent());
                EasyTracker.trackOnDriverAvailable(false);
            }
            fragment.setDriverAvailability(result.status);
        } else {
            // A status code of 0 is treated as no connectivity, which also forces the local state
            // to busy.
            switch (result.getStatusCode()) {
                case 401:
                case 403:
                    fragment.mActivity.invalidateToken();
                    break;
                case 406:
                    // The rideId from the failed result is looked up. A failed lookup posts
                    // nothing. A missing ride posts a plain WaitingRideEvent; otherwise the event
                    // comes from SessionManager.
                    fragment.mRideEndpoint.getRide(result.rideId, response -> {
                        if (response.isSuccess()) {
                            Object event = new WaitingRideEvent();
                            if (response.ride != null) {
                                event = fragment.mSessionManager.getRideFlowEvent(response.ride);
                            }
                            EventBus.getDefault().post(event);
                        }
                    });
                    break;
                case 415: //Update required
                    Context context = fragment.getContext();
                    if (context != null) {
                        Utils.openStoreAppOnDriverPage(context);
                    }
                    break;
                case 0:
                    fragment.updateConnectivityStatus(false);
                    break;
                // Any other code marks the driver busy locally, shows an error toast, then asks
                // the server for busy through this same callback.
                default:
                    fragment.setBusyDriver();
                    Toast.makeText(EasyApp.getInstance(), R.string.error_conection, Toast.LENGTH_SHORT).show();
                    fragment.sendBusyDriverStatus();
                    break;
            }
        }
    }
}
