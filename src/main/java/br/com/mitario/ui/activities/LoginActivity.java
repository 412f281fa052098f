/*
 * Signs a driver in, either automatically by revalidating a stored token or manually with a typed
 * password, and then routes to the next screen. onCreate picks at most one start path from the
 * launch intent: a password extra logs in directly, a mock-location flag shows a blocking dialog,
 * and otherwise a stored token may be validated. Password login and token validation both end in
 * handleSuccessLoginRequest, which saves the keep-logged-in choice and then opens the ride,
 * pre-signup, phone verification or ride-offer flow. A 404 from password login, or a driver who
 * needs phone validation, hands off to the phone verification fragment, whose success callback
 * opens a session by phone and starts MainActivity.
 */
package br.com.mitario.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.mitario.AppState;
import br.com.mitario.R;
import br.com.mitario.endpoint.AbstractEndpointResult;
import br.com.mitario.endpoints.session.SessionDriverResult;
import br.com.mitario.endpoints.session.SessionValidateResult;
import br.com.mitario.endpoints.session.data.ErrorData;
import br.com.mitario.endpoints.session.data.SessionData;
import br.com.mitario.managers.DriverManager;
import br.com.mitario.managers.ManagerCallback;
import br.com.mitario.managers.SessionManager;
import br.com.mitario.managers.SignUpManager;
import br.com.mitario.models.Driver;
import br.com.mitario.profile.CreateAccountActivity;
import br.com.mitario.rules.CountryRules;
import br.com.mitario.tracking.AnswersTracking;
import br.com.mitario.tracking.GoogleAnalyticsHelperFragment;
import br.com.mitario.tracking.GoogleAnalyticsTracking;
import br.com.mitario.tracking.MixpanelTracking;
import br.com.mitario.ui.dialogs.OkDialogFragment;
import br.com.mitario.ui.fragments.PhoneVerificationHelperFragment;
import br.com.mitario.utils.DisplayUtils;
import br.com.mitario.utils.Preferences;
import br.com.mitario.utils.StringUtils;
import br.com.mitario.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Optional;

import com.zopim.android.sdk.api.ZopimChat;

/**
 * Implements three callback interfaces so the attached helper fragments and the OK dialog can call
 * back into it: the analytics screen name, the dialog's OK button and the phone verification
 * results.
 */
