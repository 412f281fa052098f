package br.com.mitario.ui.messaging;

import android.app.Notification;

import com.cydaza.hermes.presentation.chat.ChatActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import br.com.mitario.R;
import br.com.mitario.host.AppHost;
import br.com.mitario.standin.Accounts;
import br.com.mitario.standin.DriverApiServer;
import br.com.mitario.standin.Rides;
import br.com.mitario.ui.activities.MainActivity;
import br.com.mitario.ui.login.LoginActivity;
import br.com.mitario.ui.welcome.WelcomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The chat with the passenger through hermes (chat type "firebase", rooms in Firestore): not
 * available until the passenger has joined the ride's room, then messages both ways. (One test per
 * class: the FCM token that the room needs comes at the first app start of a JVM only.)
 */
@RunWith(RobolectricTestRunner.class)
public class HermesChatTest {

    private static int drivers;

    private final DriverApiServer api = AppHost.api();
    private AppHost host;
    private Accounts.Driver driver;

    @Test
    public void passengerAndDriverTalkInTheRidesRoom() {
        Rides.Ride ride = inRide();

        // Until the passenger has joined the room, there is no one to chat with.
        host.click(R.id.info_header_layout);
        host.waitForText(host.app.getString(R.string.chat_disabled_dialog), 60_000);
        host.clickText(R.string.got_it);

        String passenger = joinAsPassenger(ride);

        host.click(R.id.info_header_layout);
        host.waitFor(ChatActivity.class, 60_000);
        Map<String, Object> message = new HashMap<>();
        message.put("id", "p-1");
        message.put("text", "Estou no portão azul");
        message.put("sender_user_id", passenger);
        message.put("type", "FREE_TEXT");
        message.put("chat_id", ride.id);
        message.put("sent_date", new Timestamp(System.currentTimeMillis() / 1000, 0));
        store().collection("safe_chats").document(ride.id).collection("messages").document("p-1").set(message);
        host.waitForText("Estou no portão azul", 60_000);

        List<Map<String, Object>> stored = stored(ride);
        host.type(R.id.editTextChatMessage, "Já estou chegando");
        host.click(R.id.imageButtonChatSendMessage);

        assertTrue(host.waitUntil(() -> stored.stream().anyMatch(m ->
                "Já estou chegando".equals(m.get("text")) && driver.id.equals(m.get("sender_user_id"))), 60_000));
        host.waitForText("Já estou chegando", 60_000);
    }

    private static FirebaseFirestore store() {
        return FirebaseFirestore.getInstance(FirebaseApp.getInstance("hermes"));
    }

    /** The passenger's app joins the ride's room (both its collections, as hermes does), and the driver's room sees it. */
    private String joinAsPassenger(Rides.Ride ride) {
        String id = "passenger-" + ride.id;
        for (String collection : new String[] {"chats", "safe_chats"}) {
            Map<String, Object> user = new HashMap<>();
            user.put("id", id);
            user.put("name", ride.passengerName);
            user.put("source_app", "passenger");
            store().collection(collection).document(ride.id).collection("users").document(id).set(user);
        }
        host.run(1_000);
        return id;
    }

    /** The messages stored in the ride's room, as they come. */
    private List<Map<String, Object>> stored(Rides.Ride ride) {
        List<Map<String, Object>> messages = new ArrayList<>();
        for (String collection : new String[] {"chats", "safe_chats"}) {
            store().collection(collection).document(ride.id).collection("messages").addSnapshotListener((result, error) -> {
                for (DocumentSnapshot document : result.getDocuments()) {
                    messages.add(document.getData());
                }
            });
        }
        return messages;
    }

    /** A new driver on this device with an accepted ride whose chat is hermes's, logged in from the launcher to the ride screen. */
    private Rides.Ride inRide() {
        host = AppHost.start();
        Rides.Ride ride;
        synchronized (api) {
            for (Accounts.Driver other : api.drivers()) {
                other.imei = null;
                api.endSessions(other.id);
            }
            driver = api.addDriver(AppHost.IMEI, "1198768000" + (++drivers), "secret1");
            ride = api.queueOffer(driver.id, r -> r.chatType = "firebase");
            ride.status = "ACCEPTED_BY_DRIVER";
            ride.driverId = driver.id;
            driver.activeRideId = ride.id;
        }
        host.launch();
        host.waitFor(WelcomeActivity.class, 60_000);
        host.clickText(R.string.welcome_activity_login);
        host.waitFor(LoginActivity.class, 60_000);
        host.type(R.id.login_password_text, "secret1");
        host.click(R.id.login_button);
        host.waitFor(MainActivity.class, 60_000);
        host.waitForText(ride.passengerName, 60_000);
        // The driver's side of the room is set up (FCM token, sign-in, the driver joins) once the ride is on.
        assertTrue(host.waitUntil(() -> FirebaseApp.getApps(host.app).stream().anyMatch(app -> app.getName().equals("hermes")), 60_000));
        boolean[] joined = {false};
        store().collection("chats").document(ride.id).collection("users").addSnapshotListener((result, error) -> {
            for (DocumentSnapshot document : result.getDocuments()) {
                joined[0] |= driver.id.equals(document.getString("id"));
            }
        });
        assertTrue(host.waitUntil(() -> joined[0], 60_000));
        return ride;
    }
}
