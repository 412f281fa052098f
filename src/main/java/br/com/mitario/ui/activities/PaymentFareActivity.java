/*
 * Shows the fare entry screen for finishing a ride. It prefills the fare field from the ride's
 * estimate or an intent extra, then rewrites every edit as a currency amount whose numeric value
 * is kept in mFareValue. Both action buttons are enabled only while that value is above zero. On
 * first creation it also runs a one-shot cursor load of the newest payment stored for the ride; if
 * one exists, its value is shown and, unless that payment is rejected for this ride, the charge
 * screen opens at once. The editor's Done action, startNextActivity and the loader path all pass
 * the ride and mFareValue on to PaymentChargeActivity.
 */
package br.com.mitario.ui.activities;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.core.extensions.presentation.EditTextKt;
import br.com.mitario.core.presentation.SoftInputUtils;
import br.com.mitario.core.presentation.TextWatcherAdapter;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.provider.payment.PaymentContract;
import br.com.mitario.data.provider.payment.PaymentRow;
import br.com.mitario.domain.Area;
import br.com.mitario.domain.Ride;
import br.com.mitario.domain.manager.TaximeterManager;
import br.com.mitario.domain.rule.AddressRules;
import br.com.mitario.domain.rule.CurrencyRules;
import br.com.mitario.ui.di.DriverInjector;
import br.com.mitario.ui.location.LocationHelperFragment;

import java.math.BigDecimal;