public class LoginActivity extends FragmentActivity implements GoogleAnalyticsHelperFragment.GoogleAnalyticsHelperCallbacks,
        OkDialogFragment.OnOkDialogClickListener, PhoneVerificationHelperFragment.OnPhoneVerificationListener {

    /**
     * Intent extra holding a password; when it is non-empty, onCreate logs in with it right away
     * instead of waiting for the button.
     */
    public static final String EXTRA_USER_PASSWORD = "br.com.mitario.extra.USER_PASSWORD";

    /**
     * Boolean extra; when true and no password extra is given, onCreate shows a non-cancelable
     * dialog that leads to settings instead of logging in.
     */
    public static final String EXTRA_MOCK_LOCATION_ENABLED = "br.com.mitario.extra.MOCK_LOCATION_ENABLED";

    /**
     * Boolean extra that, when true, stops onCreate from validating the stored token
     * automatically.
     */
    public static final String EXTRA_FORCE_MANUAL_LOGIN = "br.com.mitario.extra.FORCE_MANUAL_LOGIN";

    private static final String DIALOG_TAG = "dialog";

    @BindView(R.id.txtDriverVersion) TextView mTxtDriverVersion;

    @BindView(R.id.ll_hint) RelativeLayout mLlHint;

    @BindView(R.id.login) EditText mLogin;

    @BindView(R.id.btLogin) Button mBtLogin;

    @BindView(R.id.checkLogout) CheckBox mCheckLogout;

    @BindView(R.id.toucharea_forgot_password) RelativeLayout mTouchareaForgotPassword;

    /**
     * Counts failed token validations; the failure callback retries only while it is below 5 and
     * increments it afterwards, and nothing in this class resets it.
     */
    protected int mCountTry = 0;

    private Preferences mPreferences;

    /**
     * Attached in onCreate; verifyPhone delegates to it, and it reports back through
     * onPhoneVerificationSuccess or onPhoneVerificationFailure.
     */
    private PhoneVerificationHelperFragment mPhoneVerificationHelperFragment;

    /**
     * Dialog for password and phone logins; showLoadingDialog creates a new one only when none is
     * showing, so repeated calls keep the visible one.
     */
    private ProgressDialog mProgress;
    /**
     * Separate dialog for token validation, so the two flows do not dismiss each other's dialog.
     */
    private ProgressDialog mProgressCheckRide;

    /**
     * Set when password login fails with 404; it makes phone verification success call
     * sessionDriverByPhone instead of sessionValidatePhone, and once set it stays true for this
     * activity instance.
     */
    private boolean mIsNewImei;

    /**
     * Supplies the screen name required by the analytics helper callbacks interface.
     */
    @Override
    public String getScreenName() {
        return "User/SignIn";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before fillFields, which writes to the bound views.
        ButterKnife.bind(this);

        // Must exist before fillFields and shouldLoginAutomatically read the keep-logged-in flag.
        mPreferences = new Preferences(this);

        keepScreenOn();
        fillFields();

        GoogleAnalyticsHelperFragment.attach(this);
        mPhoneVerificationHelperFragment = PhoneVerificationHelperFragment.attach(this);

        Intent intent = getIntent();
        String token = DriverManager.getInstance().getToken();
        String userPassword = intent.getStringExtra(EXTRA_USER_PASSWORD);
        boolean blockedMockLocation = intent.getBooleanExtra(EXTRA_MOCK_LOCATION_ENABLED, false);
        boolean forceManualLogin = intent.getBooleanExtra(EXTRA_FORCE_MANUAL_LOGIN, false);

        // The branches are exclusive and ordered: an explicit password wins over the mock-location
        // block, which wins over token login; if none applies, the screen waits for manual input.
        if (!TextUtils.isEmpty(userPassword)) {
            login(userPassword);
        } else if (blockedMockLocation) {
            showMockLocationDialog();
        } else if (shouldLoginAutomatically(token, forceManualLogin)) {
            sessionValidate(token);
        }
    }

    /**
     * Returns true only with a non-empty token and no forced manual login; then an active ride
     * alone is enough, and otherwise the saved keep-logged-in flag decides. Example: a token is
     * present, there is no ride and the flag is cleared, so the result is false.
     */
    private boolean shouldLoginAutomatically(String token, boolean forceManualLogin) {
        if (forceManualLogin || TextUtils.isEmpty(token)) {
            return false;
        }

        if (AppState.getInstance().getActiveRide() != null) {
            return true;
        }

        return mPreferences.isKeepLoggedIn();
    }

    private void showMockLocationDialog() {
        OkDialogFragment dialogFragment = OkDialogFragment.newInstance(
                getString(R.string.app_name), getString(R.string.deactivate_mockup_locations));
        dialogFragment.setCancelable(false);
        dialogFragment.show(getSupportFragmentManager(), DIALOG_TAG);
    }

    /**
     * Opens developer settings when some activity handles that intent, and otherwise the general
     * settings screen.
     */
    @Override
    public void onOkClick() {
        Intent intentDevelopmentSettings = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);

        if (intentDevelopmentSettings.resolveActivity(getPackageManager()) != null) {
            startActivity(intentDevelopmentSettings);
        } else {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /**
     * Hides the hint overlay while the field has focus, and shows it again on focus loss only if
     * the field is empty.
     */
    @OnFocusChange(R.id.login)
    void onFocusChangeBtLogin(boolean hasFocus) {
        if (hasFocus) {
            mLlHint.setVisibility(View.GONE);
        } else if (mLogin.getText().toString().length() == 0) {
            mLlHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Input shorter than 4 characters gets a toast; otherwise the button is disabled until the
     * login callback re-enables it, which prevents duplicate requests.
     */
    @OnClick(R.id.btLogin)
    void onClickbtLogin() {
        if (mLogin.getText().toString().length() < 4) {
            Toast.makeText(getApplicationContext(), R.string.error_password_length, Toast.LENGTH_LONG).show();
        } else {
            mBtLogin.setEnabled(false);
            login(mLogin.getText().toString());
        }
    }

    @OnClick(R.id.btCadastro)
    void onClickbtCadastro() {
        Intent intent = new Intent().setClass(LoginActivity.this, CreateAccountActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.toucharea_forgot_password)
    void onClickTouchAreaForgotPassword() {
        Intent intent = new Intent().setClass(LoginActivity.this, ForgotPasswordActivity.class);
        startActivity(intent);
    }

    @Optional
    @OnClick(R.id.btDebugSettings)
    void onClickBtDebugSettings() {
        PackageManager pm = getPackageManager();

        Intent debugSettingsIntent = new Intent().setClassName(this, "br.com.mitario.ui.DebugSettingsActivity");
        if (pm.resolveActivity(debugSettingsIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivity(debugSettingsIntent);
        }
    }

    private void fillFields() {
        mTxtDriverVersion.setText(getString(R.string.version_full) + " 13.6.1.1366");

        // Pre-checks the keep-logged-in box when the preference is set or the current country code
        // is "EG"; the box state is persisted only after a successful login.
        if (mPreferences.isKeepLoggedIn() ||
                "EG".equals(CountryRules.getCurrentCountryCode())) {
            mCheckLogout.setChecked(true);
        }
    }

    /**
     * Turns the screen on when the window is shown and keeps it on while it is visible.
     */
    private void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed before the window goes away.
        DisplayUtils.dismissQuietly(mProgressCheckRide);
        DisplayUtils.dismissQuietly(mProgress);
        super.onDestroy();
    }

    /**
     * Does nothing once finishing. The password is handed to SignUpManager before the request is
     * sent through SessionManager.
     */
    private void login(String password) {
        if (isFinishing()) {
            return;
        }

        showLoadingDialog();

        SignUpManager.getInstance().setLoginNewDevice(password);

        SessionManager.getInstance().sessionDriver(this, password, new ManagerCallback<SessionDriverResult>() {
            @Override
            public void onSuccess(int statusCode, SessionDriverResult result) {
                handleSuccessLoginRequest(statusCode, result.session, mProgress);
                mBtLogin.setEnabled(true);
            }

            @Override
            public void onFailure(int statusCode, SessionDriverResult result) {
                // 402 opens the block screen with the server's error messages, 403 reports a wrong
                // password, 404 sets mIsNewImei and starts phone verification, 415 opens the store
                // page and closes this screen, and anything else shows a connection error.
                switch (statusCode) {
                    case 402:
                        ErrorData errorData = result.sessionError.error;
                        showBlockActivity(errorData);
                        break;
                    case 403:
                        Toast.makeText(getApplicationContext(), R.string.error_password, Toast.LENGTH_LONG).show();
                        break;
                    case 404:
                        mIsNewImei = true;
                        verifyPhone();
                        break;
                    case 415:
                        Utils.openStoreAppOnDriverPage();
                        finish();
                        break;
                    default:
                        Toast.makeText(getApplicationContext(), R.string.error_conection, Toast.LENGTH_LONG).show();
                        mBtLogin.setEnabled(true);
                        break;
                }

                // Whatever the status, the loading dialog closes and the button is re-enabled
                // after a failure.
                DisplayUtils.dismissQuietly(mProgress);
                mBtLogin.setEnabled(true);
            }
        });
    }

    /**
     * Acts only on status 200; any other success code just closes the dialog passed in, which
     * differs for password login and token validation. Saving the keep-logged-in choice first
     * matters because trackLogin reads it, so tracking reports automatic versus manual from the
     * checkbox just applied. A ride id in the session takes priority over pre-signup or approval
     * status, and only the last branch clears the active ride.
     */
    private void handleSuccessLoginRequest(int statusCode, SessionData session, ProgressDialog progressDialog) {
        if (statusCode == 200) {
            handleKeepLoggedIn();

            Driver driver = DriverManager.getInstance().getDriver();
            if (!StringUtils.isEmpty(session.rideId)) {
                loginInRide(session.rideId);
            } else if (driver.isPreSignup() || driver.isWaitingForApproval()) {
                Intent intent = new Intent(this, PreSignUpActivity.class);
                startActivity(intent);
            } else {
                AppState.getInstance().clearActiveRide();
                verifyPhoneOrLogin();
            }

            registerDriverAtMixpanel(driver.id);
            trackLogin(session.driverId);
        }
        progressDialog.dismiss();
    }

    /**
     * Registers the driver together with the current area code from AppState.
     */
    private void registerDriverAtMixpanel(String driverId) {
        String areaCode = AppState.getInstance().getArea().areaCode;
        MixpanelTracking.getInstance().registerDriver(driverId, areaCode);
    }

    /**
     * With keep-logged-in set, the login is tracked as automatic; otherwise a Google Analytics
     * SignIn event is also logged. Both paths send the same chat event carrying the driver id.
     */
    private void trackLogin(String driverId) {
        if (mPreferences.isKeepLoggedIn()) {
            ZopimChat.trackEvent(String.format("Driver logged in, ID %s", driverId));
            AnswersTracking.onAutomaticLogin();
        } else {
            GoogleAnalyticsTracking.getInstance().logEvent("User", "SignIn", null, null);
            ZopimChat.trackEvent(String.format("Driver logged in, ID %s", driverId));
            AnswersTracking.onManualLogin();
        }
    }

    /**
     * Opens the initial screen for the given ride and finishes this activity through the Runnable
     * handed to SessionManager.
     */
    private void loginInRide(String rideId) {
        if (!isFinishing()) {
            SessionManager.getInstance().openInitialScreen(this, true, rideId, new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    /**
     * The driver's phoneValidationRequired flag decides: true starts verification with mIsNewImei
     * left unchanged, so the later session call is sessionValidatePhone unless a 404 set it; false
     * starts the ride offer flow.
     */
    private void verifyPhoneOrLogin() {
        Driver driver = DriverManager.getInstance().getDriver();
        boolean needsPhoneValidation = driver.phoneValidationRequired;

        if (needsPhoneValidation) {
            verifyPhone();
        } else {
            SessionManager.getInstance().startNewRideOfferFlow(this, null);
        }
    }

    /**
     * Persists the checkbox state so the next onCreate can decide whether to log in automatically.
     */
    private void handleKeepLoggedIn() {
        if (mCheckLogout.isChecked()) {
            mPreferences.saveKeepLoggedIn();
        } else {
            mPreferences.removeKeepLoggedIn();
        }
    }

    /**
     * Passes the messages from the 402 error body to BlockActivity under a literal extra key.
     */
    private void showBlockActivity(ErrorData errorData) {
        Intent blockIntent = new Intent(this, BlockActivity.class);
        blockIntent.putExtra("br.com.mitario.extra.ERROR_DATA", errorData.messages);
        startActivity(blockIntent);
    }

    private void sessionValidate(String token) {
        if (isFinishing()) {
            return;
        }

        // A dialog already showing from an earlier attempt is reused rather than stacked.
        if (mProgressCheckRide == null || !mProgressCheckRide.isShowing()) {
            mProgressCheckRide = new ProgressDialog(this);
            mProgressCheckRide.setCancelable(false);
            mProgressCheckRide.setMessage(getString(R.string.load_check_ride_exist));
            mProgressCheckRide.show();
        }

        SessionManager.getInstance().sessionValidate(this, token, new ManagerCallback<SessionValidateResult>() {
            @Override
            public void onSuccess(int statusCode, SessionValidateResult result) {
                handleSuccessLoginRequest(statusCode, result.session, mProgressCheckRide);
            }

            @Override
            public void onFailure(int statusCode, SessionValidateResult result) {
                // 415 sends the driver to the store page and closes this screen; other failures
                // retry with the same token while mCountTry is below 5, and otherwise show a
                // connection error.
                if (statusCode == 415) {
                    Utils.openStoreAppOnDriverPage();
                    finish();
                } else {
                    boolean hasToken = !StringUtils.isEmpty(token);
                    if (mCountTry < 5 && hasToken) {
                        sessionValidate(token);
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.error_conection, Toast.LENGTH_LONG).show();
                    }
                    mCountTry++;
                }

                DisplayUtils.dismissQuietly(mProgressCheckRide);
            }
        });
    }

    private void verifyPhone() { // starts phone verification for the current driver's phone
        Driver driver = DriverManager.getInstance().getDriver();
        // Falls back to an empty string when no driver is loaded.
        String phone = driver == null ? "" : driver.phone;
        mPhoneVerificationHelperFragment.verify(phone);
    }

    /**
     * The phone-based session call is chosen by mIsNewImei, and both calls report to
     * mSessionCallback.
     */
    @Override
    public void onPhoneVerificationSuccess(@NonNull String phone) {
        showLoadingDialog();

        SessionManager instance = SessionManager.getInstance();
        String imei = Utils.getIMEI(this);
        if (mIsNewImei) {
            instance.sessionDriverByPhone(phone, imei, mSessionCallback);
        } else {
            instance.sessionValidatePhone(phone, imei, mSessionCallback);
        }
    }

    /**
     * Shared result handler for both phone-based session calls: success replaces this screen with
     * MainActivity, and failure closes the dialog and shows an invalid-session toast.
     */
    private ManagerCallback<AbstractEndpointResult> mSessionCallback = new ManagerCallback<AbstractEndpointResult>() {
        @Override
        public void onSuccess(int statusCode, AbstractEndpointResult result) {
            DisplayUtils.dismissQuietly(mProgress);

            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            // CLEAR_TOP closes activities above an existing MainActivity in the task; finish then
            // removes this screen as well.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }

        @Override
        public void onFailure(int statusCode, AbstractEndpointResult result) {
            DisplayUtils.dismissQuietly(mProgress);
            Toast.makeText(getApplicationContext(), R.string.error_invalid_session, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Only shows a toast, so the user stays on this screen and can try again.
     */
    @Override
    public void onPhoneVerificationFailure() {
        Toast.makeText(getApplicationContext(), R.string.error_invalid_session, Toast.LENGTH_LONG).show();
    }

    private void showLoadingDialog() {
        if (mProgress == null || !mProgress.isShowing()) {
            mProgress = new ProgressDialog(this);
            mProgress.setCancelable(false);
            mProgress.setMessage(getString(R.string.load_login));
            mProgress.show();
        }
    }

}
