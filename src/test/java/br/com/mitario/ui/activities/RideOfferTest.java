package br.com.mitario.ui.activities;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import br.com.mitario.R;
import br.com.mitario.application.services.DriverService;
import br.com.mitario.core.data.ParserUtil;
import br.com.mitario.data.entity.RideOfferData;
import br.com.mitario.domain.RideOffer;
import br.com.mitario.domain.RideOfferMessage;
import br.com.mitario.host.ShadowHostContextImpl;
import br.com.mitario.host.AppHost;
import br.com.mitario.standin.Accounts;
import br.com.mitario.standin.DriverApiServer;
import br.com.mitario.standin.Rides;

import static br.com.mitario.data.entity.RideOfferDataKt.BRAND_EASY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ride offers handed out with the taxi-position polling (DriverService, every 10 s): the offer
 * screen, accepting it (the ride screen follows), refusing it or letting it expire (back to the
 * lobby), and an acceptance the server turns down.
 */
@RunWith(RobolectricTestRunner.class)
public class RideOfferTest {

    /**
     * Static counter shared by the class, giving each login a distinct phone number such as
     * "11987650001".
     */
    private static int drivers;

    private final DriverApiServer api = AppHost.api();
    private AppHost host;

    @Test
    public void acceptedOfferShowsTheRide() {
        Accounts.Driver driver = logIn(null);
        Rides.Ride ride = api.queueOffer(driver.id, null);

        awaitOffer();
        String offer = host.screen();
        assertTrue(offer, offer.contains("Rua Augusta - Consolação") && offer.contains("Av. Paulista, 1578"));
        host.click(R.id.accept_button);

        host.waitFor(MainActivity.class, 15_000);
        host.waitForText(ride.passengerName, 15_000);
        synchronized (api) {
            assertEquals("ACCEPTED_BY_DRIVER", ride.status);
            assertEquals(driver.id, ride.driverId);
            // "TAXI-POSITION" marks an offer taken from the polled reply; the queued-ride test
            // over the message channel expects "PUBNUB" instead.
            assertEquals("TAXI-POSITION", ride.acceptParams.get("channel_origin"));
        }
    }

    @Test
    public void refusedOfferReturnsToTheLobbyAndIsNotOfferedAgain() {
        Accounts.Driver driver = logIn(null);
        Rides.Ride ride = api.queueOffer(driver.id, null);

        awaitOffer();
        host.click(R.id.refuse_button);

        host.waitFor(MainActivity.class, 10_000);
        host.waitForText(host.app.getString(R.string.i_am_available), 10_000);
        await(() -> ride.refusedBy.contains(driver.id));
        synchronized (api) {
            // An explicit refusal sends "true"; an offer left to expire sends "false", as the
            // expiry test checks.
            assertEquals("true", ride.refuseParams.get("driver_refused"));
        }

        // The next position update brings no offer screen back.
        int polls = polls();
        host.advance(10_000);
        await(() -> polls() > polls);
        host.run(1_000);
        assertTrue(host.describe(), host.current() instanceof MainActivity);
    }

    @Test
    public void unansweredOfferExpiresBackToTheLobby() {
        Accounts.Driver driver = logIn(null);
        // A show time of 5, so the 6 000 ms advance below lets the offer run out.
        Rides.Ride ride = api.queueOffer(driver.id, r -> r.offerShowTime = 5);

        awaitOffer();
        host.advance(6_000);

        host.waitFor(MainActivity.class, 10_000);
        await(() -> ride.refusedBy.contains(driver.id));
        synchronized (api) {
            assertEquals("false", ride.refuseParams.get("driver_refused"));
            // After the expiry the ride is back in "AUCTION" rather than assigned.
            assertEquals("AUCTION", ride.status);
        }
    }

    @Test
    public void offerTakenMeanwhileIsReportedAndTheLobbyStays() {
        Accounts.Driver driver = logIn(null);
        Rides.Ride ride = api.queueOffer(driver.id, null);

        awaitOffer();
        // Marks the ride as taken by another driver after the offer is shown but before the tap,
        // so the server turns the acceptance down.
        synchronized (api) {
            ride.status = "ACCEPTED_BY_DRIVER";
            ride.driverId = "another";
        }
        host.click(R.id.accept_button);

        host.waitFor(MainActivity.class, 15_000);
        host.waitForText(host.app.getString(R.string.i_am_available), 10_000);
        assertTrue(notified(R.string.ride_accepted_by_other_driver));
    }

