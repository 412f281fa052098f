package br.com.mitario.ui.activities;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.function.Consumer;

import br.com.mitario.R;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.host.AppHost;
import br.com.mitario.standin.Accounts;
import br.com.mitario.standin.Areas;
import br.com.mitario.standin.DriverApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web pages the app shows (a WebView loads nothing here: what the app asks it to load is
 * checked): the driver's incentives from the lobby, and the drawer's surge heat map, credit card
 * request and bulletin board, with the session header where the page needs the driver.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Static counter that keeps the IMEI, area code and phone number distinct for each test in the
     * JVM.
     */
    private static int drivers;

    private final DriverApiServer api = AppHost.api();
    private AppHost host;
    /**
     * The session token inLobby opens; the header assertions compare against it.
     */
    private String token;

    @Test
    public void incentivesPageIsTheDriversWithTheSession() {
        Accounts.Driver driver = inLobby(d -> { }, a -> { });

        host.click(R.id.rl_incentives);
        host.waitFor(IncentivesActivity.class, 60_000);

        WebView page = host.current().findViewById(R.id.notification_webView);
        // The URL is built from the driver's id, so it must be this driver's page.
        assertEquals("http://127.0.0.1:18080/driver/" + driver.id + "/incentives", shadowOf(page).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(page).getLastAdditionalHttpHeaders();
        assertEquals(token, headers.get("X-ET"));
        assertTrue(host.screen(), host.screen().contains(host.app.getString(R.string.driver_incentives)));
    }

    @Test
    public void noIncentivesCardWhenTheDriverHasNone() {
        // With incentives off, the lobby hides the card instead of showing an empty one.
        inLobby(d -> d.incentivesEnabled = false, a -> { });

        assertEquals(View.GONE, host.find(R.id.rl_incentives).getVisibility());
    }

    @Test
    public void surgeHeatMapIsAskedForTheDriversPlace() {
        inLobby(d -> { }, a -> {
            a.heatmapEnabled = true;
            a.surgePricingUrl = "http://127.0.0.1:18080/heatmap";
        });

        openFromDrawer("Dynamic pricing");

        WebView page = host.waitFor(WebViewActivity.class, 60_000).findViewById(R.id.notification_webView);
        // The heat map URL gets the host's longitude, latitude and the app version appended as
        // query parameters.
        assertEquals("http://127.0.0.1:18080/heatmap?lng=" + AppHost.LONGITUDE + "&lat=" + AppHost.LATITUDE
                + "&appVersion=13.32.12.327", shadowOf(page).getLastLoadedUrl());
        assertEquals(token, shadowOf(page).getLastAdditionalHttpHeaders().get("X-ET"));
    }

    @Test
    public void creditCardRequestPageCarriesTheSession() {
        inLobby(d -> { }, a -> {
            a.creditCardRequestEnabled = true;
            a.creditCardRequestUrl = "http://127.0.0.1:18080/card-request";
        });

        openFromDrawer("Credit card");

        WebView page = host.waitFor(WebViewActivity.class, 60_000).findViewById(R.id.notification_webView);
        assertEquals("http://127.0.0.1:18080/card-request", shadowOf(page).getLastLoadedUrl());
        assertEquals(token, shadowOf(page).getLastAdditionalHttpHeaders().get("X-ET"));
    }

    @Test
    public void bulletinBoardIsTheAreasPageWithoutTheSession() {
        inLobby(d -> { }, a -> a.bulletinBoard = "http://127.0.0.1:18080/board");

        openFromDrawer("Bulletin board");

        WebView page = host.waitFor(BulletinBoardActivity.class, 60_000).findViewById(R.id.notification_webView);
        assertEquals("http://127.0.0.1:18080/board", shadowOf(page).getLastLoadedUrl());
        // The bulletin board is the area's public page, so no session header is sent.
        assertFalse(shadowOf(page).getLastAdditionalHttpHeaders().containsKey("X-ET"));
    }

    private void openFromDrawer(String item) {
        host.click(R.id.touch_area_menu);
        // Lets the drawer open for 600 frames before its item is tapped by text.
        host.frames(600);
        host.tapText(item);
    }

    /** A driver of an area set up so, whose session the app stored at an earlier run: the app opens the lobby. */
    private Accounts.Driver inLobby(Consumer<Accounts.Driver> driverSetup, Consumer<Areas.Area> areaSetup) {
        host = AppHost.start();
        // The IMEI is the prefix plus the counter, for example "351000000000001", and is set on
        // the shadow TelephonyManager so the app reads it as the device id.
        String imei = "35100000000000" + (++drivers);
        shadowOf((TelephonyManager) host.app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
        Accounts.Driver driver;
        // Area and driver are created and adjusted in one locked block, so both setups are in
        // place before the app can read them.
        synchronized (api) {
            Areas.Area area = api.addArea("W" + drivers, "BR");
            areaSetup.accept(area);
            driver = api.addDriver(imei, "119770000" + drivers, "1234");
            driver.areaCode = area.code;
            driverSetup.accept(driver);
        }
        // The session is opened and stored before launch; that stored token is what makes the app
        // open the lobby instead of the login flow.
        token = api.openSession(driver.id);
        DriverManager.getInstance().setToken(token);
        host.launch();
        host.waitFor(MainActivity.class, 60_000);
        host.waitForText(host.app.getString(R.string.i_am_available), 60_000);
        return driver;
    }
}
