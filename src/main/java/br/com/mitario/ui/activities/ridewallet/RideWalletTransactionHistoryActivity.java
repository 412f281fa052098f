/*
 * Shows the driver's ride wallet transactions and current balance, either for the last seven days
 * or for a chosen month. onCreate builds the parts in an order that matters. The progress dialog,
 * list, balance panel and month panel must exist before prepareButtonBar checks the seven-day
 * button, because that check fires the group listener, which toggles panels and calls loadData.
 * loadData picks the endpoint call from the checked radio button and mSelectedDate.
 * onEndpointResultReceived then dismisses the dialog, fills in the balance and replaces the list
 * adapter. Every period change and month step goes through loadData again.
 */
package br.com.mitario.ui.activities.ridewallet;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import br.com.mitario.R;
import br.com.mitario.core.utils.DisplayUtils;
import br.com.mitario.data.net.okhttp.AbstractEndpointResult;
import br.com.mitario.data.net.okhttp.EndpointCallback;
import br.com.mitario.data.net.okhttp.ridewallet.RideWalletEndpoint;
import br.com.mitario.data.net.okhttp.ridewallet.RideWalletTransactionHistoryResult;
import br.com.mitario.domain.rule.CurrencyRules;
import br.com.mitario.shared.Utils;
import br.com.mitario.ui.adapters.TransactionHistoryAdapter;
import br.com.mitario.ui.di.DriverInjector;
import br.com.mitario.ui.dialogs.Dialogs;
import br.com.mitario.ui.dialogs.RideWalletTransactionDetailDialogFragment;
import br.com.mitario.ui.dialogs.RideWalletTransactionDialogFragment;
import br.com.mitario.ui.location.LocationHelperFragment;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Registers itself as the endpoint callback, so every fetch result arrives in
 * onEndpointResultReceived no matter which period requested it.
 */
public class RideWalletTransactionHistoryActivity extends FragmentActivity implements EndpointCallback {

