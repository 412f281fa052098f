/*
 * Runs the splash screen that gates entry to the app. onCreate drops a duplicate launcher start,
 * then sets window flags, shows the version, and sends one tracking event per app name that the
 * presenter reports as having mock-location permission. Each onResume attaches the presenter and
 * checks in a fixed order: finish if permissions were refused, request any missing permission,
 * check Play Services, and only then ask the presenter to verify the driver session. Two flags,
 * set by the permission and Play Services callbacks, carry their results into the next onResume.
 * The presenter answers through the View methods below, which navigate onward, and onPause calls
 * destroy() on it every time.
 */
package br.com.mitario.ui.splash;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.core.utils.DisplayUtils;
import br.com.mitario.domain.Driver;
import br.com.mitario.domain.manager.SessionManager;
import br.com.mitario.shared.Utils;
import br.com.mitario.shared.presentation.di.Injectable;
import br.com.mitario.tracking.EasyTracker;
import br.com.mitario.tracking.event.AppOpenedEvent;
import br.com.mitario.tracking.event.DriverWithMockLocationEvent;
import br.com.mitario.ui.activities.BaseActivity;
import br.com.mitario.ui.invitation.MigrationActivity;
import br.com.mitario.ui.presignup.PreSignUpActivity;
import br.com.mitario.ui.welcome.WelcomeActivity;

