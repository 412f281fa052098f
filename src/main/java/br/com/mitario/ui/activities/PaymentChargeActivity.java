/*
 * Lets the driver pick how a ride is paid and then records the charge as a payments provider row.
 * onCreate reads the ride and fare from the launching Intent and fills a spinner with the ride's
 * allowed methods. On a fresh start it runs a one-shot loader, and if the ride's latest payment is
 * still pending it reselects that method and jumps straight to the waiting screen. Otherwise
 * next() checks connectivity and corporate limits, zips a connectivity check with the built
 * ContentValues, inserts the row and opens the waiting screen with the new row's Uri. mPaymentUri
 * is the state shared along this path: it is saved across recreation and handed to the receipt
 * screen once waiting returns RESULT_OK.
 */
package br.com.mitario.ui.activities;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.mitario.R;
import br.com.mitario.core.extensions.ContextUtils;
import br.com.mitario.core.network.Connection;
import br.com.mitario.core.rx.AppSchedulerProvider;
import br.com.mitario.core.rx.SchedulerProvider;
import br.com.mitario.data.provider.payment.PaymentContract;
import br.com.mitario.data.provider.payment.PaymentRow;
import br.com.mitario.data.provider.payment.PaymentUtils;
import br.com.mitario.domain.Passenger;
import br.com.mitario.domain.PaymentMethod;
import br.com.mitario.domain.Ride;
import br.com.mitario.domain.interactor.IsCydazaCrossRequest;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.domain.manager.TaximeterManager;
import br.com.mitario.domain.repository.TaximeterRepository;
import br.com.mitario.domain.rule.CurrencyRules;
import br.com.mitario.ui.di.DriverInjector;
import br.com.mitario.ui.location.LocationHelperFragment;
import br.com.mitario.ui.location.LocationTrackingService;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;
import java.util.Map;

/**
 * The Cursor loader callbacks are implemented here so the last-payment lookup reports straight
 * back to this activity.
 */
