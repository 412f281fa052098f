package br.com.mitario.ui.invitation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import br.com.mitario.R;
import br.com.mitario.host.AppHost;
import br.com.mitario.host.TrackingHost;
import br.com.mitario.standin.Accounts;
import br.com.mitario.standin.DriverApiServer;
import br.com.mitario.ui.activities.MainActivity;
import br.com.mitario.ui.activities.ridewallet.EasyCreditsBalanceActivity;
import br.com.mitario.ui.login.LoginActivity;
import br.com.mitario.ui.welcome.WelcomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal invitation: the lobby's card, the drawer's item and the migration pages. */
@RunWith(RobolectricTestRunner.class)
public class InvitationTest {

    private static final String IMAGES = "http://127.0.0.1:" + DriverApiServer.DEFAULT_PORT + "/img/";

    @Test
    public void invitationCardLeadsThroughThePagesToTheDownload() throws JSONException {
        AppHost host = AppHost.start();
        // Installed before logIn so events fired by the first lobby screen are recorded.
        TrackingHost tracking = TrackingHost.install(host.app);
        // Two pages, p1 and p2: the first page should offer next, the second the download.
        logIn(host, "350000000000101", "11900000101", invitation("inv1", "invitation", "p1", "p2"));

        View card = host.find(R.id.card_view_invitation);
        assertTrue(host.waitUntil(() -> card.getVisibility() == View.VISIBLE, 60_000));
        // The card image URL is IMAGES plus inv1-card.png; requested confirms the app issued the
        // GET.
        assertTrue(host.waitUntil(() -> requested("/img/inv1-card.png"), 60_000));
        host.click(R.id.card_view_invitation);

        host.waitFor(MigrationActivity.class, 60_000);
        assertTrue(host.waitUntil(() -> requested("/img/inv1-p1.png"), 60_000));
        assertEquals(View.VISIBLE, host.find(R.id.ib_close).getVisibility());
        assertEquals(View.VISIBLE, host.find(R.id.bt_next).getVisibility());
        // On the first of two pages only close and next are visible.
        assertEquals(View.GONE, host.find(R.id.bt_download).getVisibility());

        host.click(R.id.bt_next);
        assertEquals(View.GONE, host.find(R.id.bt_next).getVisibility());
        // The download button carries the invitation's button_label.
        assertEquals("Get the app", ((TextView) host.find(R.id.bt_download)).getText().toString());
        assertEquals(View.VISIBLE, host.find(R.id.bt_landing_page).getVisibility());
        host.click(R.id.bt_download);
        // host.others holds intents aimed at other apps; the last one added is the browser view
        // the download opened.
        Intent browser = host.others.get(host.others.size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/app", browser.getDataString());
        host.click(R.id.bt_landing_page);
        assertEquals("https://example.com/help", host.others.get(host.others.size() - 1).getDataString());

        // Each event's properties carry the invitation id; app-invitation_view fires once per page
        // shown, with step 1 and then 2.
        assertEquals("inv1", tracking.events("personal_invitation_expanded_by_home").get(0).properties.getString("id"));
        assertEquals("inv1", tracking.events("personal_invitation_showed").get(0).properties.getString("id"));
        List<TrackingHost.Tracked> views = tracking.events("app-invitation_view");
        assertEquals(2, views.size());
        assertEquals(1, views.get(0).properties.getInt("step"));
        assertEquals(2, views.get(1).properties.getInt("step"));
        assertEquals("inv1", tracking.events("personal_invitation_clicked").get(0).properties.getString("id"));
        assertEquals("inv1", tracking.events("personal_invitation_help_clicked").get(0).properties.getString("id"));
    }

    @Test
    public void drawerItemOpensTheInvitation() throws JSONException {
        AppHost host = AppHost.start();
        TrackingHost tracking = TrackingHost.install(host.app);
        logIn(host, "350000000000102", "11900000102", invitation("inv2", "invitation", "only"));

        host.click(R.id.touch_area_menu);
        // Found by its label text, then climbed to the nearest clickable ancestor.
        View item = drawerItem(host, "Invitation");
        assertNotNull("no invitation item in the drawer: " + host.describe(), item);
        // performClick goes to the row that owns the listener, since the label itself may not
        // react.
        item.performClick();
        host.run(200);

        host.waitFor(MigrationActivity.class, 60_000);
        // a single page is the last one: download and more info at once
        assertTrue(host.waitUntil(() -> host.find(R.id.bt_download).getVisibility() == View.VISIBLE, 60_000));
        assertEquals(View.GONE, host.find(R.id.bt_next).getVisibility());
        assertEquals(View.VISIBLE, host.find(R.id.bt_landing_page).getVisibility());
        assertEquals("inv2", tracking.events("personal_invitation_expanded_by_menu").get(0).properties.getString("id"));

        // closed: back to the lobby
        host.click(R.id.ib_close);
        host.waitFor(MainActivity.class, 60_000);
        // Closing records a skip for the same invitation id.
        assertEquals("inv2", tracking.events("personal_invitation_skipped").get(0).properties.getString("id"));
    }

    @Test
    public void blockingInvitationHoldsTheDriverFromTheStart() {
        AppHost host = AppHost.start();
        // No invitation at first, so the drawer built now has no invitation row.
        Accounts.Driver driver = logIn(host, "350000000000103", "11900000103", null);

        // without an invitation the drawer has every item but the invitation's
        host.click(R.id.touch_area_menu);
        assertNotNull(drawerItem(host, "Quit"));
        assertNull(drawerItem(host, "Invitation"));

        // Written after logIn under the server lock, so only the reopened app can see the blocking
        // state.
        synchronized (AppHost.api()) {
            driver.invitation = invitation("inv3", "block", "b1");
        }
        List<Class<?>> created = new ArrayList<>();
        // Registered before the reopen so every activity created from then on lands in the list.
        host.app.registerActivityLifecycleCallbacks(new Created(created));
        // the app opened again after its task was closed: the session is still stored
        Intent launcher = host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName());
        host.open(launcher.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));