public class PaymentFareActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * Request code used when startFinishRidePaymentActivity opens the charge screen for a result.
	 */
	private static final int PAYMENT_REQUEST_CODE = 101;
	public static final String EXTRA_RIDE = "br.com.mitario.extra.RIDE";
	public static final String EXTRA_FARE_VALUE = "br.com.mitario.extra.FARE_VALUE";
	/**
	 * Divisor that turns the typed digits into an amount with two decimal places in decimal areas,
	 * e.g. "1234" becomes 12.34.
	 */
	private static final BigDecimal ONE_HUNDRED = new BigDecimal("100");
	private EditText mFareField;
	private Ride mRide;
	private View mNextButton;
	/**
	 * Numeric fare rebuilt by FormatValue on every text change; it decides whether the buttons are
	 * enabled and is the value sent to the charge screen.
	 */
	private double mFareValue;
	private TextView mEditTaximeterDisclaimer;
	private TextView mDestinationAddress;
	private TextView mOriginAddress;
	private View mBtnConfirmFare;
	private CurrencyRules mCurrencyRules;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_fare);

		Intent intent = getIntent();
		mRide = intent.getParcelableExtra(EXTRA_RIDE);
		Area area = AppState.getInstance().getArea();

		mCurrencyRules = DriverInjector.getCurrencyRules();

		// A ride extra and a current area are both required, so creation fails at once and reports
		// both values.
		if (mRide == null || area == null) {
			throw new IllegalStateException("Unable to create PaymentFareActivity, for ride " +
					mRide + ", for area " + area);
		}

		TextView currencySymbol = (TextView) findViewById(R.id.currency_symbol);
		currencySymbol.setText(mCurrencyRules.getSymbol(this));

		PaymentFareActivity activity = this;

		mBtnConfirmFare = findViewById(R.id.bt_confirm_fare);
		mNextButton = findViewById(R.id.finish_ride_input_btn_next);

		mFareField = (EditText) findViewById(R.id.finish_ride_input_fare);
		// The field is editable only when the taximeter manager allows price edits; showSoftInput
		// checks the same enabled state before opening the keyboard.
		mFareField.setEnabled(TaximeterManager.getInstance().isPriceEditable());
		// FormatValue sets mFareValue in onTextChanged, and every onTextChanged callback runs
		// before any afterTextChanged, so the watcher below always reads the new amount.
		mFareField.addTextChangedListener(new FormatValue());
		mFareField.addTextChangedListener(new TextWatcherAdapter() {
			@Override
			public void afterTextChanged(Editable editable) {
				// A zero amount, for example from an empty or all-zero field, disables both the
				// confirm and the next buttons.
				boolean enabled = mFareValue > 0;
				activity.mBtnConfirmFare.setEnabled(enabled);
				activity.mNextButton.setEnabled(enabled);
			}
		});
		mFareField.setOnClickListener( view -> activity.showSoftInput(mFareField) );
		mFareField.setOnEditorActionListener( (view, actionId, event) -> {
			// Done is reported as handled even when the amount is zero; in that case nothing
			// starts and the screen stays open.
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				if (activity.mFareValue > 0) {
					activity.startNextActivity(mFareField);
				}
				return true;
			}
			return false;
		});

		mOriginAddress = (TextView) findViewById(R.id.origin_address);
		mDestinationAddress = (TextView) findViewById(R.id.destination_address);
		mEditTaximeterDisclaimer = (TextView) findViewById(R.id.txt_taximeter_disclaimer);

		// In silent taximeter mode the disclaimer about editing the taximeter value is hidden.
		if (TaximeterManager.getInstance().isSilent()) {
			mEditTaximeterDisclaimer.setVisibility(View.GONE);
		}

		View insertRealValueTooltip = findViewById(R.id.insert_real_value_tooltip);
		// The tooltip is shown only when the ride has a discount for the "money" method.
		insertRealValueTooltip.setVisibility(mRide.hasDiscount("money") ? View.VISIBLE : View.GONE);

		LocationHelperFragment.attach(this);
		// On recreation the prefill and the payment lookup are skipped, so a restored screen never
		// jumps to the charge screen again.
		if (savedInstanceState == null) {
			double fareEstimate = mRide.fareEstimate;
			// A positive estimate is used and the addresses are filled in; otherwise the float
			// extra is used, which defaults to 0 and leaves the buttons disabled. Either setText
			// passes through FormatValue, which rebuilds mFareValue from the formatted digits.
			if (fareEstimate > 0) {
				setupOriginDestination(mRide);
				mFareField.setText( mCurrencyRules.format(this, fareEstimate, false) );
			} else {
				float value = intent.getFloatExtra(EXTRA_FARE_VALUE, 0);
				mFareField.setText( mCurrencyRules.format(this, value, false) );
			}
			// Loader id 1 is the same id that onLoadFinished destroys.
			getSupportLoaderManager().initLoader(1, null, this);
		}
	}

	@Override
	public void onBackPressed() {
		// back navigation is disabled on this screen
	}

	@NonNull
	@Override
	public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
		Uri paymentUri = PaymentContract.Payments.CONTENT_URI;
		String[] projection = LastPaymentQuery.PROJECTION;
		String rideId = mRide.id;
		String[] selectionArgs = {rideId};
		String selection = "payment_ride_id = ?";
		String order = "created_timestamp DESC";
		return new CursorLoader(this, paymentUri, projection, selection, selectionArgs, order);
	}

	@Override
	public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
		// With an empty cursor, the prefilled value stays and the user enters the fare by hand.
		if (cursor.moveToFirst()){
			PaymentRow payment = createLastPayment(cursor);
			mFareField.setText(mCurrencyRules.format(this, payment.value, false));
			// Setting the text runs through FormatValue, so the stored value becomes mFareValue
			// before the charge screen is opened with it.
			if (!payment.isRejected(mRide)) {
				startFinishRidePaymentActivity();
			}
		}
		// Destroying the loader makes the lookup one-shot, so later changes to the payments data
		// cannot deliver again and reopen the charge screen.
		getSupportLoaderManager().destroyLoader(1);
	}

	@Override
	public void onLoaderReset(@NonNull Loader<Cursor> loader) {
	}

	/**
	 * Puts the cursor at the end and opens the keyboard, but only for an editable field; the view
	 * argument is ignored.
	 */
	public void showSoftInput(View view) {
		if (mFareField.isEnabled()) {
			EditTextKt.setCursorPositionAtEnd(mFareField);
			SoftInputUtils.showSoftInput(mFareField);
		}
	}

	public void startNextActivity(View view) {
		startFinishRidePaymentActivity();
	}

	private void startFinishRidePaymentActivity() {
		Intent intent = new Intent(this, PaymentChargeActivity.class);
		// The ride and the current mFareValue travel to the charge screen as a parcelable and a
		// double.
		intent.putExtra("br.com.mitario.extra.RIDE", mRide);
		intent.putExtra("br.com.mitario.extra.VALUE", mFareValue);
		startActivityForResult(intent, PAYMENT_REQUEST_CODE);
	}

	/**
	 * Reads the columns by the LastPaymentQuery indexes; the connection flag is stored as an int,
	 * and only 1 counts as true.
	 */
	private PaymentRow createLastPayment(Cursor cursor) {
		PaymentRow payment = new PaymentRow();
		payment.method = cursor.getString(LastPaymentQuery.METHOD);
		payment.value = cursor.getDouble(LastPaymentQuery.VALUE);
		payment.status = cursor.getString(LastPaymentQuery.STATUS);
		payment.pinNumber = cursor.getString(LastPaymentQuery.PIN);
		payment.requestStatus = cursor.getString(LastPaymentQuery.REQUEST_STATUS);
		payment.hasInternetConnection = cursor.getInt(LastPaymentQuery.HAS_INTERNET_CONNECTION) == 1;
		return payment;
	}

	private void setupOriginDestination(Ride ride) {
		// The pickup uses the long address format and the destination shows only its street; an
		// end that is missing is hidden.
		if (ride.pickup != null) {
			mOriginAddress.setText(
				AddressRules.LONG.format(this, ride.pickup)
			);
			mOriginAddress.setVisibility(View.VISIBLE);
		} else {
			mOriginAddress.setVisibility(View.GONE);
		}

		if (ride.destination != null) {
			mDestinationAddress.setText(
				ride.destination.getStreet()
			);
			mDestinationAddress.setVisibility(View.VISIBLE);
		} else {
			mDestinationAddress.setVisibility(View.GONE);
		}
	}

	/**
	 * The index constants must follow the column order in PROJECTION.
	 */
	private interface LastPaymentQuery {
		String[] PROJECTION = {
			"payment_method",
			"payment_value",
			"payment_status",
			"payment_pin",
			"payment_request_status",
			"has_internet_connection",
		};

		int METHOD = 0;
		int TOKEN = 1;
		int VALUE = 1;
		int STATUS = 2;
		int PIN = 3;
		int REQUEST_STATUS = 4;
		int HAS_INTERNET_CONNECTION = 5;
	}

	// Keeps only the typed digits and shows them again formatted as a currency amount
	private class FormatValue extends TextWatcherAdapter {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Detaches itself so that the setText below does not call back into this watcher; it
			// is attached again at the end.
			mFareField.removeTextChangedListener(this);

			// Every non-digit is dropped, including the currency separators added by formatting,
			// and an empty result counts as "0".
			String stringValue = s.toString().replaceAll("\\D", "");
			if (StringUtils.isEmpty(stringValue)) {
				stringValue = "0";
			}

			BigDecimal fareValue;
			Area area = AppState.getInstance().getArea();
			fareValue = new BigDecimal(stringValue);
			// In decimal areas the digits count as cents: digits "12347" give 123.47. Dividing by
			// 100 at scale 2 is exact, so floor rounding never changes the value. In other areas
			// the digits are whole units.
			if (area != null && area.isDecimal()) {
				fareValue = fareValue.divide(ONE_HUNDRED, 2, BigDecimal.ROUND_FLOOR);
			}
			mFareValue = fareValue.doubleValue();

			mFareField.setText( mCurrencyRules.format(PaymentFareActivity.this, mFareValue, false) );
			// The cursor returns to the end, so the next digit typed is appended to the amount.
			EditTextKt.setCursorPositionAtEnd(mFareField);
			mFareField.addTextChangedListener(this);
		}
	}
}
