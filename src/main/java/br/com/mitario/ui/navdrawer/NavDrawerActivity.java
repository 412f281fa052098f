/*
 * Abstract base activity that owns a left-side navigation drawer. Subclasses call setupNavDrawer
 * once their layout holds the drawer; it binds the header photo, wires the menu button and the
 * drawer toggle, and asks the presenter for migration info. The presenter answers through
 * populateNavDrawer with a per-item enabled flag, and the enabled ids become rows with separators.
 * Tapping a row routes through goToNavDrawerItem, and most branches disable and stop DriverService
 * before launching the target screen. Ride history and quit first pass through
 * WaitPaymentsSyncActivity and complete in onActivityResult, while EventBus registration from
 * onStart to onStop keeps the header and wallet balance current.
 */
package br.com.mitario.ui.navdrawer;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.application.EasyApp;
import br.com.mitario.application.services.DriverService;
import br.com.mitario.application.services.RideOfferService;
import br.com.mitario.core.crashes.Crashes;
import br.com.mitario.core.utils.DisplayUtils;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.bus.events.driver.RideWalletUpdateEvent;
import br.com.mitario.data.bus.events.driver.UpdateDriverInfoEvent;
import br.com.mitario.data.bus.events.ridewallet.RideWalletBalanceUpdatedEvent;
import br.com.mitario.data.net.okhttp.EasyHttpClient;
import br.com.mitario.domain.Driver;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.domain.manager.PubNubRideManager;
import br.com.mitario.domain.rule.CountryRules;
import br.com.mitario.shared.Utils;
import br.com.mitario.shared.presentation.di.Injectable;
import br.com.mitario.tracking.EasyTracker;
import br.com.mitario.tracking.event.LogoutSelectedEvent;
import br.com.mitario.ui.activities.BaseActivity;
import br.com.mitario.ui.activities.BulletinBoardActivity;
import br.com.mitario.ui.activities.JobHistoryActivity;
import br.com.mitario.ui.activities.PushHistoryActivity;
import br.com.mitario.ui.activities.SettingsActivity;
import br.com.mitario.ui.activities.WaitPaymentsSyncActivity;
import br.com.mitario.ui.activities.WebViewActivity;
import br.com.mitario.ui.activities.ridewallet.RideWalletAddCreditsActivity;
import br.com.mitario.ui.activities.ridewallet.RideWalletEarningsActivity;
import br.com.mitario.ui.activities.ridewallet.RideWalletTransactionHistoryActivity;
import br.com.mitario.ui.di.DriverInjector;
import br.com.mitario.ui.di.TrackerInjector;
import br.com.mitario.ui.invitation.MigrationActivity;
import br.com.mitario.ui.location.LocationTrackingService;
import br.com.mitario.ui.models.DriverViewModel;
import br.com.mitario.ui.profile.ProfileHubActivity;
import br.com.mitario.ui.welcome.WelcomeActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public abstract class NavDrawerActivity extends BaseActivity implements Injectable, NavDrawerView {

    /**
     * Item ids double as indexes into the menu_labels string array, the menu_icons typed array and
     * the presenter's config list in populateNavDrawer. SEPARATOR (-1) marks divider rows and
     * never indexes either array.
     */
    private static final int NAV_DRAWER_ITEM_MIGRATION              = 0;
    private static final int NAV_DRAWER_ITEM_PROFILE                = 1;
    private static final int NAV_DRAWER_ITEM_MESSAGES               = 2;
    private static final int NAV_DRAWER_ITEM_RIDE_WALLET            = 3;
    private static final int NAV_DRAWER_ITEM_RIDE_HISTORY           = 4;
    private static final int NAV_DRAWER_ITEM_TRANSACTION            = 5;
    private static final int NAV_DRAWER_ITEM_ADD_CREDITS            = 6;
    private static final int NAV_DRAWER_ITEM_CREDIT_CARD            = 7;
    private static final int NAV_DRAWER_ITEM_BULLETIN_BOARD         = 8;
    private static final int NAV_DRAWER_ITEM_CHAT_WITH_CENTRAL      = 9;
    private static final int NAV_DRAWER_ITEM_CALL_CENTRAL           = 10;
    private static final int NAV_DRAWER_ITEM_SURGE_PRICING         = 11;
    private static final int NAV_DRAWER_ITEM_SETTINGS               = 12;
    private static final int NAV_DRAWER_ITEM_DEBUG_SETTINGS         = 13;
    private static final int NAV_DRAWER_ITEM_QUIT                   = 14;
    private static final int NAV_DRAWER_ITEM_SEPARATOR              = -1;

    /**
     * Request codes tell onActivityResult which flow a result belongs to. The two payment-sync
     * codes continue to quit or to ride history, and the wallet code carries back a balance.
     */
    private static final int WAIT_PAYMENTS_SYNC_TO_QUIT_REQUEST_CODE = 100;
    private static final int WAIT_PAYMENTS_SYNC_TO_RIDE_HISTORY_REQUEST_CODE = 101;
    private static final int DRIVER_WALLET_REQUEST_CODE = 102;

    @BindView(R.id.driver_picture) ImageView mDriverPhoto;
    @Inject NavDrawerPresenter mPresenter;

    public DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Run at most once, the next time the drawer closes, and then cleared.
     */
    private Runnable mDeferredOnDrawerClosedRunnable;
    private DriverManager mDriverManager = DriverManager.getInstance();
    /**
     * Fixed display order of all menu entries; populateNavDrawer keeps only those the presenter
     * enables.
     */
    private int[] mMenuIds = { NAV_DRAWER_ITEM_MIGRATION, NAV_DRAWER_ITEM_PROFILE, NAV_DRAWER_ITEM_MESSAGES, NAV_DRAWER_ITEM_RIDE_WALLET,
            NAV_DRAWER_ITEM_RIDE_HISTORY ,NAV_DRAWER_ITEM_TRANSACTION, NAV_DRAWER_ITEM_ADD_CREDITS, NAV_DRAWER_ITEM_CREDIT_CARD, NAV_DRAWER_ITEM_BULLETIN_BOARD,
            NAV_DRAWER_ITEM_CHAT_WITH_CENTRAL, NAV_DRAWER_ITEM_CALL_CENTRAL,NAV_DRAWER_ITEM_SURGE_PRICING,
            NAV_DRAWER_ITEM_SETTINGS, NAV_DRAWER_ITEM_DEBUG_SETTINGS, NAV_DRAWER_ITEM_QUIT };
    private String[] mMenuLabels;
    /**
     * Held for the activity's lifetime and recycled in onDestroy.
     */
    private TypedArray mMenuIcons;
    /**
     * Row view of the ride wallet entry, kept so balance updates can reach its right_value text.
     * It is null until the drawer is built with that entry enabled.
     */
    private View mRideWalletItem;
    /**
     * Ordered ids to render, with each enabled entry followed by a separator id.
     */
    private LinkedList<Integer> mNavDrawerItems = new LinkedList<>();
    private EasyTracker  mEasyTracker;
    /**
     * Header view model, refreshed with the current driver by prepareNavHeader.
     */
    protected DriverViewModel mDriverVM = new DriverViewModel();



    /**
     * Hides a decorative view from accessibility services by making it unclickable and
     * unfocusable, with an empty description; separator rows use this.
     */
    public static void setAccessibilityIgnore(View view) {
        view.setClickable(false);
        view.setFocusable(false);
        view.setContentDescription("");

        setImportantAccessibility(view);
    }

    /**
     * Kept in its own method because setImportantForAccessibility needs API 16.
     */
    @TargetApi(16)
    private static void setImportantAccessibility(View view) {
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter must already be set when this runs; attaching here lets later calls such
        // as getMigrationInfo reach this view.
        mPresenter.attachView(this);
        // Labels and icons are looked up by item id in makeNavDrawerItem.
        mMenuLabels = this.getResources().getStringArray(R.array.menu_labels);
        mMenuIcons = this.getResources().obtainTypedArray(R.array.menu_icons);
        mEasyTracker = TrackerInjector.provideEasyTracker(this);
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter and releases the typed array before the base teardown.
        mPresenter.destroy();
        mMenuIcons.recycle();
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The toggle exists only after setupNavDrawer has found a drawer layout. syncState aligns
        // its indicator with the restored open or closed state.
        if (mDrawerToggle != null) {
            mDrawerToggle.syncState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getTitle());
        }
        // Re-reads the driver on every resume, so the photo and view model reflect the driver as
        // currently held by DriverManager.
        prepareNavHeader();
    }

    /**
     * Disabling also locks the drawer closed, so swipes cannot open it. mDrawerLayout must already
     * be set by setupNavDrawer, or this throws.
     */
    public void setMenuEnabled(boolean enabled) {
        if (enabled) {
            changeMenuVisibility(View.VISIBLE);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            changeMenuVisibility(View.GONE);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer instead of leaving the screen.
        if (isNavDrawerOpen()) {
            closeNavDrawer();
        } else {
            super.onBackPressed();
        }
    }

    public void hideToolbarTitle() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Returns quietly when the layout has no drawer_layout, leaving the toggle null and the drawer
     * features inert.
     */
    protected void setupNavDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (mDrawerLayout == null) {
            return;
        }

        // Binding after the null check means mDriverPhoto stays null for layouts without a drawer;
        // prepareNavHeader tolerates that.
        ButterKnife.bind(this);

        prepareNavHeader();

        // The touch area opens and closes the drawer itself, because the toggle below is built
        // without a toolbar.
        findViewById(R.id.touch_area_menu).setOnClickListener(view -> {
            if (!isNavDrawerOpen()) {
                mDrawerLayout.openDrawer(Gravity.START);
            } else {
                mDrawerLayout.closeDrawer(Gravity.START);
            }
        });

        mDrawerLayout.setStatusBarBackgroundColor(this.getResources().getColor(R.color.dark_yellow));
        // The two string ids are the accessibility descriptions for the open and close actions.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, null,
                R.string.abc_action_menu_overflow_description,
                R.string.abc_action_menu_overflow_description) {
            @Override
            public void onDrawerClosed(View drawerView) {
                // Run-then-clear, so the deferred action fires once per assignment.
                if (mDeferredOnDrawerClosedRunnable != null) {
                    mDeferredOnDrawerClosedRunnable.run();
                    mDeferredOnDrawerClosedRunnable = null;
                }
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Raises the drawer above its sibling views while it slides; requestLayout applies
                // the new child order.
                mDrawerLayout.bringChildToFront(drawerView);
                mDrawerLayout.requestLayout();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override public void onDrawerStateChanged(int newState) {
            }
        };

        // setDrawerListener replaces any earlier listener, so the toggle is the only one.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.LEFT);
        // Starts the presenter request for the migration entry; the menu itself is built when
        // populateNavDrawer is called.
        mPresenter.getMigrationInfo();
    }

    private void prepareNavHeader() {
        // A missing driver is reported through Crashes and leaves the header unchanged.
        Driver driver = mDriverManager.getDriver();
        if (driver != null) {
            // The photo view is null until setupNavDrawer binds it.
            if (mDriverPhoto != null) {
                loadAvatar(mDriverPhoto, driver.photo);
            }
            mDriverVM.setDriver(driver);
        } else {
            Crashes.ouch("Driver null while preparing navigation drawer").log();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(UpdateDriverInfoEvent event) {
        prepareNavHeader();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so events posted while stopped do not
        // reach this activity; the prepareNavHeader call in onResume covers the header.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * A null or empty URL shows the placeholder at once. Otherwise Picasso loads the photo scaled
     * and center-cropped to 72dp square, rounded with a 100dp corner radius, and shows the
     * placeholder during loading and on error.
     */
    private void loadAvatar(ImageView driverAvatar, String photoUrl) {
        if (StringUtils.isEmpty(photoUrl)) {
            driverAvatar.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.profile_placeholder_brand));
            return;
        }

        RoundedTransformationBuilder builder = new RoundedTransformationBuilder().cornerRadiusDp(100).oval(false);
        Transformation transformation = builder.build();
        driverAvatar.invalidate();
        Picasso.get()
                .load(photoUrl)
                .resize(DisplayUtils.convertDpToPx(this, 72), DisplayUtils.convertDpToPx(this, 72))
                .centerCrop()
                .placeholder(R.drawable.profile_placeholder_brand)
                .error(R.drawable.profile_placeholder_brand)
                .transform(transformation)
                .into(driverAvatar);
    }

    /**
     * False whenever no drawer layout was found.
     */
    protected boolean isNavDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.LEFT);
    }


    /** Populates the navigation drawer with the enabled menu items, each followed by a separator. */
    @Override
    public void populateNavDrawer(@NotNull List<Pair<Integer, Boolean>> mPersonalizedMenuConfig) {
        // Clearing first makes repeated calls rebuild the list rather than append to it.
        mNavDrawerItems.clear();

        for (int id : mMenuIds) {
            // The config list is read by item id, so it needs at least 15 entries ordered like the
            // id constants. For example, enabled flags set only for PROFILE and QUIT yield [1, -1,
            // 14, -1].
            if (mPersonalizedMenuConfig.get(id).getSecond()) {
                mNavDrawerItems.add(id);
                mNavDrawerItems.add(NAV_DRAWER_ITEM_SEPARATOR);
            }
        }
        createNavDrawerItems();
    }

    /**
     * EventBus onEvent runs on the posting thread; the new wallet balance is pushed into the
     * wallet row.
     */
    public void onEvent(RideWalletBalanceUpdatedEvent event) {
        refreshDriverWalletBalance(event.getBalance().getBalanceDriverWallet());
    }

    private void refreshDriverWalletBalance(double balanceDriverWallet) {
        // The amount is shown only for a positive balance, when the area allows transfers and the
        // wallet item is in the drawer; zero or less hides it.
        if (balanceDriverWallet > 0 && AppState.getInstance().getArea().getRideWallet().getTransferEnabled() && mRideWalletItem != null) {
            final TextView rightText = (TextView) mRideWalletItem.findViewById(R.id.right_value);
            rightText.setText(DriverInjector.getCurrencyRules().format(this, balanceDriverWallet, true));
            rightText.setVisibility(View.VISIBLE);
        } else if (balanceDriverWallet <= 0 && mRideWalletItem != null) {
            mRideWalletItem.findViewById(R.id.right_value).setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds every row from mNavDrawerItems, and does nothing if the layout lacks the list
     * container.
     */
    private void createNavDrawerItems() {
        ViewGroup container = (ViewGroup) findViewById(R.id.nav_drawer_items_list);
        if (container == null) {
            return;
        }

        container.removeAllViews();
        for (int id : mNavDrawerItems) {
            View view = makeNavDrawerItem(id, container);

            // Keeps the wallet row so later balance updates can target it.
            if(id == NAV_DRAWER_ITEM_RIDE_WALLET) {
                mRideWalletItem = view;
            }

            container.addView(view);
        }
    }

    private View makeNavDrawerItem(final int itemId, ViewGroup container) {
        // Separators get their own layout and no click handler.
        int layoutToInflate = (itemId == NAV_DRAWER_ITEM_SEPARATOR) ?
                R.layout.nav_drawer_separator : R.layout.nav_drawer_item;

        View view = getLayoutInflater().inflate(layoutToInflate, container, false);

        if (isSeparator(itemId)) {
            setAccessibilityIgnore(view);
            return view;
        }

        ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        TextView titleView = (TextView) view.findViewById(R.id.search_name);

        String title = "";
        Drawable icon = null;

        // Ids outside the label array keep an empty title and no icon, which hides the icon view.
        if (itemId >= 0 && itemId < mMenuLabels.length) {
            title = mMenuLabels[itemId];
            icon = mMenuIcons.getDrawable(itemId);
        }

        if (icon != null) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(icon);
        } else {
            iconView.setVisibility(View.GONE);
        }

        // Only the migration entry gets the dark_gray_2 background.
        if(itemId == NAV_DRAWER_ITEM_MIGRATION) {
            RelativeLayout rlNavItem = (RelativeLayout) view.findViewById(R.id.rl_nav_item);
            rlNavItem.setBackgroundColor(getResources()
                    .getColor(R.color.dark_gray_2));
        }

        titleView.setText(title);
        // Each row's lambda captures its own itemId, so a tap dispatches that row's id.
        view.setOnClickListener(view1 -> onNavDrawerItemClicked(itemId));
        return view;
    }

    private void onNavDrawerItemClicked(int itemId) {
        goToNavDrawerItem(itemId);
        // The drawer closes after the target screen or action has been started.
        mDrawerLayout.closeDrawers();
    }

    private void goToNavDrawerItem(int item) {
        Intent it;

        // Every menu id has a case here; the separator id matches none and does nothing.
        switch (item) {
            case NAV_DRAWER_ITEM_MIGRATION:
                startMigrationActivity();
                break;
            case NAV_DRAWER_ITEM_PROFILE:
                it = new Intent(this, ProfileHubActivity.class);
                startActivityFromDrawer(it);
                break;
            case NAV_DRAWER_ITEM_RIDE_HISTORY:
                onRideHistoryClick();
                break;
            case NAV_DRAWER_ITEM_BULLETIN_BOARD:
                it = new Intent(this, BulletinBoardActivity.class);
                startActivityFromDrawer(it);
                break;
            case NAV_DRAWER_ITEM_CALL_CENTRAL:
                callCentral();
                break;
            case NAV_DRAWER_ITEM_SETTINGS:
                it = new Intent(this, SettingsActivity.class);
                startActivityFromDrawer(it);
                break;
            case NAV_DRAWER_ITEM_DEBUG_SETTINGS:
                startDebugSettingsActivity();
                break;
            case NAV_DRAWER_ITEM_QUIT:
                onQuitClick();
                break;
            case NAV_DRAWER_ITEM_CREDIT_CARD:
                startEasyCardWebView();
                break;
            case NAV_DRAWER_ITEM_TRANSACTION:
                it = new Intent(this, RideWalletTransactionHistoryActivity.class);
                startActivityFromDrawer(it);
                break;
            case NAV_DRAWER_ITEM_ADD_CREDITS:
                it = new Intent(this, RideWalletAddCreditsActivity.class);
                startActivityFromDrawer(it);
                break;
            case NAV_DRAWER_ITEM_SURGE_PRICING:
                startHeatMapWebView();
                break;
            case NAV_DRAWER_ITEM_MESSAGES:
                it = new Intent(this, PushHistoryActivity.class);
                startActivityFromDrawer(it);
                break;
            case NAV_DRAWER_ITEM_CHAT_WITH_CENTRAL:
                startZopimChatActivity();
                break;
            case NAV_DRAWER_ITEM_RIDE_WALLET:
                it = new Intent(this, RideWalletEarningsActivity.class);
                openEarnActivity(it);
                break;
        }
    }

    /**
     * Opens the area's credit card request page in WebViewActivity, passing the title, the URL and
     * the driver session token as extras.
     */
    private void startEasyCardWebView() {
        Intent it;
        it = new Intent(this, WebViewActivity.class);
        String url = AppState.getInstance().getArea().getCreditCardRequestUrl();
        String title = getString(R.string.menu_wallet_credit_card_request);
        it.putExtra("br.com.mitario.extra.WEBVIEW_TITLE", title);
        it.putExtra("br.com.mitario.extra.WEBVIEW_URL", url);
        it.putExtra("br.com.mitario.extra.WEBVIEW_SESSION_TOKEN",
                DriverManager.getInstance().getToken());
        startActivityFromDrawer(it);
    }

    /**
     * Query parameters for longitude, latitude and app version are appended only when a latest
     * location is known. For example, a location gives base?lng=…&lat=…&appVersion=…, while no
     * location gives the bare area URL.
     */
    private void startHeatMapWebView() {
        Intent it;
        it = new Intent(this, WebViewActivity.class);
        String baseUrl = AppState.getInstance().getArea().getSurgePricingUrl();
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        Location location = LocationTrackingService.getLatestLocation();

        if (location != null) {
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            url.append("?lng=").append(longitude).append("&lat=").append(latitude);
            url.append("&appVersion=").append("13.32.12.327");
        }

        String title = getString(R.string.menu_dynamic_pricing);
        it.putExtra("br.com.mitario.extra.WEBVIEW_TITLE", title);
        it.putExtra("br.com.mitario.extra.WEBVIEW_URL", url.toString());
        it.putExtra("br.com.mitario.extra.WEBVIEW_SESSION_TOKEN",
                DriverManager.getInstance().getToken());
        startActivityFromDrawer(it);
    }


    /**
     * Same DriverService shutdown as startActivityFromDrawer, but started for a result, so the
     * wallet screen can return a balance under DRIVER_WALLET_REQUEST_CODE.
     */
    private void openEarnActivity(Intent it){
        DriverService.sEnabled = false;
        stopService(new Intent(this, DriverService.class));
        startActivityForResult(it,DRIVER_WALLET_REQUEST_CODE);
    }

    /**
     * Every screen launched through this helper first clears the static sEnabled flag and stops
     * DriverService.
     */
    private void startActivityFromDrawer(Intent it){
        DriverService.sEnabled = false;
        stopService(new Intent(this, DriverService.class));
        startActivity(it);
    }


    private void startZopimChatActivity(){
        DriverService.sEnabled = false;
        stopService(new Intent(this, DriverService.class));
        final String country = AppState.getInstance().getArea().getCountry();
        final String areaCode = AppState.getInstance().getAreaCode();
        // The chat department name combines the area's country and area code in brackets.
        String departmentName = "[" + country + "] [" + areaCode + "] Logistics (Easytaxi)";
        ZopimChat.SessionConfig pre = new ZopimChat.SessionConfig().department(departmentName);
        ZopimChatActivity.startActivity(this, pre);
    }

    /**
     * ACTION_DIAL only fills the dialer with the central number; the user still places the call.
     */
    private void callCentral() {
        String url = "tel:" + CountryRules.getCentralPhoneNumber(this);
        Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        startActivityFromDrawer(it);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == WAIT_PAYMENTS_SYNC_TO_QUIT_REQUEST_CODE) {
                quit();
            } else if (requestCode == WAIT_PAYMENTS_SYNC_TO_RIDE_HISTORY_REQUEST_CODE) {
                Intent it = new Intent(this, JobHistoryActivity.class);
                startActivityFromDrawer(it);
            } else if (requestCode == DRIVER_WALLET_REQUEST_CODE){
                // A missing extra reads as -1. Only a positive returned balance updates the row
                // and posts RideWalletUpdateEvent to other listeners.
                float  driverWalletBalanceExtra = data.getFloatExtra("br.com.mitario.extra.BALANCE_VALUE",-1);
                if (driverWalletBalanceExtra  > 0) {
                    refreshDriverWalletBalance(driverWalletBalanceExtra);
                    EventBus.getDefault().post(new RideWalletUpdateEvent());
                }
            }
        }
    }


    /**
     * Ride history opens only after WaitPaymentsSyncActivity returns OK; see onActivityResult.
     */
    private void onRideHistoryClick() {
        startActivityForResult(new Intent(this, WaitPaymentsSyncActivity.class),
                WAIT_PAYMENTS_SYNC_TO_RIDE_HISTORY_REQUEST_CODE);
    }

    /**
     * Stops the driver service, ends the waiting-ride session and shuts down ride offers before
     * waiting for payment sync. The logout completes in quit only on an OK result.
     */
    private void onQuitClick() {
        mEasyTracker.send(new LogoutSelectedEvent());

        DriverService.sEnabled = false;
        PubNubRideManager.getInstance().finish("waiting-ride");
        stopService(new Intent(this, DriverService.class));
        RideOfferService.sendShutdownAction(this);

        if (Utils.isYaxiApp()) {
            Utils.cleanYaxiData(EasyApp.getInstance());
        }

        startActivityForResult(new Intent(this, WaitPaymentsSyncActivity.class),
                WAIT_PAYMENTS_SYNC_TO_QUIT_REQUEST_CODE);
    }

    /**
     * Cancels pending HTTP requests, opens WelcomeActivity with CLEAR_TOP and NEW_TASK, and
     * finishes this activity.
     */
    private void quit() {
        EasyHttpClient.getInstance().cancelAllRequests();
        Intent it = new Intent(this, WelcomeActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(it);

        // The same app-specific data cleanup also runs in onQuitClick.
        if (Utils.isYaxiApp()) {
            Utils.cleanYaxiData(EasyApp.getInstance());
        }

        finish();
        ZopimChat.trackEvent("Driver logged out");
    }

    private void startDebugSettingsActivity() {
        PackageManager packageManager = this.getPackageManager();
        // The activity is looked up by class name, and resolveActivity returns null where it is
        // absent, so the tap then does nothing.
        Intent intent = new Intent().setClassName(this,
                "br.com.mitario.ui.DebugSettingsActivity");

        // The debug settings screen only exists in some builds
        if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivityFromDrawer(intent);
        }
    }

    private void startMigrationActivity() {
        // The presenter learns of the selection before MigrationActivity opens.
        mPresenter.onSelectNavDrawerItemMigration();
        Intent it = new Intent(this, MigrationActivity.class);
        startActivityFromDrawer(it);
    }

    private void closeNavDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    private boolean isSeparator(int itemId) {
        return itemId == NAV_DRAWER_ITEM_SEPARATOR;
    }
}
