/*
 * Shows the driver's ride history for a chosen period, filtered by payment type, with a total
 * balance and ride count. The period radio group decides which endpoint query loadData sends: last
 * seven days, a selected month or the last closed week. The endpoint answers through
 * onEndpointResultReceived, which caches the JobHistoryResult and calls refreshScreen. The payment
 * radio group only re-runs refreshScreen, which builds a new JobHistoryAdapter from the cached
 * result and the checked button's tag, so changing payment type never sends a new request. Tapping
 * a row opens a detail dialog for that ride.
 */
package br.com.mitario.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.core.utils.DisplayUtils;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.net.okhttp.AbstractEndpointResult;
import br.com.mitario.data.net.okhttp.EndpointCallback;
import br.com.mitario.data.net.okhttp.jobhistory.JobHistoryEndpoint;
import br.com.mitario.data.net.okhttp.jobhistory.JobHistoryResult;
import br.com.mitario.domain.Area;
import br.com.mitario.domain.rule.CurrencyRules;
import br.com.mitario.shared.Utils;
import br.com.mitario.ui.adapters.JobHistoryAdapter;
import br.com.mitario.ui.di.DriverInjector;
import br.com.mitario.ui.dialogs.RideWalletTransactionDetailDialogFragment;
import br.com.mitario.ui.location.LocationHelperFragment;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Ride history by user. (With filters: 7 last days, by month and closed week)
 *
 */
public class JobHistoryActivity extends FragmentActivity implements EndpointCallback {

    private ListView mListView;
    private JobHistoryEndpoint mRideHistoryEndpoint;
    private CurrencyRules mCurrencyRules;
    private ProgressDialog mProgressDialog;

    private View mBtPreviousMonth;
    private View mBtNextMonth;
    private TextView mTxtSelectedMonth;
    /**
     * Month shown by the monthly filter; Calendar.MONTH is zero-based, so it is shifted by one
     * before display and before the query.
     */
    private Calendar mSelectedDate;
    private View mPanelMonthSelection;

    private TextView mTxtBalanceAmount;
    private TextView mTxtRideCount;
    private TextView mTxtWeek;
    private TextView mTxtPeriod;

