/*
 * Robolectric tests that drive the login screen through AppHost against the app's driver API
 * server, then check where each attempt lands: the lobby, an inline password error, the block
 * screen, or the phone check for an unknown device. Each UI test starts its own host and sets a
 * distinct IMEI first, because driver accounts persist on the server for the whole run. The
 * server's request log is read afterwards to check what the app sent. One test parses a session
 * response directly, with no UI.
 */
package br.com.mitario.ui.login;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.facebook.accountkit.ui.AccountKitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import br.com.mitario.R;
import br.com.mitario.data.net.okhttp.FailureResponseException;
import br.com.mitario.data.net.okhttp.session.SessionDriverResult;
import br.com.mitario.host.AppHost;
import br.com.mitario.standin.Accounts;
import br.com.mitario.standin.DriverApiServer;
import br.com.mitario.ui.activities.MainActivity;
import br.com.mitario.ui.block.BlockActivity;
import br.com.mitario.ui.welcome.WelcomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Log in with the device's IMEI and the password; the new-device phone check; a blocked account. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** The phone the app runs on (each test its own, the server keeps its accounts for the whole run). */
    private static void phone(AppHost host, String imei) {
        // Setting the device id on the shadowed TelephonyManager is what makes the app report this
        // IMEI. It must happen before the login request, which identifies the driver by it.
        shadowOf((TelephonyManager) host.app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
    }

    private static LoginActivity openLogin(AppHost host) {
        host.open(new Intent(host.app, LoginActivity.class));
        // Waits up to 5 s for the login screen to become current and returns it, so a test can
        // later compare it with host.current().
        return host.waitFor(LoginActivity.class, 5_000);
    }

    private static long requests(String path) {
        // Counts matching requests over the whole run's log, not just this test's. A zero count is
        // meaningful only for a path that no earlier test calls.
        return AppHost.api().received().stream().filter(r -> r.path.equals(path)).count();
    }

    @Test
    public void goodPasswordReachesTheLobbyShowingTheDriver() {
        AppHost host = AppHost.start();
        phone(host, "350000000000201");
        Accounts.Driver driver = AppHost.api().addDriver("350000000000201", "11987650201", "4821");
        host.launch();
        host.waitFor(WelcomeActivity.class, 60_000);
        // A fresh launch with no stored session lands on the welcome screen, which offers both
        // sign-up and login.
        assertTrue(host.screen().contains(host.app.getString(R.string.welcome_activity_sign_up)));
        host.clickText(R.string.welcome_activity_login);
        host.waitFor(LoginActivity.class, 5_000);
        host.type(R.id.login_password_text, "4821");
        host.click(R.id.login_button);
        host.waitFor(MainActivity.class, 60_000);
        host.click(R.id.touch_area_menu);
        // Running 600 frames lets the drawer finish opening, so the driver's name is on screen
        // before the check.
        host.frames(600);
        assertTrue(host.screen(), host.screen().contains(driver.name));
        // the device's rooted flag goes with the login under its own name
        DriverApiServer.Received login = AppHost.api().received().stream()
                .filter(r -> r.path.equals("/session/driver") && "350000000000201".equals(r.params.get("imei"))).findFirst().get();
        // Only the parameter's presence is checked, since its value depends on the device.
        assertNotNull(login.params.get("device_rooted"));
    }

    @Test
    public void sessionWithoutAreasIsAFailedLogin() throws Exception {
        SessionDriverResult result = new SessionDriverResult();
        result.setStatusCode(200);
        try {
            // The body has a token and a driver id but no areas. With status 200, parse must still
            // throw FailureResponseException.
            result.parse("{\"session_token\":\"t1\",\"driver_id\":\"d1\"}");
            fail("a session without areas was taken");
        } catch (FailureResponseException expected) {
            // the request records it as the login's error
        }
    }

    @Test
    public void wrongPasswordShowsTheErrorAndLogsNobodyIn() {
        AppHost host = AppHost.start();
        phone(host, "350000000000202");
        AppHost.api().addDriver("350000000000202", "11987650202", "4821");
        LoginActivity login = openLogin(host);
        host.type(R.id.login_password_text, "123");
        // The button stays disabled for the three-digit entry and becomes enabled once a
        // four-digit password is typed.
        assertFalse(host.find(R.id.login_button).isEnabled());
        host.type(R.id.login_password_text, "4822");
        assertTrue(host.find(R.id.login_button).isEnabled());
        host.click(R.id.login_button);
        EditText password = (EditText) host.find(R.id.login_password_text);
        host.waitUntil(() -> password.getError() != null, 60_000);
        assertEquals(host.app.getString(R.string.error_password), String.valueOf(password.getError()));
        // Running 500 ms more shows that no late navigation replaces the login screen after the
        // error.
        host.run(500);
        assertEquals(login, host.current());
        assertTrue(password.isShown());
    }

    @Test
    public void blockedAccountOpensTheBlockScreen() {
        AppHost host = AppHost.start();
        phone(host, "350000000000203");
        Accounts.Driver driver = AppHost.api().addDriver("350000000000203", "11987650203", "4821");
        // The account is blocked before login, so the session request comes back as blocked and
        // the app routes to BlockActivity.
        AppHost.api().block(driver.id, "blocked", 0, "Documents expired");
        openLogin(host);
        host.type(R.id.login_password_text, "4821");
        host.click(R.id.login_button);
        host.waitFor(BlockActivity.class, 60_000);
    }

    @Test
    public void newPhoneLogsInOnlyOnceTheDriverConfirmsTheNumber() {
        AppHost host = AppHost.start();
        // the account logs in from another phone; this one's IMEI is unknown to the server
        phone(host, "350000000000204");
        // The account is registered under IMEI 350000000000299, not this phone's 350000000000204.
        // The correct password alone therefore leads to the phone check instead of the lobby.
        Accounts.Driver driver = AppHost.api().addDriver("350000000000299", "5511987650204", "4821");
        openLogin(host);
        host.type(R.id.login_password_text, "4821");
        host.click(R.id.login_button);
        host.waitFor(AccountKitActivity.class, 60_000);
        // the driver leaves the phone check
        host.current().onBackPressed();
        host.waitFor(LoginActivity.class, 5_000);
        host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10_000);
        assertEquals(host.app.getString(R.string.error_invalid_session), ShadowToast.getTextOfLatestToast());
        assertTrue(host.find(R.id.login_button).isShown());
        assertEquals(0, requests("/session/driver-by-phone"));

        // and tries again, confirming the number
        host.click(R.id.login_button);
        host.waitFor(AccountKitActivity.class, 60_000);
        // Country code 55 plus 11987650204 gives +5511987650204, the account's phone. The server
        // then moves the account to this IMEI, as the checks on new_imei and driver.imei show.
        host.type(R.id.com_accountkit_country_code, "55");
        host.type(R.id.com_accountkit_phone_number, "11987650204");
        host.clickText(R.string.com_accountkit_confirm);
        host.waitFor(MainActivity.class, 60_000);
        DriverApiServer.Received byPhone = AppHost.api().received().stream()
                .filter(r -> r.path.equals("/session/driver-by-phone")).findFirst().get();
        assertEquals("+5511987650204", byPhone.params.get("phone"));
        assertEquals("350000000000204", byPhone.params.get("new_imei"));
        assertEquals("350000000000204", driver.imei);
    }
}
