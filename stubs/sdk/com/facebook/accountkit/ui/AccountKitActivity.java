// Stand-in for com.facebook.accountkit.ui.AccountKitActivity (Account Kit, a sign-in service whose servers
// can't be had here): a plain screen with the phone number (country code and number, prefilled from the
// configuration's initial phone number) and a confirm button. Confirming makes that number the current
// account and returns a login result for it; leaving the screen returns a cancelled result.
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.facebook.accountkit.R;

public class AccountKitActivity extends Activity {

    public enum ResponseType {
        TOKEN
    }

    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "com.facebook.accountkit.ui.AccountKitActivity.configuration";

    private static final String LOGIN_RESULT = "account_kit_log_in_result";

    private EditText countryCode;
    private EditText phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // until the number is confirmed, leaving the screen cancels the check
        setResult(RESULT_CANCELED, new Intent().putExtra(LOGIN_RESULT, new AccountKitLoginResult(true)));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.com_accountkit_phone_title);
        root.addView(title);

        countryCode = field(R.id.com_accountkit_country_code, R.string.com_accountkit_country_code);
        phoneNumber = field(R.id.com_accountkit_phone_number, R.string.com_accountkit_phone_number);
        AccountKitConfiguration configuration = getIntent().getParcelableExtra(ACCOUNT_KIT_ACTIVITY_CONFIGURATION);
        PhoneNumber initial = configuration == null ? null : configuration.getInitialPhoneNumber();
        if (initial != null) {
            countryCode.setText(initial.getCountryCode());
            phoneNumber.setText(initial.getPhoneNumber());
        }
        root.addView(countryCode);
        root.addView(phoneNumber);

        Button confirm = new Button(this);
        confirm.setText(R.string.com_accountkit_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        root.addView(confirm);
        setContentView(root);
    }

    private EditText field(int id, int hint) {
        EditText field = new EditText(this);
        field.setId(id);
        field.setHint(hint);
        field.setInputType(InputType.TYPE_CLASS_PHONE);
        return field;
    }

    private void confirm() {
        PhoneNumber number = new PhoneNumber(countryCode.getText().toString().trim(), phoneNumber.getText().toString().trim());
        AccountKit.setCurrentAccount(new Account(number));
        setResult(RESULT_OK, new Intent().putExtra(LOGIN_RESULT, new AccountKitLoginResult(false)));
        finish();
    }
}