  private View mPanelCurrentBalance;
  private TextView mTxtCurrentBalanceDate;
  private TextView mTxtCurrentBalanceAmount;
  private View mPanelMonthSelection;
  private TextView mTxtSelectedMonth;
  private View mBtPreviousMonth;
  private View mBtNextMonth;
  private RadioGroup mPeriodButtons;
  private ListView mListView;
  private ProgressDialog mProgressDialog;
  private RideWalletEndpoint mRideWalletEndpoint;
  private DateFormat mDateFormat;
  /**
   * Both are set to now in prepareMonthSelectionPanel. mCurrentDate stays fixed as the reference
   * for showing the balance panel, while mSelectedDate is stepped one month at a time by the arrow
   * buttons.
   */
  private Calendar mCurrentDate;
  private Calendar mSelectedDate;
  private Dialogs mDialogs;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ride_wallet_transaction_history);
    mDialogs = new Dialogs(this);
    mRideWalletEndpoint = new RideWalletEndpoint();
    // Short, locale-dependent date style, used only for the date label next to the current
    // balance.
    mDateFormat = DateFormat.getDateInstance(DateFormat.SHORT);

    // Must run before prepareButtonBar, whose initial check triggers loadData, which shows this
    // dialog.
    prepareWaitingDialog();
    prepareList();
    prepareBalancePanel();
    prepareMonthSelectionPanel();
    // Runs after the panels are found, because checking the default button here fires the listener
    // that reads them and starts the first load.
    prepareButtonBar();
    findViewById(R.id.btBack).setOnClickListener((v) -> onBackPressed());
    LocationHelperFragment.attach(this);
  }

  private void prepareList() {
    mListView = (ListView) findViewById(R.id.list);
    // Chooses the dialog by the runtime type of the tapped transaction: recharges go to the
    // Dialogs popup, rides to the detail fragment, and any other non-null transaction to the
    // generic transaction fragment, while a null item does nothing.
    mListView.setOnItemClickListener((adapterView, view, position, id) -> {
      TransactionHistoryAdapter adapter = ((TransactionHistoryAdapter) adapterView.getAdapter());
      RideWalletTransactionHistoryResult.Transaction transaction = adapter.getTransaction(position);
      FragmentManager supportFragmentManager = this.getSupportFragmentManager();
      if (transaction instanceof RideWalletTransactionHistoryResult.Recharge) {
        mDialogs.popupRideWalletTransaction(((RideWalletTransactionHistoryResult.Recharge) transaction));
      } else if (transaction instanceof RideWalletTransactionHistoryResult.Ride) {
        RideWalletTransactionDetailDialogFragment.newInstance((RideWalletTransactionHistoryResult.Ride) transaction)
            .show(supportFragmentManager, RideWalletTransactionDetailDialogFragment.class.getName());
      } else if (transaction != null) {
        RideWalletTransactionDialogFragment.newInstance(transaction)
            .show(supportFragmentManager, RideWalletTransactionDetailDialogFragment.class.getName());
      }
    });
  }

  private void prepareWaitingDialog() {
    mProgressDialog = new ProgressDialog(this);
    mProgressDialog.setMessage(getString(R.string.user_info_loading));
    mProgressDialog.setCancelable(true);
    // Cancelling the loading dialog closes the whole screen rather than leaving an empty list
    // behind.
    mProgressDialog.setOnCancelListener((dialog) -> finish());
  }

  private void prepareBalancePanel() {
    mPanelCurrentBalance = findViewById(R.id.panelCurrentBalance);

    mTxtCurrentBalanceDate = (TextView) findViewById(R.id.txtCurrentBalanceDate);
    // The date label is set once at creation and is not refreshed on later loads.
    mTxtCurrentBalanceDate.setText("(" + mDateFormat.format(new Date()) + ")");

    mTxtCurrentBalanceAmount = (TextView) findViewById(R.id.txtCurrentBalanceAmount);
    // The amount stays hidden until a successful result supplies a balance.
    mTxtCurrentBalanceAmount.setVisibility(View.GONE);
  }

  private void prepareButtonBar() {
    mPeriodButtons = (RadioGroup) findViewById(R.id.periodFilterButtons);
    // Seven-day mode shows the balance and hides the month picker, and monthly mode leaves that
    // choice to adjustMonthPanel. Any change of checked button starts a new load.
    mPeriodButtons.setOnCheckedChangeListener((radioGroup, checkedId) -> {
      switch (checkedId) {
        case R.id.btLastSevenDays:
          mPanelCurrentBalance.setVisibility(View.VISIBLE);
          mPanelMonthSelection.setVisibility(View.GONE);
          break;
        case R.id.btMonthly:
          adjustMonthPanel();
          break;
      }
      loadData();
    });
    // Assumes the seven-day button is the group's first child. Checking it fires the listener
    // above, which performs the initial load.
    RadioButton btLastSevenDays = (RadioButton) mPeriodButtons.getChildAt(0);
    btLastSevenDays.setChecked(true);
  }

  private void prepareMonthSelectionPanel() {
    mCurrentDate = Calendar.getInstance();
    mSelectedDate = Calendar.getInstance();
    mPanelMonthSelection = findViewById(R.id.panelMonthSelection);
    mTxtSelectedMonth = (TextView) findViewById(R.id.txtSelectedMonth);
    mBtPreviousMonth = findViewById(R.id.btPreviousMonth);
    mBtPreviousMonth.setOnClickListener(view -> {
      // Calendar.add also rolls the year, so stepping back from January lands on December of the
      // previous year.
      mSelectedDate.add(Calendar.MONTH, -1);
      adjustMonthPanel();
      loadData();
    });
    mBtNextMonth = findViewById(R.id.btNextMonth);
    mBtNextMonth.setOnClickListener(view -> {
      mSelectedDate.add(Calendar.MONTH, 1);
      adjustMonthPanel();
      loadData();
    });
  }

  private void adjustMonthPanel() {
    // The balance panel is shown only while the selected month and year match those captured at
    // creation, since the endpoint returns the current balance.
    if (mCurrentDate.get(Calendar.MONTH) == mSelectedDate.get(Calendar.MONTH)
        && mCurrentDate.get(Calendar.YEAR) == mSelectedDate.get(Calendar.YEAR)) {
      mPanelCurrentBalance.setVisibility(View.VISIBLE);
    } else {
      mPanelCurrentBalance.setVisibility(View.GONE);
    }
    mPanelMonthSelection.setVisibility(View.VISIBLE);
    // Calendar.MONTH is zero-based, so adding 1 gives the 1–12 number passed to Utils.getMonth
    // (January 0 becomes 1). The label is then upper-cased in the default locale.
    String monthSelection = Utils.getMonth(mSelectedDate.get(Calendar.MONTH) + 1, this) + " " +
        mSelectedDate.get(Calendar.YEAR);
    monthSelection = monthSelection.toUpperCase(Locale.getDefault());
    mTxtSelectedMonth.setText(monthSelection);
  }

  /**
   * Shows the progress dialog before each request, and only onEndpointResultReceived dismisses it.
   * If neither known button is checked, nothing is requested and the dialog stays up.
   */
  protected void loadData() {
    mProgressDialog.show();
    switch (mPeriodButtons.getCheckedRadioButtonId()) {
      case R.id.btLastSevenDays:
        mRideWalletEndpoint.fetchDailyTransactions(this);
        break;
      case R.id.btMonthly:
        // The same zero-based conversion as in adjustMonthPanel, so the endpoint receives months
        // 1–12.
        int month = mSelectedDate.get(Calendar.MONTH) + 1;
        int year = mSelectedDate.get(Calendar.YEAR);
        mRideWalletEndpoint.fetchMonthlyTransactions(month, year, this);
        break;
    }
  }

  @Override
  public void onEndpointResultReceived(AbstractEndpointResult endpointResult) {
    // A result that arrives after the screen started finishing is dropped without touching any
    // view.
    if (isFinishing()) {
      return;
    }
    DisplayUtils.dismissQuietly(mProgressDialog);
    // A failure shows a connection toast and keeps the previous list and balance.
    if (!endpointResult.isSuccess()) {
      Toast.makeText(getApplicationContext(), R.string.error_conection, Toast.LENGTH_LONG).show();
      return;
    }
    // Only a transaction-history result updates the screen; any other successful result just
    // dismisses the dialog.
    if (endpointResult instanceof RideWalletTransactionHistoryResult) {
      RideWalletTransactionHistoryResult result = (RideWalletTransactionHistoryResult) endpointResult;
      CurrencyRules currencyRules = DriverInjector.getCurrencyRules();
      mTxtCurrentBalanceAmount.setText(currencyRules.format(this, result.currentBalance, true));
      mTxtCurrentBalanceAmount.setVisibility(View.VISIBLE);
      // Each load installs a fresh adapter, and the item click handler reads transactions by
      // position from whatever adapter is current.
      mListView.setAdapter(new TransactionHistoryAdapter(result));
    }
  }
}