        host.waitFor(MigrationActivity.class, 60_000);
        // The lobby must not even be created on the way to the migration page.
        assertFalse("the lobby opened: " + created, created.contains(MainActivity.class));
        assertTrue(host.waitUntil(() -> host.find(R.id.bt_download).getVisibility() == View.VISIBLE, 60_000));
        // A blocking invitation offers no close button.
        assertEquals(View.GONE, host.find(R.id.ib_close).getVisibility());
        // Back must not leave the page: after the looper runs, MigrationActivity is still the
        // current activity.
        host.current().onBackPressed();
        host.run(500);
        assertTrue(host.current() instanceof MigrationActivity);
    }

    @Test
    public void readOnlyInvitationKeepsTheDriverBusyAndShowsTheCredentials() throws JSONException {
        AppHost host = AppHost.start();
        TrackingHost tracking = TrackingHost.install(host.app);
        Accounts.Driver driver = logIn(host, "350000000000104", "11900000104", invitation("inv4", "read_only", "r1"));

        View card = host.find(R.id.read_only_card);
        assertTrue(host.waitUntil(() -> card.getVisibility() == View.VISIBLE, 60_000));
        assertTrue(host.screen(), host.screen().contains("A new app") && host.screen().contains("Move to the new app"));
        assertEquals(View.GONE, host.find(R.id.card_view_invitation).getVisibility());
        // Both conditions are needed: the server record is busy, and the last busy request sent
        // was /driver/busy/1 rather than a later free one.
        assertTrue(host.waitUntil(() -> {
            synchronized (AppHost.api()) {
                return driver.busy && lastBusyRequest().equals("/driver/busy/1");
            }
        }, 60_000));

        host.click(R.id.card_credentials_info);
        assertEquals(View.VISIBLE, host.find(R.id.expandable_login_info).getVisibility());
        assertEquals(driver.email, ((TextView) host.find(R.id.info_user_email)).getText().toString());
        // The password shown is the credentials field of the invitation map.
        assertEquals("pw-123", ((TextView) host.find(R.id.info_user_pass)).getText().toString());
        assertEquals("inv4", tracking.events("personal_invitation_credentials_expanded").get(0).properties.getString("id"));

        // adding credits leads to the balance, whose warning shows the invitation's image with OK only
        host.click(R.id.rl_ride_wallet);
        host.click(R.id.bt_add_credit);
        host.waitFor(EasyCreditsBalanceActivity.class, 60_000);
        assertTrue(host.waitUntil(() -> host.find(R.id.migration_warning).getVisibility() == View.VISIBLE, 60_000));
        host.click(R.id.migration_warning);
        host.waitFor(MigrationActivity.class, 60_000);
        assertTrue(host.waitUntil(() -> host.find(R.id.bt_ok).getVisibility() == View.VISIBLE, 60_000));
        // This page loads image_url, IMAGES plus inv4.png, not an entry of the page collection.
        assertTrue(host.waitUntil(() -> requested("/img/inv4.png"), 60_000));
        // A read-only warning page shows only OK, without the download or the landing page.
        assertEquals(View.GONE, host.find(R.id.bt_download).getVisibility());
        assertEquals(View.GONE, host.find(R.id.bt_landing_page).getVisibility());
        host.click(R.id.bt_ok);
        host.waitFor(EasyCreditsBalanceActivity.class, 60_000);
    }

    /**
     * The invitation is placed on the server record before launch, so the first answers after
     * log-in carry it; the method ends in the lobby after one more second.
     */
    private static Accounts.Driver logIn(AppHost host, String imei, String phone, Map<String, Object> invitation) {
        shadowOf((TelephonyManager) host.app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
        Accounts.Driver driver = AppHost.api().addDriver(imei, phone, "secret1");
        driver.invitation = invitation;
        host.launch();
        host.waitFor(WelcomeActivity.class, 60_000);
        host.clickText(R.string.welcome_activity_login);
        host.waitFor(LoginActivity.class, 60_000);
        host.type(R.id.login_password_text, "secret1");
        host.click(R.id.login_button);
        host.waitFor(MainActivity.class, 60_000);
        host.run(1_000);
        return driver;
    }

    /**
     * Each page name becomes IMAGES + id + "-" + page + ".png", in order: id inv1 with pages p1
     * and p2 gives .../img/inv1-p1.png then .../img/inv1-p2.png; all other fields are fixed.
     */
    private static Map<String, Object> invitation(String id, String state, String... pages) {
        List<String> images = new ArrayList<>();
        for (String page : pages) {
            images.add(IMAGES + id + "-" + page + ".png");
        }
        Map<String, Object> invitation = new HashMap<>();
        // Keys and values alternate in this list and the loop below reads them in pairs, so its
        // length must stay even.
        List<Object> fields = Arrays.asList("id", id, "state", state, "image_url", IMAGES + id + ".png",
                "card_image", IMAGES + id + "-card.png", "image_collection", images, "header", "A new app",
                "message", "Move to the new app", "button_label", "Get the app", "action_link", "https://example.com/app",
                "landpage_url", "https://example.com/help", "credentials", "pw-123");
        for (int i = 0; i < fields.size(); i += 2) {
            invitation.put((String) fields.get(i), fields.get(i + 1));
        }
        return invitation;
    }

    /**
     * True once any GET to exactly this path is in the log; other methods never count.
     */
    private static boolean requested(String path) {
        for (DriverApiServer.Received received : AppHost.api().received()) {
            if (received.method.equals("GET") && received.path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the last path starting with /driver/busy/ in log order, or an empty string when no
     * such request was sent.
     */
    private static String lastBusyRequest() {
        String last = "";
        for (DriverApiServer.Received received : AppHost.api().received()) {
            if (received.path.startsWith("/driver/busy/")) {
                last = received.path;
            }
        }
        return last;
    }

    /** The clickable row of the drawer whose label is this text, or null. */
    private static View drawerItem(AppHost host, String label) {
        // Searches from the current activity's decor view, so the drawer must already be open in
        // that window.
        View view = withText(host.current().getWindow().getDecorView(), label);
        // Climbs the parents until one has a click listener; reaching a parent that is not a View
        // ends the climb with null.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /**
     * Depth-first in child index order, so the first TextView whose text equals the label wins;
     * contentEquals also matches styled CharSequence text.
     */
    private static View withText(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Records the class of each created activity; every other callback does nothing.
     */
    private static final class Created implements Application.ActivityLifecycleCallbacks {
        /**
         * The same list the test reads after the reopen, filled as activities are created.
         */
        private final List<Class<?>> created;

        Created(List<Class<?>> created) {
            this.created = created;
        }

        @Override public void onActivityCreated(Activity activity, Bundle state) {
            created.add(activity.getClass());
        }

        @Override public void onActivityStarted(Activity activity) {}

        @Override public void onActivityResumed(Activity activity) {}

        @Override public void onActivityPaused(Activity activity) {}

        @Override public void onActivityStopped(Activity activity) {}

        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}

        @Override public void onActivityDestroyed(Activity activity) {}
    }
}
