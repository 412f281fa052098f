/*
 * Lets the driver withdraw from the ride wallet, either a typed amount or the whole wallet balance
 * received in the Balance extra. WithdrawValueTextWatcher keeps mWithdrawValue as the single
 * source of the amount and rebuilds the field text from it on each keystroke. Both withdraw
 * buttons send that value through mRideWalletCallback. The callback sets an activity result,
 * either the amount on success or a code mapped from the HTTP status, and then closes the screen.
 */
package br.com.mitario.ui.activities.ridewallet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.core.utils.DisplayUtils;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.net.okhttp.EndpointCallback;
import br.com.mitario.data.net.okhttp.ridewallet.RideWalletBalanceResult;
import br.com.mitario.data.net.okhttp.ridewallet.RideWalletEndpoint;
import br.com.mitario.domain.Balance;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.domain.rule.CurrencyRules;
import br.com.mitario.ui.di.DriverInjector;

import java.net.HttpURLConnection;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

public class RideWalletWithdrawActivity extends AppCompatActivity {

  /**
   * Result code for status 0. The codes further down reuse the numbers of the HTTP statuses they
   * are mapped from (404, 400, 412).
   */
  public static final int RESULT_NO_INTERNET = 2;

  public static final String EXTRA_BALANCE = "br.com.mitario.extra.BALANCE";
  public static final String EXTRA_WITHDRAW_VALUE = "br.com.mitario.extra.WITHDRAW_VALUE";

  private RideWalletEndpoint mRideWalletEndpoint = new RideWalletEndpoint();
  private CurrencyRules mCurrencyRules;
  private ProgressDialog mProgressDialog;

  @BindView(R.id.withdraw_value)
  EditText mEtWithdrawValue;
  @BindView(R.id.withdraw_currency)
  TextView mCurrencyLabel;
  @BindView(R.id.wallet_withdraw_earned_credit)
  TextView mEarnedCredit;
  @BindView(R.id.wallet_withdraw_bank_account_info)
  TextView mBankAccountInfo;
  @BindView(R.id.wallet_withdraw_error_message)
  TextView mWithdrawErrorMessage;
  @BindView(R.id.bt_withdraw)
  Button mBtWithdrawButton;
  @BindView(R.id.bt_withdraw_all)
  Button mBtWithdrawAllButton;

  private Balance mBalance;

  /**
   * The amount to withdraw, kept in whole units by the watcher. Both buttons read it, and the
   * callback reports it back as the sent value.
   */
  private double mWithdrawValue;
  private TextWatcher mWithdrawValueTextWatcher = new WithdrawValueTextWatcher();

  @OnClick(R.id.withdraw_value)
  void onClickEditText() {
    // Keeps the cursor at the end, since the watcher only ever appends a digit or drops the last
    // one.
    mEtWithdrawValue.setSelection(mEtWithdrawValue.getText().length());
  }

  @OnFocusChange(R.id.withdraw_value)
  void onWithdrawFocusChange(View v, boolean hasFocus) {
    mEtWithdrawValue.setSelection(mEtWithdrawValue.getText().length());
  }

  @OnClick(R.id.bt_withdraw_all)
  void onClickWithdrawAllButton() {
    mBtWithdrawButton.setEnabled(false);
    mProgressDialog.show();
    DisplayUtils.hideKeyboard(this);
    mEtWithdrawValue.clearFocus();

    // Uses the whole wallet balance as the amount, overwriting any typed value.
    mWithdrawValue = mBalance.getBalanceDriverWallet();
    mRideWalletEndpoint.withdraw(DriverManager.getInstance().getDriver().id, mWithdrawValue, mRideWalletCallback);
  }

  @OnClick(R.id.bt_withdraw)
  void onClickWithdrawButton() {
    // A zero amount is rejected with a message quoting a formatted 1.0 as the example value, and
    // no request is sent.
    if (mWithdrawValue == 0) {
      setErrorMessage(getString(R.string.withdraw_invalid_value, mCurrencyRules.format(this, 1.0, true)));
      return;
    }

    // The button is disabled and a non-cancelable dialog covers the screen until the callback
    // finishes the activity.
    mBtWithdrawButton.setEnabled(false);
    mProgressDialog.show();
    DisplayUtils.hideKeyboard(this);
    mEtWithdrawValue.clearFocus();
    mRideWalletEndpoint.withdraw(DriverManager.getInstance().getDriver().id, mWithdrawValue, mRideWalletCallback);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_drive_wallet_withdraw);
    ButterKnife.bind(this);