public class PaymentChargeActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Intent extra keys. The caller must supply the ride, since onCreate dereferences it without a
     * null check, while both fare parts default to 0.
     */
    public static final String EXTRA_RIDE = "br.com.mitario.extra.RIDE";

    public static final String EXTRA_VALUE = "br.com.mitario.extra.VALUE";

    public static final String EXTRA_EXTRA_VALUE = "br.com.mitario.extra.EXTRA_VALUE";

    public static final String EXTRA_EXTRA_CATEGORY = "br.com.mitario.extra.EXTRA_EXTRA_CATEGORY";

    /**
     * Marks results coming back from PaymentWaitingActivity in onActivityResult.
     */
    private static final int PAYMENT_WAITING_REQUEST_CODE = 100;

    /**
     * Bundle key under which mPaymentUri survives recreation.
     */
    private static final String STATE_PAYMENT_URI = "payment_uri";

    /**
     * Passed as the bonus extra on the receipt Intent.
     */
    private static final float RIDE_BONUS = 0.0f;

    /**
     * Filled by ButterKnife.bind in onCreate; fillDiscountInfo always shows or hides mDiscountInfo
     * and mDiscountNotice together.
     */
    @BindView(R.id.discount_info)
    View mDiscountInfo;

    @BindView(R.id.discount_notice)
    View mDiscountNotice;

    @BindView(R.id.discount_notice_message)
    TextView mDiscountNoticeMessage;

    @BindView(R.id.discount_value)
    TextView mDiscountValue;

    @BindView(R.id.actual_fare)
    TextView mActualFare;

    @BindView(R.id.surge_multiplier_label)
    TextView mSurgeMultiplierLabel;

    @BindView(R.id.tv_brand)
    TextView mBrandLabel;

    private Connection mConnection;
    private SchedulerProvider mSchedulerProvider;
    private CompositeDisposable mCompositeDisposable;

    /**
     * Read once from the Intent; mValue plus mExtraValue is the total that is shown, checked
     * against limits and stored.
     */
    private Ride mRide;
    private double mValue;
    private double mExtraValue;
    private String mExtraCategory;
    /**
     * Encoded method string from PaymentUtils.encodePaymentMethod, replaced on each spinner
     * selection and null until the spinner reports one.
     */
    private String mSelectedPaymentMethod;
    private TaximeterManager mTaximeterManager;
    private CurrencyRules mCurrencyRules;
    private Spinner mPaymentMethodSpinner;

    /**
     * Content Uri of the payment in progress, set by the insert in next() or by a pending payment
     * found by the loader, and read by the waiting and receipt screens.
     */
    private Uri mPaymentUri;
    private IsCydazaCrossRequest mIsCydazaCrossRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_charge);
        // Must follow setContentView so the bound ids exist in the view tree.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        mRide = intent.getParcelableExtra(EXTRA_RIDE);
        mValue = intent.getDoubleExtra(EXTRA_VALUE, 0);
        mExtraValue = intent.getDoubleExtra(EXTRA_EXTRA_VALUE, 0);
        mExtraCategory = intent.getStringExtra(EXTRA_EXTRA_CATEGORY);

        mTaximeterManager = TaximeterManager.getInstance();
        mCurrencyRules = DriverInjector.getCurrencyRules();

        List<PaymentMethod> allowedPayments = mRide.allowedPayments;
        mPaymentMethodSpinner = (Spinner) findViewById(R.id.spinner);
        mPaymentMethodSpinner.setAdapter(new PaymentMethodSpinnerAdapter(this, allowedPayments));

        mPaymentMethodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Converts the chosen method's id into the encoded string used both for discount
                // checks and for the stored row, then refreshes the discount views.
                PaymentMethod method = (PaymentMethod) mPaymentMethodSpinner.getItemAtPosition(position);
                mSelectedPaymentMethod = PaymentUtils.encodePaymentMethod(method.paymentId);
                fillDiscountInfo();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }

        });

        mIsCydazaCrossRequest = new IsCydazaCrossRequest();

        // Preselects the ride's own method; the listener above then records the encoded method and
        // fills the discount info when the spinner reports the selection.
        setPaymentMethodSpinnerSelection(mRide.getPaymentMethod());

        // The brand label appears only when the ride asks for it and IsCydazaCrossRequest accepts
        // the ride's request brand.
        if (mRide.showCrossBrandAfterAccepting && mIsCydazaCrossRequest.invoke(mRide.requestBrand)) {
            mBrandLabel.setVisibility(View.VISIBLE);
        }

        // For example, a fare of 20.00 with 5.00 extra shows a total of 25.00.
        double totalFare = mValue + mExtraValue;
        TextView totalFareText = (TextView) findViewById(R.id.total_fare);
        totalFareText.setText(mCurrencyRules.format(this, totalFare, true));

        if (mRide.isDynamicPrice()) {
            mSurgeMultiplierLabel.setVisibility(View.VISIBLE);
            mSurgeMultiplierLabel.setText(getString(R.string.surge_multiplier_label,
                                                    mRide.surgeMultiplier));
        }

        LocationHelperFragment.attach(this);

        // On recreation the saved Uri is restored and the loader is not started again, so the
        // pending-payment redirect runs only on first creation.
        if (savedInstanceState != null) {
            mPaymentUri = savedInstanceState.getParcelable(STATE_PAYMENT_URI);
        } else {
            getSupportLoaderManager().initLoader(LastPaymentQuery.TOKEN, null, this);
        }

        // Created last; next() and onPause rely on these being set.
        mConnection = new Connection(getApplicationContext());
        mSchedulerProvider = new AppSchedulerProvider();
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    protected void onPause() {
        // Clearing disposes any in-flight payment insert, so its success callback cannot navigate
        // while paused; clear() keeps the container usable for later next() calls.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        super.onPause();
    }

    /**
     * With no discount for the selected method, both views fade out and go GONE; otherwise the
     * ride computes the discounted fare and the discount amount from the same two fare parts.
     */
    private void fillDiscountInfo() {
        if (!mRide.hasDiscount(mSelectedPaymentMethod)) {
            mDiscountInfo.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
            mDiscountNotice.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
            mDiscountInfo.setVisibility(View.GONE);
            mDiscountNotice.setVisibility(View.GONE);
            return;
        }

        double actualFare = mRide.calculateActualFare(mSelectedPaymentMethod, mValue, mExtraValue);
        double discountValue = mRide.calculateActualDiscount(mSelectedPaymentMethod, mValue, mExtraValue);
        // The discount is shown negated, so a discount of 3.00 appears as -3.00 in CurrencyRules
        // format.
        mDiscountValue.setText(mCurrencyRules.format(this, -discountValue, true));
        mActualFare.setText(mCurrencyRules.format(this, actualFare, true));

        mDiscountInfo.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        mDiscountNotice.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));

        // The notice text changes only for BILLING or WALLET storage; for null or any other value
        // it keeps the text it already had.
        if (mRide.discount.getDiscountStored() != null) {
            switch (mRide.discount.getDiscountStored()) {
                case BILLING:
                    mDiscountNoticeMessage.setText(R.string.discount_exchange);
                    break;
                case WALLET:
                    mDiscountNoticeMessage.setText(R.string.discount_exchange_wallet);
                    break;
            }
        }

        mDiscountInfo.setVisibility(View.VISIBLE);
        mDiscountNotice.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PAYMENT_WAITING_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Intent paymentReceiptIntent = new Intent(this, PaymentReceiptActivity.class);
                paymentReceiptIntent.setData(mPaymentUri);
                paymentReceiptIntent.putExtra(EXTRA_RIDE, mRide);
                paymentReceiptIntent.putExtra("br.com.mitario.extra.RIDE_BONUS", RIDE_BONUS);
                paymentReceiptIntent.putExtra("br.com.mitario.extra.TOTAL_FARE",
                                              (float) (mValue + mExtraValue));
                startActivity(paymentReceiptIntent);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores mPaymentUri even when it is still null.
        outState.putParcelable(STATE_PAYMENT_URI, mPaymentUri);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri paymentsUri = PaymentContract.Payments.CONTENT_URI;
        String[] projection = LastPaymentQuery.PROJECTION;
        String selection = "payment_ride_id = ?";
        String[] selectionArgs = new String[] {mRide.id};
        String sortOrder = "created_timestamp DESC";

        return new CursorLoader(this, paymentsUri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Only the newest row is examined; an empty cursor leaves the screen as it is.
        if (data.moveToFirst()) {
            PaymentRow lastPayment = createLastPayment(data);

            // A pending payment resumes: its method is reselected, its Uri becomes mPaymentUri and
            // the waiting screen opens without a new row being inserted.
            if (lastPayment.isPending(mRide)) {
                setPaymentMethodSpinnerSelection(lastPayment.method);
                mPaymentUri = PaymentContract.Payments.buildPaymentUri(lastPayment.dbId);
                navigateToPaymentCharge();
            }
        }
        // Destroying the loader makes the lookup one-shot, so later provider changes such as the
        // insert in next() do not rerun this redirect.
        getSupportLoaderManager().destroyLoader(LastPaymentQuery.TOKEN);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // do nothing
    }

    /**
     * Picks the first spinner position whose paymentId equals the decoded method; when none
     * matches, the selection stays as it was.
     */
    private void setPaymentMethodSpinnerSelection(String paymentMethod) {
        for (int i = 0; i < mPaymentMethodSpinner.getAdapter().getCount(); i++) {
            PaymentMethod method = (PaymentMethod) mPaymentMethodSpinner.getItemAtPosition(i);
            if (PaymentUtils.decodePaymentMethod(paymentMethod) == method.paymentId) {
                mPaymentMethodSpinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Reads the columns by the LastPaymentQuery indexes; has_internet_connection is stored as an
     * int and becomes true only for 1.
     */
    private PaymentRow createLastPayment(Cursor data) {
        PaymentRow payment = new PaymentRow();
        payment.dbId = data.getLong(LastPaymentQuery._ID);
        payment.method = data.getString(LastPaymentQuery.METHOD);
        payment.chargedBy = data.getString(LastPaymentQuery.CHARGED_BY);
        payment.value = data.getDouble(LastPaymentQuery.VALUE);
        payment.extraValue = data.getDouble(LastPaymentQuery.EXTRA_VALUE);
        payment.extraCategory = data.getString(LastPaymentQuery.EXTRA_CATEGORY);
        payment.status = data.getString(LastPaymentQuery.STATUS);
        payment.pinNumber = data.getString(LastPaymentQuery.PIN);
        payment.requestStatus = data.getString(LastPaymentQuery.REQUEST_STATUS);
        payment.hasInternetConnection = data.getInt(LastPaymentQuery.HAS_INTERNET_CONNECTION) == 1;
        return payment;
    }

    /**
     * The projection and the index constants must stay in the same order. TOKEN identifies the
     * loader for initLoader and destroyLoader.
     */
    private interface LastPaymentQuery {
        String[] PROJECTION = new String[] {
                "_id",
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

        int TOKEN = 1;

        int _ID = 0;
        int METHOD = 1;
        int CHARGED_BY = 2;
        int VALUE = 3;
        int EXTRA_VALUE = 4;
        int EXTRA_CATEGORY = 5;
        int STATUS = 6;
        int PIN = 7;
        int REQUEST_STATUS = 8;
        int HAS_INTERNET_CONNECTION = 9;
    }

    /**
     * Takes a View so it can serve as a click callback, and behaves like the back key.
     */
    public void back(View v) {
        onBackPressed();
    }

    /**
     * Runs the connectivity rule, then the corporate limits, then inserts the payment row
     * asynchronously; the observer opens the waiting screen once the insert returns its Uri.
     */
    public void next(View v) {
        if (shouldShowConnectionProblemToast()) {
            Toast.makeText(getApplicationContext(), R.string.error_conection, Toast.LENGTH_LONG).show();
            return;
        }

        double totalValue = mValue + mExtraValue;

        // Corporate totals must lie within the inclusive limits from PaymentUtils. For example,
        // with limits 10 and 500 a total of 9.50 fails, and the screen closes after the toast.
        if ("corporate".equals(mSelectedPaymentMethod)) {
            int corporateMinValue = PaymentUtils.getCorporateMinValue(this);
            int corporateMaxValue = PaymentUtils.getCorporateMaxValue(this);

            if (!(totalValue >= corporateMinValue && totalValue <= corporateMaxValue)) {
                Toast.makeText(getApplicationContext(), R.string.payment_corporate_invalid_limit, Toast.LENGTH_LONG)
                     .show();
                finish();
                return;
            }
        }

        // The connectivity Single is subscribed on io and observed on ui. zipWith copies the
        // connectivity flag into the built values, and map then inserts the row on the ui
        // scheduler, producing the row's Uri.
        Single<Uri> single = mConnection.hasInternetConnection()
                                        .subscribeOn(mSchedulerProvider.io())
                                        .observeOn(mSchedulerProvider.ui())
                                        .zipWith(getContentValues(totalValue),
                                                 (hasInternetConnection, values) -> {
                                                     values.put("has_internet_connection",
                                                                hasInternetConnection);
                                                     return values;
                                                 })
                                        .map(values -> {
                                            ContentResolver contentResolver = getContentResolver();
                                            Uri uri = contentResolver.insert(PaymentContract.Payments.CONTENT_URI,
                                                                             values);
                                            return uri;
                                        });
        // Adding the observer to mCompositeDisposable lets onPause cancel it.
        PaymentObserver paymentObserver = new PaymentObserver();
        single.subscribe(paymentObserver);
        mCompositeDisposable.add(paymentObserver);
    }

    /**
     * Builds the row lazily when the zip subscribes, so location, taximeter and passenger data are
     * read at that moment rather than when next() is called.
     */
    private Single<ContentValues> getContentValues(double totalValue) {
        return Single.create(emitter -> {
            Location location = LocationTrackingService.getLatestLocation();
            ContentValues values = new ContentValues();

            values.put("payment_ride_id", mRide.id);
            values.put("payment_driver_id", DriverManager.getInstance().getDriver().id);
            values.put("payment_method", mSelectedPaymentMethod);

            // Location columns are written only when a fix exists, together with how many seconds
            // old that fix is.
            if (location != null) {
                long deltaSecs = LocationTrackingService.getLatestLocationDeltaSecs();
                values.put("payment_latitude", location.getLatitude());
                values.put("payment_longitude", location.getLongitude());
                values.put("payment_location_elapsed_secs", deltaSecs);
            }

            // Every new row starts with request status posting_payment.
            values.put("payment_request_status", "posting_payment");

            // Taximeter distance, duration, waiting time and price are stored only while the
            // taximeter is enabled.
            if (mTaximeterManager.isEnabled()) {
                TaximeterRepository repository = mTaximeterManager.taximeterRepository;

                values.put("payment_taximeter_distance",
                           repository.getDistanceInKilometers());

                values.put("payment_taximeter_duration",
                           repository.getDurationInMinutes());

                values.put("payment_taximeter_waiting_time",
                           repository.getWaitingTimeInMinutes());

                values.put("payment_taximeter_price", repository.getPrice());

                // The passenger PIN is added only when the ride does not force a PIN request and
                // at least one of these holds: the taximeter judges the total fair, the price is
                // not editable and no extra was added, or IsCydazaCrossRequest accepts the request
                // brand.
                if (!mRide.forceRequestPaymentPin
                    && (repository.isFairPrice(totalValue)
                        || (!mTaximeterManager.isPriceEditable() && mExtraValue == 0.00)
                        || mIsCydazaCrossRequest.invoke(mRide.requestBrand))) {
                    values.put("payment_pin", mRide.passenger.getPin());
                }
            }

            // A ride with zero or one passenger entries is charged to mRide.passenger with the
            // full breakdown, including charged_by and the extra category.
            if (mRide.passengerMap.size() <= 1) {
                values.put("payment_customer_id", mRide.passenger.getId());
                values.put("payment_charged_by", mRide.chargedBy);
                values.put("payment_value", mValue);
                values.put("payment_extra_value", mExtraValue);
                values.put("payment_extra_category", mExtraCategory);

                emitter.onSuccess(values);
            } else {
                // With several passengers, only boarded ones are written. Each iteration
                // overwrites the customer and value columns in the same ContentValues, stores the
                // base fare as a float, and emits the values.
                for (Map.Entry<String, Passenger> item : mRide.passengerMap.entrySet()) {
                    Passenger passenger = item.getValue();
                    if (!passenger.getBoarded()) {
                        continue;
                    }
                    float value = (float) mValue;
                    values.put("payment_customer_id", passenger.getId());
                    values.put("payment_value", value);
                    values.put("payment_extra_value", mExtraValue);

                    emitter.onSuccess(values);
                }
            }
        });
    }

    /**
     * The result comes back through onActivityResult under PAYMENT_WAITING_REQUEST_CODE.
     */
    private void navigateToPaymentCharge() {
        Intent paymentWaitingIntent = new Intent(this, PaymentWaitingActivity.class);
        paymentWaitingIntent.setData(mPaymentUri);
        paymentWaitingIntent.putExtra(EXTRA_RIDE, mRide);
        startActivityForResult(paymentWaitingIntent, PAYMENT_WAITING_REQUEST_CODE);
    }

    /**
     * Online, or with a simple method, payment is never blocked. Offline, a fare above a positive
     * pre-authorized maximum blocks it; for example, a maximum of 50 and mValue 60 blocks, with
     * mValue compared alone and no extra. Corporate otherwise passes, and any other method blocks
     * unless the ride is pre-authorized.
     */
    private boolean shouldShowConnectionProblemToast() {
        if (ContextUtils.isNetworkAvailable(this)) {
            return false;
        }

        if (PaymentContract.Payments.isSimplePaymentMethod(mSelectedPaymentMethod)) {
            return false;
        }

        if (mRide.paymentMaxPreAuthorizedValue > 0 && mValue > mRide.paymentMaxPreAuthorizedValue) {
            return true;
        }

        if ("corporate".equals(mSelectedPaymentMethod)) {
            return false;
        }

        return !mRide.paymentPreAuthorized;
    }

    /**
     * Wraps the ride's PaymentMethod list. The closed spinner shows the uppercased description
     * with a blue-tinted icon, while dropdown rows show the icon and plain description in gray.
     */
    private static class PaymentMethodSpinnerAdapter extends BaseAdapter {

        private Context mContext;
        private Resources mResources;
        private LayoutInflater mInflater;

        private List<PaymentMethod> mPaymentMethodList;

        PaymentMethodSpinnerAdapter(Context context, List<PaymentMethod> paymentMethodList) {
            super();
            mContext = context;
            mResources = context.getResources();
            mInflater = LayoutInflater.from(context);
            mPaymentMethodList = paymentMethodList;
        }

        @Override
        public int getCount() {
            return mPaymentMethodList.size();
        }

        @Override
        public PaymentMethod getItem(int position) {
            return mPaymentMethodList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.adapter_payment_method_view, parent, false);
            }

            // The cast requires the root of adapter_payment_method_view to be a TextView.
            TextView textView = (TextView) convertView;

            PaymentMethod method = getItem(position);

            Drawable drawable = ContextCompat.getDrawable(mContext, method.icon);
            // Wrapping returns a drawable that DrawableCompat.setTint can tint across API levels.
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, mResources.getColor(R.color.payment_method_blue));

            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            textView.setText(method.description.toUpperCase());

            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Recycled rows carry their ViewHolder in the tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = mInflater.inflate(R.layout.row_payment_method, parent, false);
                holder = new ViewHolder();
                holder.mPaymentIcon = (ImageView) convertView.findViewById(R.id.payment_icon);
                holder.mPaymentLabel = (TextView) convertView.findViewById(R.id.payment_label);
                convertView.setTag(holder);
            }

            PaymentMethod method = getItem(position);
            Drawable drawable = ContextCompat.getDrawable(mContext, method.icon);
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, mResources.getColor(R.color.payment_method_gray));

            holder.mPaymentIcon.setImageDrawable(drawable);
            holder.mPaymentLabel.setText(method.description);

            return convertView;
        }

        private static class ViewHolder {
            ImageView mPaymentIcon;
            TextView mPaymentLabel;
        }

    }

    /**
     * Receives the inserted row's Uri on the ui scheduler, stores it as mPaymentUri and opens the
     * waiting screen.
     */
    private class PaymentObserver extends DisposableSingleObserver<Uri> {
        @Override
        public void onSuccess(Uri uri) {
            mPaymentUri = uri;
            navigateToPaymentCharge();
        }

        @Override
        public void onError(Throwable e) {

        }
    }
}
