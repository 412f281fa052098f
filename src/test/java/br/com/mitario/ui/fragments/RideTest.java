package br.com.mitario.ui.fragments;

import android.app.AlarmManager;
import android.content.Context;
import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.domain.RideStatus;
import br.com.mitario.domain.manager.TaximeterManager;
import br.com.mitario.host.AppHost;
import br.com.mitario.standin.Accounts;
import br.com.mitario.standin.DriverApiServer;
import br.com.mitario.standin.Rides;
import br.com.mitario.ui.activities.MainActivity;
import br.com.mitario.ui.activities.NewPassengerJoinedRideActivity;
import br.com.mitario.ui.activities.PaymentFareActivity;
import br.com.mitario.ui.activities.RideOfferActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ride, from the log-in of a driver whom the server has given a ride: the pickup, boarding, the
 * meter, charging; cancelling, no-show and the passenger cancelling; navigation, a passenger joining,
 * standing still, and the meter's upload retried.
 */
@RunWith(RobolectricTestRunner.class)
public class RideTest {

    private final AppHost host = AppHost.start();
    private final DriverApiServer api = AppHost.api();
    private Accounts.Driver driver;

    @Test
    public void boardedPassengerIsMeteredAndCharged() {
        Rides.Ride ride = logInWithRide("11987650001", r -> {
            r.taximeterType = "editable";
            r.formula = "boardingFee + 2 * distanceInKm";
            r.fareEstimate = 0;
            r.surgeMultiplier = 1.5;
        });
        assertFalse(host.find(R.id.btn_start_trip).isEnabled());
        // Away from the pickup, a tap on the boarding button tells why it is off.
        host.click(R.id.view_disabled);
        host.waitForText(host.app.getString(R.string.board_proximity_alert_message), 60_000);
        host.click(R.id.continue_button);

        arriveAndBoard(ride);
        host.waitForText(host.app.getString(R.string.charge), 60_000);
        host.advance(1000);
        String screen = host.screen();
        assertTrue(screen, screen.contains("Maria") && screen.contains("Dinheiro") && screen.contains("Av. Paulista, 1578"));
        assertTrue(api.received().stream().anyMatch(r -> r.path.equals("/ride/boarding/" + ride.id)));

        // The server starts the meter; the drive goes on from the pickup, a kilometre north, in two minutes.
        assertTrue(host.waitUntil(() -> TaximeterManager.getInstance().isEnabled(), 60_000));
        host.advance(60_000);
        host.playServices.setLocation(ride.lat + 0.009, ride.lng);
        host.advance(60_000);
        host.click(R.id.bt_charge_ride);
        host.clickText(R.string.yes);

        host.waitFor(PaymentFareActivity.class, 60_000);
        float[] meters = new float[1];
        Location.distanceBetween(ride.lat, ride.lng, ride.lat + 0.009, ride.lng, meters);
        // The surge multiplies the meter's price.
        String fare = String.format("%.2f", (4.5 + 2 * meters[0] / 1000) * 1.5).replace('.', ',');
        host.waitForText(fare, 60_000);
    }

