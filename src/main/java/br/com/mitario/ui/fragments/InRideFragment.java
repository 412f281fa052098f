/*
 * Drives the end of an active ride, one passenger at a time. onCreate takes the active ride and
 * the shared taximeter from singletons, and once the activity exists a CursorLoader reads the
 * ride's payment rows. Each load rebuilds the set of customers whose payment is finished. It then
 * picks the first unpaid passenger in drop-off order and shows their name, destination and payment
 * method. A confirmed charge computes the fare and opens one of two payment screens. When no
 * unpaid passenger is left, or an OK receipt result arrives with none left, MainActivity opens
 * marked as ride finished.
 */
package br.com.mitario.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.core.crashes.Crashes;
import br.com.mitario.core.network.Connection;
import br.com.mitario.core.rx.AppSchedulerProvider;
import br.com.mitario.core.rx.SchedulerProvider;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.provider.payment.PaymentContract;
import br.com.mitario.data.provider.payment.PaymentRow;
import br.com.mitario.domain.Area;
import br.com.mitario.domain.Passenger;
import br.com.mitario.domain.Ride;
import br.com.mitario.domain.manager.TaximeterManager;
import br.com.mitario.shared.presentation.navigator.NavigatorIntentFactory;
import br.com.mitario.shared.presentation.navigator.UnavailableNavigatorException;
import br.com.mitario.tracking.old.EasyTracker;
import br.com.mitario.ui.activities.MainActivity;
import br.com.mitario.ui.activities.PaymentFareActivity;
import br.com.mitario.ui.activities.PaymentUneditableFareActivity;
import br.com.mitario.ui.dialogs.YesNoDialogFragment;
import br.com.mitario.ui.location.LocationReceivedEvent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashSet;
import java.util.Set;

public class InRideFragment extends AnimatedFragment implements LoaderManager.LoaderCallbacks<Cursor>, YesNoDialogFragment.OnYesNoDialogClickListener {

    /**
     * Request code that onActivityResult matches to close the ride after the last passenger's
     * receipt.
     */
    public static final int PAYMENT_RECEIPT_REQUEST_CODE = 100;
    private static final String STATE_PASSENGER = "passenger";
    private static final String STATE_STARTED_ACTIVITY_FOR_RESULT = "started_activity_for_result";

    private static final String DIALOG_TAG = "dialog";
    private Ride mRide;
    private Passenger mPassenger;
    @BindView(R.id.taximeter) LinearLayout mTaximeterDebug;
    @BindView(R.id.passenger_info) LinearLayout mPassengerInfo;
    @BindView(R.id.taximeter_distance) TextView mTaximeterDistance;
    @BindView(R.id.taximeter_time) TextView mTaximeterTime;
    @BindView(R.id.taximeter_waiting_time) TextView mTaximeterWaitingTime;
    @BindView(R.id.tv_passenger_name) TextView mTvPassengerName;
    @BindView(R.id.tv_address_destination) TextView mTvAddressDestination;
    @BindView(R.id.tv_payment_method) TextView mTvPaymentMethod;
    @BindView(R.id.bt_charge_ride) Button mBtChargeRide;
    private TaximeterManager mTaximeterManager;
    /**
     * Saved and restored with the instance state. While true, finding nobody left to charge does
     * not open MainActivity from notifyDataSetChanged, which leaves that step to onActivityResult.
     */
    private boolean mStartedActivityForResult = false;
    /**
     * Typed as MainActivity for setMenuEnabled and updateAndHandleServices; the cast throws
     * ClassCastException under any other host.
     */
    private MainActivity mActivity;
    /**
     * Customer ids whose payment row counts as finished for this ride. It is rebuilt on every
     * load, so it reflects only the latest cursor.
     */
    private Set<String> mPassengersThatAlreadyPaid = new HashSet<>();
    private CompositeDisposable mCompositeDisposable;
    private Connection mConnection;
    private SchedulerProvider mSchedulerProvider;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (MainActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once per creation; the loader query and every passenger lookup use this ride, so it
        // must be non-null before onActivityCreated starts the loader.
        mRide = AppState.getInstance().getActiveRide();
        mTaximeterManager = TaximeterManager.getInstance();

        // Restores the values written by onSaveInstanceState; on a fresh start they keep their
        // defaults, null and false.
        if (savedInstanceState != null) {
            mPassenger = savedInstanceState.getParcelable(STATE_PASSENGER);
            mStartedActivityForResult = savedInstanceState.getBoolean(STATE_STARTED_ACTIVITY_FOR_RESULT);
        }

        mConnection = new Connection(getContext());
        mSchedulerProvider = new AppSchedulerProvider();
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_in_ride, container, false);
        ButterKnife.bind(this, mRootView);

