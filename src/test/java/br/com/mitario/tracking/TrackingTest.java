package br.com.mitario.tracking;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import br.com.mitario.R;
import br.com.mitario.host.AppHost;
import br.com.mitario.host.TrackingHost;
import br.com.mitario.standin.Accounts;
import br.com.mitario.standin.Rides;
import br.com.mitario.tracking.old.RideOfferTrackInfo;
import br.com.mitario.tracking.old.RideOfferTracker;
import br.com.mitario.ui.activities.MainActivity;
import br.com.mitario.ui.activities.RideOfferActivity;
import br.com.mitario.ui.login.LoginActivity;
import br.com.mitario.ui.messaging.MessageActivity;
import br.com.mitario.ui.presignup.PreSignUpActivity;
import br.com.mitario.ui.welcome.WelcomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What reaches the analytics trackers (and the server's offer statistics) along the driver's way. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    private AppHost host;
    /**
     * TrackingHost.install clears earlier events, so the counts asserted below start from zero in
     * each test.
     */
    private TrackingHost tracking;

    @Test
    public void logInAndGoingBusyAreTracked() throws JSONException {
        Accounts.Driver driver = logIn("350000000000401", "11900000401", null);
        host.waitFor(MainActivity.class, 60_000);
        host.waitForText(host.app.getString(R.string.i_am_available), 60_000);
        host.click(R.id.busy_button);
        // The busy button's event may be recorded after the click returns, so it is waited for;
        // its status false marks the driver as no longer available.
        assertTrue(host.waitUntil(() -> !tracking.events("driver_available").isEmpty(), 60_000));
        assertFalse(tracking.events("driver_available").get(0).properties.getBoolean("status"));

        // One launch and one login, so each of these events must appear exactly once.
        assertEquals(1, tracking.events("app_opened").size());
        assertEquals(1, tracking.events("driver_sign_in_selected").size());
        assertEquals(1, tracking.events("login_selected").size());
        assertEquals(driver.id, tracking.amplitudeUserId());
        // The brand and the area may be set by different identify calls, so the flags are ORed
        // over every "$identify" event's "$set" operations; optString yields "" for a missing key
        // instead of throwing.
        boolean brand = false, area = false;
        for (TrackingHost.Tracked identify : tracking.events("$identify")) {
            brand |= "easy".equals(identify.properties.getJSONObject("$set").optString("brand"));
            area |= AppHost.api().defaultArea().code.equals(identify.properties.getJSONObject("$set").optString("area_code"));
        }
        // The whole event list is the failure message, so a miss shows what did arrive.
        assertTrue(tracking.events().toString(), brand && area);
    }

    @Test
    public void signUpCompletionReachesBothTrackersOnce() throws JSONException {
        // Changing the driver's status under the API's lock, before launch, sends the login to the
        // pre-signup screen instead of the main one.
        logIn("350000000000402", "11900000402", d -> d.status = "waiting_approval");
        host.waitFor(PreSignUpActivity.class, 60_000);
        assertTrue(host.waitUntil(() -> !tracking.events("2o9opg").isEmpty(), 60_000));
        List<TrackingHost.Tracked> completed = tracking.events("sign_up_completed");
        assertEquals(1, completed.size());
        assertEquals("online", completed.get(0).properties.getString("pre_signup_screen_name"));
        TrackingHost.Tracked adjust = tracking.events("2o9opg").get(0);
        // The event with this token must have come through the Adjust handler, not Amplitude.
        assertEquals("adjust", adjust.sdk);
        assertFalse(adjust.properties.getString("app_version").isEmpty());
        assertFalse(adjust.properties.getString("device_model").isEmpty());

        // the app opened again: the same screen, tracked no more
        Intent launcher = host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName());
        // Clearing the task relaunches the app from its launcher activity; the second app_opened
        // event shows the relaunch took place.
        host.open(launcher.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
        host.waitUntil(() -> tracking.events("app_opened").size() == 2, 60_000);
        host.waitFor(PreSignUpActivity.class, 60_000);
        // Two seconds of running gives a repeated event time to arrive, so the counts of 1 below
        // show it was not sent again.
        host.run(2_000);
        assertEquals(1, tracking.events("sign_up_completed").size());
        assertEquals(1, tracking.events("2o9opg").size());
    }

    @Test
    public void acceptedOfferCarriesItsDisplayTrackingAndTheChatIsTracked() throws JSONException {
        Accounts.Driver driver = logIn("350000000000403", "11900000403", null);
        host.waitFor(MainActivity.class, 60_000);
        host.waitForText(host.app.getString(R.string.i_am_available), 60_000);
        Rides.Ride ride = AppHost.api().queueOffer(driver.id, null);
        host.advance(10_000);
        host.waitFor(RideOfferActivity.class, 60_000);
        host.waitForText(host.app.getString(R.string.accept), 60_000);
        // the route to the passenger is drawn once the directions come back
        assertTrue(host.waitUntil(() -> {
            RideOfferTrackInfo info = RideOfferTracker.getInstance().rideOfferTrackInfo;
            return info != null && info.rideOffer.getId().equals(ride.id) && info.routeDisplayed;
        }, 60_000));
        host.click(R.id.accept_button);

        assertTrue(host.waitUntil(() -> {
            synchronized (AppHost.api()) {
                return ride.acceptParams != null;
            }
        }, 60_000));
        Map<String, String> params;
        synchronized (AppHost.api()) {
            params = ride.acceptParams;
        }
        assertTrue(params.toString(), Long.parseLong(params.get("display_delta_in_milliseconds")) >= 0);
        assertEquals("true", params.get("display_route"));
        assertEquals("TAXI-POSITION", params.get("channel_origin"));
        assertFalse(params.containsKey("driver_refused"));

        // the ride's header opens the chat with the passenger
        host.waitFor(MainActivity.class, 60_000);
        host.waitForText(ride.passengerName, 60_000);
        host.click(R.id.info_header_layout);
        host.waitFor(MessageActivity.class, 60_000);
        assertEquals(1, tracking.events("comm_open").size());
        // a ready-made message picked from the list
        ListView messages = (ListView) host.find(R.id.list_default_message);
        // The list's adapter may be filled after the activity appears, so item 0 is clicked only
        // once it exists.
        assertTrue(host.waitUntil(() -> messages.getAdapter() != null && messages.getAdapter().getCount() > 0, 60_000));
        messages.performItemClick(null, 0, messages.getAdapter().getItemId(0));
        host.run(500);
        // The first comm_open came from opening the chat; the second, of type chat, from picking
        // the message.
        List<TrackingHost.Tracked> comms = tracking.events("comm_open");
        assertEquals(comms.toString(), 2, comms.size());
        assertEquals("chat", comms.get(1).properties.getString("comm_type"));
        assertFalse(comms.get(1).properties.getString("msg_id").isEmpty());
    }

    /**
     * Order matters: TrackingHost is installed and the device id set before launch, so the
     * launch's own events are recorded and the app reports the registered driver's IMEI. Setup
     * runs under the API's lock. It returns once the login button is clicked, not when login
     * completes, so callers wait for the next screen.
     */
    private Accounts.Driver logIn(String imei, String phone, Consumer<Accounts.Driver> setup) {
        host = AppHost.start();
        tracking = TrackingHost.install(host.app);
        shadowOf((TelephonyManager) host.app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
        Accounts.Driver driver = AppHost.api().addDriver(imei, phone, "secret1");
        if (setup != null) {
            synchronized (AppHost.api()) {
                setup.accept(driver);
            }
        }
        host.launch();
        host.waitFor(WelcomeActivity.class, 60_000);
        host.clickText(R.string.welcome_activity_login);
        host.waitFor(LoginActivity.class, 60_000);
        host.type(R.id.login_password_text, "secret1");
        host.click(R.id.login_button);
        return driver;
    }
}
