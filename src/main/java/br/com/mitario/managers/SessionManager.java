/*
 * Turns session endpoint responses into app state and picks the driver's first screen. Each login
 * or validation method passes the endpoint result to a ManagerCallback; on success the session
 * data is copied into AppState, DriverManager and PaymentUtils, and sessionDriver and
 * sessionValidate also recreate the sync account and request a manual sync. openInitialScreen
 * looks up the given ride, if any, before starting MainActivity through startNewRideOfferFlow, and
 * getRideFlowEvent maps a ride status to the event object for that stage of a ride.
 */
package br.com.mitario.managers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import br.com.mitario.AppState;
import br.com.mitario.EasyApp;
import br.com.mitario.R;
import br.com.mitario.converters.AreaDataToAreaConverter;
import br.com.mitario.empty.EmptyRunnable;
import br.com.mitario.endpoint.AbstractEndpointResult;
import br.com.mitario.endpoint.DefaultEndpointResult;
import br.com.mitario.endpoint.EndpointCallback;
import br.com.mitario.endpoints.ride.RideEndpoint;
import br.com.mitario.endpoints.ride.RideResult;
import br.com.mitario.endpoints.session.SessionDriverResult;
import br.com.mitario.endpoints.session.SessionEndpoint;
import br.com.mitario.endpoints.session.SessionValidateResult;
import br.com.mitario.endpoints.session.data.AreaData;
import br.com.mitario.endpoints.session.data.BillingData;
import br.com.mitario.endpoints.session.data.SessionData;
import br.com.mitario.events.ride.RideAssignedEvent;
import br.com.mitario.events.ride.RideStartedEvent;
import br.com.mitario.events.ride.WaitingRideEvent;
import br.com.mitario.models.Area;
import br.com.mitario.models.Driver;
import br.com.mitario.models.Ride;
import br.com.mitario.models.RideWallet;
import br.com.mitario.provider.payment.PaymentUtils;
import br.com.mitario.sync.SyncUtils;
import br.com.mitario.ui.activities.MainActivity;
import br.com.mitario.utils.DisplayUtils;
import br.com.mitario.utils.Preferences;
import br.com.mitario.utils.StringUtils;
import br.com.mitario.utils.Utils;

public class SessionManager {

    /**
     * Synchronized, so concurrent first calls still build a single instance.
     */
    public static synchronized SessionManager getInstance() {
        if (sInstance == null) {
            sInstance = new SessionManager();
        }
        return sInstance;
    }

    private static SessionManager sInstance;

    private RideEndpoint mRideEndpoint;

    private Preferences mPrefs;

    private SessionEndpoint mEndpoint;

    private SharedPreferences mSharedPrefs;

    /**
     * Taken from DriverManager.getInstance when this singleton is constructed.
     */
    private final DriverManager mDriverManager = DriverManager.getInstance();

    private SessionManager() {
        mRideEndpoint = new RideEndpoint();
        mPrefs = new Preferences(EasyApp.getInstance());
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(EasyApp.getInstance());
        mEndpoint = new SessionEndpoint();
    }

    /**
     * Sends the login with the stored push registration id, which may still be empty if
     * registration has not finished. Any result with isSuccess counts as success here, whereas
     * sessionDriverByPhone and sessionValidate also require status 200.
     */
    public void sessionDriver(final Context context, final String login, final ManagerCallback<SessionDriverResult> callback) {
        String registrationId = mPrefs.getRegistrationId();

        mEndpoint.sessionDriver(login, registrationId, new EndpointCallback<SessionDriverResult>() {
            @Override
            public void onEndpointResultReceived(SessionDriverResult result) {
                if (result.isSuccess()) {
                    sessionFromApiToAppObjects(result.session);
                    restartSync(context);
                    callback.onSuccess(result.getStatusCode(), result);
                } else {
                    callback.onFailure(result.getStatusCode(), result);
                }
            }
        });
    }

