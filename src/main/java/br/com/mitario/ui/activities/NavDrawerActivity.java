/*
 * A base activity that builds and runs a slide-out navigation drawer. setupNavDrawer must run
 * after the layout holding the drawer has been set. It binds the header, fills it with the current
 * driver, wires the open/close toggle, then filters the fixed candidate item list through
 * canAddItem and inflates one row per kept entry. A click on a row goes through goToNavDrawerItem,
 * which mostly stops DriverService and launches another screen; ride history, quit and the wallet
 * instead start an activity for a result and carry on in onActivityResult. EventBus registration
 * from onStart to onStop lets driver-info and wallet-balance events refresh the header and the
 * wallet row.
 */
package br.com.mitario.ui.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.mitario.AppState;
import br.com.mitario.R;
import br.com.mitario.endpoint.EasyHttpClient;
import br.com.mitario.events.driver.RideWalletUpdateEvent;
import br.com.mitario.events.driver.UpdateDriverInfoEvent;
import br.com.mitario.events.ridewallet.RideWalletBalanceUpdatedEvent;
import br.com.mitario.location.LocationTrackingService;
import br.com.mitario.managers.DriverManager;
import br.com.mitario.models.Area;
import br.com.mitario.models.Driver;
import br.com.mitario.models.RideWallet;
import br.com.mitario.profile.ProfileHubActivity;
import br.com.mitario.pubnub.PubNubRideManager;
import br.com.mitario.rules.CountryRules;
import br.com.mitario.services.DriverService;
import br.com.mitario.services.RideOfferService;
import br.com.mitario.tracking.GoogleAnalyticsTracking;
import br.com.mitario.ui.activities.ridewallet.RideWalletAddCreditsActivity;
import br.com.mitario.ui.activities.ridewallet.RideWalletEarningsActivity;
import br.com.mitario.ui.activities.ridewallet.RideWalletTransactionHistoryActivity;
import br.com.mitario.ui.models.DriverViewModel;
import br.com.mitario.utils.Crashes;
import br.com.mitario.utils.DisplayUtils;
import br.com.mitario.utils.DriverInjection;
import br.com.mitario.utils.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;

/**
 * <code>NavDrawerActivity</code> is used to provide a navigational the app
 * drawer and provide 'side-drawer', aka slide-out menu.
 */
public abstract class NavDrawerActivity extends BaseActivity {

    // icons and labels for each nav drawer item, indexed by item id
    private TypedArray mMenuIcons;
    /**
     * Display text for each item, indexed by item id, loaded in onCreate from R.array.menu_labels.
     */
    private String[] mMenuLabels;

    /**
     * Created only when setupNavDrawer finds the drawer layout; it stays null otherwise, and
     * onPostCreate skips syncing it.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * When set, it runs once at the next drawer close and is then cleared, so an action can wait
     * until the close animation has finished.
     */
    private Runnable mDeferredOnDrawerClosedRunnable;

    protected Fragment mCurrentFragment;

    /**
     * Bound by ButterKnife inside setupNavDrawer, before prepareNavHeader loads the avatar into
     * it.
     */
    @BindView(R.id.driver_picture)
    ImageView mDriverPhoto;
    private DriverManager mDriverManager = DriverManager.getInstance();
    /**
     * Row view of the ride wallet item, kept so refreshDriverWalletBalance can show or hide its
     * balance text; it stays null when canAddItem left that item out.
     */
    private View mRideWalletItem;

    /**
     * Request codes that onActivityResult uses to tell which screen returned: the payment sync
     * before quitting, the payment sync before ride history, and the wallet earnings screen.
     */
    private static final int WAIT_PAYMENTS_SYNC_TO_QUIT_REQUEST_CODE = 100;
    private static final int WAIT_PAYMENTS_SYNC_TO_RIDE_HISTORY_REQUEST_CODE = 101;
    private static final int DRIVER_WALLET_REQUEST_CODE = 102;

