/*
 * Drives the app from the lobby's drawer to the office. Each test first calls inLobby, which sets
 * host, builds a fresh area and driver, and stores a session token so that launching lands in the
 * lobby. openFromDrawer then opens the drawer and taps an item. The static counter gives each test
 * in the run its own IMEI, login phone and area code.
 */
package br.com.mitario.ui.navdrawer;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.zopim.android.sdk.prechat.ZopimChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

import br.com.mitario.R;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.host.AppHost;
import br.com.mitario.standin.Accounts;
import br.com.mitario.standin.Areas;
import br.com.mitario.standin.DriverApiServer;
import br.com.mitario.ui.activities.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reaching the office from the drawer: the support chat (the area's department) and a call. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    /**
     * Counts the drivers made in this run. inLobby increments it before use, so the first test
     * gets suffix 1: IMEI 352000000000001 and area "C1".
     */
    private static int drivers;

    private final DriverApiServer api = AppHost.api();
    private AppHost host;

    @Test
    public void chatWithTheOfficeOpensTheAreasDepartment() {
        inLobby(a -> { });

        openFromDrawer("Chat with the office");

        host.waitFor(ZopimChatActivity.class, 60_000);
        // The chat's department title carries the country and this test's area code, taken from
        // the same counter inLobby incremented.
        host.waitForText("Support: [BR] [C" + drivers + "] Logistics (Easytaxi)", 60_000);
    }

    @Test
    public void noSupportChatWhereTheAreaHasNone() {
        inLobby(a -> a.supportChatEnabled = false);

        host.click(R.id.touch_area_menu);
        host.frames(600);
        assertTrue(host.screen(), host.screen().contains("Call the office"));
        assertFalse(host.screen(), host.screen().contains("Chat with the office"));
    }

    @Test
    public void callTheOfficeDialsTheAreasNumber() {
        inLobby(a -> a.phone = "+551130000000");

        openFromDrawer("Call the office");

        // The dial intent is read as the newest entry of host.others.
        Intent dial = host.others.get(host.others.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+551130000000", dial.getDataString());
    }

    private void openFromDrawer(String item) {
        host.click(R.id.touch_area_menu);
        host.frames(600);
        host.tapText(item);
    }

    /** A driver of an area set up so, whose session the app stored at an earlier run: the app opens the lobby. */
    private void inLobby(Consumer<Areas.Area> areaSetup) {
        host = AppHost.start();
        String imei = "35200000000000" + (++drivers);
        shadowOf((TelephonyManager) host.app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
        Accounts.Driver driver;
        // Setup runs under the server's monitor, so anything else locking the server sees the area
        // fully configured and the driver already tied to it.
        synchronized (api) {
            Areas.Area area = api.addArea("C" + drivers, "BR");
            areaSetup.accept(area);
            driver = api.addDriver(imei, "119780000" + drivers, "1234");
            driver.areaCode = area.code;
        }
        // Storing the token before launch is what lets the app open the lobby without a login.
        DriverManager.getInstance().setToken(api.openSession(driver.id));
        host.launch();
        host.waitFor(MainActivity.class, 60_000);
        host.waitForText(host.app.getString(R.string.i_am_available), 60_000);
    }
}