    /**
     * Needs both isSuccess and status 200; a successful result with another code goes to
     * onFailure. Unlike sessionDriver it copies the session but does not restart sync.
     */
    public void sessionDriverByPhone(final String phone, final String login, final ManagerCallback<AbstractEndpointResult> callback) {
        mEndpoint.sessionDriverByPhone(phone, login, new EndpointCallback<SessionDriverResult>() {
            @Override
            public void onEndpointResultReceived(SessionDriverResult result) {
                if (result.isSuccess() && result.getStatusCode() == 200) {
                    sessionFromApiToAppObjects(result.session);
                    callback.onSuccess(result.getStatusCode(), result);
                } else {
                    callback.onFailure(result.getStatusCode(), result);
                }
            }
        });
    }

    /**
     * Counts 200 and 202 as success, so a successful result with, say, 204 is reported through
     * onFailure. No session state changes here.
     */
    public void sessionValidatePhone(final String phone, final String login, final ManagerCallback<AbstractEndpointResult> callback) {
        mEndpoint.sessionValidatePhone(phone, login, new EndpointCallback<DefaultEndpointResult>() {

            @Override
            public void onEndpointResultReceived(DefaultEndpointResult result) {
                int statusCode = result.getStatusCode();
                if (result.isSuccess() && (statusCode == 200 || statusCode == 202)) {
                    callback.onSuccess(statusCode, result);
                } else {
                    callback.onFailure(statusCode, result);
                }
            }
        });
    }

    private void sessionFromApiToAppObjects(SessionData data) {
        // Only the first entry of data.areas becomes the current area; its rideWallet is the
        // object billing data is written into below.
        AreaData areaData = data.areas.get(0);
        Area area = new AreaDataToAreaConverter().convert(areaData);
        AppState.getInstance().setArea(area);

        String token = data.sessionToken;
        // An empty token leaves the token already held by DriverManager in place.
        if (!StringUtils.isEmpty(token)) {
            mDriverManager.setToken(token);
        }

        Driver driver = mDriverManager.getDriver();
        // keeps driver object if it's the same driver
        if (driver == null || !TextUtils.equals(driver.id, data.driverId)) {
            driver = new Driver();
        }
        driver.id = data.driverId;
        driver.phoneValidationRequired = data.phoneValidationRequired;
        driver.isFakeGpsEnabled = data.isFakeGpsAllowed;
        driver.ratingAverage = data.ratingAverage;
        driver.minimumAllowedRating = data.minimumAllowedRating;
        driver.isProfileEnabled = data.isProfileEnabled;
        driver.isEditProfileEnabled = data.isEditProfile;
        driver.isEditBankDetailsEnabled = data.isEditBankDetails;
        driver.status = data.status;
        driver.preSignUpNextStep = data.preSignUpNextStep;
        driver.service = data.service;
        mDriverManager.setDriver(driver);

        // Without billing data the wallet keeps whatever the area converter gave it; balance and
        // alert limit are cast to float.
        if (data.billing != null) {
            BillingData billing = data.billing;

            RideWallet rideWallet = area.rideWallet;
            rideWallet.setTypeByCode(billing.type);
            rideWallet.balance = (float) billing.balance;
            rideWallet.alertLimit = (float) billing.alertLimit;
            rideWallet.moreInfoUrl = billing.urlMoreInfo;
        }

        EasyApp app = EasyApp.getInstance();

        int minCorpValue = data.corporateMinValue;
        // A non-positive minimum is stored as 0; for example -5 becomes 0 while 150 stays 150.
        PaymentUtils.setCorporateMinValue(app, minCorpValue <= 0 ? 0 : minCorpValue);

        int maxCorpValue = data.corporateMaxValue;
        // A non-positive maximum means no upper limit: 0 is stored as Integer.MAX_VALUE.
        PaymentUtils.setCorporateMaxValue(app, maxCorpValue <= 0 ? Integer.MAX_VALUE : maxCorpValue);
    }

