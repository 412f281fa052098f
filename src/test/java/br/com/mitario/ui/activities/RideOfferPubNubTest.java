package br.com.mitario.ui.activities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.mitario.R;
import br.com.mitario.host.AppHost;
import br.com.mitario.standin.Accounts;
import br.com.mitario.standin.DriverApiServer;
import br.com.mitario.standin.Rides;
import br.com.mitario.ui.login.LoginActivity;
import br.com.mitario.ui.welcome.WelcomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * In an area that queues rides, an offer comes at once as a NEW_RIDE message on the driver's
 * PubNub channel, without waiting for the next position update. (Its own JVM: the app builds its
 * PubNub client once, for the area of the first session.)
 */
@RunWith(RobolectricTestRunner.class)
public class RideOfferPubNubTest {

    @Test
    public void newRideMessageBringsTheOfferAtOnce() {
        AppHost host = AppHost.start();
        DriverApiServer api = AppHost.api();
        Accounts.Driver driver;
        synchronized (api) {
            api.addArea("RJ", "BR").rideQueueOn = true;
            driver = api.addDriver(AppHost.IMEI, "21987654321", "secret1");
            driver.areaCode = "RJ";
        }
        host.launch();
        host.waitFor(WelcomeActivity.class, 15_000);
        host.clickText(R.string.welcome_activity_login);
        host.waitFor(LoginActivity.class, 5_000);
        host.type(R.id.login_password_text, "secret1");
        host.click(R.id.login_button);
        host.waitFor(MainActivity.class, 15_000);
        host.waitForText(host.app.getString(R.string.i_am_available), 15_000);
        assertTrue(host.waitUntil(() -> AppHost.pubNub().isSubscribed(driver.id), 15_000));

        Rides.Ride ride = api.queueOffer(driver.id, r -> r.destinationStreet = "Praia de Botafogo, 300");

        host.waitFor(RideOfferActivity.class, 15_000);
        host.waitForText("Praia de Botafogo, 300", 5_000);
        host.click(R.id.accept_button);
        host.waitFor(MainActivity.class, 15_000);
        host.waitForText(ride.passengerName, 15_000);
        synchronized (api) {
            assertEquals(driver.id, ride.driverId);
            assertEquals("PUBNUB", ride.acceptParams.get("channel_origin"));
        }
    }
}
