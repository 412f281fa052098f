/*
 * Shows the driver's ride-wallet balance screen. onCreate first fills the balance label from the
 * current area's ride-wallet settings. It then starts a personal-invitation lookup, which runs on
 * the io scheduler and is delivered on the UI thread. Finally it either restores the balance from
 * saved state or fetches it from the endpoint. A successful fetch for an enabled CREDIT wallet
 * counts the label up from zero and plays a sound, unless the read-only migration flag is already
 * set, in which case the final amount is shown at once. A missing response opens a dialog, a 403
 * clears the token and returns to the splash screen, and the disposable and media player are
 * released in onDestroy.
 */
package br.com.mitario.ui.activities.ridewallet;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.net.HttpURLConnection;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.core.crashes.Crashes;
import br.com.mitario.core.rx.SchedulerProvider;
import br.com.mitario.data.entity.PersonalInvitation;
import br.com.mitario.data.net.okhttp.ridewallet.RideWalletBalanceResult;
import br.com.mitario.data.net.okhttp.ridewallet.RideWalletEndpoint;
import br.com.mitario.domain.Area;
import br.com.mitario.domain.Balance;
import br.com.mitario.domain.RideWallet;
import br.com.mitario.domain.interactor.GetPersonalInvitation;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.domain.rule.CurrencyRules;
import br.com.mitario.shared.presentation.di.Injectable;
import br.com.mitario.ui.activities.BaseActivity;
import br.com.mitario.ui.di.DriverInjector;
import br.com.mitario.ui.invitation.MigrationActivity;
import br.com.mitario.ui.profile.BankDetailsActivity;
import br.com.mitario.ui.splash.SplashActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class EasyCreditsBalanceActivity extends BaseActivity implements Injectable {

    /**
     * Bundle key for mBalance, so a recreated activity restores the balance instead of fetching it
     * again.
     */
    private static final String DRIVER_WALLET_BALANCE = "DRIVER_WALLET_BALANCE";
    public static final String EXTRA_WALLET_MIGRATION_WARNING =
            "br.com.mitario.extra.WALLET_MIGRATION_WARNING";
    /**
     * Length of the count-up animation in milliseconds.
     */
    private static final int ANIMATION_DURATION = 1000;

    @BindView(R.id.wallet_balance_value)
    TextView mBalanceLabel;

    @BindView(R.id.warning_text)
    TextView mWarningText;

    @BindView(R.id.migration_warning)
    RelativeLayout mMigrationWarning;

    /**
     * Created in onCreate and released in onDestroy; playJackpot wraps start in a catch, so a
     * failed start is only logged.
     */
    private MediaPlayer mPlayer;

    private RideWalletEndpoint mRideWalletEndpoint = new RideWalletEndpoint();

    private CompositeDisposable mCompositeDisposible = new CompositeDisposable();

    private PersonalInvitation mPersonalInvitation;

    /**
     * Set only when the invitation state is "read_only"; animateBalance then writes the final
     * amount without animation or sound.
     */
    private boolean mIsReadOnlyMigrationState;

    private ListView mListView;

    /**
     * Starts as an empty Balance so onSaveInstanceState has something to store if the fetch has
     * not returned yet.
     */
    private Balance mBalance = new Balance();

    private CurrencyRules mCurrencyRules;

    @Inject
    GetPersonalInvitation mGetPersonalInvitation;

    @Inject
    SchedulerProvider mSchedulerProvider;

    @OnClick(R.id.migration_warning)
    public void onWalletWarningClick() {
        startMigrationActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_credits_wallet);
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mPlayer = MediaPlayer.create(this, R.raw.jackpot);
        mCurrencyRules = DriverInjector.getCurrencyRules();

        Area area = AppState.getInstance().getArea();
        if (area != null && area.getRideWallet().getEnabled()) {
            showRideWalletInfo(area);
        }

        // The invitation result can arrive before or after the balance, and the read-only flag
        // only affects animateBalance calls made after it is set.
        setUpCydazaMigration();

        // On recreation no fetch happens, so the label keeps the text set by showRideWalletInfo
        // and nothing is animated.
        if (savedInstanceState != null) {
            mBalance = savedInstanceState.getParcelable(DRIVER_WALLET_BALANCE);
        } else {
            loadDriverWalletBalance();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels a pending invitation lookup, so handlePersonalInvitation cannot touch
        // views after destruction; the balance callback is guarded separately by isFinishing.
        mCompositeDisposible.dispose();
        if (mPlayer != null) {
            mPlayer.release();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(DRIVER_WALLET_BALANCE, mBalance);

        super.onSaveInstanceState(outState);
    }

    private void startMigrationActivity() {
        Intent intent = new Intent(EasyCreditsBalanceActivity.this, MigrationActivity.class);
        intent.putExtra(EXTRA_WALLET_MIGRATION_WARNING, true);
        startActivity(intent);
    }

    private void setUpCydazaMigration() {
        // On error nothing happens, so the warning banner stays hidden and the read-only flag
        // stays false.
        mCompositeDisposible.add(
                mGetPersonalInvitation.invoke()
                        .subscribeOn(mSchedulerProvider.io())
                        .observeOn(mSchedulerProvider.ui())
                        .subscribe(
                                this::handlePersonalInvitation,
                                throwable -> {
                                }
                        )
        );
    }

    private void handlePersonalInvitation(PersonalInvitation personalInvitation) {
        final String state = personalInvitation.getState();
        mPersonalInvitation = personalInvitation;

        // Only "read_only" changes anything; a null or any other state leaves the banner hidden.
        if (state != null) {
            switch (state) {
                case "read_only":
                    mIsReadOnlyMigrationState = true;
                    setupWarningText();
                    break;
                default:
                    break;
            }
        }
    }

    private void setupWarningText() {
        // Two font runs let one TextView show the warning in white and the "see more" part bold in
        // a second colour.
        String htmlText = "<font COLOR='WHITE'>" + getString(R.string.migration_wallet_warning_text) +
                "</font><font COLOR='#FCB800'><b>" +
                getString(R.string.migration_wallet_warning_see_more) +
                "</b></font>";

        mWarningText.setText(Html.fromHtml(htmlText));
        mMigrationWarning.setVisibility(View.VISIBLE);
    }

    private void loadDriverWalletBalance() {
        String driverId = DriverManager.getInstance().getDriver().id;

        mRideWalletEndpoint.retrieveBalance(driverId, (RideWalletBalanceResult result) -> {
            // The callback can arrive after the user has left, and this check stops dialogs and
            // animation on a finishing activity.
            if (isFinishing()) return;

            if (result.isSuccess()) {
                // Kept so onSaveInstanceState can carry it across recreation. The credits balance
                // replaces the area's in the label where that label shows an amount.
                mBalance = result.balance;
                Area area = AppState.getInstance().getArea();
                // Only CREDIT wallets animate; for DAILY wallets the label keeps the day-based
                // text from showRideWalletInfo.
                if (area != null && area.getRideWallet().getEnabled()
                        && area.getRideWallet().getType() == RideWallet.RideWalletType.CREDIT) {
                    // For example, a billing balance of 25.5 moves the label from 0 to 25.5 over
                    // 1000 ms.
                    animateBalance(0, mBalance.getBalanceBilling());
                }
            } else {
                // Status codes other than 0 and 403 show nothing to the user.
                switch (result.getStatusCode()) {
                    // no HTTP response received
                    case 0:
                        createDialog(getString(R.string.could_not_connect_error_title));
                        break;
                    case HttpURLConnection.HTTP_FORBIDDEN:
                        invalidateToken();
                        break;
                }
            }
        });
    }

    private void invalidateToken() {
        DriverManager.getInstance().removeToken();
        Intent intent = new Intent(this, SplashActivity.class);
        // These flags together with finish leave the splash screen in front without this screen on
        // the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void createDialog(String message) {
        createDialog(message, false);
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out; with openBankDetails true, OK
     * also opens bank details.
     */
    private void createDialog(String message, final boolean openBankDetails) {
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

    private void animateBalance(double start, double end) {
        if (!mIsReadOnlyMigrationState) {
            // The double bounds are narrowed to float for the animator.
            ValueAnimator scoreAnimator = ValueAnimator.ofFloat((float) start, (float) end);
            scoreAnimator.setDuration(ANIMATION_DURATION);
            scoreAnimator.addUpdateListener(animation -> {
                // The animated value is read through its string form and parsed back to a Float
                // before formatting.
                Float driverScore = Float.parseFloat(animation.getAnimatedValue().toString());
                mBalanceLabel.setText(mCurrencyRules.format(
                        EasyCreditsBalanceActivity.this, driverScore, true));
            });

            scoreAnimator.start();

            playJackpot();
        } else {
            mBalanceLabel.setText(mCurrencyRules.format(EasyCreditsBalanceActivity.this, end,
                    true));
        }
    }

    private void showRideWalletInfo(Area area) {
        String balanceText = "";
        RideWallet rideWallet = area.getRideWallet();

        // The label depends on the wallet type. For DAILY with an alert limit of 3, a balance of 0
        // shows the expired text, 2 shows the running-out text with 2, and 5 shows the expiry date
        // with abbreviated month and no year. Any other type leaves the label empty.
        if (area.getRideWallet().getType() == RideWallet.RideWalletType.CREDIT) {
            balanceText = DriverInjector.getCurrencyRules().format(
                    this, area.getRideWallet().getBalance(), true);
        } else if (rideWallet.getType() == RideWallet.RideWalletType.DAILY) {
            if (rideWallet.getBalance() <= 0) {
                balanceText = getString(R.string.credits_daily_expired_ro);
            } else if (rideWallet.getBalance() < rideWallet.getAlertLimit()) {
                balanceText = getString(R.string.credits_daily_running_out, (int) rideWallet.getBalance());
            } else {
                balanceText = getString(R.string.credits_daily_sufficient,
                        DateUtils.formatDateTime(this, rideWallet.getExpirationDate().getTime(),
                                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR |
                                DateUtils.FORMAT_ABBREV_MONTH));
            }
        }

        mBalanceLabel.setText(balanceText);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle back button click
        int id = item.getItemId();

        // The Up arrow closes the screen, and the item still goes on to super.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void playJackpot() {
        try {
            // Any exception from the player is logged and swallowed, so a sound failure never
            // stops the balance display.
            mPlayer.start();
        } catch (Exception e) {
            Crashes.ouch(e)
                    .log();
        }
    }
}