    @Test
    public void acceptanceWithoutCreditsIsRefused() {
        // Zero credits make the server refuse the acceptance.
        Accounts.Driver driver = logIn(d -> d.credits = 0);
        Rides.Ride ride = api.queueOffer(driver.id, null);

        awaitOffer();
        host.click(R.id.accept_button);

        host.waitFor(MainActivity.class, 15_000);
        assertTrue(notified(R.string.credits_insufficient_detailed));
        // The credits failure must not also be reported as a ride taken by someone else.
        assertFalse(notified(R.string.ride_accepted_by_other_driver));
        synchronized (api) {
            assertEquals("AUCTION", ride.status);
        }
    }

    @Test
    public void offerLeavingOutItsShowTimeBrandAndMethodKeepsTheirDefaults() {
        // The JSON omits the show time, brand and payment method key, so the asserts below expect
        // the defaults: 15 000 ms, BRAND_EASY and "money".
        RideOffer polled = new RideOffer(ParserUtil.fromJson("{\"ride_request_id\":\"r1\",\"title\":\"Rua Augusta\","
                + "\"initial_payment_method\":{\"translation\":\"Dinheiro\"}}", RideOfferData.class));
        assertEquals(15_000, polled.getTimeoutInMillis());
        assertEquals(BRAND_EASY, polled.getBrand());
        assertEquals("money", polled.getInitialPaymentMethod());
        // The pushed form nests the ride under "ride" with "_id"; it too falls back to 15 000 ms.
        RideOfferMessage pushed = ParserUtil.fromJson("{\"type\":\"new_ride\",\"ride\":{\"_id\":\"r2\",\"title\":\"Rua Augusta\"}}",
                RideOfferMessage.class);
        assertEquals(15_000, new RideOffer(pushed.getRideOffer()).getTimeoutInMillis());
    }

    @Test
    public void forcedFetchWhileAPollIsOutKeepsOnePollingLoop() {
        logIn(null);
        host.run(1_000);
        // The running service instance, so a poll and a forced fetch can be started by hand.
        DriverService service = ShadowHostContextImpl.running(DriverService.class);
        // a poll goes out, and before its reply comes the forced fetch (the ride-cancel dialog's)
        int polls = polls();
        // Starts a poll directly and forces a fetch before its reply, then waits until both
        // requests are out.
        service.mTask.run();
        service.fetchRides();
        await(() -> polls() >= polls + 2);
        host.run(1_000);
        // Over 30 s a single 10 s loop makes about 3 polls; allowing 4 leaves room for one at the
        // edge, while two loops would make about 6.
        int loop = polls();
        host.advance(30_000);
        host.run(1_000);
        // one loop polls every 10 s
        assertTrue("polls in 30 s: " + (polls() - loop), polls() - loop <= 4);
    }

    /** A new driver on this device, logged in from the launcher to the lobby (free). */
    private Accounts.Driver logIn(java.util.function.Consumer<Accounts.Driver> setup) {
        host = AppHost.start();
        Accounts.Driver driver = host.logInNewDriver("1198765000" + (++drivers), setup);
        host.waitForText(host.app.getString(R.string.i_am_available), 15_000);
        return driver;
    }

    /** Lets the 10 s until the next position update pass; its reply brings the offer screen. */
    private void awaitOffer() {
        // Advancing exactly one poll interval brings the poll whose reply carries the queued
        // offer.
        host.advance(10_000);
        host.waitFor(RideOfferActivity.class, 15_000);
        host.waitForText(host.app.getString(R.string.accept), 5_000);
    }

    private int polls() {
        return (int) api.received().stream().filter(r -> r.path.equals("/taxi-position")).count();
    }

    private void await(BooleanSupplier condition) {
        assertTrue(host.waitUntil(() -> {
            synchronized (api) {
                return condition.getAsBoolean();
            }
        }, 10_000));
    }

    /**
     * Compares the formatted resource text with each notification's text, through the shadow of
     * the system NotificationManager.
     */
    private boolean notified(int text) {
        NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        String expected = host.app.getString(text);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (expected.contentEquals(notification.extras.getCharSequence(Notification.EXTRA_TEXT))) {
                return true;
            }
        }
        return false;
    }
}