import com.amplitude.api.Amplitude;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class SplashActivity extends BaseActivity implements Injectable, SplashContract.View {

    /**
     * Request code for the Play Services error dialog; its outcome comes back through
     * onActivityResult.
     */
    private static final int PLAY_SERVICES_REQUEST_CODE = 100;
    /**
     * Request code for the permission request; its outcome comes back through
     * onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 101;
    /**
     * All three are asked for together: if any one is missing, shouldRequestPermissions returns
     * true and the whole array goes into one request.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Inject
    SplashContract.Presenter mSplashPresenter;

    @Inject
    EasyTracker mEasyTracker;

    @Inject
    SessionManager mSessionManager;

    /**
     * Set when the Play Services check fails. While it is true, onResume skips the check, so the
     * error dialog is not rebuilt on every resume; only onActivityResult clears it, once services
     * are available.
     */
    private boolean mPlayServicesError;
    /**
     * Set from the permission result when any permission was refused; the next onResume finishes
     * the activity while this is true.
     */
    private boolean mPermissionsDenied = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this activity is not the task root but was started by a launcher MAIN intent, the
        // task already holds other activities. Finishing here leaves the user on the activity
        // beneath instead of stacking a second splash, and the early return skips all setup below.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null
                    && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        setContentView(R.layout.splash_screen);
        setWindowFlags();
        // Needs the layout set above, because findViewById finds the label only after
        // setContentView.
        setVersionText();
        // Runs in onCreate, before onResume attaches the view, so the presenter is used here
        // without a view attached.
        trackAppsWithMockPermission();
    }

    private void setWindowFlags() {
        Window window = getWindow();
        // Turns the screen on when the splash appears and keeps it on while this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from Lollipop (API 21), hence the version
        // guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    private void setVersionText() {
        // The label is the localized prefix, then a space, then a version literal fixed in the
        // code rather than read from the package.
        String versionText = getString(R.string.version_full) + " 13.32.12.327";
        TextView version = findViewById(R.id.lb_version);
        version.setText(versionText);
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. For any other status it also sets
     * mPlayServicesError and shows the error dialog, so calling it does more than query.
     */
    private boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(this);

        if (status == ConnectionResult.SUCCESS) {
            return true;
        }

        mPlayServicesError = true;
        showGoogleServicesErrorDialog(status);
        return false;
    }

    private void showGoogleServicesErrorDialog(int errorCode) {
        final Dialog errorDialog = GoogleApiAvailability.getInstance().getErrorDialog(
                this, errorCode, PLAY_SERVICES_REQUEST_CODE);

        // Not cancelable, so the user can leave the dialog only through its own action, whose
        // outcome returns through onActivityResult.
        errorDialog.setCancelable(false);
        errorDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PLAY_SERVICES_REQUEST_CODE) {
            // The flow continues only if services are now available: onResume, which runs next
            // with the presenter attached, then checks the session. Otherwise the error dialog is
            // shown again.
            if (isGooglePlayServicesAvailable()) {
                // Clearing the flag lets the Play Services branch of onResume pass again; that
                // branch repeats the availability check before it verifies the session.
                mPlayServicesError = false;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // One refusal marks the whole request as denied. For example, results {GRANTED,
            // DENIED, GRANTED} make permissionsGranted return false, so the flag becomes true and
            // the next onResume finishes.
            mPermissionsDenied = !permissionsGranted(permissions, grantResults);
        }
    }

    /**
     * Walks the indexes of permissions and reads the matching grantResults entry. Empty arrays
     * skip the loop and count as granted, so the next onResume asks again.
     */
    private boolean permissionsGranted(@NonNull String[] permissions,
                                       @NonNull int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Attached on every resume and destroyed on every pause, so presenter callbacks to this
        // view arrive only between the two.
        mSplashPresenter.attachView(this);

        // The order matters. The denial check comes first so that a refused request ends the
        // splash instead of asking again. The system permission dialog pauses this activity, so
        // onResume runs again after the result and starts these checks over.
        if (mPermissionsDenied) {
            finish();
        } else if (shouldRequestPermissions()) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSIONS_REQUEST_CODE);
        } else if (!mPlayServicesError && isGooglePlayServicesAvailable()) {
            mSplashPresenter.verifyDriverSession();
        }
    }

    @Override
    protected void onPause() {
        // Destroyed before super.onPause, pairing with attachView in onResume.
        mSplashPresenter.destroy();
        super.onPause();
    }

    /**
     * Returns true as soon as any one permission is denied, and false only when all three are
     * granted.
     */
    private boolean shouldRequestPermissions() {
        for (String p : PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(this, p) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void showUpdateRecommendedDialog() {
        // Each button dismisses the dialog first and then hands the answer to the presenter, which
        // chooses the next step.
        new AlertDialog.Builder(this)
            .setTitle(R.string.app_name)
            .setIcon(R.drawable.ic_launcher)
            .setMessage(R.string.update_version_optional)
            .setPositiveButton(R.string.yes, (dialog, which) -> {
                DisplayUtils.dismissQuietly(dialog);
                mSplashPresenter.onUpdateRecommendedAccepted();
            })
            .setNegativeButton(R.string.no, (dialog, which) -> {
                DisplayUtils.dismissQuietly(dialog);
                mSplashPresenter.onUpdateRecommendedRejected();
            })
            .show();
    }

    @Override
    public void navigateToPlayStore() {
        // Finishes after opening the store page so the splash does not stay on the back stack.
        Utils.openStoreAppOnDriverPage(this);
        finish();
    }

    @Override
    public void navigateToWelcome() {
        startActivity(new Intent(this, WelcomeActivity.class));
        finish();
    }

    @Override public void onAppFlowStarted(@Nullable Driver driver, @Nullable String partnerName) {
        mEasyTracker.send(new AppOpenedEvent(partnerName));
        // Uses the driver's id when a driver is given and an empty string otherwise; partnerName
        // is sent to the tracker as it is, possibly null.
        Amplitude.getInstance().setUserId(driver != null ? driver.id : "");
    }

    @Override
    public void navigateToWelcomeYaxiDriver() {
        Intent welcomeScreen = new Intent();
        // The target is named by a string, so it is looked up at runtime in this app's package. If
        // nothing resolves, the plain welcome screen is used instead, which also finishes the
        // splash.
        welcomeScreen.setClassName(this, "br.com.mitario.migration.welcome.WelcomeYaxiDriverActivity");

        if (getPackageManager().resolveActivity(welcomeScreen, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivity(welcomeScreen);
            finish();
        } else {
            navigateToWelcome();
        }
    }

    /**
     * Unlike the welcome and store paths, this starts the next screen without finishing the
     * splash.
     */
    @Override public void startPreSignUp() {
        startActivity(new Intent(this, PreSignUpActivity.class));
    }

    @Override
    public void loginInRide(@NotNull String migrationSource) {
        // Passes the migration source, false and null to SessionManager, which opens the first
        // screen; the splash is not finished here.
        mSessionManager.openInitialScreen(this, false, migrationSource, null);
    }

    @Override
    public void navigateToDashboard() {
        // Starts the ride offer flow through SessionManager, again without finishing the splash.
        mSessionManager.startNewRideOfferFlow(this, null);
    }

    @Override
    public void trackAppsWithMockPermission() {
        // Called from onCreate. One DriverWithMockLocationEvent is sent per app name, and an empty
        // list sends nothing.
        List<String> appsWithMockPermission = mSplashPresenter.getAppsWithMockPermission();

        for (String appName : appsWithMockPermission) {
            mEasyTracker.send(new DriverWithMockLocationEvent(appName));
        }
    }

    @Override
    public void startMigrationActivity() {
        // Like startPreSignUp, this leaves the splash running.
        startActivity(new Intent(this, MigrationActivity.class));
    }
}
