/*
 * Drives the driver app's session start-up. sessionValidate sends the token, the integrity flags,
 * the migration pair and a stored registration id to the session endpoint. It saves the returned
 * session locally only on a successful 200 reply, then hands the result on. openInitialScreen
 * decides what MainActivity opens with: when an id is given it fetches the active ride and passes
 * it through startNewRideOfferFlow. getRideFlowEvent maps a ride's status to the bus event for
 * that stage of the ride flow.
 */
package br.com.mitario.domain.manager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.application.EasyApp;
import br.com.mitario.core.utils.DisplayUtils;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.bus.events.ride.RideAssignedEvent;
import br.com.mitario.data.bus.events.ride.RideStartedEvent;
import br.com.mitario.data.bus.events.ride.WaitingRideEvent;
import br.com.mitario.data.entity.converters.AreaDataConverter;
import br.com.mitario.data.net.okhttp.EndpointCallback;
import br.com.mitario.data.net.okhttp.ride.RideEndpoint;
import br.com.mitario.data.net.okhttp.session.SessionEndpoint;
import br.com.mitario.data.net.okhttp.session.SessionValidateResult;
import br.com.mitario.data.preferences.Preferences;
import br.com.mitario.data.repository.datasource.LocalSessionDataSource;
import br.com.mitario.data.sync.EasySync;
import br.com.mitario.domain.Ride;
import br.com.mitario.domain.repository.datasource.SessionDataSource;
import br.com.mitario.shared.Utils;
import br.com.mitario.ui.activities.MainActivity;

import javax.inject.Inject;

public class SessionManager {

    private Preferences mPreferences;
    private SessionEndpoint mEndpoint;
    private SessionDataSource mSessionDataSource;
    private RideEndpoint mRideEndpoint = new RideEndpoint();

    @Inject
    public SessionManager(Preferences preferences) {
        mPreferences = preferences;
        mEndpoint = new SessionEndpoint();
        // Built from app-wide singletons, so EasyApp and the other singletons must be ready before
        // this class is injected.
        mSessionDataSource = new LocalSessionDataSource(EasyApp.getInstance(), AppState.getInstance(), new AreaDataConverter(), DriverManager.getInstance(), new EasySync());
    }

    public void sessionValidate(final String token, final Boolean ctsProfileMatch, final Boolean basicIntegrity, final String migrationParam, String migrationValue, final EndpointCallback<SessionValidateResult> callback) {
        final String gcmId = mPreferences.getRegistrationId(133320327);
        mEndpoint.sessionValidate(token, gcmId, ctsProfileMatch, basicIntegrity, migrationParam, migrationValue, new EndpointCallback<SessionValidateResult>() {

            @Override
            public void onEndpointResultReceived(final SessionValidateResult result) {
                // Any other outcome, including a success with another status, skips the save but
                // still reaches the caller's callback below.
                if ( result.isSuccess() && result.getStatusCode() == 200 ) { // 200 -> OK
                    mSessionDataSource.save(result.session);
                }

                callback.onEndpointResultReceived(result);
            }

        });
    }

    public void openInitialScreen(@NonNull Context context, boolean showLoading
            , String activeRideId , @Nullable Runnable runnable) {

        // A missing runnable becomes a no-op so the later run() calls need no null check.
        if (runnable == null) {
            runnable = () -> {
            };
        }

        // No active ride: open MainActivity without a ride at once, with no network call and no
        // dialog.
        if (StringUtils.isEmpty(activeRideId)) {
            startNewRideOfferFlow(context, null);
            runnable.run();
            return;
        }

        // The dialog is always created so both callback branches can dismiss it, but it is only
        // shown when showLoading is set.
        ProgressDialog dialog = new ProgressDialog(context);
        if (showLoading  ) {
            dialog.setCancelable(false);
            dialog.setTitle(context.getString(R.string.app_name));
            dialog.setMessage(context.getString(R.string.load_check_ride_exist));
            dialog.show();
        }

        // Copied into a final local because runnable was reassigned above, and lambdas may only
        // capture effectively final variables.
        Runnable finalRunnable = runnable;
        mRideEndpoint.getRide(activeRideId, result -> {
            if ( result.isSuccess() ) {
                DisplayUtils.dismissQuietly(dialog);
                // The fetched ride becomes the app-wide active ride before MainActivity is started
                // with it.
                AppState.getInstance().setActiveRide(result.ride);

                startNewRideOfferFlow(context , result.ride);
                finalRunnable.run();
            }
            else {
                DisplayUtils.dismissQuietly(dialog);
                // 415 -> send the driver to the app's store page
                if( result.getStatusCode() == 415 ) {
                    // On this path MainActivity is not started and the runnable is not run.
                    Utils.openStoreAppOnDriverPage(context);
                }
                else {
                    // Any other failure falls back to opening MainActivity without a ride, as if
                    // no id had been given.
                    startNewRideOfferFlow(context, null);
                    finalRunnable.run();
                }
            }
        });
    }

    /**
     * NEW_TASK lets this start from a non-activity context such as the application; CLEAR_TOP
     * reuses a MainActivity already in the task by closing the activities above it.
     */
    public void startNewRideOfferFlow(Context context, Ride ride ) {
        final Intent i = new Intent();
        i.setClass(context, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The RIDE extra is only added when a ride exists, so on the fallback paths MainActivity
        // receives none.
        if( ride != null ) {
            i.putExtra("RIDE", ride);
        }

        context.startActivity(i);
    }

    public Object getRideFlowEvent(Ride ride ) {
        Object rideFlowEvent;

        // ride and its status must be non-null, since switching on a null enum throws
        // NullPointerException. Example: PENDING_PAYMENT yields a RideStartedEvent carrying the
        // ride, while CANCELED and every status not listed give a WaitingRideEvent.
        switch ( ride.status ) {
            case ACCEPTED_BY_DRIVER:
            case PICKUP_PASSENGER: {
                rideFlowEvent = new RideAssignedEvent();
                break;
            }
            case IN_RIDE:
            case PENDING_PAYMENT: {
                rideFlowEvent = new RideStartedEvent(ride);
                break;
            }
            case CANCELED: {
                rideFlowEvent = new WaitingRideEvent();
                break;
            }

            default: {
                rideFlowEvent = new WaitingRideEvent();
                break;
            }
        }

        return rideFlowEvent;
    }
}
