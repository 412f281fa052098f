/*
 * Lays out the driver lobby and keeps it in step with availability, the ride wallet, push history,
 * storage state and the personal invitation. Each availability change builds an
 * AvailabilityManager over one shared repository, and server replies return through
 * AvailableStateCallback. That callback posts AvailableDriverEvent or BusyDriverEvent, and the
 * onEventMainThread handlers here then redraw the busy button and cards. Push messages arrive
 * through a CursorLoader into the list adapter. The invitation is fetched on the io scheduler and
 * applied on the ui scheduler; its state can switch the lobby into a read-only mode that hides the
 * busy button and changes where the credit buttons lead.
 */
package br.com.mitario.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.CardView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.application.EasyApp;
import br.com.mitario.application.services.DriverService;
import br.com.mitario.application.services.PubNubService;
import br.com.mitario.core.crashes.Crashes;
import br.com.mitario.core.data.logger.Logger;
import br.com.mitario.core.rx.SchedulerProvider;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.bus.events.driver.AvailableDriverEvent;
import br.com.mitario.data.bus.events.driver.BusyDriverEvent;
import br.com.mitario.data.bus.events.driver.RideWalletUpdateEvent;
import br.com.mitario.data.bus.events.notification.LowMemoryStateChangedEvent;
import br.com.mitario.data.bus.events.ride.RideAssignedEvent;
import br.com.mitario.data.bus.events.ride.WaitingRideEvent;
import br.com.mitario.data.bus.events.ridewallet.RideWalletBalanceUpdatedEvent;
import br.com.mitario.data.bus.events.ridewallet.RideWalletEarningsBalanceUpdatedEvent;
import br.com.mitario.data.entity.PersonalInvitation;
import br.com.mitario.data.net.okhttp.EndpointCallback;
import br.com.mitario.data.net.okhttp.driver.BusyResult;
import br.com.mitario.data.net.okhttp.driver.DriverEndpointImpl;
import br.com.mitario.data.net.okhttp.ride.RideEndpoint;
import br.com.mitario.data.preferences.Preferences;
import br.com.mitario.data.provider.push.PushContract;
import br.com.mitario.data.repository.DriverAvailabilityRepositoryImpl;
import br.com.mitario.data.repository.cache.DriverAvailabilityCache;
import br.com.mitario.data.sync.EasySync;
import br.com.mitario.domain.Area;
import br.com.mitario.domain.Availability;
import br.com.mitario.domain.Driver;
import br.com.mitario.domain.Ride;
import br.com.mitario.domain.RideStatus;
import br.com.mitario.domain.RideWallet;
import br.com.mitario.domain.interactor.GetPersonalInvitation;
import br.com.mitario.domain.interactor.SavePersonalInvitation;
import br.com.mitario.domain.manager.AvailabilityManager;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.domain.manager.EasyConnectivityManager;
import br.com.mitario.domain.manager.SessionManager;
import br.com.mitario.domain.repository.DriverAvailabilityRepository;
import br.com.mitario.domain.repository.MigrationRepository;
import br.com.mitario.domain.rule.CurrencyRules;
import br.com.mitario.migration.MigrationRepositoryImp;
import br.com.mitario.shared.presentation.di.Injectable;
import br.com.mitario.tracking.EasyTracker;
import br.com.mitario.tracking.event.InsufficientStorageEvent;
import br.com.mitario.tracking.event.PersonalInvitationClickedEvent;
import br.com.mitario.tracking.event.PersonalInvitationCredentialsExpanded;
import br.com.mitario.tracking.event.PersonalInvitationExpandedByHomeEvent;
import br.com.mitario.tracking.event.PersonalInvitationHelpClickedEvent;
import br.com.mitario.ui.GlideApp;
import br.com.mitario.ui.activities.IncentivesActivity;
import br.com.mitario.ui.activities.LowStorageWarningActivity;
import br.com.mitario.ui.activities.MainActivity;
import br.com.mitario.ui.activities.ridewallet.EasyCreditsBalanceActivity;
import br.com.mitario.ui.activities.ridewallet.RideWalletAddCreditsActivity;
import br.com.mitario.ui.activities.ridewallet.RideWalletEarningsActivity;
import br.com.mitario.ui.adapters.PushMessageAdapter;
import br.com.mitario.ui.di.DriverInjector;
import br.com.mitario.ui.di.TrackerInjector;
import br.com.mitario.ui.dialogs.MigrationPinDialogFragment;
import br.com.mitario.ui.invitation.MigrationActivity;
import br.com.mitario.ui.location.LocationHelperFragment;
import br.com.mitario.ui.location.LocationReceivedEvent;
import br.com.mitario.ui.widgets.NonScrollListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Date;

import javax.inject.Inject;

import net.frederico.showtipsview.ShowTipsBuilder;

public class LobbyFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, AvailabilityManager.OnDriverStateChange, Injectable {

    /**
     * Query shape for the push history loader. _ID and TEXT are positions in PROJECTION (0 is
     * "_id", 1 is "push_text"), so they must change if the array is reordered.
     */
    private interface PushesQuery {
        int TOKEN = 1;

