package br.com.mitario.ui.widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import br.com.mitario.domain.rule.CurrencyRules;
import br.com.mitario.ui.di.DriverInjector;

/**
 * Keeps only the typed digits of a money field and shows them again formatted as an amount of
 * the current area (in decimal areas the digits are cents, so "1250" shows "12,50"). The confirm
 * view is enabled only while the amount is above zero.
 */
public class TextWatcherFormatter implements TextWatcher {

    private final EditText mEditText;
    private final View mConfirmView;

    public TextWatcherFormatter(EditText editText, View confirmView) {
        mEditText = editText;
        mConfirmView = confirmView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Removed while the text is replaced, so setText does not call back into this watcher.
        mEditText.removeTextChangedListener(this);

        // Every non-digit is dropped, separators and symbol included. Empty input counts as 0.
        String digits = s.toString().replaceAll("\\D", "");
        if (digits.isEmpty()) {
            digits = "0";
        }

        CurrencyRules currencyRules = DriverInjector.getCurrencyRules();
        double value = currencyRules.getValueFromString(digits);
        mEditText.setText(currencyRules.format(mEditText.getContext(), value, false));
        // Formatting replaces the text, so the cursor goes back to the end for the next digit.
        mEditText.setSelection(mEditText.getText().length());
        mConfirmView.setEnabled(value > 0);

        mEditText.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
