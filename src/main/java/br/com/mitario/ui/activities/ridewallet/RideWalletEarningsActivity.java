/*
 * Shows the driver's wallet balance and statement history. onCreate loads the history, whose
 * callback fills the list and animates the balance label. It also restores the saved balance or
 * fetches it from the network, then queries the personal invitation state. A "read_only" state
 * hides the convert button, keeps withdraw from being shown and replaces the animation with a
 * plain label. The withdraw and convert buttons open other screens for a result; on return the
 * screen reloads history, shows a dialog, or stores the new balance and passes it back to its own
 * caller. An invalid session clears the token and restarts at the splash screen.
 */
package br.com.mitario.ui.activities.ridewallet;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.core.crashes.Crashes;
import br.com.mitario.core.rx.SchedulerProvider;
import br.com.mitario.data.entity.PersonalInvitation;
import br.com.mitario.data.entity.RideWalletEarningsData;
import br.com.mitario.data.net.okhttp.EndpointCallback;
import br.com.mitario.data.net.okhttp.ridewallet.RideWalletEarningsResult;
import br.com.mitario.data.net.okhttp.ridewallet.RideWalletEndpoint;
import br.com.mitario.domain.Area;
import br.com.mitario.domain.Balance;
import br.com.mitario.domain.interactor.GetPersonalInvitation;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.domain.rule.CurrencyRules;
import br.com.mitario.shared.presentation.di.Injectable;
import br.com.mitario.ui.activities.BaseActivity;
import br.com.mitario.ui.adapters.RideWalletEarningsAdapter;
import br.com.mitario.ui.di.DriverInjector;
import br.com.mitario.ui.profile.BankDetailsActivity;
import br.com.mitario.ui.splash.SplashActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class RideWalletEarningsActivity extends BaseActivity implements Injectable {

    /**
     * Request codes that let onActivityResult tell a withdraw result from a conversion result.
     */
    private static final int DRIVE_WALLET_WITHDRAW_REQUEST_CODE = 1111;
    private static final int DRIVE_WALLET_COVERT_REQUEST_CODE = 1112;

    /**
     * Bundle key under which mBalance survives activity recreation.
     */
    private static final String DRIVER_WALLET_BALANCE = "DRIVER_WALLET_BALANCE";
    /**
     * Length in milliseconds of the balance count-up animation.
     */
    private static final int ANIMATION_DURATION = 1000;

    /**
     * Key under which the driver wallet balance after a conversion is returned to this activity's
     * caller.
     */
    public static final String EXTRA_BALANCE_VALUE = "br.com.mitario.extra.BALANCE_VALUE";

    private ListView mListView;
    private RideWalletEndpoint mRideWalletEndpoint = new RideWalletEndpoint();
    /**
     * Starts as an empty Balance and is replaced by the saved state, the balance fetch or a
     * conversion result. It is the object handed to the withdraw and convert screens, not the
     * value shown on the label.
     */
    private Balance mBalance = new Balance();
    private MediaPlayer mPlayer;
    private CurrencyRules mCurrencyRules;
    /**
     * Set only by handlePersonalInvitation; it is not saved in the bundle, so after recreation it
     * is rebuilt by querying again.
     */
    private boolean mIsReadOnlyMigrationState;
    /**
     * Holds the invitation subscription so onDestroy can dispose it before it touches destroyed
     * views.
     */
    private CompositeDisposable mCompositeDisposible = new CompositeDisposable();

    @BindView(R.id.wallet_balance_value)
    @SuppressWarnings("unused")
    TextView mBalanceLabel;

    @BindView(R.id.bt_withdraw)
    Button mBtWithdraw;

    @BindView(R.id.bt_convert)
    Button mBtConvert;

    @BindView(R.id.body)
    RelativeLayout mRlTransactionHistory;

    @BindView(R.id.action_buttons)
    LinearLayout mActionButtons;

    @Inject
    GetPersonalInvitation mGetPersonalInvitation;
    @Inject
    SchedulerProvider mSchedulerProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // MediaPlayer.create can return null, which is why onDestroy checks for null and
        // playJackpot catches exceptions.
        mPlayer = MediaPlayer.create(this, R.raw.jackpot);
        mCurrencyRules = DriverInjector.getCurrencyRules();

        prepareList();
        // History is loaded on every creation, including after recreation, so the label and list
        // are always refilled from the network.
        loadDriverWalletHistory();

        // On recreation the balance comes from the bundle and no balance request is made.
        if (savedInstanceState != null) {
            this.mBalance = savedInstanceState.getParcelable(DRIVER_WALLET_BALANCE);
            setUpCydazaMigration();
            return;
        }

        loadDriverWalletBalance();

        setUpCydazaMigration();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.release();
        }
        // Network callbacks are guarded by isFinishing, but the Rx subscription must be disposed
        // explicitly here.
        mCompositeDisposible.dispose();
    }

    @OnClick(R.id.bt_withdraw)
    @SuppressWarnings("unused")
    void onClickWithdrawButton() {

        Intent intent = new Intent(this, RideWalletWithdrawActivity.class);
        intent.putExtra("br.com.mitario.extra.BALANCE", mBalance);

        startActivityForResult(intent, DRIVE_WALLET_WITHDRAW_REQUEST_CODE);
    }

    @OnClick(R.id.bt_convert)
    @SuppressWarnings("unused")
    void onClickConvertCreditButton() {

        Intent intent = new Intent(this, RideWalletAddCreditsActivity.class);
        intent.putExtra("extra:balance", mBalance);
        // Sets the suggested-transfer-value flag on the credits screen it opens.
        intent.putExtra("extra:show_transfer_suggested_value_on_create", true);

        startActivityForResult(intent, DRIVE_WALLET_COVERT_REQUEST_CODE);
    }

    /**
     * Preenche os valores na tela
     *
     * @param valor Saldo atual
     */
    private void fillInfo(final double valor) {

        AppState appState = AppState.getInstance();
        Area area = appState.getArea();
        // The withdraw button is only ever made visible here, never hidden. It needs a known area,
        // transfers enabled for its ride wallet, and no read-only state at the time history
        // arrives.
        if (area != null && area.getRideWallet().getTransferEnabled() && !mIsReadOnlyMigrationState) {
            mBtWithdraw.setVisibility(View.VISIBLE);
        }

        // Always starts from 0, so each history reload counts the label up again from zero to the
        // new balance.
        animateBalance(0, valor);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(DRIVER_WALLET_BALANCE, this.mBalance);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == DRIVE_WALLET_WITHDRAW_REQUEST_CODE) {
            switch (resultCode) {
                case RESULT_OK:
                    loadDriverWalletHistory();

                    // Falls back to -1 if the withdraw screen sent no amount.
                    double withdrawnValue = data.getDoubleExtra("br.com.mitario.extra.WITHDRAW_VALUE", -1);
                    String message = getString(R.string.dialog_withdraw_success,
                            mCurrencyRules.format(this, withdrawnValue, true));

                    this.createDialog(message);
                    break;
                case RideWalletWithdrawActivity.RESULT_NO_INTERNET:
                    // generic / connection error
                    this.createDialog(getString(R.string.error_conection));
                    break;
                case RideWalletWithdrawActivity.RESULT_NO_FUND:
                    // no funds
                    this.createDialog(getString(R.string.withdraw_no_fund));
                    break;
                case RideWalletWithdrawActivity.RESULT_NO_BANK_DETAIL:
                    // no bank details registered
                    this.createDialog(getString(R.string.withdraw_no_bank_detail), true);
                    break;
                case RideWalletWithdrawActivity.RESULT_INVALID_TOKEN:
                    // invalid session
                    invalidateToken();
                    break;
            }
        }

        // The conversion result is taken whenever extras are present, without checking resultCode.
        // The returned balance replaces mBalance and is forwarded as this activity's RESULT_OK.
        if (requestCode == DRIVE_WALLET_COVERT_REQUEST_CODE && data != null && data.getExtras() != null) {
            loadDriverWalletHistory();
            mBalance = data.getParcelableExtra("extra:balance");
            Intent result = new Intent();
            result.putExtra(EXTRA_BALANCE_VALUE, mBalance.getBalanceDriverWallet());
            setResult(RESULT_OK, result);
        }
    }

    private void setUpCydazaMigration() {
        // The invitation is fetched on the io scheduler and handled on the ui scheduler. Errors
        // are swallowed, leaving the screen in its normal, non-read-only state.
        mCompositeDisposible.add(mGetPersonalInvitation.invoke()
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(this::handlePersonalInvitation, throwable -> { }));
    }

    private void handlePersonalInvitation(PersonalInvitation personalInvitation) {
        final String state = personalInvitation.getState();
        if (state == null) return;

        // Only "read_only" changes anything; every other state leaves the buttons and animation as
        // they are.
        switch (state) {
            case "read_only":
                mBtConvert.setVisibility(View.GONE);
                mIsReadOnlyMigrationState = true;
                break;
        }
    }

    /**
     * Carrega o valor do balance
     */
    private void loadDriverWalletBalance() {
        String driverId = DriverManager.getInstance().getDriver().id;
        mRideWalletEndpoint.retrieveBalance(driverId, result -> {
            // The request completes asynchronously, so the result is dropped if the activity is
            // already closing.
            if (isFinishing()) return;

            if (result.isSuccess()) {
                // Updates only mBalance; the label is driven by the history response in
                // loadDriverWalletHistory.
                mBalance = result.balance;
            } else {
                // Status 0 is treated as no connection and 403 as an expired session; any other
                // failure is ignored.
                switch (result.getStatusCode()) {
                    case 0:
                        // no connection
                        createDialog(getString(R.string.could_not_connect_error_title));
                        break;
                    case 403:
                        invalidateToken();
                        break;
                }
            }
        });
    }

    /**
     * Carrega dados do historico do driver
     */
    private void loadDriverWalletHistory() {

        // The progress indicator is dismissed in the callback, except when the activity is
        // finishing.
        showProgress();

        EndpointCallback<RideWalletEarningsResult> callback = result -> {
            if (isFinishing()) return;

            dismissProgress();

            if (result.isSuccess()) {
                RideWalletEarningsData response = result.result;
                // The displayed balance comes from the history response, not from mBalance.
                fillInfo(response.getBalance());
                // A new adapter is built on each load, replacing the previous list contents.
                mListView.setAdapter(new RideWalletEarningsAdapter(this, result));
            } else {
                Toast.makeText(getApplicationContext(), R.string.error_conection, Toast.LENGTH_LONG).show();
            }
        };

        mRideWalletEndpoint.fetchDriverWalletStatementHistory(callback);
    }

    /**
     * Remove o token e redireciona o motorista para SplashActivity.
     */
    private void invalidateToken() {
        DriverManager.getInstance().removeToken();

        Intent intent = new Intent(this, SplashActivity.class);
        // CLEAR_TOP with NEW_TASK restarts at the splash screen, and finish closes this screen so
        // back cannot return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        finish();
    }

    private void createDialog(final String message) {
        this.createDialog(message, false);
    }

    private void createDialog(final String message, final boolean openBankDetails) {
        // The dialog cannot be cancelled, so the user must tap OK, which dismisses it and, when
        // asked, then opens bank details.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.button_ok, (dialog, which) -> {
                    dialog.dismiss();
                    if (openBankDetails) {
                        startBankDetails();
                    }
                })
                .show();

    }

    private void startBankDetails() {
        startActivity(new Intent(this, BankDetailsActivity.class));
    }

    private void animateBalance(double from, double to) {
        if (!mIsReadOnlyMigrationState) {
            // Both ends are narrowed to float. For example, a balance of 1234.56 animates through
            // float values over ANIMATION_DURATION ms.
            ValueAnimator animator = ValueAnimator.ofFloat((float) from, (float) to);
            animator.setDuration(ANIMATION_DURATION);
            animator.addUpdateListener(animation -> {
                // The animated value is a Float, so converting it through its string yields the
                // same float for formatting.
                float value = Float.parseFloat(animation.getAnimatedValue().toString());
                mBalanceLabel.setText(mCurrencyRules.format(this, value, true));
            });
            animator.start();

            playJackpot();
        } else {
            // Read-only state shows the final balance at once with no animation or sound.
            mBalanceLabel.setText(mCurrencyRules.format(this, to, true));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen, and super is still called so the result follows the normal
        // menu handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void playJackpot() {
        try {
            // Any failure to start the sound, including a null player, is logged and the screen
            // continues.
            mPlayer.start();
        } catch (Exception e) {
            Crashes.ouch(e).log();
        }
    }

    /**
     * Prepara a lista
     */
    private void prepareList() {
        mListView = (ListView) findViewById(R.id.list);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // The list always holds a RideWalletEarningsAdapter once history has loaded, so the
            // tapped row's extra content can be toggled through it.
            final RideWalletEarningsAdapter adapter = (RideWalletEarningsAdapter) parent.getAdapter();
            adapter.toggleExtraContentVisibility(view, position);
        });
    }
}