        String[] PROJECTION = {
                "_id",
                "push_text",
                "push_url",
                "push_timestamp",
                "push_campaign_id"
        };

        int _ID = 0;
        int TEXT = 1;
    }

    /**
     * Tag under which replaceBottomFragment places the fragment in the action container.
     */
    private static final String BOTTOM_FRAGMENT_TAG = "bottom";

    @BindView(R.id.non_messages_box)
    CardView mCvNonMessageBox;

    @BindView(R.id.push_history_list)
    NonScrollListView mPushHistoryList;

    @BindView(R.id.low_memory_warning)
    CardView mLowMemoryWarning;

    @BindView(R.id.average_rating)
    TextView mAverageRatingText;

    @BindView(R.id.allowed_average)
    TextView mAllowedAverage;

    @BindView(R.id.cv_governance)
    CardView mCvGovernance;

    @BindView(R.id.cv_credits)
    CardView mCvCredits;

    @BindView(R.id.block_box)
    RelativeLayout mRlBlockBox;

    @BindView(R.id.busy_button)
    RelativeLayout mBusyButton;

    @BindView(R.id.busy_button_label)
    TextView mBusyLabel;

    @BindView(R.id.busy_button_switch)
    Switch mBusySwitch;

    @BindView(R.id.rb_stars)
    RatingBar mRbStars;

    @BindView(R.id.tv_action_label)
    TextView mTvActionLabel;

    @BindView(R.id.block_time_label)
    TextView mTvBlockTimeLabel;

    @BindView(R.id.block_time_value)
    TextView mTvBlockTime;

    @BindView(R.id.block_reason_text)
    TextView mTvBlockText;

    @BindView(R.id.card_view_invitation)
    CardView mCardInvitation;

    @BindView(R.id.image_view_invitation)
    ImageView mImageInvitation;

    @BindView(R.id.text_show_credentials)
    TextView mShowCredentials;

    @BindView(R.id.expandable_login_info)
    RelativeLayout mExpandableLoginInfo;

    @BindView(R.id.info_user_email)
    TextView mInfoUserEmail;

    @BindView(R.id.info_user_pass)
    TextView mInfoUserPass;

    @BindView(R.id.rl_credit)
    RelativeLayout mRlCredit;

    @BindView(R.id.rl_ride_wallet)
    RelativeLayout mRlRideWallet;

    @BindView(R.id.rl_wallet)
    RelativeLayout mRlWallet;

    @BindView(R.id.rl_incentives)
    RelativeLayout mRlIncentives;

    @BindView(R.id.rl_migration_pin)
    RelativeLayout mRlMigration;

    @BindView(R.id.migration_pin_label)
    TextView mMigrationLabel;

    @BindView(R.id.ride_wallet_label)
    TextView mTvRideWalletLabel;

    @BindView(R.id.iv_credit_ic)
    ImageView mIvCreditIcon;

    @BindView(R.id.tv_credit_value)
    TextView mTvCreditValue;

    @BindView(R.id.tv_wallet_value)
    TextView mTvWalletEarningsValue;

    @BindView(R.id.card_credentials_info)
    CardView mCardCredentialsInfo;

    @BindView(R.id.sv_lobby)
    ScrollView mSvLobby;

    @BindView(R.id.read_only_card)
    CardView mCardReadOnly;

    @BindView(R.id.read_only_card_description)
    TextView mReadOnlyCardDescription;

    @BindView(R.id.read_only_card_title)
    TextView mReadOnlyCardTitle;

    @BindView(R.id.bt_add_credit)
    Button mAddCreditButton;

    @BindView(R.id.read_only_credits)
    LinearLayout mReadOnlyCredits;

    @Inject
    Preferences mPreferences;

    /**
     * Assigned in onAttach by a cast, so a host that is not a MainActivity fails at attach time.
     */
    MainActivity mActivity;
    private PushMessageAdapter mPushMessageAdapter;
    private EasyTracker mEasyTracker;
    /**
     * Last fragment put in the action container; handleBusyButtonVisibility reads it to decide
     * whether the busy button shows.
     */
    private Fragment mBottomFragment;
    /**
     * Built once in onCreate and handed to every AvailabilityManager this fragment creates, so
     * they all share the same endpoint and DriverAvailabilityCache.INSTANCE.
     */
    private DriverAvailabilityRepository mDriverAvailabilityRepository;
    /**
     * Used by AvailableStateCallback to fetch the ride named in a 406 reply.
     */
    RideEndpoint mRideEndpoint = new RideEndpoint();

    @Inject
    GetPersonalInvitation mGetPersonalInvitation;
    @Inject
    SavePersonalInvitation mSavePersonalInvitation;

    @Inject
    SchedulerProvider mSchedulerProvider;

    @Inject
    SessionManager mSessionManager;

    /**
     * Values compared against PersonalInvitation.getState(); both read-only spellings are treated
     * the same everywhere.
     */
    private static final String PERSONAL_INVITATION_STATE_INVITATION = "invitation";
    private static final String PERSONAL_INVITATION_STATE_READ_ONLY = "read_only";
    private static final String PERSONAL_INVITATION_STATE_READ_ONLY_DASH = "read-only";
    private static final String PERSONAL_INVITATION_STATE_BLOCK = "block";