    /**
     * Last successful result; null until the first response, and while it is null refreshScreen
     * does nothing.
     */
    private JobHistoryResult mJobHistoryResult;
    private RadioGroup mPaymentTypeButtons;
    private RadioGroup mPeriodButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_job_history);

        mRideHistoryEndpoint = new JobHistoryEndpoint();
        mCurrencyRules = DriverInjector.getCurrencyRules();

        // Order matters: when checking the first period button changes the selection, its listener
        // uses the progress dialog, the balance labels, the month panel and mSelectedDate, so
        // those are prepared before preparePeriodButtonBar.
        prepareWaitingDialog();
        prepareList();
        prepareBalancePanel();
        prepareMonthSelectionPanel();
        preparePaymentTypeButtonBar();
        preparePeriodButtonBar();

        findViewById(R.id.btBack).setOnClickListener(v -> onBackPressed());

        LocationHelperFragment.attach(this);
    }

    private void prepareList() {
        mListView = (ListView) findViewById(R.id.list);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // A new adapter is set on each refresh, so it is read from the parent at click time; a
            // null ride for the position opens no dialog.
            JobHistoryAdapter durationAdapter = (JobHistoryAdapter) parent.getAdapter();
            JobHistoryResult.Ride rideHistory = durationAdapter.getRide(position);
            if (rideHistory != null) {
                RideWalletTransactionDetailDialogFragment dialog = RideWalletTransactionDetailDialogFragment
                        .newInstance(rideHistory);
                dialog.show(getSupportFragmentManager(), RideWalletTransactionDetailDialogFragment.class.getName());
            }
        });
    }

    private void prepareWaitingDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.user_info_loading));
        mProgressDialog.setCancelable(true);
        // Cancelling the loading dialog closes the whole screen instead of leaving it without
        // data.
        mProgressDialog.setOnCancelListener(dialog -> finish());
    }

    private void prepareBalancePanel() {
        mTxtPeriod = (TextView) findViewById(R.id.txtPeriod);
        mTxtRideCount = (TextView) findViewById(R.id.txtRideCount);
        // Zero rides and a zero balance are shown until the first result arrives.
        mTxtRideCount.setText(getResources().getQuantityString(R.plurals.ride_count, 0, 0));
        mTxtBalanceAmount = (TextView) findViewById(R.id.txtBalanceAmount);
        mTxtBalanceAmount.setText(mCurrencyRules.format(this, 0.0, true));

        mTxtWeek = (TextView) findViewById(R.id.txtWeek);
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting it lands on the
        // previous Saturday: on a Wednesday (4), four days back is last Saturday and six more is
        // the Sunday before, giving the last full Sunday-to-Saturday week; on a Saturday (7) the
        // current week is left out.
        calendar.add(Calendar.DATE, -calendar.get(Calendar.DAY_OF_WEEK));
        Date weekEnd = calendar.getTime();
        calendar.add(Calendar.DATE, -6);
        Date weekStart = calendar.getTime();
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        mTxtWeek.setText(dateFormat.format(weekStart) + " - " + dateFormat.format(weekEnd));
    }

    private void preparePeriodButtonBar() {
        mPeriodButtons = (RadioGroup) findViewById(R.id.periodFilterButtons);
        mPeriodButtons.setOnCheckedChangeListener((group, checkedId) -> {
            // Each period sets its own total label; the closed-week range shows only for the
            // closed-week filter and the month selector only for the monthly one.
            switch (checkedId) {
                case R.id.btLastSevenDays:
                    mTxtPeriod.setText(R.string.week_total);
                    mTxtWeek.setVisibility(View.GONE);
                    mPanelMonthSelection.setVisibility(View.GONE);
                    break;
                case R.id.btMonthly:
                    mTxtPeriod.setText(R.string.month_total);
                    mTxtWeek.setVisibility(View.GONE);
                    mPanelMonthSelection.setVisibility(View.VISIBLE);
                    break;
                case R.id.btClosedWeek:
                    mTxtPeriod.setText(R.string.week_total);
                    mTxtWeek.setVisibility(View.VISIBLE);
                    mPanelMonthSelection.setVisibility(View.GONE);
                    break;
            }
            // Every period change sends a new request.
            loadData();
        });

        ((RadioButton) mPeriodButtons.getChildAt(0)).setChecked(true);
    }

    private void preparePaymentTypeButtonBar() {
        mPaymentTypeButtons = (RadioGroup) findViewById(R.id.paymentFilterButtons);
        mPaymentTypeButtons.setOnCheckedChangeListener((group, checkedId) -> refreshScreen());

        final Area area = AppState.getInstance().getArea();
        if (area != null) {
            RadioButton btAll = (RadioButton) mPaymentTypeButtons.findViewById(R.id.btAll);
            // Each button's tag carries the payment type refreshScreen filters by; the tags and
            // the area-specific labels are set only when an area is known.
            btAll.setTag(JobHistoryEndpoint.JobHistoryPaymentType.ALL);
            if (!StringUtils.isEmpty(area.getJobHistoryAll())) {
                btAll.setText(area.getJobHistoryAll());
            }

            RadioButton btCashless = (RadioButton) mPaymentTypeButtons.findViewById(R.id.btCashless);
            btCashless.setTag(JobHistoryEndpoint.JobHistoryPaymentType.CASHLESS);
            if (!StringUtils.isEmpty(area.getJobHistoryCashless())) {
                btCashless.setText(area.getJobHistoryCashless());
            }

            RadioButton btCash = (RadioButton) mPaymentTypeButtons.findViewById(R.id.btCash);
            btCash.setTag(JobHistoryEndpoint.JobHistoryPaymentType.CASH);
            if (!StringUtils.isEmpty(area.getJobHistoryCash())) {
                btCash.setText(area.getJobHistoryCash());
            }
        }

        ((RadioButton) mPaymentTypeButtons.getChildAt(0)).setChecked(true);
    }

    private void prepareMonthSelectionPanel() {
        mSelectedDate = Calendar.getInstance();
        mPanelMonthSelection = findViewById(R.id.panelMonthSelection);

        mTxtSelectedMonth = (TextView) findViewById(R.id.txtSelectedMonth);
        adjustMonthPanel();
        mBtPreviousMonth = findViewById(R.id.btPreviousMonth);
        mBtPreviousMonth.setOnClickListener(v -> {
            // Calendar.add rolls the year, so stepping back from January gives December of the
            // previous year, and each step reloads that month.
            mSelectedDate.add(Calendar.MONTH, -1);
            adjustMonthPanel();
            loadData();
        });
        mBtNextMonth = findViewById(R.id.btNextMonth);
        mBtNextMonth.setOnClickListener(v -> {
            mSelectedDate.add(Calendar.MONTH, 1);
            adjustMonthPanel();
            loadData();
        });
    }

    private void adjustMonthPanel() {
        // Utils.getMonth is passed the month as 1 to 12; the month name and year are shown
        // upper-cased in the default locale.
        String month = Utils.getMonth(mSelectedDate.get(Calendar.MONTH) + 1,
                this) + " " + mSelectedDate.get(Calendar.YEAR);
        month = month.toUpperCase(Locale.getDefault());
        mTxtSelectedMonth.setText(month);
    }

    protected void loadData() {
        // The dialog stays up until onEndpointResultReceived dismisses it, or until the user
        // cancels it, which finishes the activity.
        mProgressDialog.show();
        switch (mPeriodButtons.getCheckedRadioButtonId()) {
            case R.id.btLastSevenDays:
                mRideHistoryEndpoint.fetchJobHistoryForLastDays(this);
                break;
            case R.id.btMonthly:
                // The query also takes months as 1 to 12, e.g. Calendar month 0 is sent as 1.
                final int month = mSelectedDate.get(Calendar.MONTH) + 1;
                final int year = mSelectedDate.get(Calendar.YEAR);
                mRideHistoryEndpoint.fetchJobHistoryForMonth(month, year, this);
                break;
            case R.id.btClosedWeek:
                mRideHistoryEndpoint.fetchJobHistoryForClosedWeek(this);
                break;
        }
    }

    protected void refreshScreen() {
        if (mJobHistoryResult == null) {
            return;
        }

        int checkedId = mPaymentTypeButtons.getCheckedRadioButtonId();
        View btSelected = mPaymentTypeButtons.findViewById(checkedId);
        // The payment type comes from the tag set in preparePaymentTypeButtonBar.
        JobHistoryEndpoint.JobHistoryPaymentType paymentType = (JobHistoryEndpoint.JobHistoryPaymentType) btSelected
                .getTag();

        JobHistoryAdapter adapter = new JobHistoryAdapter(mJobHistoryResult, paymentType);

        // Balance and ride count come from the filtered adapter, so they match the list shown.
        mTxtBalanceAmount.setText(mCurrencyRules.format(this, adapter.getRideBalance(), true));
        mTxtRideCount.setText(getResources().getQuantityString(R.plurals.ride_count, adapter.getRideCount(),
                adapter.getRideCount()));

        mListView.setAdapter(adapter);
    }

    /* Endpoint Callbacks */

    @Override
    public void onEndpointResultReceived(AbstractEndpointResult result) {
        // Responses that arrive while the activity is finishing are dropped without touching any
        // view.
        if (isFinishing()) {
            return;
        }
        DisplayUtils.dismissQuietly(mProgressDialog);
        // On failure only a toast is shown; the previous result and list stay as they were.
        if (!result.isSuccess()) {
            Toast.makeText(getApplicationContext(), R.string.error_conection, Toast.LENGTH_LONG).show();
            return;
        }
        // Results of any other type are ignored once the dialog is dismissed.
        if (result instanceof JobHistoryResult) {
            mJobHistoryResult = (JobHistoryResult) result;
            refreshScreen();
        }
    }

}