        // Relies on mPassenger having been set by a finished load, since the title uses the
        // passenger's name.
        mBtChargeRide.setOnClickListener(view -> {
            mActivity.updateAndHandleServices(false);
            String title = getString(R.string.charge) + " " + mPassenger.getName();
            String message = getString(R.string.charge_passenger_confirmation_message);
            YesNoDialogFragment yesNoDialogFragment = YesNoDialogFragment.newInstance(title, message);
            // Shown in the child fragment manager under DIALOG_TAG; this fragment implements the
            // dialog's listener, and onYesClick leads to chargeRide.
            yesNoDialogFragment.show(getChildFragmentManager(), DIALOG_TAG);
        });

        return mRootView;
    }

    @Override
    public void onStop() {
        // clear() disposes current subscriptions but, unlike dispose(), leaves the container
        // usable after the next onStart.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }

        super.onStop();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs only once the host exists. Loader id 1 is reused across configuration changes, so
        // its last cursor is delivered again instead of a new query.
        mActivity.setMenuEnabled(false);
        mActivity.updateAndHandleServices(false);
        getLoaderManager().initLoader(1, null, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for the receipt request acts. A null mPassenger means the last load found
        // nobody left to charge, so the evaluated price is published and the ride is closed.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PAYMENT_RECEIPT_REQUEST_CODE:
                    if (mPassenger == null) { // was last customer
                        mTaximeterManager.publishResult(mTaximeterManager.evaluatePrice());
                        startMainActivity();
                    }
                    break;
            }
        }
    }

    public void onEventMainThread(LocationReceivedEvent result) {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the current passenger so a recreated fragment has it before the loader reports
        // again.
        outState.putParcelable(STATE_PASSENGER, mPassenger);
        outState.putBoolean(STATE_STARTED_ACTIVITY_FOR_RESULT, mStartedActivityForResult);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Selects every payment row whose ride id equals the active ride's, with no sort order.
        // The column order of PROJECTION must match the RidePaymentsQuery indexes used in
        // createPayment.
        Uri payments = PaymentContract.Payments.CONTENT_URI;
        String[] projection = RidePaymentsQuery.PROJECTION;
        String selection = "payment_ride_id = ?";
        String[] selectionArgs = {mRide.id};
        return new CursorLoader(getContext(), payments, projection, selection, selectionArgs, null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // Rebuilt rather than merged, so rows that were removed or are no longer finished drop
        // out.
        mPassengersThatAlreadyPaid.clear();
        // A cursor delivered again after a rotation was already read to its end.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            PaymentRow paymentRow = createPayment(cursor);
            // The set stores each customer once, so a customer with several rows counts as paid
            // once any one of them is finished.
            if (paymentRow.isFinished(mRide)) {
                mPassengersThatAlreadyPaid.add(paymentRow.customerId);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    }

    /**
     * Example: with drop-off order A, B, C and only A paid, B is chosen and the views refresh.
     * With all three paid, mPassenger becomes null, and MainActivity opens unless a result is
     * awaited.
     */
    private void notifyDataSetChanged() {
        String nextPassengerId = getNextPassengerId();
        if (nextPassengerId != null) {
            mPassenger = mRide.passengerMap.get(nextPassengerId);
            updateViews();
        } else {
            mPassenger = null;
            if (!mStartedActivityForResult) {
                startMainActivity();
            }
        }
    }

    @Nullable
    private String getNextPassengerId() {
        // Order comes from the ride's drop-off list, not the cursor, so the earliest unpaid
        // passenger is shown. Returns null when the list is empty or everyone has paid.
        for (String passengerId : mRide.dropOffOrder) {
            if (!mPassengersThatAlreadyPaid.contains(passengerId)) {
                return passengerId;
            }
        }
        return null;
    }

    private void updateViews() {
        mTvPassengerName.setText(mPassenger.getName());
        mTvAddressDestination.setText(mPassenger.getDestinationAddress());
        // GONE for an empty address, so the destination row takes no space.
        mTvAddressDestination.setVisibility(StringUtils.isNotEmpty(mPassenger.getDestinationAddress()) ? View.VISIBLE : View.GONE);

        Area area = AppState.getInstance().getArea();
        String paymentMethod = mRide.paymentMethod.description;
        // Cross brand needs a known area whose country is "CO", or the ride's show-after-accepting
        // flag. With a discount and cash or debit payment, the panel turns green and the voucher
        // text is put before the method description.
        boolean isCrossBrandAvailable = (area != null && (area.getCountry().equals("CO") || mRide.showCrossBrandAfterAccepting));
        if (isCrossBrandAvailable && mRide.discount != null && (mRide.isCashPaymentType() || mRide.isDebitCardType())) {
            mPassengerInfo.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.green_one_hundred));
            paymentMethod = getString(R.string.voucher) + paymentMethod;
        }
        mTvPaymentMethod.setText(paymentMethod);
    }

    @OnClick(R.id.touch_area_directions)
    public void onTouchAreaDestination() {
        try {
            // Tracked before the navigator is resolved, so the tap is recorded even when no
            // navigator is available.
            EasyTracker.trackOnRouteButtonClicked(false, true);

            Activity activity = mActivity;
            Intent intent;
            // With stored coordinates the navigator gets the point and the address text; otherwise
            // it is resolved with no destination.
            if (mPassenger.hasDestinationCoordinates()) {
                double latitude = mPassenger.getDestinationLatitude();
                double longitude = mPassenger.getDestinationLongitude();
                intent = NavigatorIntentFactory.resolveIntent(
                        activity,
                        new LatLng(latitude, longitude),
                        mPassenger.getDestinationAddress());
            } else {
                intent = NavigatorIntentFactory.resolveIntent(activity);
            }

            startActivity(intent);
        } catch (UnavailableNavigatorException e) {
            Crashes.ouch(e)
                    .log();
        }
    }

    @Override
    public void onYesClick() {
        chargeRide();
    }

    @Override
    public void onNoClick() {
    }

    private void chargeRide() {
        // Stays 0 when the taximeter is disabled or silent, so the payment screen then receives a
        // zero fare.
        float fareValue = 0;

        if (mTaximeterManager.isEnabled()) {
            // finish() runs whenever the taximeter is enabled, silent or not; its mileage is
            // priced only when it is not silent.
            double mileage = mTaximeterManager.finish();
            if (!mTaximeterManager.isSilent()) {
                // Surge scales the mileage before pricing: 10 with a multiplier of 1.5 gives 15
                // passed to calculateFare.
                if (mRide.isDynamicPrice()) {
                    mileage = mileage * mRide.surgeMultiplier;
                }
                fareValue = (float) mRide.calculateFare(mileage);
            }
        }
        startPaymentFareActivity(fareValue);
    }

    private void startMainActivity() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("br.com.mitario.extra.RIDE_FINISHED", true);
        // NEW_TASK with CLEAR_TOP brings an existing MainActivity forward and removes the
        // activities above it, leaving this ride screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void startPaymentFareActivity(float fareValue) {
        Area area = AppState.getInstance().getArea();
        Intent intent = new Intent();
        // The fixed-fare screen is chosen when the price is guaranteed, the taximeter price is not
        // editable, or the area enables additional charges. Because of short-circuiting, the area
        // is read only when the first two tests are false.
        if (mRide.hasGuaranteedPrice() || !mTaximeterManager.isPriceEditable() || area.getAdditionalChargesEnabled()) {
            intent.setClass(getActivity(), PaymentUneditableFareActivity.class);
            intent.putExtra("br.com.mitario.extra.RIDE", mRide);
            // This screen gets the fare as a double extra and the editable one gets a float, so
            // each reader must use the matching Bundle getter.
            intent.putExtra("br.com.mitario.extra.FARE_VALUE", (double) (fareValue));
        } else {
            intent.setClass(getActivity(), PaymentFareActivity.class);
            intent.putExtra("br.com.mitario.extra.RIDE", mRide);
            intent.putExtra("br.com.mitario.extra.FARE_VALUE", fareValue);
        }
        startActivity(intent);
    }

    /**
     * Maps one row using the fixed column indexes; the connection flag is stored as an int and is
     * true only when it equals 1.
     */
    private PaymentRow createPayment(Cursor cursor) {
        PaymentRow paymentRow = new PaymentRow();
        paymentRow.dbId = cursor.getLong(RidePaymentsQuery._ID);
        paymentRow.customerId = cursor.getString(RidePaymentsQuery.CUSTOMER_ID);
        paymentRow.chargedBy = cursor.getString(RidePaymentsQuery.CHARGED_BY);
        paymentRow.value = cursor.getDouble(RidePaymentsQuery.VALUE);
        paymentRow.method = cursor.getString(RidePaymentsQuery.METHOD);
        paymentRow.status = cursor.getString(RidePaymentsQuery.STATUS);
        paymentRow.pinNumber = cursor.getString(RidePaymentsQuery.PIN);
        paymentRow.requestStatus = cursor.getString(RidePaymentsQuery.REQUEST_STATUS);
        paymentRow.hasInternetConnection = (cursor.getInt(RidePaymentsQuery.HAS_INTERNET_CONNECTION) == 1);
        return paymentRow;
    }

    /**
     * Indexes are positions in PROJECTION, so adding or reordering a column means updating both
     * together.
     */
    private interface RidePaymentsQuery {
        String[] PROJECTION = {
                "_id",
                "payment_customer_id",
                "payment_charged_by",
                "payment_value",
                "payment_method",
                "payment_status",
                "payment_pin",
                "payment_request_status",
                "has_internet_connection"
        };

        int _ID = 0;
        int CUSTOMER_ID = 1;
        int CHARGED_BY = 2;
        int VALUE = 3;
        int METHOD = 4;
        int STATUS = 5;
        int TOKEN = 1;
        int PIN = 6;
        int REQUEST_STATUS = 7;
        int HAS_INTERNET_CONNECTION = 8;
    }
}
