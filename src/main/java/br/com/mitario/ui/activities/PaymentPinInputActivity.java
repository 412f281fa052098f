/*
 * Collects a payment PIN and returns it to the caller. It shows fare plus extra fare as a total,
 * and both the finish button and the keyboard Done action submit the PIN. Submission succeeds only
 * when the PIN has exactly VALID_PIN_LENGTH characters: the screen then finishes with RESULT_OK
 * and the PIN under RESULT_EXTRA_PIN. Any other length shows a toast and keeps the screen open.
 */
package br.com.mitario.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import br.com.mitario.R;
import br.com.mitario.domain.rule.CurrencyRules;
import br.com.mitario.ui.di.DriverInjector;
import br.com.mitario.ui.location.LocationHelperFragment;

public class PaymentPinInputActivity extends AppCompatActivity {

    public static final String RESULT_EXTRA_PIN = "pin";
    public static final String EXTRA_FARE = "br.com.mitario.extra.FARE";
    public static final String EXTRA_EXTRA_FARE = "br.com.mitario.extra.EXTRA_FARE";

    /**
     * Exact length required; both shorter and longer input are rejected.
     */
    private static final int VALID_PIN_LENGTH = 3;

    private EditText mPinInput;

    /**
     * Created on the first invalid submit and reused, so repeated invalid submits show the same
     * toast again instead of stacking new ones.
     */
    private Toast mPinInvalidLengthToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_input);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // Missing extras default to 0.0, so the total is whichever part is present; e.g. 20.0 +
        // 3.5 shows 23.5 in the currency format.
        double fare = intent.getDoubleExtra(EXTRA_FARE, 0.0);
        double extraFare = intent.getDoubleExtra(EXTRA_EXTRA_FARE, 0.0);
        double total = fare + extraFare;
        CurrencyRules currencyRules = DriverInjector.getCurrencyRules();

        TextView fareView = (TextView) findViewById(R.id.fare);
        fareView.setText( currencyRules.format(this, total, true) );

        Button finishButton = (Button) findViewById(R.id.finish_button);
        finishButton.setOnClickListener(view -> onPinSubmitted());

        mPinInput = (EditText) findViewById(R.id.pin_input);
        mPinInput.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onPinSubmitted();
                return true;
            }
            return false;
        });

        LocationHelperFragment.attach(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up acts like back, so the screen closes without setResult and the caller gets
            // Android's default RESULT_CANCELED.
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private Toolbar mActionBarToolbar;

    /**
     * Looks up the toolbar and installs it as the action bar when it exists; the lookup is retried
     * on each call until a toolbar is found.
     */
    private Toolbar getActionBarToolbar() {
        if (mActionBarToolbar == null) {
            mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
            if (mActionBarToolbar != null) {
                setSupportActionBar(mActionBarToolbar);
            }
        }
        return mActionBarToolbar;
    }

    private void onPinSubmitted() {
        // Counts characters of any kind, not only digits.
        boolean isValidPinLength = mPinInput.length() == VALID_PIN_LENGTH;
        if (isValidPinLength) {
            finishResultOk();
        } else {
            showPinInvalidLengthToast();
        }
    }

    private void finishResultOk() {
        String pin = mPinInput.getText().toString();
        Intent resultData = new Intent();
        resultData.putExtra(RESULT_EXTRA_PIN, pin);
        // The result is set before finish so the caller receives the PIN.
        setResult(Activity.RESULT_OK, resultData);
        finish();
    }

    private void showPinInvalidLengthToast() {
        if (mPinInvalidLengthToast == null) {
            mPinInvalidLengthToast = Toast.makeText(getApplicationContext(), R.string.pin_invalid_length, Toast.LENGTH_SHORT);
        }
        mPinInvalidLengthToast.show();
    }

}