    // The caller must supply EXTRA_BALANCE, because the following lines read from it without a
    // check.
    mBalance = getIntent().getParcelableExtra(EXTRA_BALANCE);

    mCurrencyRules = DriverInjector.getCurrencyRules();
    mCurrencyLabel.setText(DriverInjector.getCurrencyRules().getSymbol(this));

    mEarnedCredit.setText(getString(R.string.wallet_withdraw_earned_credit,
        mCurrencyRules.format(this, mBalance.getBalanceDriverWallet(), true)));

    // The bank details line appears only when the balance carries non-empty bank details.
    if (StringUtils.isNotEmpty(mBalance.getBankDetails())) {
      mBankAccountInfo.setVisibility(View.VISIBLE);
      mBankAccountInfo.setText(getString(R.string.wallet_withdraw_bank_account_info, mBalance.getBankDetails()));
    }

    // The initial text is set before the watcher is attached, so it is not treated as user input.
    mEtWithdrawValue.setText(mCurrencyRules.format(this, 0.0, false));
    mEtWithdrawValue.addTextChangedListener(mWithdrawValueTextWatcher);

    mProgressDialog = new ProgressDialog(this);
    mProgressDialog.setCancelable(false);
    mProgressDialog.setMessage(getString(R.string.user_info_loading));
  }

  private void setErrorMessage(String errorMessage) {
    mWithdrawErrorMessage.setVisibility(View.VISIBLE);
    mWithdrawErrorMessage.setText(errorMessage);
  }

  public static final int RESULT_NO_FUND = 404;
  public static final int RESULT_INVALID_TOKEN = 400;
  public static final int RESULT_NO_BANK_DETAIL = 412;

  /**
   * On success, RESULT_OK with the withdrawn amount is set first. For status 0, 412, 404 or 400,
   * the switch then replaces it with a bare result code that carries no amount. In every case the
   * dialog is dismissed and the activity finishes.
   */
  private EndpointCallback<RideWalletBalanceResult> mRideWalletCallback = new EndpointCallback<RideWalletBalanceResult>() {
    @Override
    public void onEndpointResultReceived(RideWalletBalanceResult result) {
      if (result.isSuccess()) {
        Intent intent = new Intent();
        intent.putExtra(RideWalletWithdrawActivity.EXTRA_WITHDRAW_VALUE, mWithdrawValue);
        setResult(Activity.RESULT_OK, intent);
      }
      switch (result.getStatusCode()) {
        case 0:
          setResult(RESULT_NO_INTERNET);
          break;
        case HttpURLConnection.HTTP_PRECON_FAILED:
          setResult(RESULT_NO_BANK_DETAIL);
          break;
        case HttpURLConnection.HTTP_NOT_FOUND:
          setResult(RESULT_NO_FUND);
          break;
        case HttpURLConnection.HTTP_BAD_REQUEST:
          setResult(RESULT_INVALID_TOKEN);
          break;
      }
      DisplayUtils.dismissQuietly(mProgressDialog);
      finish();
    }
  };

  private class WithdrawValueTextWatcher implements TextWatcher {

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Detached while the text is rewritten, because setText would otherwise call this method
      // again.
      mEtWithdrawValue.removeTextChangedListener(this);

      // Rebuilds the amount from mWithdrawValue rather than from the field text; the long cast
      // drops any fraction, so only the whole-number digits are kept.
      String value = String.valueOf((long) mWithdrawValue);
      String adding;
      // Only the first inserted character is appended, so 12 with '3' typed becomes 123. A removal
      // drops the last digit (123 becomes 12), and a single remaining digit falls to 0.
      if (isAddingCharacter(before, count)) {
        adding = s.toString().substring(start, start + 1);
        value += adding;
      } else {
        if (value.length() > 1) {
          value = value.substring(0, value.length() - 1);
        } else {
          value = "0";
        }
      }
      mWithdrawValue = Double.parseDouble(value);
      String formattedCurrencyValue = mCurrencyRules.format(RideWalletWithdrawActivity.this, mWithdrawValue, false);
      mEtWithdrawValue.setText(formattedCurrencyValue);
      // Puts the cursor after the reformatted text so the next keystroke lands at the end.
      mEtWithdrawValue.setSelection(formattedCurrencyValue.length());

      mEtWithdrawValue.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private boolean isAddingCharacter(int before, int count) {
      // Replacing one character with one counts as a removal, because count equals before.
      return count > before;
    }
  }
}
