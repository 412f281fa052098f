/*
 * Lets the driver add credit to the ride wallet in two ways: by typing a credit code, which is
 * first validated and then inserted through the ride wallet endpoint, or by moving an amount from
 * the driver wallet balance into the billing balance. onCreate turns off the driver and ride offer
 * services, reads the wallet from AppState and the Balance from the intent, and, when transfers
 * are enabled, shows that balance or fetches it. A transfer amount comes either from
 * ConvertCreditIntoBillingDialogFragment through the OptionListener callbacks or from
 * RideWalletConversionActivity through onActivityResult. Both paths pass through a confirmation
 * alert before convertWalletCreditToBilling runs, and successful changes post a
 * RideWalletBalanceUpdatedEvent with mBalance.
 */
package br.com.mitario.ui.activities.ridewallet;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.application.services.DriverService;
import br.com.mitario.application.services.RideOfferService;
import br.com.mitario.core.presentation.SoftInputUtils;
import br.com.mitario.core.utils.DisplayUtils;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.bus.events.ridewallet.RideWalletBalanceUpdatedEvent;
import br.com.mitario.data.net.okhttp.AbstractEndpointResult;
import br.com.mitario.data.net.okhttp.EndpointCallback;
import br.com.mitario.data.net.okhttp.driver.DriverEndpoint;
import br.com.mitario.data.net.okhttp.driver.DriverEndpointImpl;
import br.com.mitario.data.net.okhttp.ridewallet.RideWalletBalanceResult;
import br.com.mitario.data.net.okhttp.ridewallet.RideWalletCreditInsertionResult;
import br.com.mitario.data.net.okhttp.ridewallet.RideWalletCreditValidationResult;
import br.com.mitario.data.net.okhttp.ridewallet.RideWalletEndpoint;
import br.com.mitario.domain.Balance;
import br.com.mitario.domain.RideWallet;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.domain.rule.CurrencyRules;
import br.com.mitario.ui.activities.BaseActivity;
import br.com.mitario.ui.di.DriverInjector;
import br.com.mitario.ui.dialogs.ConvertCreditIntoBillingDialogFragment;
import br.com.mitario.ui.location.LocationHelperFragment;
import br.com.mitario.ui.splash.SplashActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

