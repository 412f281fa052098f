/*
 * Shows a ride's fare, which the driver cannot edit, lets the driver add an optional extra charge,
 * and opens the charge screen. On a fresh start it queries the newest stored payment for the ride.
 * If one exists, its value and extra value replace the shown amounts, and unless that payment
 * counts as rejected for the ride the charge screen opens at once. On recreation the query is
 * skipped and only the extra-fee text is restored from the saved bundle. The view model holds the
 * amounts and calls back into startPaymentChargeActivity from its button.
 */
package br.com.mitario.ui.activities;

import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.data.provider.payment.PaymentContract;
import br.com.mitario.data.provider.payment.PaymentRow;
import br.com.mitario.databinding.ActivityPaymentUneditableFareBinding;
import br.com.mitario.domain.Area;
import br.com.mitario.domain.Ride;
import br.com.mitario.domain.rule.CurrencyRules;
import br.com.mitario.ui.di.DriverInjector;
import br.com.mitario.ui.location.LocationHelperFragment;

public class PaymentUneditableFareActivity extends AppCompatActivity implements
        LoaderManager.LoaderCallbacks<Cursor> {

    public static final String EXTRA_RIDE = "br.com.mitario.extra.RIDE";
    public static final String EXTRA_FARE_VALUE = "br.com.mitario.extra.FARE_VALUE";
    public static final String EXTRA_GUARANTEED_PRICE =
            "br.com.mitario.extra.GUARANTEED_PRICE";

    private static final int PAYMENT_REQUEST_CODE = 101;

    /**
     * Bundle key for the formatted extra-fee text, so a typed extra charge survives recreation.
     */
    private static final String STATE_EXTRA_FEE_INPUT_TEXT = "extra_fee_input_text";

    private Ride mRide;
    private PaymentUneditableFareActivityViewModel mPaymentUneditableFareActivityViewModel;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityPaymentUneditableFareBinding binding = DataBindingUtil
                .setContentView(this, R.layout.activity_payment_uneditable_fare);

        final Intent intent = getIntent();
        // The ride is required: its id is the selection argument of the payment query below.
        mRide = intent.getParcelableExtra(EXTRA_RIDE);
        final Area area = AppState.getInstance().getArea();
        final CurrencyRules currencyRules = DriverInjector.getCurrencyRules();
        // Falls back to 0 when the intent carries no fare.
        final double fareValue =  intent.getDoubleExtra(EXTRA_FARE_VALUE, 0);

        mPaymentUneditableFareActivityViewModel = new PaymentUneditableFareActivityViewModel(
                this, area, currencyRules, binding.extraFeeInput, fareValue,
                binding.easyTextInputLayout, binding.easyTextInputClearButton,
                binding.llAddExtraCharge
        );
        binding.setViewModel(mPaymentUneditableFareActivityViewModel);

        // A missing ride or area stops the screen with an IllegalStateException instead of letting
        // the query or the view model use null later.
        if (mRide == null || area == null) {
            throw new IllegalStateException(
                    "Unable to create PaymentFareActivity, for ride " + mRide + ", for area " +
                            area
            );
        }

        LocationHelperFragment.attach(this);

        // The saved text is formatted, but setExtraFeeInputText strips it back to digits and
        // re-parses mExtraFee, so the numeric value is restored too.
        if (savedInstanceState != null) {
            mPaymentUneditableFareActivityViewModel.setExtraFeeInputText(
                    savedInstanceState.getString(STATE_EXTRA_FEE_INPUT_TEXT)
            );
        } else {
            // Runs only on a fresh start, so a recreated screen neither re-queries nor reopens the
            // charge screen automatically.
            getSupportLoaderManager().initLoader(1, null, this);
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Saves the current formatted extra-fee text before the superclass state.
        outState.putString(
                STATE_EXTRA_FEE_INPUT_TEXT,
                mPaymentUneditableFareActivityViewModel.getExtraFeeInputText()
        );
        super.onSaveInstanceState(outState);
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        final Uri paymentUri = PaymentContract.Payments.CONTENT_URI;
        final String[] projection = LastPaymentQuery.PROJECTION;
        final String selection = "payment_ride_id = ?";
        // Selects every payment stored for this ride; sorting newest first below makes the first
        // cursor row the latest payment.
        final String[] selectionArgs = {mRide.id};
        final String sortOrder = "created_timestamp DESC";

        return new CursorLoader(
                this,
                paymentUri,
                projection,
                selection,
                selectionArgs,
                sortOrder
        );
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
        PaymentRow lastPayment;

        // With no stored payment nothing changes, and the fare from the intent stays on screen.
        if (cursor.moveToFirst()) {
            lastPayment = createLastPayment(cursor);

            // Both setters reformat and notify the binding, so the stored amounts replace the
            // shown ones.
            mPaymentUneditableFareActivityViewModel.setValue(lastPayment.value);
            mPaymentUneditableFareActivityViewModel.setExtraValue(lastPayment.extraValue);

            // A stored payment that is not rejected sends the driver straight to the charge screen
            // with the amounts just loaded.
            if (!lastPayment.isRejected(mRide)) {
                startPaymentChargeActivity();
            }
        }

        // Destroying the loader makes the query run once; later changes to payment rows do not
        // call onLoadFinished again.
        getSupportLoaderManager().destroyLoader(1);
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {
    }

    /**
     * Passes the ride and the view model's current fare, extra value and extra category; the
     * category stays null unless an extra charge came through the dialog.
     */
    public void startPaymentChargeActivity() {
        final Intent intent = new Intent(this, PaymentChargeActivity.class);
        intent.putExtra("br.com.mitario.extra.RIDE", mRide);
        intent.putExtra("br.com.mitario.extra.VALUE",
                        mPaymentUneditableFareActivityViewModel.getValue());
        intent.putExtra("br.com.mitario.extra.EXTRA_VALUE",
                        mPaymentUneditableFareActivityViewModel.getExtraValue());
        intent.putExtra("br.com.mitario.extra.EXTRA_EXTRA_CATEGORY",
                        mPaymentUneditableFareActivityViewModel.getExtraFeeCategory());

        startActivityForResult(intent, PAYMENT_REQUEST_CODE);
    }

    /**
     * Back presses are swallowed, so this screen cannot be left with the back button.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Reads columns by the fixed LastPaymentQuery indexes; has_internet_connection is stored as an
     * int, and only 1 becomes true.
     */
    private PaymentRow createLastPayment(final Cursor cursor) {
        final PaymentRow payment = new PaymentRow();
        payment.method = cursor.getString(LastPaymentQuery.METHOD);
        payment.chargedBy = cursor.getString(LastPaymentQuery.CHARGED_BY);
        payment.value = cursor.getDouble(LastPaymentQuery.VALUE);
        payment.extraValue = cursor.getDouble(LastPaymentQuery.EXTRA_VALUE);
        payment.extraCategory = cursor.getString(LastPaymentQuery.EXTRA_CATEGORY);
        payment.status = cursor.getString(LastPaymentQuery.STATUS);
        payment.pinNumber = cursor.getString(LastPaymentQuery.PIN);
        payment.requestStatus = cursor.getString(LastPaymentQuery.REQUEST_STATUS);
        payment.hasInternetConnection = cursor.getInt(LastPaymentQuery.HAS_INTERNET_CONNECTION) ==
                1;

        return payment;
    }

    /**
     * Each index is a position in PROJECTION, so reordering or adding columns there requires
     * updating the matching constants.
     */
    private interface LastPaymentQuery {

        String[] PROJECTION = {
                "payment_method",
                "payment_charged_by",
                "payment_value",
                "payment_extra_value",
                "payment_extra_category",
                "payment_status",
                "payment_pin",
                "payment_request_status",
                "has_internet_connection"
        };

        int METHOD = 0;
        int TOKEN = 1;
        int VALUE = 2;
        int EXTRA_VALUE = 3;
        int EXTRA_CATEGORY = 4;
        int STATUS = 5;
        int PIN = 6;
        int REQUEST_STATUS = 7;
        int HAS_INTERNET_CONNECTION = 8;
        int CHARGED_BY = 1;
    }
}
