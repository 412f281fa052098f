/*
 * Watches one payment row, named by the intent's data URI, while it syncs, and decides how the
 * payment screen ends. The loader stays alive, so every delivery rebuilds a PaymentRow from the
 * cursor. A delivery skips everything while the row is syncing, then reports tracking, shows an
 * error and deletes the row for known failed request codes, and finishes with OK when the payment
 * is finished or CANCELED when it is rejected or the row is gone. In between, the cancel and PIN
 * buttons are enabled from the row's state. Cancel marks the ride's payments for deletion. The PIN
 * flow checks the entered PIN against boarded passengers and writes its hash to the ride's
 * payments. The loaded payment and both button flags are saved across recreation.
 */
package br.com.mitario.ui.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import br.com.mitario.R;
import br.com.mitario.core.extensions.StringUtils;
import br.com.mitario.data.provider.payment.PaymentContract;
import br.com.mitario.data.provider.payment.PaymentRow;
import br.com.mitario.domain.Passenger;
import br.com.mitario.domain.Ride;
import br.com.mitario.tracking.old.EasyTracker;
import br.com.mitario.ui.fragments.PaymentSyncRequestHelperFragment;
import br.com.mitario.ui.location.LocationHelperFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PaymentWaitingActivity extends AppCompatActivity implements
        LoaderManager.LoaderCallbacks<Cursor>,
        PaymentSyncRequestHelperFragment.OnPaymentSyncRequestListener {

    public static final String EXTRA_RIDE = "br.com.mitario.extra.RIDE";

    /**
     * Request code for the PIN input screen; only an OK result with this code is handled.
     */
    private static final int PAYMENT_PIN_INPUT_REQUEST_CODE = 100;
    private static final String STATE_PAYMENT = "payment";
    private static final String STATE_CANCEL_BUTTON_ENABLED = "cancel_button_enabled";
    private static final String STATE_PIN_BUTTON_ENABLED = "pin_button_enabled";

    @BindView(R.id.btCancel) Button mCancelButton;
    @BindView(R.id.btPin) Button mPinButton;
    /**
     * Shown and hidden together with the PIN button.
     */
    @BindView(R.id.txt) View mPinText;
    private Uri mPaymentUri;
    private Ride mRide;
    private PaymentRow mPayment;
    private boolean mCancelButtonEnabled;
    private boolean mPinButtonEnabled;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_payment_waiting);
        ButterKnife.bind(this);

        // Touching outside the window does not finish this activity.
        setFinishOnTouchOutside(false);

        final Intent intent = getIntent();
        // The data URI points at the single payment row that is queried and, on certain errors,
        // deleted.
        mPaymentUri = intent.getData();
        mRide = intent.getParcelableExtra(EXTRA_RIDE);

        LocationHelperFragment.attach(this);
        PaymentSyncRequestHelperFragment.attach(this);

        // Restores the last payment and button states; on a fresh start both buttons stay disabled
        // until the first load.
        if (savedInstanceState != null) {
            mPayment = savedInstanceState.getParcelable(STATE_PAYMENT);
            mCancelButtonEnabled = savedInstanceState.getBoolean(STATE_CANCEL_BUTTON_ENABLED);
            mPinButtonEnabled = savedInstanceState.getBoolean(STATE_PIN_BUTTON_ENABLED);
        } else {
            mPayment = null;
            mCancelButtonEnabled = false;
            mPinButtonEnabled = false;
        }

        mCancelButton.setEnabled(mCancelButtonEnabled);
        mPinButton.setEnabled(mPinButtonEnabled);

        // initLoader reuses an existing loader after recreation, and because it is never
        // destroyed, later changes reported for the URI deliver new results.
        getSupportLoaderManager().initLoader(1, null, this);
    }

    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PAYMENT_PIN_INPUT_REQUEST_CODE && resultCode == RESULT_OK) {
            final String pin = data.getStringExtra("pin");
            // The salted hash of the entered PIN is compared case-insensitively with each boarded
            // passenger's stored PIN, and the first match is enough. Passengers who have not
            // boarded are ignored, and an empty passenger map never validates.
            final String pinHash = StringUtils.saltMD5Hash(pin);

            boolean valid = false;

            for (Map.Entry<String, Passenger> entry : mRide.passengerMap.entrySet()) {
                Passenger passenger = entry.getValue();

                if (passenger.getBoarded()) {
                    if (pinHash.equalsIgnoreCase(passenger.getPin())) {
                        valid = true;
                        break;
                    }
                }
            }

            if (valid) {
                // The PIN button is disabled before the write, so the PIN screen cannot be opened
                // again while the update runs.
                mPinButtonEnabled = false;
                mPinButton.setEnabled(mPinButtonEnabled);

                // The update selects by ride id, so every payment row of the ride gets the hash,
                // not only the row at mPaymentUri.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        final Uri uri = PaymentContract.Payments.CONTENT_URI;
                        final String selection = "payment_ride_id = ?";
                        final String[] selectionArgs = {mRide.id};

                        final ContentValues values = new ContentValues();
                        values.put("payment_pin", pinHash);

                        getContentResolver().update(uri, values, selection, selectionArgs);

                        return null;
                    }
                }.execute();
            } else {
                // On a mismatch only a toast is shown and the PIN button stays enabled, so the
                // driver can retry.
                Toast.makeText(getApplicationContext(), R.string.error_password, Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_PAYMENT, mPayment);
        outState.putBoolean(STATE_CANCEL_BUTTON_ENABLED, mCancelButtonEnabled);
        outState.putBoolean(STATE_PIN_BUTTON_ENABLED, mPinButtonEnabled);
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        final String[] projection = PaymentQuery.PROJECTION;

        return new CursorLoader(this, mPaymentUri, projection, null, null, null);
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
        // A load that finds no row, for example after the row was deleted, ends the screen with
        // RESULT_CANCELED.
        if (!cursor.moveToFirst()) {
            setResult(RESULT_CANCELED);
            finish();

            return;
        }

        mPayment = createPayment(cursor);

        // While syncing, nothing is tracked or changed; the buttons keep their previous state
        // until a later load.
        if (mPayment.isSyncing()) {
            return;
        }

        Boolean hasExtraAmount = mPayment.extraValue > 0.0;
        Boolean isPaySuccessful = mPayment.isFinished(mRide);

        // The PIN flag reported here is the value from before this load updates it below.
        EasyTracker.trackOnPaymentSuccess(hasExtraAmount, mPinButtonEnabled, mPayment.method,
                isPaySuccessful);

        // Failed requests map to a message: posting_payment with 400, 404 or 416 gives
        // payment_reject, and getting_payment with 408 gives payment_expired_message. Only then is
        // a toast shown and the row deleted; any other combination gives 0 and keeps the row.
        if (!mPayment.isFullySynced()) {
            final int errorMessage = getErrorMessageResId();
            if (errorMessage > 0) {
                final Toast toast =
                        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                deletePayment();
            }
        }

        // finish() does not return, so the button updates below still run on a load that ends the
        // screen.
        if (mPayment.isFinished(mRide)) {
            setResult(RESULT_OK);
            finish();
        } else if (mPayment.isRejected(mRide)) {
            final Toast toast = Toast.makeText(getApplicationContext(),
                    R.string.credit_card_transaction_rejected_message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            setResult(RESULT_CANCELED);
            finish();
        }

        // A rejected or rejecting payment disables both buttons. Otherwise cancel is enabled, and
        // PIN is enabled only while no PIN has been stored for the payment.
        if (mPayment.isRejected(mRide) || mPayment.isRejecting()) {
            mCancelButtonEnabled = false;
            mCancelButton.setEnabled(false);
            mPinButtonEnabled = false;
            mPinButton.setEnabled(false);
        } else {
            mCancelButtonEnabled = true;
            mCancelButton.setEnabled(true);
            mPinButtonEnabled = TextUtils.isEmpty(mPayment.pinNumber);
            mPinButton.setEnabled(mPinButtonEnabled);
        }

        // Both buttons and the PIN text are hidden for simple payment methods.
        mCancelButton.setVisibility(isCancelButtonVisible() ? View.VISIBLE : View.GONE);
        mPinButton.setVisibility(isPinButtonVisible() ? View.VISIBLE : View.GONE);
        mPinText.setVisibility(isPinButtonVisible() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Reads mPayment, so it must only be called after a load has built it; the shown calls come
     * from onLoadFinished.
     */
    public boolean isCancelButtonVisible() {
        return !PaymentContract.Payments.isSimplePaymentMethod(mPayment.method);
    }

    public boolean isPinButtonVisible() {
        return !PaymentContract.Payments.isSimplePaymentMethod(mPayment.method);
    }

    @OnClick(R.id.btCancel)
    public void onCancelButtonClick() {
        // Both buttons are disabled at once, so the cancel request cannot be sent twice or mixed
        // with a PIN entry.
        mCancelButtonEnabled = false;
        mCancelButton.setEnabled(mCancelButtonEnabled);
        mPinButtonEnabled = false;
        mPinButton.setEnabled(mPinButtonEnabled);

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                final Uri uri = PaymentContract.Payments.CONTENT_URI;
                final String selection = "payment_ride_id = ?";
                final String[] selectionArgs = {mRide.id};

                final ContentValues values = new ContentValues();
                // The row is not deleted here; every payment of the ride only gets its request
                // status set to deleting_payment.
                values.put("payment_request_status", "deleting_payment");

                getContentResolver().update(uri, values, selection, selectionArgs);

                return null;
            }
        }.execute();
    }

    @Override
    public void onPaymentSyncRequest() {
    }

    @OnClick(R.id.btPin)
    public void onPinButtonClick() {
        // Ignored until a payment has loaded; the PIN screen receives the fare and the extra fare.
        if (mPayment != null) {
            final Intent intent = new Intent(this, PaymentPinInputActivity.class);
            intent.putExtra("br.com.mitario.extra.FARE", mPayment.value);
            intent.putExtra("br.com.mitario.extra.EXTRA_FARE", mPayment.extraValue);
            startActivityForResult(intent, PAYMENT_PIN_INPUT_REQUEST_CODE);
        }
    }

    /**
     * Deletes only the row at mPaymentUri, off the main thread.
     */
    private void deletePayment() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                getContentResolver().delete(mPaymentUri, null, null);

                return null;
            }
        }.execute();
    }

    /**
     * Only posting_payment and getting_payment can produce a message; any other status returns 0,
     * which means no error toast.
     */
    private int getErrorMessageResId() {
        switch (mPayment.requestStatus) {
            case "posting_payment":
                return getPostingPaymentErrorMessageResId();
            case "getting_payment":
                return getGettingPaymentStatusPayErrorMessageResId();
            default:
                return 0;
        }
    }

    private int getPostingPaymentErrorMessageResId() {
        // Any of these response codes on a posting request counts as a rejected payment.
        final List<Integer> statusCodes = Arrays.asList(400, 404, 416);

        if (statusCodes.contains(mPayment.responseStatusCode)) {
            return R.string.payment_reject;
        }

        return 0;
    }

    private int getGettingPaymentStatusPayErrorMessageResId() {
        // A 408 response while getting the payment status means the payment expired.
        if (mPayment.responseStatusCode == 408) {
            return R.string.payment_expired_message;
        }

        return 0;
    }

    /**
     * Reads columns by the fixed PaymentQuery indexes; has_internet_connection is stored as an
     * int, and only 1 becomes true.
     */
    private PaymentRow createPayment(final Cursor cursor) {
        final PaymentRow payment = new PaymentRow();
        payment.dbId = cursor.getLong(PaymentQuery._ID);
        payment.id = cursor.getString(PaymentQuery.ID);
        payment.chargedBy = cursor.getString(PaymentQuery.CHARGED_BY);
        payment.value = cursor.getDouble(PaymentQuery.VALUE);
        payment.extraValue = cursor.getDouble(PaymentQuery.EXTRA_VALUE);
        payment.extraCategory = cursor.getString(PaymentQuery.EXTRA_CATEGORY);
        payment.method = cursor.getString(PaymentQuery.METHOD);
        payment.status = cursor.getString(PaymentQuery.STATUS);
        payment.pinNumber = cursor.getString(PaymentQuery.PIN);
        payment.syncing = cursor.getInt(PaymentQuery.SYNCING);
        payment.requestStatus = cursor.getString(PaymentQuery.REQUEST_STATUS);
        payment.responseStatusCode = cursor.getInt(PaymentQuery.RESPONSE_STATUS_CODE);
        payment.hasInternetConnection =
                cursor.getInt(PaymentQuery.HAS_INTERNET_CONNECTION) == 1;

        return payment;
    }

    /**
     * Each index is a position in PROJECTION, so any change to the column order there must be
     * mirrored in these constants.
     */
    private interface PaymentQuery {

        String[] PROJECTION = {
                "_id",
                "payment_id",
                "payment_charged_by",
                "payment_value",
                "payment_extra_value",
                "payment_extra_category",
                "payment_method",
                "payment_status",
                "payment_pin",
                "payment_syncing",
                "payment_request_status",
                "payment_response_status_code",
                "has_internet_connection"
        };

        int _ID = 0;
        int ID = 1;
        int TOKEN = 1;
        int CHARGED_BY = 2;
        int VALUE = 3;
        int EXTRA_VALUE = 4;
        int EXTRA_CATEGORY = 5;
        int METHOD = 6;
        int STATUS = 7;
        int PIN = 8;
        int SYNCING = 9;
        int REQUEST_STATUS = 10;
        int RESPONSE_STATUS_CODE = 11;
        int HAS_INTERNET_CONNECTION = 12;
    }
}