    /**
     * Read from the area's ride wallet in onViewCreated. It gates the wallet row, the read-only
     * credits row and the earnings value. If the area is null it keeps its previous value, which
     * survives configuration changes because the instance is retained.
     */
    private boolean mTransferEnabled;
    /**
     * Stays null until the invitation subscription delivers one; the add-credit and read-only
     * checks treat null as "no invitation".
     */
    private PersonalInvitation mPersonalInvitation;
    /**
     * Set only in the read-only branch of handlePersonalInvitation and not reset in this class;
     * the BusyDriverEvent handler uses it to keep the busy button hidden.
     */
    private boolean mIsReadOnlyMigrationState;

    //migration
    private MigrationRepositoryImp mMigrationRepository;

    /**
     * Holds the invitation subscription and is cleared in onDestroyView, so its handler does not
     * touch views that are gone.
     */
    private CompositeDisposable mCompositeDisposible = new CompositeDisposable();

    /**
     * Captured in onCreateView before any recoloring, so showMinimumAllowedRating can restore the
     * layout's original colors after a red warning.
     */
    private ColorStateList mDefaultRatingTextColors;

    /**
     * mCheckOverlayPermission - false while the migration tutorial is being shown.
     */
    private boolean mCheckOverlayPermission = true;

    /**
     * Stores the flag on EasyApp, forces the local state to busy when offline, and broadcasts
     * "connectivity_status_changed" in both directions so local receivers can refresh.
     */
    final void updateConnectivityStatus(boolean hasInternetAccess) {
        EasyApp app = EasyApp.getInstance();
        app.setHasInternetAccess(hasInternetAccess);
        if (!hasInternetAccess) {
            setBusyDriver();
        }

        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("connectivity_status_changed"));
    }

    /**
     * Asks to go free now; the reply reaches mAvailableStateCallback, which re-enables the
     * controls and stores the resulting status.
     */
    private void sendFreeDriverStatus() {
        AvailabilityManager availabilityManager = new AvailabilityManager(mDriverAvailabilityRepository);
        availabilityManager.sendFreeNow(mAvailableStateCallback);
    }

    /**
     * Package-private because AvailableStateCallback also calls it in its fallback case; the reply
     * returns to that same callback.
     */
    final void sendBusyDriverStatus() {
        new AvailabilityManager(mDriverAvailabilityRepository).prepareBusy(mAvailableStateCallback);
    }

    /**
     * Sets busy through AvailabilityManager.setAvailability; no reply passes through
     * mAvailableStateCallback.
     */
    final void setBusyDriver() {
        setDriverAvailability(Availability.BUSY);
    }

    final void setDriverAvailability(Availability availability) {
        new AvailabilityManager(mDriverAvailabilityRepository).setAvailability(availability);
    }

    //region Events callback
    @OnClick(R.id.rl_incentives)
    public void onIncentivesClicked() {
        // Launched through getActivity(), so this requires the fragment to be attached.
        Intent intent = new Intent(getActivity(), IncentivesActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Acts only for migration users. The executor runs at once, and the dialog opens only when the
     * stored pin is non-empty. The tutorial callback in showMigrationTutorial also calls this.
     */
    @OnClick(R.id.rl_migration_pin)
    public void onMigrationPinOnClick() {
        if (mMigrationRepository.isMigrationUser()) {
            final String yaxiUserPin = mMigrationRepository.getYaxiPin();
            executeForYaxiUserWithPin(() -> {
                if (!StringUtils.isNotEmpty(yaxiUserPin)) return;

                MigrationPinDialogFragment migrationDialog = new MigrationPinDialogFragment(yaxiUserPin);
                migrationDialog.show(mActivity.getSupportFragmentManager(), "");
            });
        }

    }

    /**
     * The credit row's visibility is the toggle state. Expanding shows the wallet row only when
     * transfers are enabled. The read-only credits row appears only when read-only and transfers
     * are both true, and on collapse it is hidden only in read-only mode.
     */
    @OnClick(2131362401)
    public void onExpandCollapseLabelClicked() {
        if (mRlCredit.getVisibility() == View.VISIBLE) {
            mRlCredit.setVisibility(View.GONE);
            mRlWallet.setVisibility(View.GONE);
            mTvActionLabel.setText(R.string.credits_panel_expand);
            mTvActionLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_blue_24dp, 0);
            if (isReadOnlyPersonalInvitationState()) {
                mReadOnlyCredits.setVisibility(View.GONE);
            }
        } else {
            mRlCredit.setVisibility(View.VISIBLE);
            mRlWallet.setVisibility(mTransferEnabled ? View.VISIBLE : View.GONE);
            mTvActionLabel.setText(R.string.credits_panel_collapse);
            mTvActionLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_blue_24dp, 0);
            if (isReadOnlyPersonalInvitationState() && mTransferEnabled) {
                mReadOnlyCredits.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clears DriverService.sEnabled and stops the service before navigating, as the other
     * off-screen actions here do. Without an invitation, or with a non-read-only one, it opens the
     * add-credits screen; the read-only state opens the credits balance screen instead.
     */
    @OnClick(R.id.bt_add_credit)
    public void onButtonAddCreditClicked() {
        DriverService.sEnabled = false;
        getActivity().stopService(new Intent(getActivity(), DriverService.class));
        if (mPersonalInvitation == null) {
            startActivity(new Intent(getActivity(), RideWalletAddCreditsActivity.class));
        } else if (isReadOnlyPersonalInvitationState()) {
            startActivity(new Intent(getActivity(), EasyCreditsBalanceActivity.class));
        } else {
            startActivity(new Intent(getActivity(), RideWalletAddCreditsActivity.class));
        }

    }

    @OnClick(R.id.read_only_credits)
    public void onReadOnlyCreditsActionClicked() {
        onButtonCheckWalletClicked();
    }

    /**
     * Also reached from the read-only credits row through onReadOnlyCreditsActionClicked.
     */
    @OnClick(2131361904)
    public void onButtonCheckWalletClicked() {

        DriverService.sEnabled = false;
        getActivity().stopService(new Intent(getActivity(), DriverService.class));
        startActivity(new Intent(getActivity(), RideWalletEarningsActivity.class));
    }

    /**
     * Disables both controls and shows progress so a second tap cannot send a parallel request;
     * AvailableStateCallback undoes this on every reply. The request goes the opposite way of the
     * current state: free sends busy, anything else sends free.
     */
    @OnClick(R.id.busy_button)
    public void onBusyButtonClicked() {
        mActivity.showProgress();
        mBusyButton.setEnabled(false);
        mBusySwitch.setEnabled(false);
        AvailabilityManager availabilityManager = new AvailabilityManager(mDriverAvailabilityRepository);
        if (availabilityManager.isFree()) {
            sendBusyDriverStatus();
        } else {
            sendFreeDriverStatus();
        }
    }

    @OnClick(R.id.low_memory_warning)
    public void onLowMemoryWarningClick() {
        DriverService.sEnabled = false;
        getActivity().stopService(new Intent(getActivity(), DriverService.class));
        startActivity(new Intent(getActivity(), LowStorageWarningActivity.class));
    }

    /**
     * Reads mPersonalInvitation directly, so it expects the invitation to have arrived.
     */
    @OnClick(2131362073)
    public void onDownloadButtonClick() {
        mEasyTracker.send(new PersonalInvitationClickedEvent(mPersonalInvitation.getId()));
        openActionLink(mPersonalInvitation.getActionLink());
    }

    @OnClick(2131362279)
    public void onMoreInfoButtonClick() {
        mEasyTracker.send(new PersonalInvitationHelpClickedEvent(mPersonalInvitation.getId()));
        openActionLink(mPersonalInvitation.getLandpageUrl());
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK opens the link in a separate task from the app's own.
     */
    private void openActionLink(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(browserIntent);
    }

    /**
     * Created during construction with this fragment; one instance serves every free and busy
     * request.
     */
    private EndpointCallback<BusyResult> mAvailableStateCallback = new AvailableStateCallback(this);

    //endregion

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (MainActivity) activity;
    }

    /**
     * LocationHelperFragment is attached before the view exists. The migration repository and
     * tracker also need getContext(), which is valid only once attached.
     */
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        LocationHelperFragment.attach(this);
        mMigrationRepository = new MigrationRepositoryImp(getContext());

        //repository
        mDriverAvailabilityRepository = new DriverAvailabilityRepositoryImpl(new DriverEndpointImpl(), DriverAvailabilityCache.INSTANCE);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        mEasyTracker = TrackerInjector.provideEasyTracker(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before the blocked check so the storage card is current on every return to the
        // screen.
        shouldDisplayLowStorageWarning();
        // A blocked driver is pushed to busy on every resume, whatever the cached state.
        if (DriverManager.getInstance().getDriver().isBlocked()) {
            sendBusyDriverStatus();
        }

        // Skipped while the migration tutorial is showing; its callback performs the check once it
        // closes.
        if (mCheckOverlayPermission) {
            ((MainActivity) getActivity()).checkOverlayPermission();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Reads all pushes, newest first, using PushesQuery.PROJECTION.
        return new CursorLoader(mActivity, PushContract.Pushes.CONTENT_URI, PushesQuery.PROJECTION,
                null, null, "push_timestamp DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        mPushMessageAdapter.swapCursor(cursor);

        // With an empty cursor, the empty-messages card replaces the list.
        if (cursor.getCount() <= 0) {
            mPushHistoryList.setVisibility(View.GONE);
            mCvNonMessageBox.setVisibility(View.VISIBLE);
        } else {
            mPushHistoryList.setVisibility(View.VISIBLE);
            mCvNonMessageBox.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Releases the old cursor and re-evaluates the storage warning.
        mPushMessageAdapter.swapCursor(null);
        shouldDisplayLowStorageWarning();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // Views must be bound before the default rating colors are read and before any setup
        // method touches them.
        mRootView = inflater.inflate(R.layout.fragment_lobby, container, false);
        ButterKnife.bind(this, mRootView);
        mDefaultRatingTextColors = mAverageRatingText.getTextColors();
        // The fragment registers itself as the state-change listener of EasyConnectivityManager,
        // so onAvailableState can fire once connectivity is checked.
        EasyConnectivityManager manager = EasyConnectivityManager.getInstance();
        manager.register(mActivity);
        manager.setStateChangeListener(this);
        manager.checkConnectivity();

        // Retaining the instance keeps fields such as mPersonalInvitation and mTransferEnabled
        // across configuration changes.
        setRetainInstance(true);

        mPushMessageAdapter = new PushMessageAdapter(mActivity);
        mPushHistoryList.setAdapter(mPushMessageAdapter);

        // Loader id 1 matches the value of PushesQuery.TOKEN; results arrive in onLoadFinished.
        mActivity.getSupportLoaderManager().initLoader(1, null, this);
        mSvLobby.setFocusableInTouchMode(true);
        mSvLobby.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        setupIncentivesCard();
        setupMigrationCard();
        // Runs before onResume, so for migration users the first resume skips the
        // overlay-permission check.
        showMigrationTutorial();
        setUpCydazaMigration();

        return mRootView;
    }

    /**
     * Fetches on the io scheduler and lays out on the ui scheduler. A failure is swallowed,
     * leaving the lobby without invitation cards.
     */
    private void setUpCydazaMigration() {
        mCompositeDisposible.add(
                mGetPersonalInvitation.invoke()
                        .subscribeOn(mSchedulerProvider.io())
                        .observeOn(mSchedulerProvider.ui())
                        .subscribe(this::handlePersonalInvitation, e -> {})
        );
    }

    /**
     * Stores the invitation in the background, only logging a failure, then lays out the lobby by
     * its state. Credentials are filled in even when the state is null or unknown, but no card is
     * shown then.
     */
    private void handlePersonalInvitation(PersonalInvitation personalInvitation) {
        // Saving runs independently of the layout below; the cards are laid out whether or not the
        // save succeeds.
        mSavePersonalInvitation.invoke(personalInvitation)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(() -> { /*No Action*/ },
                        e -> Logger.logMessage("[LobbyFragment] save personal invitation failed: " + e));

        String state = personalInvitation.getState();
        mPersonalInvitation = personalInvitation;
        Driver driver = DriverManager.getInstance().getDriver();
        mInfoUserEmail.setText(driver.email);
        mInfoUserPass.setText(personalInvitation.getCredentials());
        mShowCredentials.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_show_info, 0, 0, 0);

        if (state != null) {
            switch (state) { //switch for readability purposes
                // The invitation card opens MigrationActivity when tapped and loads its image from
                // the card image URL.
                case PERSONAL_INVITATION_STATE_INVITATION:
                    mCardCredentialsInfo.setVisibility(View.VISIBLE);
                    mCardInvitation.setVisibility(View.VISIBLE);
                    mCardInvitation.setOnClickListener(v -> {
                        mEasyTracker.send(new PersonalInvitationExpandedByHomeEvent(personalInvitation.getId()));
                        startMigrationActivity();
                    });
                    GlideApp.with(this).load(Uri.parse(personalInvitation.getCardImage())).into(mImageInvitation);
                    break;
                // Read-only requests busy from the server, hides the busy button and shows the
                // credit cards. It also sets the flag that keeps later BusyDriverEvents from
                // showing the button again.
                case PERSONAL_INVITATION_STATE_READ_ONLY:
                case PERSONAL_INVITATION_STATE_READ_ONLY_DASH:
                    sendBusyDriverStatus();
                    mCvCredits.setVisibility(View.VISIBLE);
                    mCardReadOnly.setVisibility(View.VISIBLE);
                    mBusyButton.setVisibility(View.GONE);
                    mCardCredentialsInfo.setVisibility(View.VISIBLE);
                    mCardInvitation.setVisibility(View.GONE);
                    mBusySwitch.setChecked(false);
                    mIsReadOnlyMigrationState = true;
                    mReadOnlyCardTitle.setText(personalInvitation.getHeader());
                    mReadOnlyCardDescription.setText(personalInvitation.getMessage());
                    break;
                // Disables the activity menu and opens the migration screen right away.
                case PERSONAL_INVITATION_STATE_BLOCK:
                    mActivity.setMenuEnabled(false);
                    startMigrationActivity();
                    break;
                default:
                    break;
            }
        }
    }

    private void startMigrationActivity() {
        startActivity(new Intent(getActivity(), MigrationActivity.class));
    }

    /**
     * The expanded panel's visibility is the toggle state; the label and icon flip between show
     * and hide, and each tap sends a tracking event with the invitation id.
     */
    @OnClick(2131361947)
    public void showLoginCredentials() {
        if (mExpandableLoginInfo.getVisibility() == View.VISIBLE) {
            mExpandableLoginInfo.setVisibility(View.GONE);
            mShowCredentials.setText(R.string.show_credentials);
            mShowCredentials.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_show_info, 0, 0, 0);
            mEasyTracker.send(new PersonalInvitationCredentialsExpanded(mPersonalInvitation.getId()));
        } else {
            mExpandableLoginInfo.setVisibility(View.VISIBLE);
            mShowCredentials.setText(R.string.hide_credentials);
            mShowCredentials.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_hide_info, 0, 0, 0);
            mEasyTracker.send(new PersonalInvitationCredentialsExpanded(mPersonalInvitation.getId()));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        // Services are updated before checkRide so a restarted PubNubService and the ride offer
        // flow start after them.
        super.onActivityCreated(savedInstance);

        ((MainActivity) getActivity()).updateAndHandleServices(true);
        checkRide();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with unregister in onDestroyView; every onEventMainThread handler below depends
        // on this registration.
        EventBus.getDefault().register(this);

        mPushMessageAdapter.notifyDataSetChanged();

        // A null area is reported through Crashes with the driver id, and the wallet cards are
        // skipped.
        Area area = AppState.getInstance().getArea();
        if (area != null) {
            mTransferEnabled = area.getRideWallet().getTransferEnabled();
        } else {
            Crashes.ouch("Area is null ").withKey("DriverId",
                    DriverManager.getInstance().getDriver().id).log();
        }

        if (shouldShowRideWalletInfo(area)) {
            showRideWalletInfo(area);
        }

        // Earnings are shown only when transfers are enabled for the area.
        if (mTransferEnabled && area != null) {
            showWalletEarningsInfo(area.getRideWallet().getBalance());
        }
    }

    /**
     * The incentives row follows the driver's isIncentivesEnabled flag.
     */
    private void setupIncentivesCard() {
        Driver driver = DriverManager.getInstance().getDriver();
        mRlIncentives.setVisibility(driver.isIncentivesEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * The migration row appears only for migration users with a non-empty pin, which is shown in
     * its label.
     */
    private void setupMigrationCard() {
        if (mMigrationRepository.isMigrationUser()) {
            String yaxiPin = mMigrationRepository.getYaxiPin();
            if (StringUtils.isNotEmpty(yaxiPin)) {
                mRlMigration.setVisibility(View.VISIBLE);
                mMigrationLabel.setText(getString(R.string.migration_pin_main, yaxiPin));
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters from the EventBus and drops the invitation subscription so neither reaches
        // the destroyed views.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        mCompositeDisposible.clear();
    }

    /**
     * PubNubService is restarted only when the active ride maps to RideAssignedEvent and is not
     * CANCELED. startNewRideOfferFlow runs in every case, with a null ride when none is active.
     */
    private void checkRide() {
        Ride ride = AppState.getInstance().getActiveRide();
        if (ride != null) {
            if (mSessionManager.getRideFlowEvent(ride) instanceof RideAssignedEvent) {
                if (ride.status != RideStatus.CANCELED) {
                    restartPubNubService();
                }
            }
        }
        mSessionManager.startNewRideOfferFlow(getActivity(), ride);
    }

    /**
     * Location events change nothing here. Other events refresh the earnings balance and the
     * wallet card when the wallet should show.
     */
    private void resetRideState(Object event) {
        if(event instanceof LocationReceivedEvent) {
            return;
        }

        Area area = AppState.getInstance().getArea();
        if (shouldShowRideWalletInfo(area)) {
            DriverManager.getInstance().retrieveDriverWalletEarningsBalance();
            showRideWalletInfo(area);
        }
    }

    /**
     * Hidden during an IN_RIDE ride, when the area is null, or when the area's wallet is disabled.
     */
    private boolean shouldShowRideWalletInfo(Area area) {
        Ride ride = AppState.getInstance().getActiveRide();
        if (ride != null && ride.status == RideStatus.IN_RIDE) {
            return false;
        }
        return area != null && area.getRideWallet().getEnabled();
    }

    /**
     * Zero or negative balances are gray, positive ones green; for example, 0.0 and -5 are both
     * gray.
     */
    private void showWalletEarningsInfo(final double balance) {
        CurrencyRules currencyRules = DriverInjector.getCurrencyRules();
        mTvWalletEarningsValue.setText(currencyRules.format(getContext(), balance, true));
        if (balance <= 0) {
            mTvWalletEarningsValue.setTextColor(getResources().getColor(R.color.gray_zero_wallet));
        } else {
            mTvWalletEarningsValue.setTextColor(getResources().getColor(R.color.positive_credit_green));
        }
    }

    /**
     * Color and icon follow the balance. At 0 or below it is red; below the alert limit it is
     * alert blue (balance 3, limit 5); otherwise it is green.
     */
    private void showRideWalletInfo(Area area) {
        Context activity = getActivity();
        String label = "";
        RideWallet rideWallet = area.getRideWallet();

        int color;
        Drawable drawable;
        if (rideWallet.getBalance() <= 0) {
            color = getResources().getColor(R.color.busy_red_card);
            drawable = getResources().getDrawable(R.drawable.ic_negative_credits);
        } else if (rideWallet.getBalance() < rideWallet.getAlertLimit()) {
            color = getResources().getColor(R.color.blue_wallet_limit_alert);
            drawable = getResources().getDrawable(R.drawable.ic_alert_credits);
        } else {
            color = getResources().getColor(R.color.positive_credit_green);
            drawable = getResources().getDrawable(R.drawable.ic_positive_credits);
        }
        mTvCreditValue.setTextColor(color);
        mTvRideWalletLabel.setTextColor(color);
        mIvCreditIcon.setImageDrawable(drawable);

        // CREDIT shows the formatted balance. DAILY shows expired, running-out or a valid-until
        // date. Any other type leaves the label as the initial empty string, clearing the text.
        if (area.getRideWallet().getType() == RideWallet.RideWalletType.CREDIT) {
            label = DriverInjector.getCurrencyRules().format(getContext(), area.getRideWallet().getBalance(), true);
        } else if (rideWallet.getType() == RideWallet.RideWalletType.DAILY) {
            if (rideWallet.getBalance() <= 0) {
                label = activity.getString(R.string.credits_daily_expired_ro);
            } else if (rideWallet.getBalance() < rideWallet.getAlertLimit()) {
                // The balance is cast to int for the running-out message, so 2.7 shows as 2.
                label = activity.getString(R.string.credits_daily_running_out, (int) rideWallet.getBalance());
            } else {
                // The expiration date is shown as an abbreviated month and day, with no year.
                label = activity.getString(R.string.credits_daily_sufficient, DateUtils.formatDateTime(activity, rideWallet.getExpirationDate().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH));
            }
        }
        mTvCreditValue.setText(label);
    }

    // region  OnAvailable message events
    public void onEventMainThread(BusyDriverEvent event) {
        // Blocked drivers see the block box with the sanction reason instead of the busy button.
        // The remaining days appear only when sanctionExpiration is positive, computed from the
        // current time. Otherwise the card turns red and unchecked. In read-only mode the button
        // stays hidden and credits remain visible.
        Driver driver = DriverManager.getInstance().getDriver();
        if (driver.isBlocked()) {
            mRlBlockBox.setVisibility(View.VISIBLE);
            mBusyButton.setVisibility(View.GONE);
            mTvBlockText.setText(driver.sanctionReason);
            if (driver.sanctionExpiration > 0) {
                mTvBlockTimeLabel.setVisibility(View.VISIBLE);
                mTvBlockTime.setVisibility(View.VISIBLE);
                mTvBlockTime.setText(String.format(getString(R.string.days),
                        driver.getSanctionExpirationDays(new Date().getTime())));
            }
        } else if (!mIsReadOnlyMigrationState) {
            mRlBlockBox.setVisibility(View.GONE);
            mBusyButton.setVisibility(View.VISIBLE);
            mBusySwitch.setChecked(false);
            mBusyButton.setBackgroundResource(R.drawable.busy_red_card_layout);
            mBusyLabel.setText(R.string.i_am_busy);
            mCvCredits.setVisibility(View.GONE);
            showMinimumAllowedRating();
        } else {
            mRlBlockBox.setVisibility(View.GONE);
            mBusyButton.setVisibility(View.GONE);
            mBusySwitch.setChecked(false);
            mBusyButton.setBackgroundResource(R.drawable.busy_red_card_layout);
            mBusyLabel.setText(R.string.i_am_busy);
            mCvCredits.setVisibility(View.VISIBLE);
            showMinimumAllowedRating();
        }
    }

    /**
     * Turns the switch and card green, shows credits and hides the governance card shown while
     * busy.
     */
    public void onEventMainThread(AvailableDriverEvent event) {
        mBusySwitch.setChecked(true);
        mBusyButton.setBackgroundResource(R.drawable.busy_green_card_layout);
        mBusyLabel.setText(R.string.i_am_available);
        mCvCredits.setVisibility(View.VISIBLE);
        mCvGovernance.setVisibility(View.GONE);
    }

    /**
     * Redraws the wallet card from the current area, under the same IN_RIDE, null-area and
     * disabled-wallet rules.
     */
    public void onEventMainThread(RideWalletUpdateEvent event) {
        Logger.logMessage("[LobbyFragment] onEventMainThread(RideWalletUpdateEvent)");
        Area area = AppState.getInstance().getArea();

        if (shouldShowRideWalletInfo(area)) {
            showRideWalletInfo(area);
        }
    }

    public void onEventMainThread(RideWalletBalanceUpdatedEvent event) {
        Logger.logMessage("[LobbyFragment] onEventMainThread(RideWalletBalanceUpdatedEvent)");
        Area area = AppState.getInstance().getArea();

        if (shouldShowRideWalletInfo(area)) {
            showRideWalletInfo(area);
        }
    }

    /**
     * Uses the balance carried by the event rather than the area's stored wallet.
     */
    public void onEventMainThread(RideWalletEarningsBalanceUpdatedEvent event) {
        Logger.logMessage("[LobbyFragment] onEventMainThread(RideWalletBalanceUpdatedEvent)");
        showWalletEarningsInfo(event.getBalance());
    }

    /**
     * Ignored when the fragment is not attached, since replacing the bottom fragment needs a
     * FragmentManager. Otherwise it shows the waiting panel, clears the active ride, stops
     * PubNubService and resets stored chat messages.
     */
    public void onEventMainThread(WaitingRideEvent event) {
        Logger.logMessage("[LobbyFragment] onEventMainThread(WaitingRideEvent)");
        if (!isAdded()) return;

        replaceBottomFragment(new WaitingRideFragment());
        mActivity.setRide(null);
        mActivity.stopService(new Intent(mActivity, PubNubService.class));
        mPreferences.setChatMessages("");
        resetRideState(event);
    }

    public void onEventMainThread(LowMemoryStateChangedEvent event) {
        shouldDisplayLowStorageWarning();
    }

    /**
     * In the low state, every call sends an InsufficientStorageEvent. Otherwise the card is hidden
     * and a manual sync is requested.
     */
    private void shouldDisplayLowStorageWarning() {
        if (mPreferences.isOnLowStorageState()) {
            mEasyTracker.send(new InsufficientStorageEvent());
            mLowMemoryWarning.setVisibility(View.VISIBLE);
        } else {
            mLowMemoryWarning.setVisibility(View.GONE);
            new EasySync().requestManualSync();
        }
    }
    //endregion

    private void replaceBottomFragment(Fragment fragment) {
        // The field is updated before the transaction so the busy button matches the new panel at
        // once. commitAllowingStateLoss lets the swap happen even after the state has been saved.
        mBottomFragment = fragment;
        handleBusyButtonVisibility();
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                .replace(R.id.action_container, fragment, BOTTOM_FRAGMENT_TAG)
                .commitAllowingStateLoss();
    }

    private void handleBusyButtonVisibility() {
        // Skipped before views are bound or before any bottom fragment is set. The button shows
        // only while the waiting panel is present.
        if (mBusyButton == null || mBottomFragment == null) return;

        boolean isWaiting = mBottomFragment instanceof WaitingRideFragment;

        mBusyButton.setVisibility(isWaiting ? View.VISIBLE : View.GONE);
    }

    /**
     * Stopping before starting forces the service through a fresh start even if it is already
     * running.
     */
    private void restartPubNubService() {
        mActivity.stopService(new Intent(mActivity, PubNubService.class));
        mActivity.startService(new Intent(mActivity, PubNubService.class));
    }

    /**
     * Connectivity came back; the driver is sent free only if currently busy, so an available
     * driver is left alone.
     */
    @Override
    public void onAvailableState() {
        AvailabilityManager availabilityManager = new AvailabilityManager(mDriverAvailabilityRepository);

        if (availabilityManager.isBusy()) {
            sendFreeDriverStatus();
        }
    }

    /**
     * Skipped in read-only mode, and shown only for eligible drivers. An average below the minimum
     * turns red, for example 4.5 against 4.6; otherwise the saved default colors return.
     */
    @SuppressLint("StringFormatMatches")
    private void showMinimumAllowedRating() {
        if (isReadOnlyPersonalInvitationState()) return;

        Driver driver = DriverManager.getInstance().getDriver();
        if (driver.isEligibleToSeeAllowedRatingAverage()) {
            if (driver.ratingAverage < driver.minimumAllowedRating) {
                mAverageRatingText.setTextColor(getResources().getColor(R.color.red_label_profile));
            } else {
                mAverageRatingText.setTextColor(mDefaultRatingTextColors);
            }
            mAverageRatingText.setText(driver.getFormattedRating());
            String allowedAverageText = getString(R.string.allowed_average, driver.minimumAllowedRating);
            mAllowedAverage.setText(allowedAverageText);
            mRbStars.setRating((float) driver.ratingAverage);
            mCvGovernance.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Null invitation or null state count as not read-only.
     */
    private boolean isReadOnlyPersonalInvitationState() {
        if (mPersonalInvitation == null) return false;

        String state = mPersonalInvitation.getState();
        if (state == null) return false;

        return state.equals(PERSONAL_INVITATION_STATE_READ_ONLY) || state.equals(PERSONAL_INVITATION_STATE_READ_ONLY_DASH);
    }

    //region Easy migration

    private void executeForYaxiUserWithPin(MigrationRepository.Executor executor) {
        // Runs the executor immediately on the calling thread.
        executor.run();
    }

    /**
     * Shows the migration tooltips.
     */
    private void showMigrationTutorial() {
        // Disables the overlay-permission check in onResume until the tutorial's OK callback runs.
        if (mMigrationRepository.isMigrationUser()) {
            mCheckOverlayPermission = false;
            new ShowTipsBuilder(getActivity())
                    .setTarget(mBusyButton)
                    .setTitle(getString(R.string.lobby_hint_title))
                    .setDescription(getString(R.string.lobby_hint_message))
                    .setGradientBackground("#99000000", "#E6000000")
                    .setButtonText(R.string.button_ok)
                    .setButtonBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_flat_yellow))
                    .setCloseButtonTextColor(Color.BLACK)
                    .setCallback(() -> {
                        onMigrationPinOnClick();
                        // Restored only after the pin dialog is opened, then the deferred overlay
                        // check runs once.
                        mCheckOverlayPermission = true;
                        ((MainActivity) getActivity()).checkOverlayPermission();
                    })
                    .displayOneTime(2)
                    .build()
                    .show(getActivity());
        }
    }

}
