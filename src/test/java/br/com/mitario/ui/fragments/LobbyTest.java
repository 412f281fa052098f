package br.com.mitario.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import br.com.mitario.R;
import br.com.mitario.host.AppHost;
import br.com.mitario.standin.Accounts;
import br.com.mitario.standin.DriverApiServer;
import br.com.mitario.ui.activities.LowStorageWarningActivity;
import br.com.mitario.ui.activities.MainActivity;
import br.com.mitario.ui.activities.UpdateStatusReceiver;
import br.com.mitario.ui.welcome.WelcomeActivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lobby: the free/busy toggle against the server, its error paths, and the receivers that
 * feed it (connectivity and GPS banners, low storage, status updates).
 */
@RunWith(RobolectricTestRunner.class)
public class LobbyTest {

    /**
     * Static so each logIn in the run gets a new phone: the first is 11987651001, the second
     * 11987651002; from the tenth the suffix gains a digit.
     */
    private static int drivers;

    /**
     * Set once per test instance, whereas host stays null until logIn assigns it, so helpers that
     * read host must run after logIn.
     */
    private final DriverApiServer api = AppHost.api();
    private AppHost host;

    @Test
    public void busyButtonTogglesTheServerState() {
        Accounts.Driver driver = logIn();

        host.click(R.id.busy_button);
        // Waits for the server's record to show busy before checking the screen text.
        await(() -> driver.busy);
        host.waitForText(text(R.string.i_am_busy), 5_000);

        host.click(R.id.busy_button);
        await(() -> !driver.busy);
        host.waitForText(text(R.string.i_am_available), 5_000);

        // A status update (nothing in the app sends one yet) makes a busy driver free.
        host.click(R.id.busy_button);
        await(() -> driver.busy);
        // An explicit broadcast to UpdateStatusReceiver stands for the status update no part of
        // the app sends.
        host.app.sendBroadcast(new Intent(host.app, UpdateStatusReceiver.class));
        await(() -> !driver.busy);
        host.waitForText(text(R.string.i_am_available), 5_000);
    }

    @Test
    public void toggleWithAnEndedSessionLogsOut() {
        Accounts.Driver driver = logIn();
        // Ends the sessions on the server only; the app still holds its session when the toggle is
        // tapped.
        api.endSessions(driver.id);

        host.click(R.id.busy_button);

        host.waitFor(WelcomeActivity.class, 15_000);
        // The failed toggle must leave the driver free on the server.
        assertFalse(driver.busy);
    }

    @Test
    public void lostConnectionShowsTheBannerAndFreesTheDriverWhenBack() throws IOException {
        Accounts.Driver driver = logIn();
        // The finally block restarts the server even when the banner never shows, so the rest of
        // the test has a server to talk to.
        api.stop();
        try {
            host.click(R.id.busy_button);
            host.waitForText(text(R.string.internet_failure), 10_000);
        } finally {
            api.start();
        }
        // Free requests counted once the server is back; the await below needs at least one more.
        int frees = frees();

        // At the next position update the network is back: the banner goes and the driver, marked
        // busy while offline, is sent free again.
        host.advance(10_000);
        await(() -> frees() > frees);
        host.waitForText(text(R.string.i_am_available), 5_000);
        assertTrue(host.waitUntil(() -> !host.screen().contains(text(R.string.internet_failure)), 5_000));
        assertFalse(driver.busy);
    }

    @Test
    public void locationOffShowsTheBannerAndStopsPositionUpdates() {
        logIn();
        LocationManager location = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(false);
        // Position updates are the /taxi-position requests; with location off their count must not
        // grow.
        int polls = polls();

        host.advance(10_000);

        host.waitForText(text(R.string.gps_failure), 10_000);
        host.run(1_000);
        assertTrue(polls() == polls);
    }

    @Test
    public void lowStorageShowsTheWarningUntilStorageIsBack() {
        logIn();
        host.app.sendBroadcast(new Intent(Intent.ACTION_DEVICE_STORAGE_LOW));
        host.waitForText(text(R.string.lobby_low_memory_message), 5_000);

        host.click(R.id.low_memory_action);
        host.waitFor(LowStorageWarningActivity.class, 5_000);
        // Finishing the warning returns to the lobby, where the banner must stay until storage is
        // reported OK.
        host.current().finish();
        host.waitFor(MainActivity.class, 5_000);

        host.app.sendBroadcast(new Intent(Intent.ACTION_DEVICE_STORAGE_OK));
        assertTrue(host.waitUntil(() -> !host.screen().contains(text(R.string.lobby_low_memory_message)), 5_000));
    }

    /** A new driver on this device, logged in from the launcher to the lobby (free). */
    private Accounts.Driver logIn() {
        // Assigns the host every other helper uses.
        host = AppHost.start();
        // No extra setup is passed for the new driver; the phone comes from the static counter.
        Accounts.Driver driver = host.logInNewDriver("1198765100" + (++drivers), null);
        host.waitForText(text(R.string.i_am_available), 15_000);
        return driver;
    }

    private String text(int id) {
        return host.app.getString(id);
    }

    /**
     * Counts position updates, by path only, in the server's full log.
     */
    private int polls() {
        return (int) api.received().stream().filter(r -> r.path.equals("/taxi-position")).count();
    }

    /**
     * Counts requests that set the driver free, by path only, whatever their method.
     */
    private int frees() {
        return (int) api.received().stream().filter(r -> r.path.equals("/driver/busy/0")).count();
    }

    /**
     * Evaluates the condition under the server object's lock, the lock writes to driver fields
     * take; the test fails if it is still false after waitUntil's 10_000 limit.
     */
    private void await(java.util.function.BooleanSupplier condition) {
        assertTrue(host.waitUntil(() -> {
            synchronized (api) {
                return condition.getAsBoolean();
            }
        }, 10_000));
    }
}
