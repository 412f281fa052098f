package br.com.mitario.ui.block;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.zopim.android.sdk.prechat.ZopimChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import br.com.mitario.R;
import br.com.mitario.host.AppHost;
import br.com.mitario.standin.Accounts;
import br.com.mitario.standin.DriverApiServer;
import br.com.mitario.ui.activities.MainActivity;
import br.com.mitario.ui.login.LoginActivity;
import br.com.mitario.ui.welcome.WelcomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A blocked account: the block screen at log in (HTTP 402) and the sanction in the lobby. */
@RunWith(RobolectricTestRunner.class)
public class BlockTest {

    /**
     * Milliseconds in one day, 24 × 60 × 60 × 1000 = 86,400,000; the L suffix makes the final
     * product a long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void blockedDriverSeesWhenTheBlockEnds() {
        AppHost host = AppHost.start();
        // Three days ahead; the assertion below formats this same instant as dd/MM/yyyy in the
        // default time zone, so the message must carry that calendar date.
        long end = System.currentTimeMillis() + 3 * DAY;
        Accounts.Driver driver = addDriver(host, "350000000000201", "11900000201");
        // Set before logIn, so the block is already on the account when the app logs in.
        AppHost.api().block(driver.id, "blocked", end, "Late arrivals");

        logIn(host);

        host.waitFor(BlockActivity.class, 60_000);
        // Gives the block screen a further 300 ms to fill its views before the screen text is
        // read.
        host.run(300);
        String screen = host.screen();
        assertTrue(screen, screen.contains(host.app.getString(R.string.blocked_account)));
        String date = new SimpleDateFormat("dd/MM/yyyy").format(new Date(end));
        assertTrue(screen, screen.contains(host.app.getString(R.string.block_account_blocked_message, date)));
        // With an end date the customer-service row stays hidden; the test without an end expects
        // it to be usable.
        assertEquals(View.GONE, host.find(R.id.ll_customer_service).getVisibility());
    }

    @Test
    public void blockWithoutEndIsASuspensionWithSupport() {
        AppHost host = AppHost.start();
        Accounts.Driver driver = addDriver(host, "350000000000202", "11900000202");
        // An end of 0 stands for no end date, which the app is expected to show as a suspension
        // rather than a dated block.
        AppHost.api().block(driver.id, "blocked", 0, "Documents");

        logIn(host);

        host.waitFor(BlockActivity.class, 60_000);
        host.run(300);
        assertTrue(host.screen(), host.screen().contains(host.app.getString(R.string.suspended_account)));
        // Tapping the customer-service row must open the chat activity within the wait.
        host.click(R.id.ll_customer_service);
        host.waitFor(ZopimChatActivity.class, 60_000);
    }

    @Test
    public void inactiveAccountWithABillShowsTheInactiveStateWithSupport() {
        AppHost host = AppHost.start();
        Accounts.Driver driver = addDriver(host, "350000000000204", "11900000204");
        // The bill fields are written inside a block synchronized on the server object, the same
        // lock every write to driver fields in these tests takes.
        AppHost.api().block(driver.id, "inactive", 0, null);
        synchronized (AppHost.api()) {
            driver.billCode = "23790.50400 41990.901";
            driver.billValue = "R$ 50,00";
        }

        logIn(host);

        host.waitFor(BlockActivity.class, 60_000);
        host.run(300);
        String screen = host.screen();
        assertTrue(screen, screen.contains(host.app.getString(R.string.inactive_account)));
        // The inactive state also has an end of 0, yet it must not fall back to the suspended
        // text.
        assertFalse(screen, screen.contains(host.app.getString(R.string.suspended_account)));
        assertEquals(View.VISIBLE, host.find(R.id.ll_customer_service).getVisibility());
    }

    @Test
    public void sanctionShowsInTheLobby() {
        AppHost host = AppHost.start();
        Accounts.Driver driver = addDriver(host, "350000000000203", "11900000203");
        logIn(host);
        host.waitFor(MainActivity.class, 60_000);
        // Lets the lobby settle before the server state changes under it.
        host.run(1_000);

        // a sanction while the session lives; the app learns it when it opens again
        synchronized (AppHost.api()) {
            driver.status = "blocked";
            driver.sanctionReason = "Too many refusals";
            // Three days plus one hour; the extra hour keeps the time left above three whole days
            // while the test runs, so a whole-day count still reads 3.
            driver.sanctionExpiresAt = System.currentTimeMillis() + 3 * DAY + 60 * 60 * 1000L;
        }
        // Requests recorded up to here are skipped; only the tail sent by the reopened app is
        // searched below.
        int before = AppHost.api().received().size();
        Intent launcher = host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName());
        // CLEAR_TASK replaces the running activities, so the app starts again from its launcher
        // and must fetch the driver's state anew.
        host.open(launcher.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
        host.waitFor(MainActivity.class, 60_000);

        host.waitForText("Too many refusals", 60_000);
        // The days string is formatted with the long 3, matching the whole days left on the
        // sanction.
        assertEquals(String.format(host.app.getString(R.string.days), 3L),
                ((TextView) host.find(R.id.block_time_value)).getText().toString());
        // A blocked driver must not be offered the busy toggle.
        assertEquals(View.GONE, host.find(R.id.busy_button).getVisibility());
        List<DriverApiServer.Received> received = AppHost.api().received();
        boolean sentBusy = false;
        // Scans only the requests after the reopen; |= keeps sentBusy true once any PUT to
        // /driver/busy/1 turns up.
        for (DriverApiServer.Received request : received.subList(before, received.size())) {
            sentBusy |= request.method.equals("PUT") && request.path.equals("/driver/busy/1");
        }
        assertTrue("a blocked driver is sent busy", sentBusy);
    }

    private static Accounts.Driver addDriver(AppHost host, String imei, String phone) {
        shadowOf((TelephonyManager) host.app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
        return AppHost.api().addDriver(imei, phone, "secret1");
    }

    /**
     * Reaches the log-in screen from the launcher and submits "secret1", the password addDriver
     * gives every driver here; callers wait for whichever screen should follow.
     */
    private static void logIn(AppHost host) {
        host.launch();
        host.waitFor(WelcomeActivity.class, 60_000);
        host.clickText(R.string.welcome_activity_login);
        host.waitFor(LoginActivity.class, 60_000);
        host.type(R.id.login_password_text, "secret1");
        host.click(R.id.login_button);
    }
}