    /**
     * Same flow as sessionDriver for a stored session token, but only status 200 counts as
     * success.
     */
    public void sessionValidate(final Context context, final String sessionToken, final ManagerCallback<SessionValidateResult> callback) {
        String registrationId = mPrefs.getRegistrationId();
        mEndpoint.sessionValidate(sessionToken, registrationId, new EndpointCallback<SessionValidateResult>() {
            @Override
            public void onEndpointResultReceived(SessionValidateResult result) {
                if (result.isSuccess() && result.getStatusCode() == 200) {
                    sessionFromApiToAppObjects(result.session);
                    restartSync(context);
                    callback.onSuccess(result.getStatusCode(), result);
                } else {
                    callback.onFailure(result.getStatusCode(), result);
                }
            }
        });
    }

    /**
     * Runs only after a successful session; the account is created first, then any pending sync is
     * cancelled before a fresh manual sync is requested.
     */
    private void restartSync(Context context) {
        SyncUtils.createAccount(context);
        SyncUtils.cancelSync();
        SyncUtils.requestManualSync();
    }

    public void openInitialScreen(@NonNull final Context context, boolean showWaitWindow,
                                  String rideId, @Nullable final Runnable callback) {
        // A null callback is replaced by EmptyRunnable so the run() calls below need no null
        // check. The callback runs right after MainActivity is started, and never on the 415
        // branch.
        final Runnable runnable = (callback != null) ? callback : new EmptyRunnable();
        // A null or empty ride id skips the lookup and opens MainActivity without a ride.
        boolean isRideCorrupted = StringUtils.isEmpty(rideId);

        if (isRideCorrupted) {
            // corrupted ride, go to waiting ride screen
            startNewRideOfferFlow(context, null);
            runnable.run();
        } else {
            // ride exists, handle endpoint and go to ride
            final ProgressDialog progressDialog = new ProgressDialog(context);

            // The dialog is created even when showWaitWindow is false; both result branches then
            // dismiss it through dismissQuietly.
            if (showWaitWindow) {
                progressDialog.setCancelable(false);
                progressDialog.setTitle(context.getString(R.string.app_name));
                progressDialog.setMessage(context.getString(R.string.load_check_ride_exist));
                progressDialog.show();
            }

            mRideEndpoint.getRide(rideId, new EndpointCallback<RideResult>() {
                @Override
                public void onEndpointResultReceived(RideResult result) {

                    if (result.isSuccess()) {
                        DisplayUtils.dismissQuietly(progressDialog);

                        // The fetched ride is stored as the active ride and also passed in the
                        // MainActivity intent.
                        AppState.getInstance().setActiveRide(result.ride);

                        startNewRideOfferFlow(context, result.ride);
                        runnable.run();
                    } else {
                        DisplayUtils.dismissQuietly(progressDialog);
                        int statusCode = result.getStatusCode();
                        // Status 415 opens the store page instead of any screen, and the callback
                        // is not run.
                        if (statusCode == 415) {
                            Utils.openStoreAppOnDriverPage();
                        } else {
                            // ride null or not found
                            startNewRideOfferFlow(context, null);
                            runnable.run();
                        }
                    }
                }
            });
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context; FLAG_ACTIVITY_CLEAR_TOP
     * removes activities above an existing MainActivity in the task. The "RIDE" extra is only set
     * for a non-null ride.
     */
    public void startNewRideOfferFlow(Context context, Ride ride) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        if (ride != null) {
            intent.putExtra("RIDE", ride);
        }
        context.startActivity(intent);
    }

    /**
     * Accepted and pickup map to RideAssignedEvent, in-ride and pending payment to
     * RideStartedEvent carrying the ride, canceled and every other status to WaitingRideEvent.
     * Switching on a null status throws NullPointerException.
     */
    public Object getRideFlowEvent(Ride ride) {
        switch (ride.status) {
            case ACCEPTED_BY_DRIVER:
            case PICKUP_PASSENGER:
                return new RideAssignedEvent();
            case IN_RIDE:
            case PENDING_PAYMENT:
                return new RideStartedEvent(ride);
            case CANCELED:
                return new WaitingRideEvent();
            default:
                return new WaitingRideEvent();
        }
    }
}
