/*
 * Runs the driver's main screen. It swaps between a lobby fragment and a ride fragment under one
 * tag, keeps the current ride in mRide with the chat set up for that same ride, and reports the
 * driver as free or busy through the availability repository. onCreate and onNewIntent read intent
 * extras to restore a ride, show cancellation, message or passenger dialogs, and then post
 * EventBus events. Those events come back through the onEventMainThread handlers, which switch
 * between the free and busy states. A screen wake lock is taken on creation and on each new
 * intent, and a release is scheduled one minute later. If the driver is not logged in or has no
 * area, onCreate logs out before any other setup.
 */
package br.com.mitario.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.WindowManager;
import android.widget.Toast;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.application.EasyApp;
import br.com.mitario.application.services.DriverService;
import br.com.mitario.application.services.PubNubService;
import br.com.mitario.application.services.RideOfferService;
import br.com.mitario.application.services.RideService;
import br.com.mitario.core.crashes.Crashes;
import br.com.mitario.core.data.logger.Logger;
import br.com.mitario.data.bus.events.driver.AvailableDriverEvent;
import br.com.mitario.data.bus.events.driver.BusyDriverEvent;
import br.com.mitario.data.bus.events.driver.RideWalletUpdateEvent;
import br.com.mitario.data.bus.events.message.MessageNewEvent;
import br.com.mitario.data.bus.events.ride.NoMovementCancelEvent;
import br.com.mitario.data.bus.events.ride.RideAssignedEvent;
import br.com.mitario.data.bus.events.ride.RideCancelledEvent;
import br.com.mitario.data.bus.events.ride.WaitingRideEvent;
import br.com.mitario.data.net.okhttp.EasyHttpClient;
import br.com.mitario.data.net.okhttp.driver.DriverEndpointImpl;
import br.com.mitario.data.net.okhttp.ridewallet.RideWalletEndpoint;
import br.com.mitario.data.repository.DriverAvailabilityRepositoryImpl;
import br.com.mitario.data.repository.cache.DriverAvailabilityCache;
import br.com.mitario.databinding.ActivityMainBinding;
import br.com.mitario.domain.Area;
import br.com.mitario.domain.Availability;
import br.com.mitario.domain.Message;
import br.com.mitario.domain.Ride;
import br.com.mitario.domain.manager.AvailabilityManager;
import br.com.mitario.domain.manager.CanceledAlertManager;
import br.com.mitario.domain.manager.ChatManager;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.domain.manager.PubNubRideManager;
import br.com.mitario.domain.manager.SessionManager;
import br.com.mitario.domain.repository.DriverAvailabilityRepository;
import br.com.mitario.shared.presentation.di.Injectable;
import br.com.mitario.tracking.EasyTracker;
import br.com.mitario.ui.dialogs.DialogFactory;
import br.com.mitario.ui.dialogs.PassengerCanceledDialogFragment;
import br.com.mitario.ui.dialogs.SimpleMessageDialogFragment;
import br.com.mitario.ui.factories.AlertFactory;
import br.com.mitario.ui.factories.AlertInfo;
import br.com.mitario.ui.factories.AlertType;
import br.com.mitario.ui.fragments.LobbyFragment;
import br.com.mitario.ui.fragments.RideFragment;
import br.com.mitario.ui.messaging.MessageActivity;
import br.com.mitario.ui.navdrawer.NavDrawerActivity;
import br.com.mitario.ui.splash.SplashActivity;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Main activity with navigation drawer.
 */