    @Test
    public void driverCancelsBeforeThePickup() throws Exception {
        Rides.Ride ride = logInWithRide("11987650002", null);
        // While the server can't be reached, the ride stays and the driver is told.
        api.stop();
        host.click(R.id.btn_cancel);
        host.click(R.id.btn_yes);
        String error = host.app.getString(R.string.error_conection);
        assertTrue(host.waitUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()), 60_000));
        api.start();
        assertTrue(host.screen().contains("Rua Augusta, 100"));

        host.click(R.id.btn_cancel);
        host.click(R.id.btn_yes);
        host.waitForText(host.app.getString(R.string.i_am_available), 60_000);
        synchronized (api) {
            assertEquals("CANCELED", ride.status);
            assertEquals("driver", ride.canceledBy);
        }
    }

    @Test
    public void passengerNotShowingUpEndsTheRide() {
        synchronized (api) {
            api.defaultArea().noShowSeconds = 120;
        }
        Rides.Ride ride = logInWithRide("11987650003", null);
        arrive(ride);
        host.click(R.id.btn_start_trip);
        // No-show is offered only once the driver has waited the area's time at the pickup.
        assertFalse(host.find(R.id.btn_no_show).isShown());
        synchronized (api) {
            ride.arrivedAt -= 120_000;
        }
        assertTrue(host.waitUntil(() -> {
            host.advance(500);
            return host.find(R.id.btn_no_show).isShown();
        }, 60_000));
        host.click(R.id.btn_no_show);
        host.click(R.id.btn_confirm);

        host.waitForText(host.app.getString(R.string.i_am_available), 60_000);
        synchronized (api) {
            assertEquals("CANCELED", ride.status);
            assertEquals("no_show", ride.canceledBy);
        }
    }

    @Test
    public void passengerCancellingIsShown() {
        Rides.Ride ride = logInWithRide("11987650004", null);
        api.cancelByPassenger(ride.id);

        host.waitForText(host.app.getString(R.string.message_canceled_by_passenger), 60_000);
        host.waitForText(host.app.getString(R.string.i_am_available), 60_000);

        // The driver is free again: the next offer comes (refused, it leaves no offer behind).
        api.queueOffer(driver.id, null);
        host.advance(10_000);
        host.waitFor(RideOfferActivity.class, 60_000);
        host.click(R.id.refuse_button);
        host.waitFor(MainActivity.class, 60_000);
    }

    @Test
    public void directionsOpenTheNavigationAppThereIs() {
        logInWithRide("11987650005", null);
        // No app can navigate: the tap does nothing.
        host.click(R.id.btn_area_directions);
        assertTrue(host.others.isEmpty());

        host.installApp("com.example.maps", "geo");
        host.click(R.id.btn_area_directions);
        String geo = host.others.get(0).getDataString();
        assertTrue(geo, geo.startsWith("geo:-23.5485") && geo.contains(",-46.6333") && geo.contains("Rua%20Augusta"));

        // The preferred one, when it is there.
        host.installApp("com.waze", "waze");
        host.click(R.id.btn_area_directions);
        String waze = host.others.get(1).getDataString();
        assertTrue(waze, waze.startsWith("waze://?ll=-23.5485") && waze.endsWith("&navigate=yes"));
    }

    @Test
    public void passengerJoiningTheRideIsPickedUpNext() {
        Rides.Ride ride = logInWithRide("11987650006", null);
        arriveAndBoard(ride);
        host.waitForText(host.app.getString(R.string.charge), 60_000);

        api.joinPassenger(ride.id, "Ana", "money");
        host.waitFor(NewPassengerJoinedRideActivity.class, 60_000);
        host.installApp("com.example.maps", "geo");
        host.waitForText(host.app.getString(R.string.route_to, "Ana"), 60_000);
        host.click(R.id.route_button);

        host.waitFor(MainActivity.class, 60_000);
        assertTrue(host.others.get(0).getDataString().startsWith("geo:-23.5485"));
        host.advance(1000);
        String screen = host.screen();
        assertTrue(screen, screen.contains("Ana") && screen.contains(host.app.getString(R.string.ride_assigned_start_trip)));

        // Ana aboard, the ride goes on.
        assertTrue(host.waitUntil(() -> {
            host.advance(500);
            return host.find(R.id.btn_start_trip).isEnabled();
        }, 60_000));
        host.click(R.id.btn_start_trip);
        host.click(R.id.btn_confirm_boarding);
        host.waitForText(host.app.getString(R.string.charge), 60_000);
        synchronized (api) {
            assertEquals("IN_RIDE", ride.status);
            assertEquals(true, ride.passengers.values().iterator().next().get("boarded"));
        }
    }

    @Test
    public void standingStillTooLongAsksAfterThePassenger() {
        synchronized (api) {
            api.defaultArea().stoppedDetectionMillis = 60_000;
        }
        logInWithRide("11987650007", null);
        String waiting = host.app.getString(R.string.waiting_passenger, "Maria");
        host.advance(40_000);
        // Driving on starts the count anew.
        host.playServices.setLocation(AppHost.LATITUDE + 0.005, AppHost.LONGITUDE);
        host.advance(30_000);
        assertFalse(host.screen().contains(waiting));
        host.advance(45_000);
        host.waitForText(waiting, 60_000);
    }

    @Test
    public void meterReadingReachesTheServerOnceItIsBack() throws Exception {
        Rides.Ride ride = logInWithRide("11987650008", r -> r.taximeterType = "editable");
        arriveAndBoard(ride);
        assertTrue(host.waitUntil(() -> TaximeterManager.getInstance().isEnabled(), 60_000));
        host.advance(60_000);
        host.playServices.setLocation(ride.lat + 0.009, ride.lng);
        host.advance(2000);

        // The receipt hands the meter in while the server can't be reached.
        api.stop();
        TaximeterManager.getInstance().publishResult(12.5);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE));
        assertTrue(host.waitUntil(() -> alarms.peekNextScheduledAlarm() != null, 60_000));
        api.start();
        assertTrue(host.waitUntil(() -> {
            host.fireNextAlarm();
            synchronized (api) {
                return ride.taximeter != null;
            }
        }, 60_000));

        float[] meters = new float[1];
        Location.distanceBetween(ride.lat, ride.lng, ride.lat + 0.009, ride.lng, meters);
        synchronized (api) {
            assertEquals(meters[0] / 1000, Float.parseFloat(ride.taximeter.get("distance")), 0.01);
            assertEquals("12.5", ride.taximeter.get("driver_price"));
            assertEquals("EDITABLE", ride.taximeter.get("taximeter_type"));
        }
    }

    /**
     * A driver of this device, to whom the server has given a ride near it (setup may change the ride),
     * logs in: the ride's screen shows the pickup.
     */
    private Rides.Ride logInWithRide(String phone, Consumer<Rides.Ride> setup) {
        Rides.Ride[] accepted = {null};
        driver = host.logInNewDriver(phone, d -> {
            accepted[0] = AppHost.acceptedRide(d, setup);
            d.busy = true;
        });
        Rides.Ride ride = accepted[0];
        host.waitForText("Rua Augusta, 100 - Consolação", 60_000);
        host.click(R.id.tv_got_it);
        return ride;
    }

    /** The driver reaches the pickup: once the server has seen it, boarding may start. */
    private void arrive(Rides.Ride ride) {
        host.playServices.setLocation(ride.lat, ride.lng);
        // The app fetches the ride again, at the pickup now, and shows its panel anew.
        assertTrue(host.waitUntil(() -> AppState.getInstance().getActiveRide().status == RideStatus.PICKUP_PASSENGER, 60_000));
        assertTrue(host.waitUntil(() -> {
            host.advance(500);
            return host.find(R.id.btn_start_trip).isEnabled();
        }, 60_000));
    }

    private void arriveAndBoard(Rides.Ride ride) {
        arrive(ride);
        host.click(R.id.btn_start_trip);
        host.waitForText("Maria", 60_000);
        host.click(R.id.btn_confirm_boarding);
    }
}