public class RideWalletAddCreditsActivity extends BaseActivity
        implements ConvertCreditIntoBillingDialogFragment.OptionListener {

    /**
     * Carries a Parcelable Balance, read in onCreate and put back into the result intent after a
     * successful transfer.
     */
    public static final String EXTRA_BALANCE = "extra:balance";
    /**
     * When true, the conversion dialog opens as soon as a balance is known, whether it came in the
     * intent or from loadDriverWalletBalance.
     */
    public static final String EXTRA_SHOW_TRANSFER_SUGGESTED_VALUE_ON_CREATE = "extra:show_transfer_suggested_value_on_create";

    /**
     * Request code for RideWalletConversionActivity; onActivityResult ignores results with any
     * other request code.
     */
    private static final int REQUEST_CONVERT = 1000;

    /**
     * Result codes that onActivityResult matches besides RESULT_OK; each one maps to an error
     * dialog or to token removal.
     */
    private static final int RESULT_INVALID_TOKEN = 400;
    private static final int RESULT_NO_INTERNET = 2;
    private static final int RESULT_ERROR = 404;

    @BindView(R.id.txtCreditCode) EditText mTxtCreditCode;
    @BindView(R.id.txtHeader) TextView mTxtHeader;
    @BindView(R.id.txtValidatedCode) TextView mTxtValidatedCode;
    @BindView(R.id.txtValidationMessage) TextView mTxtValidationMessage;
    @BindView(R.id.txtMoreInfo) TextView mTxtMoreInfo;
    @BindView(R.id.panelEnterCode) View mPanelEnterCode;
    @BindView(R.id.panelInvalidCode) View mPanelInvalidCode;
    @BindView(R.id.panelValidCode) View mPanelValidCode;
    @BindView(R.id.ll_use_wallet_credit) LinearLayout mUseWalletCreditLayout;
    @BindView(R.id.txt_wallet_balance_available) TextView mWalletBalanceLabel;

    @BindView(R.id.bt_convert_credit) Button mBtCovertCredit;

    private RideWalletEndpoint mRideWalletEndpoint = new RideWalletEndpoint();
    private DriverEndpoint mDriverEndpoint = new DriverEndpointImpl();

    private ProgressDialog mProgressDialog;
    private RideWallet mRideWallet;
    private CurrencyRules mCurrencyRules;
    /**
     * Switches onClickNext from validation to insertion; it becomes true only when the server
     * accepts a code, and nothing here sets it back to false.
     */
    private boolean mCreditCodeValidated = false;
    /**
     * Value returned by validation: for CREDIT wallets it is formatted as currency, for DAILY
     * wallets it is cast to int and shown as a number of days, both here and in the success
     * dialog.
     */
    private float mCreditCodeValue = 0;

    /**
     * Null until it arrives in the intent or is fetched by loadDriverWalletBalance;
     * displayWalletBalance is only reached once it is non-null.
     */
    private Balance mBalance;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_ride_wallet_add_credits );
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ButterKnife.bind(this);

        // Driver location and ride offer services are turned off while this screen is open;
        // nothing in this activity starts them again.
        DriverService.sEnabled = false;
        stopService( new Intent( this, DriverService.class ) );
        RideOfferService.sendShutdownAction(this);

        mBalance = getIntent().getParcelableExtra(EXTRA_BALANCE);
        // Expects AppState to hold an area with a ride wallet; mRideWallet is dereferenced later
        // without null checks.
        mRideWallet = AppState.getInstance().getArea().getRideWallet();

        mPanelInvalidCode.setVisibility( View.GONE );
        mPanelValidCode.setVisibility( View.GONE );

        // The more-info text is underlined to look like a link and is hidden when the wallet has
        // no more-info URL.
        mTxtMoreInfo.setPaintFlags( mTxtMoreInfo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG );
        if ( StringUtils.isEmpty( mRideWallet.getMoreInfoUrl() ) ) {
            mTxtMoreInfo.setVisibility( View.GONE );
        }
        else {
            mTxtMoreInfo.setVisibility( View.VISIBLE );
            mTxtMoreInfo.setOnClickListener(v -> startActivity( new Intent( RideWalletAddCreditsActivity.this, RideWalletMoreInfoActivity.class ) ) );
        }

        mProgressDialog = new ProgressDialog( this );
        mProgressDialog.setMessage( getString(R.string.user_info_loading) );
        mProgressDialog.setCancelable( true );
        // Cancelling the progress dialog closes the whole screen, so backing out of a pending
        // validation or balance load leaves the activity.
        mProgressDialog.setOnCancelListener((dialog) -> finish() );

        mCurrencyRules = DriverInjector.getCurrencyRules();
        LocationHelperFragment.attach(this);

        // The convert button is enabled only when transfers are on; otherwise no balance is loaded
        // or displayed.
        if(AppState.getInstance().getArea().getRideWallet().getTransferEnabled()) {
            mBtCovertCredit.setEnabled(true);
            mBtCovertCredit.setTextColor(getResources().getColor(R.color.white));
            // Without a balance in the intent it is fetched, and the fetch callback then displays
            // it and, if asked by the extra, opens the conversion dialog.
            if (mBalance == null) {
                loadDriverWalletBalance();
            } else {
                displayWalletBalance();
                showTransferSuggestedValuesOnCreate();
            }
        }
    }

    @OnClick(R.id.bt_convert_credit)
    void onClickAddCreditByDriverWallet() {
        // With no balance loaded there is nothing to convert yet, so it is asked for again.
        if (mBalance == null) {
            loadDriverWalletBalance();
            return;
        }
        showConvertCreditIntoBillingDialogFragment();
    }

    /**
     * The dialog receives the Balance under the key "balance" and reports the driver's choice
     * through onAddCreditClicked or onOtherCreditClicked.
     */
    private void showConvertCreditIntoBillingDialogFragment() {
        FragmentManager manager = getSupportFragmentManager();

        ConvertCreditIntoBillingDialogFragment fragment = new ConvertCreditIntoBillingDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("balance", mBalance);
        fragment.setArguments(args);
        fragment.show(manager, ConvertCreditIntoBillingDialogFragment.class.getName());
    }

    /**
     * Two-stage submit sharing one callback: while mCreditCodeValidated is false the typed code
     * goes to validateCredit; on a valid answer the callback sets the flag and calls onClickNext
     * again, which sends the same code to insertCredit. The progress dialog is shown for each
     * request and dismissed in the callback.
     */
    @OnClick(R.id.btNext)
    void onClickNext () {

        mProgressDialog.show();

        // On the second, recursive call the field still holds the validated code, because only its
        // panel is hidden.
        String code = mTxtCreditCode.getText().toString();

        // Both endpoint wrappers below forward into this callback, so it tells validation and
        // insertion apart by the result's type.
        EndpointCallback<AbstractEndpointResult> callback = result -> {

            // Results that arrive after the activity started finishing are dropped so no views are
            // touched.
            if ( isFinishing() ) {
                return;
            }

            if ( result instanceof RideWalletCreditValidationResult ) {

                RideWalletCreditValidationResult rideWalletCreditValidationResult =
                        (RideWalletCreditValidationResult)result;

                DisplayUtils.dismissQuietly( mProgressDialog );
                if ( result.isSuccess() && rideWalletCreditValidationResult.creditIsValid ) {

                    mCreditCodeValidated = true;
                    mCreditCodeValue = ( (RideWalletCreditValidationResult) result ).value;

                    mTxtValidatedCode.setText( mTxtCreditCode.getText().toString() );

                    // For a wallet type other than CREDIT or DAILY neither branch runs and the
                    // message keeps its previous text; a DAILY value of 7.0 is shown as 7.
                    if ( mRideWallet.getType() == RideWallet.RideWalletType.CREDIT ) {
                        mTxtValidationMessage.setText( getString( R.string.credits_code_accepted_detailed,
                                mCurrencyRules.format(this, ( (RideWalletCreditValidationResult) result ).value, true )) );
                    }
                    else if( mRideWallet.getType() == RideWallet.RideWalletType.DAILY ) {
                        mTxtValidationMessage.setText( getString( R.string.credits_daily_code_accepted_detailed,
                                (int) ( (RideWalletCreditValidationResult) result ).value ) );
                    }

                    mPanelEnterCode.setVisibility( View.GONE );
                    mPanelValidCode.setVisibility( View.VISIBLE );

                    SoftInputUtils.hideSoftInput(mTxtCreditCode);

                    // the code is now validated, so this call inserts the credit
                    onClickNext();
                }

                else {
                    // A positive status code means the server answered, so the invalid-code panel
                    // replaces the header; a status of zero or less shows only a connection toast
                    // and leaves the entry panel for another try.
                    if (result.getStatusCode() > 0) {
                        mTxtHeader.setVisibility( View.GONE );
                        mPanelInvalidCode.setVisibility( View.VISIBLE );
                    } else {
                        Toast.makeText( getApplicationContext(), R.string.error_conection,
                                Toast.LENGTH_LONG ).show();
                    }
                }
            }

            else if ( result instanceof RideWalletCreditInsertionResult ) {

                RideWalletCreditInsertionResult rideWalletCreditInsertionResult =
                        (RideWalletCreditInsertionResult)result;

                DisplayUtils.dismissQuietly( mProgressDialog );
                if ( result.isSuccess() && rideWalletCreditInsertionResult.validCode ) {
                    // The insertion result's value is stored as the wallet's new balance, while
                    // the dialog below shows the amount the code was worth.
                    mRideWallet.setBalance( rideWalletCreditInsertionResult.value );
                    showCreditInsertionSuccessfulDialog(mCreditCodeValue);
                    AppState.getInstance().getArea().getRideWallet().setBalance( rideWalletCreditInsertionResult.value );
                    // Listeners receive mBalance, so it takes the new billing balance too.
                    if (mBalance != null) {
                        mBalance.setBalanceBilling( rideWalletCreditInsertionResult.value );
                    }
                    // Posted even when mBalance is null, in which case listeners receive a null
                    // Balance.
                    EventBus.getDefault().post(new RideWalletBalanceUpdatedEvent(mBalance));
                }
                else if(rideWalletCreditInsertionResult.getStatusCode() == 424 ){

                    Toast.makeText( getApplicationContext(), R.string.credits_code_rejected,
                            Toast.LENGTH_LONG ).show();
                }
                else {
                    Toast.makeText( getApplicationContext(), R.string.error_conection,
                            Toast.LENGTH_LONG ).show();
                }
            }

        };

        // Each wrapper lambda adapts the endpoint's typed callback to the shared callback above.
        if ( mCreditCodeValidated ) {
            EndpointCallback<RideWalletCreditInsertionResult> walletCallback = ( result ->
                    callback.onEndpointResultReceived( result ) );
            mRideWalletEndpoint.insertCredit(code, walletCallback);
        }
        else {
            EndpointCallback<RideWalletCreditValidationResult> validationCallback = ( result ->
                    callback.onEndpointResultReceived( result ) );
            mRideWalletEndpoint.validateCredit(code, validationCallback);
        }
    }

    /**
     * The amount is shown formatted as currency; only the positive button starts the transfer, the
     * negative one just closes the alert.
     */
    private void showConfirmTransferAlert(long value) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.confirm_add_credit_dialog, mCurrencyRules.format(this, value, true)))
                .setPositiveButton(R.string.button_ok, (dialog, which) -> {
                    dialog.dismiss();
                    convertWalletCreditToBilling(value);
                })
                .setNegativeButton(R.string.button_cancel,
                        (dialog, which) -> dialog.dismiss())
                .show();

    }

    /**
     * Only REQUEST_CONVERT is handled: RESULT_OK carries the chosen amount under
     * EXTRA_CONVERT_VALUE and goes to the confirmation alert, the error codes open a dialog, and
     * RESULT_INVALID_TOKEN signs the driver out.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CONVERT) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    showConfirmTransferAlert(data.getLongExtra(RideWalletConversionActivity.EXTRA_CONVERT_VALUE, -1));
                    break;
                case RESULT_ERROR:
                    createDialog(getString(R.string.withdraw_no_fund), null);
                    break;
                case RESULT_NO_INTERNET:
                    createDialog(getString(R.string.error_conection), null);
                    break;
                case RESULT_INVALID_TOKEN:
                    invalidateToken();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Removes the stored driver token, restarts at SplashActivity with CLEAR_TOP and NEW_TASK, and
     * closes this screen.
     */
    private void invalidateToken() {
        DriverManager.getInstance().removeToken();
        Intent intent = new Intent(RideWalletAddCreditsActivity.this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * A null or empty title leaves the dialog untitled; it cannot be cancelled, so only the OK
     * button closes it.
     */
    private void createDialog(String errorMsg, String title) {
        AlertDialog.Builder alert = new AlertDialog.Builder(RideWalletAddCreditsActivity.this)
                .setMessage(errorMsg).setCancelable(false).setPositiveButton(R.string.button_ok,
                        (dialog, which) -> dialog.dismiss());
        if(StringUtils.isNotEmpty(title)) {
            alert.setTitle(title);
        }
        alert.show();
    }

    /**
     * Asks the driver endpoint to move value from the driver wallet to billing and shows the
     * outcome in a dialog.
     */
    private void convertWalletCreditToBilling(final long value) {
        mDriverEndpoint.transferCredit(value, result -> {
            String title = null;
            String errorMsg = "";
            if (result.isSuccess() && mBalance == null) {
                // No balance was loaded, so there is nothing to update locally.
                title =  getString(R.string.credits_successfully_transfer);
            } else if (result.isSuccess()){
                // The local balance mirrors the transfer: with driver wallet 50, billing 10 and
                // value 20, the driver wallet becomes 30 and billing becomes 30.
                mBalance.setBalanceDriverWallet(mBalance.getBalanceDriverWallet() - value);
                mBalance.setBalanceBilling(mBalance.getBalanceBilling() + value);

                // The area's ride wallet balance follows the new billing balance, as after a code
                // insertion.
                AppState.getInstance().getArea().getRideWallet().setBalance(mBalance.getBalanceBilling());
                errorMsg = getString(R.string.dialog_billing_transfer_successfully_message,
                        mCurrencyRules.format(RideWalletAddCreditsActivity.this, mBalance.getBalanceBilling(), true));
                title =  getString(R.string.credits_successfully_transfer);

                EventBus.getDefault().post(new RideWalletBalanceUpdatedEvent(mBalance));
                displayWalletBalance();

                // The caller gets the updated Balance under EXTRA_BALANCE; this happens only when
                // a balance was loaded.
                Intent data = new Intent();
                data.putExtra(EXTRA_BALANCE, mBalance);
                setResult(RESULT_OK, data);
            }

            // Status 0 replaces the message with the connection error and 404 with the no-funds
            // message; otherwise the success text, or an empty message on other failures, is
            // shown. The title is set only on success.
            if ( !isFinishing() ) {
                switch (result.getStatusCode()) {
                    case 0:
                        errorMsg = getString(R.string.error_conection);
                        break;
                    case 404:
                        errorMsg = getString(R.string.withdraw_no_fund);
                        break;
                }
                createDialog(errorMsg, title);
            }
        });
    }

    /**
     * Fetches the balance for the current driver's id; on failure, or when the activity is
     * finishing, mBalance and the layout are left unchanged.
     */
    private void loadDriverWalletBalance() {
        mProgressDialog.show();
        String driverId = DriverManager.getInstance().getDriver().id;
        mRideWalletEndpoint.retrieveBalance(driverId, (RideWalletBalanceResult result) -> {
                DisplayUtils.dismissQuietly(mProgressDialog);
                if (result.isSuccess() && !isFinishing()) {
                    mBalance = result.balance;
                    displayWalletBalance();
                    showTransferSuggestedValuesOnCreate();
                }
        });
    }

    /**
     * The extra is checked on each call, so when it is absent a load started by the convert button
     * only shows the balance and the button must be pressed again to open the dialog.
     */
    private void showTransferSuggestedValuesOnCreate() {
        if (getIntent().getBooleanExtra(EXTRA_SHOW_TRANSFER_SUGGESTED_VALUE_ON_CREATE, false)) {
            showConvertCreditIntoBillingDialogFragment();
        }
    }

    /**
     * Needs a non-null mBalance; it shows the driver wallet amount as currency and makes the
     * wallet credit layout visible.
     */
    private void displayWalletBalance() {
        String walletBalance = getString(R.string.wallet_balance_available,
                mCurrencyRules.format(RideWalletAddCreditsActivity.this, mBalance.getBalanceDriverWallet(), true));
        mWalletBalanceLabel.setText(walletBalance);
        mUseWalletCreditLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Success dialog for an inserted code: CREDIT wallets show creditValue as currency, DAILY
     * wallets show it as days, so 15.0 becomes the x_days text for 15. Done closes the dialog and
     * the activity.
     */
    protected void showCreditInsertionSuccessfulDialog(float creditValue){

        Dialog dialog = new Dialog( this );
            dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
            dialog.setContentView( R.layout.dialog_ride_wallet_credit_insertion_success );

        TextView txtCreditAmount = (TextView)dialog.findViewById(R.id.txtCreditAmount);
        TextView txtCreditAdded = (TextView)dialog.findViewById(R.id.txtCreditAdded);

        if (mRideWallet.getType() == RideWallet.RideWalletType.CREDIT) {
            txtCreditAmount.setText(mCurrencyRules.format(this, creditValue, true));
            txtCreditAdded.setText(R.string.credits_successfuly_added);
        }
        else if (mRideWallet.getType() == RideWallet.RideWalletType.DAILY) {
            txtCreditAmount.setText(getString(R.string.x_days, (int)( creditValue )));
            txtCreditAdded.setText(R.string.credits_daily_successfully_added);
        }

        Button btDone = (Button)dialog.findViewById( R.id.btDone );
            btDone.setOnClickListener( (v) -> {
                DisplayUtils.dismissQuietly(dialog);
                finish();
            } );

        dialog.show();
    }

    /**
     * A preset amount picked in the dialog goes straight to the confirmation alert.
     */
    @Override
    public void onAddCreditClicked(long value) {
        showConfirmTransferAlert(value);
    }

    /**
     * A free amount is chosen in RideWalletConversionActivity, which is given the current Balance;
     * its answer arrives in onActivityResult under REQUEST_CONVERT.
     */
    @Override
    public void onOtherCreditClicked() {
        Intent intent = new Intent(this, RideWalletConversionActivity.class);
        intent.putExtra(RideWalletConversionActivity.EXTRA_BALANCE, mBalance);

        startActivityForResult(intent, REQUEST_CONVERT);
    }

}
