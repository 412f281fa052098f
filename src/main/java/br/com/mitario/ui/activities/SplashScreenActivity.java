/*
 * Gates app start-up. It drops a duplicate launcher instance, shows the version, logs the open and
 * checks Google Play Services. On each resume it then finishes if permissions were denied,
 * requests any missing permission, or asks the server about updates. The update answer leads to
 * the store, an optional-update dialog, or a two-second wait before LoginActivity.
 * mPlayServicesError and mPermissionsDenied carry state between these lifecycle callbacks.
 */
package br.com.mitario.ui.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.endpoint.EndpointCallback;
import br.com.mitario.endpoints.appinfo.AppInfoEndpoint;
import br.com.mitario.endpoints.appinfo.UpdateCheckResult;
import br.com.mitario.tracking.GoogleAnalyticsTracking;
import br.com.mitario.tracking.MixpanelTracking;
import br.com.mitario.utils.DeviceUtils;
import br.com.mitario.utils.DisplayUtils;
import br.com.mitario.utils.Utils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class SplashScreenActivity extends AppCompatActivity {
    private final static int PLAY_SERVICES_REQUEST_CODE = 100;
    private final static int PERMISSIONS_REQUEST_CODE = 101;
	private static final String[] PERMISSIONS = new String[]{
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.GET_ACCOUNTS,
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.RECEIVE_SMS,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};

	private AppInfoEndpoint mAppInfoEndpoint = new AppInfoEndpoint();
	private Handler mHandler = new Handler();

    private boolean mPlayServicesError = false;
	private boolean mPermissionsDenied = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If this instance is not its task's root but came from the launcher with ACTION_MAIN, the
		// app already runs underneath, so finishing returns the user to that task rather than
		// stacking a second splash.
		if (!isTaskRoot()) {
			Intent intent = getIntent();
			String intentAction = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
					&& intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
				finish();
				return;
			}
		}

		setContentView(R.layout.splash_screen);

		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The flag constants exist only from these API levels, hence the version checks.
		if (Build.VERSION.SDK_INT >= 19) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		if (Build.VERSION.SDK_INT >= 21) {
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}

		TextView lbVersion = (TextView) findViewById(R.id.lb_version);
		lbVersion.setText(getString(R.string.version_full) + " 13.6.1.1366");

		// Only a launch intent carrying a URI is logged as campaign data; a plain launch has none
		// and skips this.
		Uri uri = getIntent().getData();
		if (uri != null)
			GoogleAnalyticsTracking.getInstance().logCampaignData(uri);

		MixpanelTracking.getInstance().trackAppOpen(this);

        checkGooglePlayServicesAvailable();
	}

	/**
	 * Returns true when Play Services reports SUCCESS. Otherwise it sets the error flag and shows
	 * a dialog that cannot be cancelled, whose outcome returns to onActivityResult under
	 * PLAY_SERVICES_REQUEST_CODE.
	 */
	private boolean checkGooglePlayServicesAvailable() {
		int resultCode = DeviceUtils.checkGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
			mPlayServicesError = true;

			Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(
					this, resultCode, PLAY_SERVICES_REQUEST_CODE);
			dialog.setCancelable(false);
			dialog.show();

			return false;
		}

		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PLAY_SERVICES_REQUEST_CODE) {
			// A repeat failure shows the dialog again; only success clears the flag and goes
			// straight to login.
			if (checkGooglePlayServicesAvailable()) {
				mPlayServicesError = false;
				startLogin();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (requestCode == PERMISSIONS_REQUEST_CODE) {
			// One denied entry marks the whole set denied; an empty result array leaves the flag
			// false, so the next resume asks again.
			mPermissionsDenied = false;
			for (int result : grantResults) {
				if (result == PackageManager.PERMISSION_DENIED) {
					mPermissionsDenied = true;
					break;
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The denial check comes first so a refused request ends the splash instead of re-asking
		// in a loop; the update check runs only once every permission is granted.
		if (mPermissionsDenied) {
			finish();
		} else if (shouldRequestPermissions()) {
			ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSIONS_REQUEST_CODE);
		} else {
			checkUpdate();
		}
	}

    @Override
    protected void onPause() {
        super.onPause();

	    // Cancels a pending delayed login so leaving during the wait does not open LoginActivity
	    // in the background; the next resume runs checkUpdate and posts it again.
	    mHandler.removeCallbacks(mStartLoginRunnable);
    }

	private boolean shouldRequestPermissions() {
		boolean result = false;
		for (String permission : PERMISSIONS) {
			// One missing permission is enough to request the whole PERMISSIONS array.
			if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
				result = true;
				break;
			}
		}

		return result;
	}

	private void checkUpdate() {
		mAppInfoEndpoint.checkUpdate(new EndpointCallback<UpdateCheckResult>() {
			@Override
			public void onEndpointResultReceived(final UpdateCheckResult result) {
				// The answer can arrive after the activity has started finishing, for example
				// through the permission path, so nothing is shown or started then.
				if (isFinishing()) {
					return;
				}

				// A required update leaves via the store; a recommended one lets the user choose
				// store or login; otherwise competitors are published and login follows after 2000
				// ms.
				if (result.updateRequired) {
					updateApp();
					finish();
				} else if (result.updateRecommended) {
					new AlertDialog.Builder(SplashScreenActivity.this)
							.setTitle(R.string.app_name)
							.setIcon(R.drawable.ic_launcher)
							.setMessage(R.string.update_version_optional)
							.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									DisplayUtils.dismissQuietly(dialog);
									updateApp();
								}
							})
							.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									DisplayUtils.dismissQuietly(dialog);
									startLogin();
								}
							})
							.show();
				} else {
					mAppInfoEndpoint.publishInstalledCompetitors();

					mHandler.postDelayed(mStartLoginRunnable, 2000);
				}
			}
		});
	}

	private void updateApp() {
		Utils.openStoreAppOnDriverPage();
		finish();
	}

	private void startLogin() {
        // Both the delayed runnable and the dialog's "no" button come through here, so an open
        // Play Services error blocks login on every path. Removing the queued runnable first keeps
        // LoginActivity from starting twice.
        if (!mPlayServicesError) {
	        mHandler.removeCallbacks(mStartLoginRunnable);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
	}

	/**
	 * Routes the delayed path through startLogin so the same error check applies.
	 */
	private Runnable mStartLoginRunnable = new Runnable() {
		@Override
		public void run() {
			startLogin();
		}
	};

}
