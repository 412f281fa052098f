/*
 * Launches the app with a session the server already holds and checks where the start leads: the
 * lobby, the welcome screen, the pre-sign-up or the store. Requests are counted by path before and
 * after the launch, so requests from earlier tests don't count. The version fields set on the
 * server are reset in finally, so later tests see no update.
 */
package br.com.mitario.ui.splash;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.mitario.R;
import br.com.mitario.host.AppHost;
import br.com.mitario.standin.Accounts;
import br.com.mitario.ui.activities.MainActivity;
import br.com.mitario.ui.presignup.PreSignUpActivity;
import br.com.mitario.ui.welcome.WelcomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start: the session stored at an earlier run is validated and the app opens where the driver left it. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /** A driver on its own phone, whose session the app stored when the driver logged in at an earlier run. */
    private static Accounts.Driver withStoredSession(AppHost host, String imei) {
        // Password 4821 and no extra setup of the driver.
        return host.storedSession(imei, "4821", null);
    }

    private static long requests(String path) {
        return AppHost.api().received().stream().filter(r -> r.path.equals(path)).count();
    }

    private static boolean storeOpened(AppHost host) {
        // A VIEW intent for the app's own store page.
        return host.others.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())
                && "market://details?id=br.com.mitario".equals(String.valueOf(i.getData())));
    }

    @Test
    public void storedSessionIsRestoredWithoutLoggingIn() {
        AppHost host = AppHost.start();
        Accounts.Driver driver = withStoredSession(host, "350000000000301");
        long logins = requests("/session/driver");
        host.launch();
        host.waitFor(MainActivity.class, 60_000);
        // No new login request, so the stored session was used as it was.
        assertEquals(logins, requests("/session/driver"));
        host.click(R.id.touch_area_menu);
        host.frames(600);
        assertTrue(host.screen(), host.screen().contains(driver.name));
    }

    @Test
    public void sessionTheServerEndedLeadsToWelcomeAfterFiveTries() {
        AppHost host = AppHost.start();
        Accounts.Driver driver = withStoredSession(host, "350000000000302");
        AppHost.api().endSessions(driver.id);
        long validations = requests("/session/validate");
        host.launch();
        host.waitFor(WelcomeActivity.class, 60_000);
        // With the session ended, the app tries validation exactly five times before it shows the
        // welcome screen.
        assertEquals(5, requests("/session/validate") - validations);
    }

    @Test
    public void driverWaitingForApprovalGoesToThePreSignUp() {
        AppHost host = AppHost.start();
        Accounts.Driver driver = withStoredSession(host, "350000000000303");
        synchronized (AppHost.api()) {
            driver.status = "waiting_approval";
        }
        host.launch();
        host.waitFor(PreSignUpActivity.class, 60_000);
    }

    @Test
    public void requiredUpdateSendsTheDriverToTheStore() {
        AppHost host = AppHost.start();
        withStoredSession(host, "350000000000304");
        // A minimum version above the app's makes the update required.
        AppHost.api().minimumAppVersion = "99.0";
        try {
            long validations = requests("/session/validate");
            host.launch();
            assertTrue(host.waitUntil(() -> storeOpened(host), 60_000));
            // After opening the store the app closes, leaving no activity on top.
            host.waitUntil(() -> host.current() == null, 5_000);
            assertNull(host.describe(), host.current());
            // No validation request was made, so the version check stops the start before the
            // session is checked.
            assertEquals(validations, requests("/session/validate"));
        } finally {
            AppHost.api().minimumAppVersion = null;
        }
    }

    @Test
    public void offeredUpdateCanBeLeftForLater() {
        AppHost host = AppHost.start();
        withStoredSession(host, "350000000000305");
        AppHost.api().latestAppVersion = "99.0";
        try {
            host.launch();
            host.waitForText(host.app.getString(R.string.update_version_optional), 60_000);
            // Declining the optional update lets the start carry on to the lobby.
            host.clickText(R.string.no);
            host.waitFor(MainActivity.class, 60_000);
            assertTrue(!storeOpened(host));
        } finally {
            AppHost.api().latestAppVersion = null;
        }
    }
}
