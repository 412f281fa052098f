/*
 * Shows the pickup screen for the active ride held in AppState: the address, the reference point,
 * and buttons to cancel, navigate and confirm arrival. Position-published events from the EventBus
 * decide whether boarding and cancelling are allowed. They also carry the no-show settings that
 * are later passed to the boarding question dialog. Confirming boarding or a no-show sends the
 * passenger's board info, then fetches the ride again and restarts MainActivity when the passenger
 * or status changed or no ride came back. Cancelling goes through CancelRideClickListener, which
 * uses this fragment's endpoint, activity and availability repository.
 */
package br.com.mitario.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.application.services.PubNubService;
import br.com.mitario.core.crashes.Crashes;
import br.com.mitario.core.data.logger.Logger;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.bus.events.driver.PositionPublishedEvent;
import br.com.mitario.data.bus.events.ride.NoMovementCancelEvent;
import br.com.mitario.data.bus.events.ride.RideCancelledEvent;
import br.com.mitario.data.bus.events.ride.RideStartedEvent;
import br.com.mitario.data.entity.PassengersBoardData;
import br.com.mitario.data.net.okhttp.driver.DriverEndpointImpl;
import br.com.mitario.data.net.okhttp.ride.RideEndpoint;
import br.com.mitario.data.net.okhttp.ride.RideResult;
import br.com.mitario.data.repository.DriverAvailabilityRepositoryImpl;
import br.com.mitario.data.repository.cache.DriverAvailabilityCache;
import br.com.mitario.domain.Ride;
import br.com.mitario.domain.RideStatus;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.domain.manager.MessageManager;
import br.com.mitario.domain.repository.DriverAvailabilityRepository;
import br.com.mitario.domain.rule.AddressRules;
import br.com.mitario.shared.presentation.navigator.NavigatorIntentFactory;
import br.com.mitario.shared.presentation.navigator.UnavailableNavigatorException;
import br.com.mitario.tracking.old.EasyTracker;
import br.com.mitario.ui.activities.MainActivity;
import br.com.mitario.ui.dialogs.BoardProximityDialogFragment;
import br.com.mitario.ui.dialogs.BoardQuestionDialogFragment;
import br.com.mitario.ui.dialogs.ConfirmNoShowDialogFragment;
import br.com.mitario.ui.dialogs.EasyShareInfoDialogFragment;
import br.com.mitario.ui.factories.AlertInfo;
import br.com.mitario.ui.factories.AlertType;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