    public DrawerLayout mDrawerLayout;

    /**
     * Marks a divider row; at -1 it never indexes the label or icon arrays.
     */
    private static final int NAV_DRAWER_ITEM_SEPARATOR = -1;
    /**
     * Item ids double as indexes into menu_labels and menu_icons, so the order of those resource
     * arrays must match these values.
     */
    private static final int NAV_DRAWER_ITEM_PROFILE = 0;
    private static final int NAV_DRAWER_ITEM_MESSAGES = 1;
    private static final int NAV_DRAWER_ITEM_RIDE_WALLET = 2;
    private static final int NAV_DRAWER_ITEM_RIDE_HISTORY = 3;
    private static final int NAV_DRAWER_ITEM_TRANSACTION = 4;
    private static final int NAV_DRAWER_ITEM_ADD_CREDITS = 5;
    private static final int NAV_DRAWER_ITEM_CREDIT_CARD = 6;
    private static final int NAV_DRAWER_ITEM_BULLETIN_BOARD = 7;
    private static final int NAV_DRAWER_ITEM_CHAT_WITH_CENTRAL = 8;
    private static final int NAV_DRAWER_ITEM_CALL_CENTRAL = 9;
    private static final int NAV_DRAWER_ITEM_SURGE_PRICING = 10;
    private static final int NAV_DRAWER_ITEM_SETTINGS = 11;
    private static final int NAV_DRAWER_ITEM_DEBUG_SETTINGS = 12;
    private static final int NAV_DRAWER_ITEM_QUIT = 13;

    // all candidate nav drawer items, in display order
    private int[] mMenuIds = {
        NAV_DRAWER_ITEM_PROFILE,
        NAV_DRAWER_ITEM_MESSAGES,
        NAV_DRAWER_ITEM_RIDE_WALLET,
        NAV_DRAWER_ITEM_RIDE_HISTORY,
        NAV_DRAWER_ITEM_TRANSACTION,
        NAV_DRAWER_ITEM_ADD_CREDITS,
        NAV_DRAWER_ITEM_CREDIT_CARD,
        NAV_DRAWER_ITEM_BULLETIN_BOARD,
        NAV_DRAWER_ITEM_CHAT_WITH_CENTRAL,
        NAV_DRAWER_ITEM_CALL_CENTRAL,
        NAV_DRAWER_ITEM_SURGE_PRICING,
        NAV_DRAWER_ITEM_SETTINGS,
        NAV_DRAWER_ITEM_DEBUG_SETTINGS,
        NAV_DRAWER_ITEM_QUIT
    };

    // list of navdrawer items that were actually added to the navdrawer, in order
    private LinkedList<Integer> mNavDrawerItems = new LinkedList<>();

    /**
     * Holds the driver shown in the header; prepareNavHeader updates it.
     */
    protected DriverViewModel mDriverVM = new DriverViewModel();

    /**
     * Makes a view invisible to accessibility services: not clickable, not focusable, and given an
     * empty description; makeNavDrawerItem applies it to separator rows.
     */
    public static void setAccessibilityIgnore(View view) {
        view.setClickable(false);
        view.setFocusable(false);
        view.setContentDescription("");

        // setImportantForAccessibility exists only from API 16, so it is called only behind this
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setImportantAccessibility(view);
        }

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void setImportantAccessibility(View view) {
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Labels and icons are loaded before any subclass can call setupNavDrawer, which indexes
        // into both.
        mMenuLabels = getResources().getStringArray(R.array.menu_labels);
        mMenuIcons = getResources().obtainTypedArray(R.array.menu_icons);
    }

