/*
 * Lets a driver request password recovery by email. The send button runs a simple email check, and
 * if it passes, recoverPassword sends the address through DriverEndpoint behind a progress dialog
 * that cannot be cancelled. A 200 reply reveals the call center button and a confirmation message
 * and logs an analytics event. A 404 opens a full-screen popup that can dial the call center, and
 * any other status shows a toast.
 */
package br.com.mitario.ui.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import br.com.mitario.R;
import br.com.mitario.endpoint.AbstractEndpointResult;
import br.com.mitario.endpoint.EndpointCallback;
import br.com.mitario.endpoints.driver.DriverEndpoint;
import br.com.mitario.location.LocationHelperFragment;
import br.com.mitario.rules.CountryRules;
import br.com.mitario.tracking.GoogleAnalyticsHelperFragment;
import br.com.mitario.tracking.GoogleAnalyticsTracking;
import br.com.mitario.ui.dialogs.Dialogs;
import br.com.mitario.utils.DisplayUtils;

public class ForgotPasswordActivity extends FragmentActivity implements GoogleAnalyticsHelperFragment.GoogleAnalyticsHelperCallbacks{
	
	private EditText mEtEmail;
	private Button mBtSend, mBtCall;
	private DriverEndpoint mDriverEndpoint = new DriverEndpoint();
	private TextView mTxtMessage;

	@Override
	public String getScreenName() {
		return "User/Forgot";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);	
		// The two window flags turn the screen on when this activity appears and keep it on while
		// it is visible.
		getWindow().addFlags(LayoutParams.FLAG_TURN_SCREEN_ON);
		getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Final so the call center click listener below can use it.
		final Dialogs dialogs = new Dialogs(this);
		mTxtMessage = (TextView)findViewById(R.id.textView1);
		mBtCall = (Button)findViewById(R.id.btCallCenter);
		mBtCall.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialogs.dialogCallCenter(CountryRules.getCentralPhoneNumber());
			}
		});
		mEtEmail = (EditText)findViewById(R.id.etEmail);
		mBtSend = (Button)findViewById(R.id.btSend);
		mBtSend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String email = mEtEmail.getText().toString();
				// Input passes only with an '@' and more than five characters, so neither "abcdef"
				// nor "a@b" passes.
				if(email.contains("@") && email.length() > 5)				
					recoverPassword();
				else
					mEtEmail.setError(getString(R.string.error_email));
			}
		});

		GoogleAnalyticsHelperFragment.attach(this);
		LocationHelperFragment.attach(this);
	}
   
	public void recoverPassword(){
		final ProgressDialog progress = new ProgressDialog(this);
		progress.setMessage(getString(R.string.loading));
        progress.setIcon(R.drawable.ic_launcher);
        progress.setTitle(getString(R.string.app_name));
        progress.setCancelable(false);
        progress.show();
		// The email is read from the field again here rather than passed in by the click handler.
		String email = mEtEmail.getText().toString();
		mDriverEndpoint.recoverPassword(email, new EndpointCallback() {
			@Override
			public void onEndpointResultReceived(AbstractEndpointResult result) {
				// The dialog is dismissed before the status switch, so it closes for every reply,
				// including the error ones.
				DisplayUtils.dismissQuietly(progress);
                // Any status besides 200 and 404, such as 500, falls to the default branch.
                switch (result.getStatusCode()) {
                case 200:
                    mBtCall.setVisibility(View.VISIBLE);
                    mTxtMessage.setText(R.string.forgot_password);
                    GoogleAnalyticsTracking.getInstance().logEvent("User", "Forgot", null, null);
                    break;
                case 404:
                    popup(getString(R.string.error_email_not_found));
                    break;
                default:
                    Toast.makeText(getApplicationContext(),  R.string.error_conection, Toast.LENGTH_LONG).show();
                    break;
                }
			}
		});
	}

	public void popup(String text){
        // The popup reuses the call center dialog layout, shown full screen, with its text set to
        // the given message.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
        dialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_call_center, null));
        ((TextView)dialog.findViewById(R.id.textView1)).setText(text);
        ((Button)dialog.findViewById(R.id.btClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayUtils.dismissQuietly(dialog);
            }
        });
        ((Button)dialog.findViewById(R.id.btConfirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming opens the dialer with the central number filled in; it does not place
                // the call, and the popup is closed afterwards.
                Uri uri = Uri.parse("tel:" + CountryRules.getCentralPhoneNumber());
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                DisplayUtils.dismissQuietly(dialog);
            }
        });

        // The reply can arrive after the activity has started finishing, and showing a dialog for
        // a finishing activity can fail, so the popup is skipped in that case.
        if (!isFinishing())
            dialog.show();
    }
   
}