public class MainActivity extends NavDrawerActivity implements Injectable,
                                                                SimpleMessageDialogFragment.OnOkDialogClickListener,
                                                                MessageActivity.OnOpenChatListener {

    /**
     * Intent extra holding a Parcelable Ride. onNewIntent reads it only when neither AppState nor
     * mRide already holds a ride.
     */
    public static final String PARAM_RIDE = "RIDE";
    /**
     * onSaveInstanceState stores mRide under this key. onCreate restores it and pushes it back
     * into AppState as the active ride.
     */
    public static final String STATE_ACTUAL_RIDE = "ACTUAL_RIDE";
    /**
     * Boolean extra. It is only acted on when EXTRA_PASSENGER_CANCELED is not true, because the
     * two are checked as if/else.
     */
    public static final String EXTRA_PICKUP_NEW_PASSENGER = "br.com.mitario.extra.PICKUP_NEW_PASSENGER";

    /**
     * Only the presence of this extra is tested with hasExtra, so any value, even false, opens the
     * cancellation dialog.
     */
    public static final String EXTRA_RIDE_CANCELLED = "br.com.mitario.extra.RIDE_CANCELLED";
    /**
     * When true, onNewIntent clears the ride, refreshes the wallet balance and reports the driver
     * as free.
     */
    public static final String EXTRA_RIDE_FINISHED = "br.com.mitario.extra.RIDE_FINISHED";

    public static final String EXTRA_PASSENGER_CANCELED = "br.com.mitario.extra.PASSENGER_CANCELED";
    public static final String EXTRA_PASSENGER_NAME = "br.com.mitario.extra.PASSENGER_NAME";

    /**
     * One tag is shared by whatever fragment fills frag_container. This lets loadCurrentFragment
     * find a fragment that survived recreation instead of adding a second one.
     */
    public static final String CURRENT_FRAGMENT_TAG = "current_fragment";

    /**
     * Checked on every resume. If any one of these is denied, all three are requested again.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE };

    private static final int PERMISSIONS_REQUEST_CODE = 101;

    /**
     * Built once in onCreate. Every AvailabilityManager in this class wraps this instance, so free
     * or busy state is read and written through the same repository and cache.
     */
    private DriverAvailabilityRepository mDriverAvailabilityRepository;
    /**
     * Set on the first denial and never cleared, so checkPermissions stops prompting for the rest
     * of this instance's life.
     */
    private boolean mPermissionsDenied;
    private DriverManager mDriverManager;
    /**
     * Changing this field alone does not change the screen; changeFrag must be called to commit
     * the swap. It is compared with instanceof so a fragment is never replaced by another of the
     * same type.
     */
    private Fragment mCurrentFragment;
    /**
     * Created lazily by checkWakeLock. It is not reference counted, so one release undoes any
     * number of acquires.
     */
    private PowerManager.WakeLock mWakelock;
    private Ride mRide;
    /**
     * True between onResume and onPause. It decides whether the cancel sound plays now or waits
     * for the next resume.
     */
    private boolean mIsResumed;
    private boolean mPlayCanceledSoundOnResume;
    /**
     * Blocks overlapping playback. It is cleared PLAY_SOUND_DELAY ms after a sound starts.
     */
    private boolean mPlayingSound;
    private static final int PLAY_SOUND_DELAY = 1000;
    /**
     * Wall-clock time of the last acquire. releaseWakeLock uses it to enforce a three-second
     * minimum hold, and it is reset to 0 after a release.
     */
    private long mWakeLockAcquireTime;
    private AppState mAppState;
    private EasyApp mEasyApp;
    private Dialog mCurrentDialog;
    private RideWalletEndpoint mRideWalletEndpoint = new RideWalletEndpoint();
    private Handler mHandler;
    /**
     * A single runnable is reused so removeCallbacks can cancel a pending release, both on
     * re-acquire and in onDestroy.
     */
    private Runnable mWakeLockRunnable;

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.logMessage("[Screen#onNewIntent] %s", getClass().getSimpleName());
        super.onNewIntent(intent);
        // Without setIntent, the getIntent calls below would keep reading the intent that first
        // launched the activity.
        setIntent(intent);

        if(getIntent().getBooleanExtra(EXTRA_RIDE_FINISHED, false)) {
            setRide(null);
            mAppState.clearActiveRide();
            DriverManager.getInstance().retrieveDriverWalletBalance();
            sendFreeStatusToApi();
        }

        if( intent.hasExtra(EXTRA_RIDE_CANCELLED) ) {
           showRideCancellationDialog();
        }

        // An active ride in AppState overrides mRide. The parcel extra is only a fallback when
        // both are null.
        Ride ride = mAppState.getActiveRide();
        if( ride != null ) {
            setRide(ride);
        }

        if( mRide == null ) {
            setRide((Ride) getIntent().getParcelableExtra(PARAM_RIDE));
        }

        // With no ride, WaitingRideEvent leads to onAvailableState. With a ride, the session
        // manager picks the event for the ride's current step, and nothing is posted if it returns
        // null.
        if( mRide == null ) {
            EventBus.getDefault().post(new WaitingRideEvent());
        } else {
            Object event = mSessionManager.getRideFlowEvent(mRide);
            if( event != null ) {
                EventBus.getDefault().post(event);
            }
        }

        if( intent.hasExtra("br.com.mitario.MessageReceiver.EXTRA_MESSAGE")) {
            showPassengerMessage((Message) intent.getParcelableExtra("br.com.mitario.MessageReceiver.EXTRA_MESSAGE"));
        }

        // A passenger cancel takes precedence, so a new-passenger flag in the same intent is
        // ignored.
        if (intent.getBooleanExtra(EXTRA_PASSENGER_CANCELED, false)) {
            String passengerName = intent.getStringExtra(EXTRA_PASSENGER_NAME);
            showPassengerCanceledDialog(passengerName);
        } else if (intent.getBooleanExtra(EXTRA_PICKUP_NEW_PASSENGER, false)) {
            startNewPassengerJoinedRideActivity();
        }

        // Re-acquiring restarts the one-minute release timer, so each new intent keeps the screen
        // on for another minute.
        acquireWakeLock();
    }

    @Inject EasyTracker mEasyTracker;

    @Inject SessionManager mSessionManager;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // Together with FLAG_DISMISS_KEYGUARD below, this lets the window appear over the lock
        // screen.
        @SuppressWarnings("deprecation")
        int showWhenLocked = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        getWindow().addFlags(showWhenLocked);

        @SuppressWarnings("deprecation")
        int dismissSecurityKeyguard = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        getWindow().addFlags(dismissSecurityKeyguard);

        ActivityMainBinding activityMainBinding =
                DataBindingUtil.setContentView(this, R.layout.activity_main);
        // mDriverVM is bound into the layout right after inflation.
        activityMainBinding.setDriver(mDriverVM);

        getToolbar();

        setupNavDrawer();

        // These must be assigned before shouldForceLogin, which reads mDriverManager and
        // mAppState.
        mAppState = AppState.getInstance();
        mDriverAvailabilityRepository = new DriverAvailabilityRepositoryImpl(new DriverEndpointImpl(), DriverAvailabilityCache.INSTANCE);
        mDriverManager = DriverManager.getInstance();
        mEasyApp = EasyApp.getInstance();
        mHandler = new Handler();

        // The early return skips fragment setup and the wake lock, because logoutDriver finishes
        // the activity.
        if(shouldForceLogin()) {
            logoutDriver();
            return;
        }

        loadCurrentFragment();
        acquireWakeLock();
        hideToolbarTitle();
        updateRideWallet();
        mDriverManager.refreshDriverProperties();
        mDriverManager.retrieveDriverWalletBalance();
        Intent intent = getIntent();

        // Restores the ride after recreation and writes it back into AppState, so later checks
        // that read AppState see it.
        if (savedInstance != null) {
            setRide((Ride) savedInstance.getParcelable(STATE_ACTUAL_RIDE));

            if (mRide != null) {
                AppState.getInstance().setActiveRide(mRide);
            }
        }

        final Message message = intent.getParcelableExtra("br.com.mitario.MessageReceiver.EXTRA_MESSAGE");
        if(message != null) {
            // Posted to the handler so the message is shown after onCreate returns, not during it.
            mHandler.post(() -> showPassengerMessage(message));
        }

        if (intent.getBooleanExtra(EXTRA_PASSENGER_CANCELED, false)) {
            String passengerName = intent.getStringExtra(EXTRA_PASSENGER_NAME);
            showPassengerCanceledDialog(passengerName);
        } else if (intent.getBooleanExtra(EXTRA_PICKUP_NEW_PASSENGER, false)) {
            startNewPassengerJoinedRideActivity();
        }

        // Does nothing when a ride is active, so a restored ride is not overwritten by a free
        // status.
        sendFreeStatusToApi();
    }

    private boolean shouldForceLogin() {
        // Either condition alone forces a logout. A logged-in driver with a null area still goes
        // back to the splash screen.
        return !mDriverManager.isLoggedIn() || mAppState.getArea() == null;
    }

    private void showPassengerCanceledDialog(String passengerName) {
        // Chat is torn down before the dialog opens, because the cancelled ride no longer has a
        // passenger to talk to.
        ChatManager.destroy();
        PassengerCanceledDialogFragment
            .newInstance(passengerName)
            .show(getSupportFragmentManager(), PassengerCanceledDialogFragment.class.getSimpleName());
    }

    private void startNewPassengerJoinedRideActivity() {
        startActivity(new Intent(this, NewPassengerJoinedRideActivity.class));
    }

    /**
     * Skipped while a ride is active. On success it posts AvailableDriverEvent, which ends in
     * onAvailableState. Failure codes other than 406 and 0 are ignored.
     */
    private void sendFreeStatusToApi() {
        if(mAppState.getActiveRide() == null){
            new AvailabilityManager(mDriverAvailabilityRepository)
                .sendFreeNow(result -> {
                    if (result.isSuccess()) {
                        EventBus.getDefault().post(new AvailableDriverEvent());
                    } else {
                        int code = result.getStatusCode();

                        if (code == 406) {
                            // Status 406 hands off to the session manager with the ride id carried
                            // in the result.
                            mSessionManager.openInitialScreen(MainActivity.this, true, result.rideId, null);
                        } else if (code == 0) {
                            // A status of 0 is treated as no internet access. The driver is marked
                            // BUSY locally, a connectivity broadcast is sent and the busy handling
                            // runs.
                            mEasyApp.setHasInternetAccess(false);
                            new AvailabilityManager(mDriverAvailabilityRepository).setAvailability(Availability.BUSY);

                            LocalBroadcastManager.getInstance(mEasyApp)
                                    .sendBroadcast(new Intent("connectivity_status_changed"));

                            onBusyState();
                        }
                    }
                });
        }
    }

    /**
     * Runs only when the area's ride wallet is enabled. The balance is captured before the request
     * and compared with the fetched one using a 0.001 tolerance. For example, 12.3400 against
     * 12.3405 differs by 0.0005, so nothing is updated or posted.
     */
    private void updateRideWallet() {
        final Area area = mAppState.getArea();

        if (area != null && area.getRideWallet().getEnabled()) {
            final float currentRideWalletBalance = area.getRideWallet().getBalance();

            mRideWalletEndpoint.fetchDetails(result -> {
                if (!result.isSuccess()) {
                    return;
                }

                if (Math.abs(currentRideWalletBalance - result.balance) < 0.001f) {
                    return;
                }

                // The alert limit and balance are stored before the event is posted, so listeners
                // read the new values.
                area.getRideWallet().setAlertLimit(result.alertLimit);
                area.getRideWallet().setBalance(result.balance);
                EventBus.getDefault().post(new RideWalletUpdateEvent());
            });
        }
    }

    /**
     * Reuses any fragment already tagged in the FragmentManager. Only when none exists does it
     * create a RideFragment and commit it; later free or busy events may swap it for the lobby.
     */
    private void loadCurrentFragment() {
        mCurrentFragment = getSupportFragmentManager().findFragmentByTag(CURRENT_FRAGMENT_TAG);

        if(mCurrentFragment == null) {
            mCurrentFragment = new RideFragment();
            changeFrag();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        mIsResumed = true;
        // A sound deferred while paused plays first. Then the free or busy state is re-checked and
        // permissions are requested.
        shouldPlayCanceledSoundOnResume();
        amIFreeOrBusy();
        checkPermissions();

        DriverService.sHasViewAttached = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // mRide may be null, and onCreate then restores null and leaves AppState unchanged.
        outState.putParcelable(STATE_ACTUAL_RIDE, mRide);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause(){
        super.onPause();

        mIsResumed = false;
        // Only takes effect if the lock has been held at least three seconds; otherwise the
        // scheduled runnable releases it later.
        releaseWakeLock();
    }

    @Override protected void onDestroy() {
        // The pending release is cancelled before the direct release, so the runnable cannot fire
        // after the activity is gone.
        if(mHandler != null) {
            mHandler.removeCallbacks(mWakeLockRunnable);
        }

        if(mWakelock != null) {
            mWakelock.release();
        }

        ChatManager.destroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CODE:
                // The break stops at the first denial, so only one toast is shown. Other request
                // codes fall through unhandled.
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(mEasyApp, R.string.permissions_error, Toast.LENGTH_LONG).show();
                        mPermissionsDenied = true;
                        break;
                    }
                }
                return;
        }
    }

    /**
     * EventBus calls onEventMainThread methods on the main thread. Both AvailableDriverEvent and
     * WaitingRideEvent lead to the same free-state handling.
     */
    public void onEventMainThread(AvailableDriverEvent event) {
        onAvailableState();
    }

    public void onEventMainThread(WaitingRideEvent event) {
        onAvailableState();
    }

    public void onEventMainThread(MessageNewEvent event) {
        showPassengerMessage(event.getChat());
    }

    public void onEventMainThread(RideAssignedEvent rideAssignedEvent) {
        // The ride is taken from AppState, not from the event object.
        setRide(mAppState.getActiveRide());

        if (!(mCurrentFragment instanceof RideFragment)) {
            mCurrentFragment = new RideFragment();
            changeFrag();
        }
    }

    public void onEventMainThread(RideCancelledEvent rideCancelledEvent) {
        showRideCancellationDialog();
    }

    /**
     * Order matters. Chat is destroyed and the driver marked FREE, which may swap in the lobby.
     * Then NoMovementCancelEvent is posted, the alert is shown, the ride is cleared and the sound
     * plays or is deferred.
     */
    private void showRideCancellationDialog() {
        ChatManager.destroy();
        onAvailableState();
        EventBus.getDefault().post(new NoMovementCancelEvent());
        setCurrentDialog(new AlertInfo(this, getString(R.string.title_canceled_by_passenger),
                getString(R.string.message_canceled_by_passenger), AlertType.DRAWABLE,
                R.drawable.img_passenger_cancel, new AlertInfo.OnAlertClick() {
            @Override
            public void onPositiveClick() {

            }

            @Override
            public void onNeutralClick() {
                // The neutral button restarts DriverService with a flag asking it to fetch a ride
                // again. The positive and negative buttons do nothing.
                Intent driverServiceIntent = new Intent(MainActivity.this, DriverService.class);
                driverServiceIntent.putExtra("br.com.mitario.extra.FORCE_FETCH_RIDE", true);
                startService(driverServiceIntent);
            }

            @Override
            public void onNegativeClick() {

            }
        }));
        // Passing null also reconfigures ChatManager with no ride.
        setRide(null);
        shouldPlaySound();
    }

    private void amIFreeOrBusy(){
        // With no active ride, the repository's stored state decides between AvailableDriverEvent
        // and the busy handling. With a ride, it only makes sure the ride fragment is shown.
        if(mAppState.getActiveRide() == null){
            AvailabilityManager availabilityManager = new AvailabilityManager(mDriverAvailabilityRepository);
            if(availabilityManager.isFree()){
                EventBus.getDefault().post(new AvailableDriverEvent());
            }else{
                onBusyState();
            }
        }else if (!(mCurrentFragment instanceof RideFragment)) {
            mCurrentFragment = new RideFragment();
            changeFrag();
        }
    }

    public void setRide(Ride ride) {
        // Every ride change goes through this method, so ChatManager is always configured for the
        // same ride as mRide, including null.
        mRide = ride;
        ChatManager.configureChat(mRide, MainActivity.this, mEasyTracker);
    }

    private void onAvailableState() {
        // FREE is written first. The lobby is shown only if it is not already current and AppState
        // has no active ride.
        new AvailabilityManager(mDriverAvailabilityRepository).setAvailability(Availability.FREE);

        if (!(mCurrentFragment instanceof LobbyFragment) && mAppState.getActiveRide() == null) {
            mCurrentFragment = new LobbyFragment();
            changeFrag();
        }

        ChatManager.destroy();
    }

    private void onBusyState() {
        // Returns at once if the repository says the driver is free. Otherwise it loads a ride
        // from AppState, and posts BusyDriverEvent only when there is still no ride.
        if(new AvailabilityManager(mDriverAvailabilityRepository).isFree()){
            return;
        }

        if(mRide == null){
            setRide(mAppState.getActiveRide());
        }

        if(mRide == null){
            EventBus.getDefault().post(new BusyDriverEvent());
        }

        ChatManager.destroy();
    }

    @Override
    public void onBackPressed() {
        // Back sends the task to the background instead of finishing, so the activity and its
        // state stay alive.
        moveTaskToBack(true);
    }

    private void checkWakeLock() {
        if (mWakelock == null) {
            PowerManager manager = (PowerManager) getSystemService(Context.POWER_SERVICE);

            @SuppressWarnings("deprecation")
            int flag = PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP;

            mWakelock = manager.newWakeLock(flag, "easy");
            mWakelock.setReferenceCounted(false);
        }
    }

    /**
     * Each call resets the acquire time and schedules a release one minute later; the same
     * runnable is reused so onDestroy can remove it.
     */
    public void acquireWakeLock() {
        checkWakeLock();
        mWakelock.acquire();

        if(mWakeLockRunnable == null) {
            mWakeLockRunnable = () -> releaseWakeLock();
        }

        mHandler.removeCallbacks(mWakeLockRunnable);
        mHandler.postDelayed(mWakeLockRunnable, DateUtils.MINUTE_IN_MILLIS);

        mWakeLockAcquireTime = System.currentTimeMillis();
    }

    private void releaseWakeLock() {
        if( mWakelock != null ) {
            long timeHeld = System.currentTimeMillis() - mWakeLockAcquireTime;

            // Holds shorter than 3000 ms are ignored. For example, a pause 2 s after acquiring
            // leaves the lock held until the one-minute runnable, which then passes this check.
            if( timeHeld < 3000 ) {
                return;
            }

            mWakelock.release();
            mWakeLockAcquireTime = 0;
        }
    }

    /**
     * Removes the token and updates services with false, then clears the task back to the splash
     * screen.
     */
    public void invalidateToken() {
        DriverManager.getInstance().removeToken();
        updateAndHandleServices(false);

        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void changeFrag() {
        // Skipped while finishing. commitAllowingStateLoss lets event handlers swap fragments even
        // after the state is saved. addToBackStack records each swap.
        if (mCurrentFragment != null && !isFinishing()) {
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.frag_container, mCurrentFragment, CURRENT_FRAGMENT_TAG)
                .addToBackStack(null)
                .commitAllowingStateLoss();
        }
    }

    private void showPassengerMessage(Message message) {
        if (mCurrentFragment instanceof RideFragment) {
            if (message == null) {
                return;
            }

            // The message is marked READ and replied through PubNubService even when its text is
            // empty. Only non-empty text reaches the fragment, and only while the ride fragment is
            // current.
            message.setStatus("READ");
            PubNubService.replyMessage(message);

            if (TextUtils.isEmpty(message.getText())) {
                return;
            }

            ((RideFragment) mCurrentFragment).showPassengerMessage(message);
        }
    }

    public void setCurrentDialog(AlertInfo alertInfo) {
        // Keeps at most one alert on screen by dismissing the visible one before creating the
        // next.
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.dismiss();
            mCurrentDialog = null;
        }
        mCurrentDialog = AlertFactory.createAlertDialog(alertInfo);
    }

    private void logoutDriver() {
        // The service flag is cleared and the waiting channel finished before the services are
        // stopped. In-flight HTTP requests are cancelled before moving to the splash screen.
        DriverService.sEnabled = false;
        PubNubRideManager.getInstance().finish("waiting-ride");
        stopService(new Intent(this, DriverService.class));
        stopService(new Intent(this, RideService.class));
        RideOfferService.sendShutdownAction(this);
        EasyHttpClient.getInstance().cancelAllRequests();
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void shouldPlaySound() {
        // While paused, the sound is deferred and shouldPlayCanceledSoundOnResume plays it on the
        // next resume.
        if(!mIsResumed) {
            mPlayCanceledSoundOnResume = true;
        } else {
            playCanceledSound();
        }
    }

    private void shouldPlayCanceledSoundOnResume() {
        if( mPlayCanceledSoundOnResume ) {
            mPlayCanceledSoundOnResume = false;
            playCanceledSound();
        }
    }

    private void playCanceledSound() {
        // A second call within PLAY_SOUND_DELAY (1000 ms) is dropped. For example, a cancel at t=0
        // and a resume at t=400 ms play the sound once.
        if(!mPlayingSound) {
            mPlayingSound = true;
            CanceledAlertManager.getInstance().playSound();
            mHandler.postDelayed(() -> mPlayingSound = false, PLAY_SOUND_DELAY);
        }
    }

    private void checkPermissions() {
        if (!mPermissionsDenied && shouldRequestPermissions()) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSIONS_REQUEST_CODE);
        }
    }

    @SuppressLint("NewApi")
    public void checkOverlayPermission() {
        // The dialog is tagged with the local class name, so a dialog already showing is not added
        // again.
        android.app.Fragment dialogFragment = getFragmentManager().findFragmentByTag(getLocalClassName());

        // Only on API levels above LOLLIPOP_MR1, where Settings.canDrawOverlays exists. The
        // dialog's OK leads to onOkClick.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 &&
            dialogFragment == null && !Settings.canDrawOverlays(this)) {

            DialogFactory.createSimpleDialog(getString(R.string.app_name),
                                      getString(R.string.permissions_error))
                    .show(getFragmentManager(), getLocalClassName());
        }
    }

    private boolean shouldRequestPermissions() {
        for(String permission: PERMISSIONS) {
            // Stops at the first denied permission and logs it through Crashes. That one denial is
            // enough to request the whole set.
            if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                Crashes.ouch(permission + "is not granted!").log();
                return true;
            }
        }

        return false;
    }

    @Override
    public void onOpenChatClick() {
        // The ride is re-read from AppState, so a ride that ended since the last update shows the
        // error toast instead of opening chat.
        setRide(AppState.getInstance().getActiveRide());

        if( mRide != null ) {
            openChat();
        } else {
            Toast.makeText(this, R.string.unavailable_ride_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void openChat() {
        if (mCurrentFragment instanceof RideFragment) {
            ((RideFragment) mCurrentFragment).setHasNewMessage(false);
        }
        ChatManager.openChat(mRide, MainActivity.this);
    }

    @Override
    public void onOkClick() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Opens the system overlay-permission screen for this app's package, on the same API
            // levels as checkOverlayPermission.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + EasyApp.getInstance().getPackageName()));
            startActivity(intent);
        }
    }
}
