package br.com.mitario.ui.navdrawer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.mitario.R;
import br.com.mitario.application.services.DriverService;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.host.AppHost;
import br.com.mitario.host.ShadowHostContextImpl;
import br.com.mitario.standin.Accounts;
import br.com.mitario.ui.activities.MainActivity;
import br.com.mitario.ui.welcome.WelcomeActivity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log out: the drawer's quit item, and a session that the server ends while the driver waits for rides. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    /** A driver on its own phone, with the session the app stored at an earlier run: the app opens the lobby. */
    private static Accounts.Driver inLobby(AppHost host, String imei) {
        Accounts.Driver driver = host.storedSession(imei, "1234", null);
        host.launch();
        host.waitFor(MainActivity.class, 60_000);
        return driver;
    }

    @Test
    public void quitFromTheDrawerReturnsToWelcome() {
        AppHost host = AppHost.start();
        inLobby(host, "350000000000101");
        assertTrue(host.waitUntil(() -> ShadowHostContextImpl.running(DriverService.class) != null, 30_000));
        host.click(R.id.touch_area_menu);
        host.frames(600);
        host.tapText("Quit");
        host.waitFor(WelcomeActivity.class, 60_000);
        // the driver no longer waits for rides: the polling service is stopped
        assertNull(ShadowHostContextImpl.running(DriverService.class));
    }

    @Test
    public void sessionEndedByTheServerLogsOut() {
        AppHost host = AppHost.start();
        Accounts.Driver driver = inLobby(host, "350000000000102");
        assertTrue(host.waitUntil(() -> ShadowHostContextImpl.running(DriverService.class) != null, 30_000));
        AppHost.api().endSessions(driver.id);
        // the next position update (every 10 s) gets 401
        host.advance(11_000);
        host.waitFor(WelcomeActivity.class, 60_000);
        assertNull(DriverManager.getInstance().getToken());
    }
}