public class RideAssignedFragment extends AnimatedFragment implements
        BoardQuestionDialogFragment.OnBoardQuestionListener, ConfirmNoShowDialogFragment.OnConfirmNoShowClickListener {

    /**
     * onActivityResult handles a result only when it carries this code together with RESULT_OK.
     */
    private static final int BOARD_PASSENGERS_REQUEST_CODE = 101;

    /**
     * Built in onCreate and left package-private so CancelRideClickListener can build its
     * AvailabilityManager from it.
     */
    DriverAvailabilityRepository mDriverAvailabilityRepository;

    @BindView(R.id.tv_complete_address)
    TextView mTvCompleteAddress;
    @BindView(R.id.tv_reference_point)
    TextView mTvReferencePoint;
    @BindView(R.id.btn_cancel)
    Button mCancelButton;
    @BindView(R.id.btn_start_trip)
    Button mButtonStartTrip;
    @BindView(R.id.view_disabled)
    View mDisabledView;

    /**
     * Shared with CancelRideClickListener, which sends its cancel request through this same
     * endpoint.
     */
    RideEndpoint mRideEndpoint;

    /**
     * These three no-show settings come from the latest PositionPublishedEvent and stay false and
     * 0 until the first one arrives. startTrip hands them to BoardQuestionDialogFragment.
     */
    private boolean mNoShowEnabled;
    private boolean mNoShowCountDownEnabled;
    private long mSecondsToEnableNoShow;
    private AlertInfo.OnAlertClick mOnCancelClicked;

    /**
     * Set in onAttach by a cast, so attaching this fragment to any other activity throws
     * ClassCastException.
     */
    MainActivity mActivity;

    /**
     * The endpoint and the cancel listener are created in the constructor, so they exist before
     * any view or click.
     */
    public RideAssignedFragment() {
        mRideEndpoint = new RideEndpoint();
        mOnCancelClicked = new CancelRideClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final DriverEndpointImpl driverEndpointImpl = new DriverEndpointImpl();
        mDriverAvailabilityRepository = new DriverAvailabilityRepositoryImpl(driverEndpointImpl, DriverAvailabilityCache.INSTANCE);
        final MessageManager messageManager = MessageManager.getInstance();
        // Messages are loaded only while the manager's list is empty, so creating the fragment
        // again does not reload them.
        if (messageManager.getMessages().size() == 0) {
            messageManager.loadMessages();
        }


        // If savedInstanceState is different than null it means that the
        // app is being restored from background. Don't require this again
        boolean mustShowEasyshareInfoDialog = savedInstanceState == null;
        if (mustShowEasyshareInfoDialog) {
            final Ride ride = AppState.getInstance().getActiveRide();
            final boolean isEasyShareRide = ride.carpoolEnabled;
            final boolean alreadyStartedRide = ride.hasRideStarted();
            // The info dialog is shown only for a carpool ride that has not started yet.
            if (isEasyShareRide && !alreadyStartedRide) {
                showEasyShareInfoDialog();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration here pairs with the unregister in onDestroyView, so bus events reach the
        // fragment only while its views exist.
        EventBus.getDefault().register(this);
        mRootView = inflater.inflate(R.layout.fragment_ride_assigned, container, false);
        ButterKnife.bind(this, mRootView);
        mActivity.setMenuEnabled(false);

        Ride ride = AppState.getInstance().getActiveRide();

        mActivity.updateAndHandleServices(false);

        // The labels are filled before the cancellation check, so the address is in place even
        // when the cancelled alert appears over it.
        fillRideInfo();
        // A ride already marked CANCELED when the view is built raises the passenger-cancelled
        // alert at once.
        if (ride != null && ride.status == RideStatus.CANCELED) {
            onRideCanceled();
        }

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on the main thread because it changes views. When boarding is not allowed, the start
     * button is disabled and the overlay is shown, so taps reach onClickDisabledView.
     */
    public void onEventMainThread(PositionPublishedEvent event) {
        if (event.getData().getAllowBoarding()) {
            mButtonStartTrip.setEnabled(true);
            mDisabledView.setVisibility(View.GONE);
        } else {
            mButtonStartTrip.setEnabled(false);
            mDisabledView.setVisibility(View.VISIBLE);
        }

        mCancelButton.setVisibility(event.getData().getEnableCancelRide() ? View.VISIBLE : View.GONE);

        // Kept for startTrip. Each event overwrites the previous values.
        mNoShowEnabled = event.getData().getEnableNoShow();
        mNoShowCountDownEnabled = event.getData().getEnableNoShowCountdown();
        mSecondsToEnableNoShow = event.getData().getSecondsToEnableNoShow();
    }

    private void showEasyShareInfoDialog() {
        final EasyShareInfoDialogFragment dialog = new EasyShareInfoDialogFragment();
        dialog.show(getFragmentManager(), "EasyShareInfoDialogFragment");
    }

    /**
     * The alert is handed to the activity first. Then the activity's ride is cleared and
     * RideCancelledEvent is posted.
     */
    public void onRideCanceled() {
        final String title = mActivity.getString(R.string.title_canceled_by_passenger);
        final String message = mActivity.getString(R.string.message_canceled_by_passenger);
        final AlertInfo dialog = new AlertInfo(mActivity, title, message, AlertType.DRAWABLE, R.drawable.img_passenger_cancel);
        mActivity.setCurrentDialog(dialog);
        mActivity.setRide(null);
        EventBus.getDefault().post(new RideCancelledEvent());
    }

    private void fillRideInfo() {
        Ride ride = AppState.getInstance().getActiveRide();
        // A missing ride is logged to crash reporting with the driver id, and the labels are left
        // as they are.
        if (ride == null) {
            Crashes.ouch("Ride is null").withKey("DriverId",
                    DriverManager.getInstance().getDriver().id).log();
            return;
        }

        if (ride.pickup != null) {
            // Update information about pickup address and reference point
            String address = AddressRules.LONG.format(getContext(), ride.pickup);
            mTvCompleteAddress.setText(address);

            String referencePoint = ride.pickup.getReference();
            mTvReferencePoint.setText(referencePoint);
            // The reference label is hidden when the reference point is empty.
            mTvReferencePoint.setVisibility(StringUtils.isNotEmpty(referencePoint) ? View.VISIBLE : View.GONE);
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_cancel)
    public void onClickTouchAreaCancel() {
        // The optional alert routes its buttons to mOnCancelClicked, so a positive answer cancels
        // through CancelRideClickListener.
        AlertInfo dialog = new AlertInfo(mActivity, mActivity.getString(R.string.title_cancel_ride),
                AlertType.OPTIONAL, mOnCancelClicked);

        mActivity.setCurrentDialog(dialog);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_area_directions)
    public void onClickTouchAreaDirections() {
        try {
            EasyTracker.trackOnRouteButtonClicked(true, false);
            MainActivity activity = this.mActivity;
            Ride ride = AppState.getInstance().getActiveRide();
            Intent intent;
            // With a pickup, the navigator is aimed at its coordinates and formatted address;
            // otherwise the factory's default intent is used.
            if (ride != null && ride.pickup != null) {
                intent = NavigatorIntentFactory.resolveIntent(activity, ride.pickup.getLatLng(),
                                                              AddressRules.LONG.format(getContext(), ride.pickup));
            } else {
                intent = NavigatorIntentFactory.resolveIntent(activity);
            }
            startActivity(intent);
        } catch (UnavailableNavigatorException e) {
            // When no navigator is available, the exception is logged and no activity is started.
            Crashes.ouch(e).log();
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_start_trip)
    public void onClickBtnStartTrip() {
        // The boarding question opens first, then the arrival is tracked.
        startTrip();
        EasyTracker.trackOnDriverArrived();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.view_disabled)
    public void onClickDisabledView() {
        BoardProximityDialogFragment dialog = new BoardProximityDialogFragment();
        dialog.show(getFragmentManager(), "BoardProximityDialogFragment");
    }

    private void startTrip() {
        Ride ride = AppState.getInstance().getActiveRide();
        // Passes the stored no-show settings, which are false and 0 if no position event has come
        // yet.
        BoardQuestionDialogFragment dialog =
                BoardQuestionDialogFragment.newInstance(ride.passenger.getName(),
                        mNoShowEnabled, mNoShowCountDownEnabled, mSecondsToEnableNoShow);

        // The dialog is added as a child fragment in R.id.main_content and put on the back stack,
        // so Back removes it.
        getChildFragmentManager().beginTransaction().replace(R.id.main_content, dialog).addToBackStack(null).commit();
        AppState.getInstance().setActiveRide(ride);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and RESULT_OK must match; any other result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == BOARD_PASSENGERS_REQUEST_CODE) {
            PassengersBoardData passengersBoardData =
                    data.getParcelableExtra("br.com.mitario.extra.PASSENGERS_BOARD_DATA");
            sendPassengersBoardAlert(passengersBoardData);
        }
    }

    private void sendPassengersBoardAlert(PassengersBoardData passengersBoardData) {
        showProgress();
        Ride ride = AppState.getInstance().getActiveRide();
        // On success, PubNubService is stopped and RideStartedEvent carries the ride returned by
        // the server, not the cached one.
        mRideEndpoint.passengersBoarded(ride.id, passengersBoardData, result -> {
            if (result.isSuccess()) {
                dismissProgress();
                mActivity.stopService(new Intent(mActivity, PubNubService.class));

                Ride sendPassengersBoardResultRide = result.ride;
                Logger.logMessage("[%s] sendPassengersBoardAlert Ride: [%s]",
                                  RideAssignedFragment.class.getSimpleName(),
                                  sendPassengersBoardResultRide);
                EventBus.getDefault().post(new RideStartedEvent(sendPassengersBoardResultRide));
            } else {
                showErrorAndDismissProgress();
            }

        });
    }

    @Override
    public void onConfirmBoardingClick() {
        // The no-movement event is posted right after the request is sent, without waiting for its
        // result.
        passengerShowed(true);
        EventBus.getDefault().post(new NoMovementCancelEvent());
    }

    @Override
    public void onNoShowClick() {
        ConfirmNoShowDialogFragment confirmNoShowDialogFragment = new ConfirmNoShowDialogFragment();
        confirmNoShowDialogFragment.show(getChildFragmentManager(), "NoShowDialog");
    }

    @Override
    public void onConfirmNoShowClick() {
        passengerShowed(false);
    }

    /**
     * Sends whether the passenger showed up. On success the progress stays visible because
     * refreshRide dismisses it. A 403 makes the activity invalidate the token, and any other
     * failure shows an error.
     */
    public void passengerShowed(boolean showed) {
        showProgress();
        Ride ride = AppState.getInstance().getActiveRide();
        String passengerId = ride.passenger.getId();
        mRideEndpoint.sendPassengerBoardInfo(ride.id, passengerId, showed, result -> {
            if (result.isSuccess()) {
                refreshRide();
            } else if (result.getStatusCode() == 403) {
                mActivity.invalidateToken();
            } else {
                showErrorAndDismissProgress();
            }
        });
    }

    private void refreshRide() {
        Ride ride = AppState.getInstance().getActiveRide();
        // The progress is dismissed first for every result, whether it succeeded or failed.
        mRideEndpoint.getRide(ride.id, (RideResult result) -> {
            dismissProgress();
            if (result.isSuccess()) {
                boolean pickupNewPassenger = false;
                // The current ride is read before setActiveRide replaces it, so the comparisons
                // below set the old ride against the new one.
                Ride currentRide = AppState.getInstance().getActiveRide();
                Ride refreshRide = result.ride;
                if (refreshRide != null) {
                    setActiveRide(refreshRide);
                }
                if (currentRide != null && refreshRide != null) {
                    boolean hasRidePassengerChanged = hasRidePassengerChanged(currentRide, refreshRide);
                    boolean hasRideStatusChanged = hasRideStatusChanged(currentRide, refreshRide);
                    boolean isNewPassenger = isRideStatusPickupNewPassenger(refreshRide);

                    // Example: passenger "a" becomes "b" with status PICKUP_PASSENGER, so the
                    // restart gets true. The same passenger with a new status restarts with false.
                    // No change means no restart.
                    if (hasRidePassengerChanged && isNewPassenger) {
                        pickupNewPassenger = true;
                    }

                    // Restart activity in case the passenger or the ride status changed
                    if (hasRidePassengerChanged || hasRideStatusChanged) {
                        startMainActivity(pickupNewPassenger);
                    }
                } else {
                    // Restart activity in case there's not an active ride
                    startMainActivity(false);
                }
            }
        });
    }

    private void startMainActivity(boolean pickupFirstPassenger) {
        // getActivity returns null if the fragment was detached before the callback ran; in that
        // case no restart happens.
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            final Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("br.com.mitario.extra.PICKUP_NEW_PASSENGER", pickupFirstPassenger);
            // CLEAR_TOP together with NEW_TASK restarts MainActivity and clears the activities
            // above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private boolean hasRidePassengerChanged(@NonNull Ride currentRide, @NonNull Ride refreshedRide) {
        // Passenger ids are compared without regard to case.
        return !currentRide.passenger.getId().equalsIgnoreCase(refreshedRide.passenger.getId());
    }

    private boolean hasRideStatusChanged(@NonNull Ride currentRide, @NonNull Ride refreshedRide) {
        return refreshedRide.status != currentRide.status;
    }

    private boolean isRideStatusPickupNewPassenger(@NonNull Ride ride) {
        return ride.status == RideStatus.PICKUP_PASSENGER;
    }

    private void setActiveRide(Ride ride) {
        AppState.getInstance().setActiveRide(ride);
    }

}