    @Override
    protected void onDestroy() {
        // A TypedArray must be recycled once it is done with; the field is nulled so this runs
        // only once.
        if (mMenuIcons != null) {
            mMenuIcons.recycle();
            mMenuIcons = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // sync drawer toggle
        if (mDrawerToggle != null) {
            mDrawerToggle.syncState();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (getSupportActionBar() != null) {
            // Reapplies the activity title on every resume; hideToolbarTitle can turn the title
            // off instead.
            getSupportActionBar().setTitle(getTitle());
        }
    }

    /**
     * Shows or hides the menu control and locks the drawer closed when disabled; mDrawerLayout is
     * used without a null check, so setupNavDrawer must already have found it.
     */
    public void setMenuEnabled(boolean enabled) {
        if(enabled) {
            changeMenuVisibility(View.VISIBLE);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            changeMenuVisibility(View.GONE);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the activity only when the drawer is already
        // closed.
        if (isNavDrawerOpen()) {
            closeNavDrawer();
        } else {
            super.onBackPressed();
        }
    }

    public void hideToolbarTitle() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    protected void setupNavDrawer() {
        // Set up the drawer.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (mDrawerLayout != null) {

            ButterKnife.bind(this);
            prepareNavHeader();

            // The touch_area_menu view toggles the drawer, opening it when closed and closing it
            // when open.
            findViewById(R.id.touch_area_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isNavDrawerOpen()) {
                        mDrawerLayout.openDrawer(Gravity.START);
                    } else {
                        mDrawerLayout.closeDrawer(Gravity.START);
                    }
                }
            });
            mDrawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.dark_yellow));

            // No toolbar is passed, so the toggle only tracks drawer events; the menu area above
            // opens the drawer.
            mDrawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                mDrawerLayout,         /* DrawerLayout object */
                null,  /* toolbar */
                R.string.abc_action_menu_overflow_description,  /* "open drawer" description for accessibility */
                R.string.abc_action_menu_overflow_description  /* "close drawer" description for accessibility */) {

                public void onDrawerClosed(View view) {
                    if (mDeferredOnDrawerClosedRunnable != null) {
                        // The runnable is cleared after it runs, so one close event never runs it
                        // twice.
                        mDeferredOnDrawerClosedRunnable.run();
                        mDeferredOnDrawerClosedRunnable = null;
                    }
                }

                public void onDrawerOpened(View drawerView) {
                    GoogleAnalyticsTracking.getInstance().logEvent("MENU", "Click to Open", null, null);
                }

                @Override
                public void onDrawerStateChanged(int newState) {
                }

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    super.onDrawerSlide(drawerView, slideOffset);
                    // Bringing the drawer to the front on each slide step, then asking for a new
                    // layout, keeps it drawn above the content while it moves.
                    mDrawerLayout.bringChildToFront(drawerView);
                    mDrawerLayout.requestLayout();
                }
            };
            mDrawerLayout.setDrawerListener(mDrawerToggle);
            mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.LEFT);
            // Items are built only after the header and toggle exist, and each call rebuilds them
            // from scratch.
            populateNavDrawer();
        }
    }

    /**
     * updates the nav drawer headers data.
     */
    private void prepareNavHeader() {
        // A null driver leaves the header and view model unchanged and only logs a crash report.
        Driver driver = mDriverManager.getDriver();
        if (driver != null) {
            if (mDriverPhoto != null) {
                loadAvatar(mDriverPhoto, driver.photo);
            }
            mDriverVM.setDriver(driver);
        } else {
            Crashes.ouch("Driver null while preparing navigation drawer").log();
        }
    }

    /**
     * Runs on the main thread for each UpdateDriverInfoEvent, reloading the avatar and view model
     * from the current driver.
     */
    public void onEventMainThread(UpdateDriverInfoEvent event) {
        prepareNavHeader();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means events arrive only while the activity
        // is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * An empty url shows the placeholder directly. Otherwise Picasso loads the image at 72 by 72
     * dp with a center crop and rounded corners, and shows the same placeholder while loading and
     * on error.
     */
    private void loadAvatar(ImageView driverAvatarImageView, String url) {
        if (StringUtils.isEmpty(url)) {
            driverAvatarImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.profile_placeholder_brand));
        } else {

            Transformation transformation = new RoundedTransformationBuilder()
                .cornerRadiusDp(100)
                .oval(false)
                .build();
            driverAvatarImageView.invalidate();
            Picasso.with(this).load(url)
                .resize(DisplayUtils.convertDpToPx(this, 72), DisplayUtils.convertDpToPx(this, 72))
                .centerCrop()
                .placeholder(R.drawable.profile_placeholder_brand)
                .error(R.drawable.profile_placeholder_brand)
                .transform(transformation)
                .into(driverAvatarImageView);
        }
    }

    /**
     * False when no drawer layout was found, so back handling falls through to the default.
     */
    protected boolean isNavDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.LEFT);
    }


    private void populateNavDrawer() {
        // Cleared first so a repeat call does not append a second copy of the menu.
        mNavDrawerItems.clear();

        // every added item is followed by a separator
        for (int itemId : mMenuIds) {
            if (canAddItem(itemId)) {
                mNavDrawerItems.add(itemId);
                mNavDrawerItems.add(NAV_DRAWER_ITEM_SEPARATOR);
            }
        }

        createNavDrawerItems();

    }

    /**
     * Decides visibility from the current area and driver flags. Wallet, credit card, chat and
     * surge items need a non-null area, and profile needs a driver. Debug settings is never added.
     * Ids not named in the switch, such as messages, ride history, bulletin board, call central,
     * settings and quit, are always added.
     */
    private boolean canAddItem(int itemId) {

        Area area = AppState.getInstance().getArea();
        Driver driver = mDriverManager.getDriver();

        switch (itemId) {
            case NAV_DRAWER_ITEM_ADD_CREDITS:
                return (area != null) && area.rideWallet.enabled;

            case NAV_DRAWER_ITEM_DEBUG_SETTINGS:
                return false;

            case NAV_DRAWER_ITEM_TRANSACTION:

                // Transaction history requires the wallet to be enabled and of type CREDIT; a
                // wallet of another type hides it.
                if ((area != null) && area.rideWallet.enabled &&
                    (area.rideWallet.type == RideWallet.RideWalletType.CREDIT)) {
                    return true;
                }

                return false;

            case NAV_DRAWER_ITEM_RIDE_WALLET:
                return (area != null) && area.rideWallet.transferEnabled;

            case NAV_DRAWER_ITEM_SURGE_PRICING:
                return (area != null) && area.driverHeatmapEnabled;

            case NAV_DRAWER_ITEM_PROFILE:
                // A missing driver is reported, and profile is hidden rather than failing.
                if(driver == null) {
                    Crashes.ouch("Driver is null").log();
                }
                return (driver != null) && (driver.isProfileEnabled);

            case NAV_DRAWER_ITEM_CREDIT_CARD:
                return (area != null) && area.creditCardRequestEnabled;

            case NAV_DRAWER_ITEM_CHAT_WITH_CENTRAL:
                return (area != null) && area.supportChatEnabled;

        }
        return true;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(RideWalletBalanceUpdatedEvent event) {
        refreshDriverWalletBalance(event.balance.balanceDriverWallet);
    }

    private void refreshDriverWalletBalance(double value) {
        // Only a positive balance is displayed. Zero or negative hides the balance text. The area
        // must be non-null for a positive value, and nothing happens if the wallet item was not
        // added.
        if (value > 0 && AppState.getInstance().getArea().rideWallet.transferEnabled) {
            if (mRideWalletItem != null) {
                TextView balance = (TextView) mRideWalletItem.findViewById(R.id.right_value);
                balance.setText(DriverInjection.getInstance().getCurrencyRules().format(value, true));
                balance.setVisibility(View.VISIBLE);
            }
        } else if (value <= 0 && mRideWalletItem != null) {
            mRideWalletItem.findViewById(R.id.right_value).setVisibility(View.GONE);
        }
    }

    /**
     * Populates the navigation drawer with the appropriate items.
     */
    private void createNavDrawerItems() {
        // Returns quietly if the layout has no item container; any existing rows are removed
        // before the rebuild.
        ViewGroup container = (ViewGroup) findViewById(R.id.nav_drawer_items_list);

        if (container == null) {
            return;
        }

        container.removeAllViews();

        for (int itemId : mNavDrawerItems) {
            View view = makeNavDrawerItem(itemId, container);
            // Keeps a reference to the wallet row so later balance updates can reach its
            // right_value text.
            if (itemId == NAV_DRAWER_ITEM_RIDE_WALLET) {
                mRideWalletItem = view;
            }
            container.addView(view);
        }
    }

    /**
     * Populates an individual nav drawer item, given parameters.
     *
     * @param itemId    itemId of the item to create.
     * @param container ViewGroup which will be the parent of the new item.
     * @return newly create item.
     */
    private View makeNavDrawerItem(final int itemId, ViewGroup container) {
        boolean isSeparator = itemId == NAV_DRAWER_ITEM_SEPARATOR;

        // Separators inflate their own layout and are returned without an icon, label or click
        // listener.
        View view = getLayoutInflater().inflate(isSeparator ?
            R.layout.nav_drawer_separator : R.layout.nav_drawer_item, container, false);

        if (isSeparator(itemId)) {
            setAccessibilityIgnore(view);
        } else {
            ImageView iconView = ((ImageView) view.findViewById(R.id.icon));
            TextView searchNameView = ((TextView) view.findViewById(R.id.search_name));

            Drawable icon = null;
            String label = "";

            // The label and icon are used only when the id lies within the labels array; outside
            // it, the row shows an empty label and a hidden icon.
            if (itemId >= 0 && itemId < mMenuLabels.length) {
                label = mMenuLabels[itemId];
                icon = mMenuIcons.getDrawable(itemId);
            }

            if (icon != null) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(icon);
            } else {
                iconView.setVisibility(View.GONE);
            }

            searchNameView.setText(label);

            // set up click action for this view
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the item id, which is why itemId is final.
                    onNavDrawerItemClicked(itemId);
                }
            });

        }

        return view;
    }

    private boolean isSeparator(int itemId) {
        return (itemId == NAV_DRAWER_ITEM_SEPARATOR);
    }

    private void onNavDrawerItemClicked(final int itemId) {
        // launch the target Activity

        goToNavDrawerItem(itemId);

        // Closes all drawers after launching the target, so the new screen opens as the drawer
        // slides shut.
        mDrawerLayout.closeDrawers();
    }

    /**
     * Maps an item id to its action. Ids with no case, such as the separator, do nothing.
     */
    private void goToNavDrawerItem(int item) {
        Intent intentActivity;
        switch (item) {
            case NAV_DRAWER_ITEM_PROFILE:
                intentActivity = new Intent(this, ProfileHubActivity.class);
                startActivityFromDrawer(intentActivity);
                break;

            case NAV_DRAWER_ITEM_MESSAGES:
                intentActivity = new Intent(this, PushHistoryActivity.class);
                startActivityFromDrawer(intentActivity);
                break;
            case NAV_DRAWER_ITEM_RIDE_WALLET:
                // The wallet screen is opened for a result so the balance it returns can refresh
                // the wallet row.
                openEarnActivity(new Intent(this, RideWalletEarningsActivity.class));
                break;
            case NAV_DRAWER_ITEM_RIDE_HISTORY:
                // Ride history and quit first wait on WaitPaymentsSyncActivity; the real action
                // runs in onActivityResult.
                onRideHistoryClick();
                break;
            case NAV_DRAWER_ITEM_QUIT:
                onQuitClick();
                break;
            case NAV_DRAWER_ITEM_SURGE_PRICING:
                startHeatMapWebView();
                break;
            case NAV_DRAWER_ITEM_CREDIT_CARD:
                startEasyCardWebView();
                break;
            case NAV_DRAWER_ITEM_CALL_CENTRAL:
                callCentral();
                break;
            case NAV_DRAWER_ITEM_CHAT_WITH_CENTRAL:
                startZopimChatActivity();
                break;
            case NAV_DRAWER_ITEM_SETTINGS:
                intentActivity = new Intent(this, SettingsActivity.class);
                startActivityFromDrawer(intentActivity);
                break;
            case NAV_DRAWER_ITEM_DEBUG_SETTINGS:
                startDebugSettingsActivity();
                break;
            case NAV_DRAWER_ITEM_BULLETIN_BOARD:
                intentActivity = new Intent(this, BulletinBoardActivity.class);
                startActivityFromDrawer(intentActivity);
                break;
            case NAV_DRAWER_ITEM_TRANSACTION:
                intentActivity = new Intent(this, RideWalletTransactionHistoryActivity.class);
                startActivityFromDrawer(intentActivity);
                break;
            case NAV_DRAWER_ITEM_ADD_CREDITS:
                intentActivity = new Intent(this, RideWalletAddCreditsActivity.class);
                startActivityFromDrawer(intentActivity);
                break;
            default:
                break;
        }

    }


    /**
     * Opens the area's credit card request page in WebViewActivity, passing a title, the URL and
     * the driver's session token as extras.
     */
    private void startEasyCardWebView() {

        Intent intent = new Intent(this, WebViewActivity.class);
        String url = AppState.getInstance().getArea().creditCardRequestUrl;
        intent.putExtra("br.com.mitario.extra.WEBVIEW_TITLE", getString(R.string.menu_wallet_credit_card_request));
        intent.putExtra("br.com.mitario.extra.WEBVIEW_URL", url);
        intent.putExtra("br.com.mitario.extra.WEBVIEW_SESSION_TOKEN", DriverManager.getInstance().getToken());

        startActivityFromDrawer(intent);

    }

    /**
     * Builds the surge pricing URL, adding longitude, latitude and app version as query parameters
     * only when a latest location exists. For example, lng -46.63 and lat -23.55 give
     * base?lng=-46.63&lat=-23.55&appVersion=… while a missing location leaves the base URL
     * unchanged.
     */
    private void startHeatMapWebView() {
        Intent intent = new Intent(this, WebViewActivity.class);
        String url = AppState.getInstance().getArea().surgePricingUrl;

        StringBuilder sb = new StringBuilder();
        sb.append(url);
        Location location = LocationTrackingService.getLatestLocation();
        if (location != null) {
            double lng = location.getLongitude();
            double lat = location.getLatitude();
            sb.append("?lng=").append(lng).append("&lat=").append(lat).append("&appVersion=").append("13.6.1.1366");
        }

        intent.putExtra("br.com.mitario.extra.WEBVIEW_TITLE", getString(R.string.menu_dynamic_pricing));
        intent.putExtra("br.com.mitario.extra.WEBVIEW_URL", sb.toString());
        intent.putExtra("br.com.mitario.extra.WEBVIEW_SESSION_TOKEN", DriverManager.getInstance().getToken());

        startActivityFromDrawer(intent);

    }

    /**
     * Same preparation as startActivityFromDrawer, but the screen is started for a result under
     * DRIVER_WALLET_REQUEST_CODE.
     */
    private void openEarnActivity(Intent intent) {

        DriverService.sEnabled = false;
        stopService(new Intent(this, DriverService.class));

        startActivityForResult(intent, DRIVER_WALLET_REQUEST_CODE);
    }



    /**
     * Every drawer navigation first clears DriverService's static enabled flag and stops the
     * service, then starts the target; the flag is set before the stop request.
     */
    private void startActivityFromDrawer(Intent intent) {
        DriverService.sEnabled = false;
        stopService(new Intent(this, DriverService.class));
        startActivity(intent);
    }

    /**
     * Opens the chat screen with the session department set to the current area's country, after
     * stopping DriverService the same way as other drawer targets.
     */
    private void startZopimChatActivity() {
        GoogleAnalyticsTracking.getInstance().logEvent("Chat With Central", "Click to Open", null, null);
        DriverService.sEnabled = false;
        stopService(new Intent(this, DriverService.class));

        final String country = AppState.getInstance().getArea().country;

        ZopimChatActivity.startActivity(this,
            new ZopimChat.SessionConfig().department(country));
    }

    private void callCentral() {
        GoogleAnalyticsTracking.getInstance().logEvent("Call Central", "Click to Open", null, null);
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call
        // itself.
        Uri number = Uri.parse("tel:" + CountryRules.getCentralPhoneNumber());
        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
        startActivityFromDrawer(callIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent inputIntent) {
        super.onActivityResult(requestCode, resultCode, inputIntent);
        // Cancelled or failed results do nothing, so quitting and ride history proceed only after
        // the payment sync screen returns RESULT_OK.
        if(resultCode != RESULT_OK) {
            return;
        }

        if (requestCode ==  WAIT_PAYMENTS_SYNC_TO_QUIT_REQUEST_CODE) {
            quit();
        } else if (requestCode == WAIT_PAYMENTS_SYNC_TO_RIDE_HISTORY_REQUEST_CODE) {
            startActivityFromDrawer(new Intent(this, JobHistoryActivity.class));
        } else if (requestCode == DRIVER_WALLET_REQUEST_CODE) {
            // A missing balance extra defaults to -1. Only a positive value refreshes the row and
            // posts RideWalletUpdateEvent; zero or below leaves both untouched.
            float driverWalletBalance = inputIntent.getFloatExtra("br.com.mitario.extra.BALANCE_VALUE", -1);
            if (driverWalletBalance > 0) {
                refreshDriverWalletBalance(driverWalletBalance);
                EventBus.getDefault().post(new RideWalletUpdateEvent());
            }
        }
    }

    private void onRideHistoryClick() {
        startActivityForResult(new Intent(this, WaitPaymentsSyncActivity.class), WAIT_PAYMENTS_SYNC_TO_RIDE_HISTORY_REQUEST_CODE);
    }

    /**
     * Shutdown runs in order: DriverService is disabled, the ride manager's waiting-ride session
     * is finished, the service is stopped and ride offers get a shutdown action. Payment sync must
     * then finish before quit runs.
     */
    private void onQuitClick() {

        DriverService.sEnabled = false;
        PubNubRideManager.getInstance().finish("waiting-ride");

        stopService(new Intent(this, DriverService.class));

        RideOfferService.sendShutdownAction(this);
        startActivityForResult(new Intent(this, WaitPaymentsSyncActivity.class), WAIT_PAYMENTS_SYNC_TO_QUIT_REQUEST_CODE);
    }

    /**
     * Pending HTTP requests are cancelled before leaving. The login screen opens with manual login
     * forced, and the CLEAR_TOP and NEW_TASK flags start it as a fresh entry point before this
     * activity finishes.
     */
    private void quit() {
        EasyHttpClient.getInstance().cancelAllRequests();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("br.com.mitario.extra.FORCE_MANUAL_LOGIN", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        ZopimChat.trackEvent("Driver logged out");
    }

    private void startDebugSettingsActivity() {

        final PackageManager pm = getPackageManager();

        // The debug screen is looked up by class name and started only when the package manager
        // resolves it; otherwise nothing happens.
        Intent debugIntent = new Intent().setClassName(this, "br.com.mitario.ui.DebugSettingsActivity");
        if (pm.resolveActivity(debugIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivityFromDrawer(debugIntent);
        }
    }

    private void closeNavDrawer() {
        // Skipped when setupNavDrawer found no drawer layout.
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

}
