/*
 * Screen where the driver types a free amount to move into the billing balance. It shows the
 * current billing balance from the Balance extra, and a TextWatcher treats the input as digits
 * only: each typed digit is appended to mValue, each deletion drops its last digit, and the field
 * is rewritten with mValue formatted by CurrencyRules. Confirming with a non-zero mValue returns
 * it as RESULT_OK under EXTRA_CONVERT_VALUE; zero shows an error instead. mValue is saved and
 * restored across recreation.
 */
package br.com.mitario.ui.activities.ridewallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.core.utils.DisplayUtils;
import br.com.mitario.domain.Balance;
import br.com.mitario.domain.rule.CurrencyRules;
import br.com.mitario.ui.di.DriverInjector;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

public class RideWalletConversionActivity extends AppCompatActivity {

    public static final String EXTRA_BALANCE = "br.com.mitario.extra.BALANCE";
    public static final String EXTRA_CONVERT_VALUE = "br.com.mitario.extra.CONVERT_VALUE";
    private static final String STATE_VALUE = "state_value";

    @BindView(R.id.convert_currency) TextView mCurrencyLabel;
    @BindView(R.id.current_billing_balance) TextView mCurrentBillingBalance;
    @BindView(R.id.convert_value) EditText mEtConvertValue;
    @BindView(R.id.wallet_convert_error_message) TextView mConvertErrorMessage;

    private TextWatcher mWithdrawValueTextWatcher = new WithdrawValueTextWatcher();

    /**
     * The amount as the digits typed so far; it is what gets returned, and the field text is only
     * its formatted form.
     */
    private long mValue;
    private CurrencyRules mCurrencyRules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_wallet_convert);
        ButterKnife.bind(this);

        // The Balance extra must be present, since its billing balance is read without a null
        // check.
        Balance balance = getIntent().getParcelableExtra(EXTRA_BALANCE);

        mCurrencyRules = DriverInjector.getCurrencyRules();
        mCurrencyLabel.setText(DriverInjector.getCurrencyRules().getSymbol(this));
        mCurrentBillingBalance.setText(getString(R.string.current_billing_balance,
                mCurrencyRules.format(this, balance.getBalanceBilling(), true)));
        // The starting text is set before the watcher is attached, so it does not pass through the
        // watcher.
        mEtConvertValue.setText(mCurrencyRules.format(this, 0.0, false));
        mEtConvertValue.addTextChangedListener(mWithdrawValueTextWatcher);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(STATE_VALUE, mValue);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The restored text already shows mValue, so it must not reach the watcher.
        mEtConvertValue.removeTextChangedListener(mWithdrawValueTextWatcher);
        super.onRestoreInstanceState(savedInstanceState);
        mValue = savedInstanceState.getLong(STATE_VALUE);
        mEtConvertValue.addTextChangedListener(mWithdrawValueTextWatcher);
    }

    /**
     * The cursor is kept at the end, because the watcher always adds or removes at the end of the
     * digits.
     */
    @OnClick(R.id.convert_value)
    void onClickEditText() {
        mEtConvertValue.setSelection(mEtConvertValue.getText().length());
    }

    @OnFocusChange(R.id.convert_value)
    void onConvertFocusChange() {
        mEtConvertValue.setSelection(mEtConvertValue.getText().length());
    }

    @OnClick(R.id.btn_confirm_convert)
    void onClickConfirmButton() {
        // A zero amount is refused, and the message quotes 1.0 formatted as currency.
        if (mValue == 0) {
            setErrorMessage(getString(R.string.withdraw_invalid_value,
                    mCurrencyRules.format(this, 1.0, true)));
        } else {
            DisplayUtils.hideKeyboard(this);
            mEtConvertValue.clearFocus();

            Intent data = new Intent();
            data.putExtra(EXTRA_CONVERT_VALUE, mValue);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void setErrorMessage(String errorMessage) {
        mConvertErrorMessage.setVisibility(View.VISIBLE);
        mConvertErrorMessage.setText(errorMessage);
    }


    // Keeps the typed digits in mValue and shows them formatted as a currency amount
    private class WithdrawValueTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The watcher detaches itself while rewriting the field; otherwise setText would call
            // onTextChanged again.
            mEtConvertValue.removeTextChangedListener(this);
            String amountValue = String.valueOf(mValue);
            // Only the first inserted character is used: with mValue 12, typing 5 gives 125; a
            // deletion on 125 gives 12, and a deletion on 7 gives 0.
            amountValue = isAddingCharacter(before, count) ? amountValue + s.toString().substring(start, start + 1) :
                    amountValue.length() > 1 ? amountValue.substring(0, amountValue.length() - 1) : "0";

            try {
                // A non-digit character, or a value too big for a long, throws here and leaves
                // mValue unchanged.
                mValue = Long.parseLong(amountValue);
            } catch (NumberFormatException e) {
                // The previous amount is kept.
            }
            // The field is rebuilt from mValue, so whatever the edit did to the text is replaced
            // and the cursor moves to the end.
            amountValue = mCurrencyRules.format(RideWalletConversionActivity.this, mValue, false);

            mEtConvertValue.setText(amountValue);
            mEtConvertValue.setSelection(amountValue.length());
            mEtConvertValue.addTextChangedListener(this);
        }

        @Override
        public void afterTextChanged(Editable s) { }

        /**
         * An edit counts as adding only when it inserts more characters than it removes; replacing
         * one character with one counts as a deletion.
         */
        private boolean isAddingCharacter(int before, int count) {
            return count > before;
        }
    }
}
