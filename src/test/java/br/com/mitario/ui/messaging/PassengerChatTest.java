package br.com.mitario.ui.messaging;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

import br.com.mitario.R;
import br.com.mitario.application.services.PubNubService;
import br.com.mitario.host.AppHost;
import br.com.mitario.host.ShadowHostContextImpl;
import br.com.mitario.standin.DriverApiServer;
import br.com.mitario.standin.PubNubServer;
import br.com.mitario.standin.Rides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The chat with the passenger during a ride over PubNub: the passenger's message on the ride
 * screen and in the chat, the driver's default and free-text replies on the ride's channel, a
 * passenger's default message by id, a ride without free text, and a ride without chat.
 */
@RunWith(RobolectricTestRunner.class)
public class PassengerChatTest {

    private static int drivers;

    private final DriverApiServer api = AppHost.api();
    private final PubNubServer pubNub = AppHost.pubNub();
    private AppHost host;

    @Test
    public void passengerAndDriverTalkOverTheRidesChannel() {
        Rides.Ride ride = inRide(r -> { });
        String channel = "message_" + ride.id;

        pubNub.publishJson(channel, "{\"chat\":[{\"id_message\":\"\",\"id_chat\":\"P1\",\"status\":\"PENDING\",\"text\":\"Estou na portaria\",\"malicious\":\"\"}]}");
        host.waitForText("Estou na portaria", 60_000);
        host.click(R.id.reply);
        host.waitFor(MessageActivity.class, 60_000);
        host.waitForText("Estou na portaria", 60_000);

        host.click(R.id.tv_default_message);
        host.clickOn("Estou a caminho");
        assertTrue(host.waitUntil(() -> lastOn(channel).contains("\"id_message\":\"1\",\"id_chat\":\"D1\""), 60_000));

        host.type(R.id.et_free_text, "Chego em 2 minutos");
        host.click(R.id.iv_send);
        assertTrue(host.waitUntil(() -> lastOn(channel).contains("\"text\":\"Chego em 2 minutos\",\"id_chat\":\"D2\""), 60_000));
        host.waitForText("Chego em 2 minutos", 60_000);

        // The passenger's next message comes into the open chat, which stays open.
        pubNub.publishJson(channel, "{\"chat\":[{\"id_message\":\"\",\"id_chat\":\"P2\",\"status\":\"PENDING\",\"text\":\"Estou descendo\",\"malicious\":\"\"}]}");
        host.waitForText("Estou descendo", 60_000);
        assertTrue(host.describe(), host.current() instanceof MessageActivity);
    }

    @Test
    public void passengersDefaultMessageShowsItsText() {
        Rides.Ride ride = inRide(r -> { });

        pubNub.publishJson("ride." + ride.id, "{\"chat\":[{\"id_message\":\"3\",\"id_chat\":\"P1\",\"status\":\"PENDING\",\"text\":\"\",\"malicious\":\"\"}]}");

        host.waitForText("Estou chegando", 60_000);
    }

    @Test
    public void rideWithoutFreeTextOffersOnlyTheDriversDefaultMessages() {
        inRide(r -> r.freeChat = false);

        host.click(R.id.info_header_layout);
        host.waitFor(MessageActivity.class, 60_000);

        // No history yet: the default messages open at once, the passenger's own ("P2D") left out.
        host.waitForText("Cheguei", 60_000);
        assertFalse(host.screen(), host.screen().contains("Estou chegando"));
        assertEquals(View.GONE, host.find(R.id.et_free_text).getVisibility());
    }

    @Test
    public void rideWithoutChatOffersACallToThePassenger() {
        Rides.Ride ride = inRide(r -> r.chatType = "none");

        host.click(R.id.info_header_layout);
        host.waitForText(host.app.getString(R.string.chat_disabled_dialog), 60_000);
        host.clickText(R.string.call_passenger);

        Intent dial = host.others.get(host.others.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + ride.passengerPhone, dial.getDataString());
    }

    private String lastOn(String channel) {
        java.util.List<PubNubServer.Message> messages = pubNub.messages(channel);
        return messages.isEmpty() ? "" : messages.get(messages.size() - 1).payload.toString();
    }

    /** A new driver on this device with an accepted ride, logged in from the launcher to the ride screen. */
    private Rides.Ride inRide(Consumer<Rides.Ride> setup) {
        host = AppHost.start();
        Rides.Ride[] accepted = {null};
        host.logInNewDriver("1198767000" + (++drivers), driver -> accepted[0] = AppHost.acceptedRide(driver, setup));
        Rides.Ride ride = accepted[0];
        host.waitForText(ride.passengerName, 60_000);
        // The ride screen restarts the PubNub service as the ride comes in: the chat channels are
        // listened to once the service has stayed up and subscribed for a while.
        Object[] service = {null};
        long[] since = {0};
        assertTrue(host.waitUntil(() -> {
            PubNubService running = ShadowHostContextImpl.running(PubNubService.class);
            if (running != service[0]) {
                service[0] = running;
                since[0] = System.currentTimeMillis();
            }
            return running != null && pubNub.isSubscribed("ride." + ride.id) && System.currentTimeMillis() - since[0] > 3_000;
        }, 60_000));
        return ride;
    }
}
