package br.com.mitario.ui.messaging;

import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

import br.com.mitario.host.AppHost;
import br.com.mitario.standin.Accounts;
import br.com.mitario.standin.Rides;

import static org.junit.Assert.assertTrue;

/**
 * A new driver on this device with an accepted ride whose chat is hermes's, logged in from the launcher to
 * the ride screen, and the ride's room in the Firestore stand-in.
 */
final class HermesRoom {

    private static int drivers;

    final AppHost host;
    final Accounts.Driver driver;
    final Rides.Ride ride;

    HermesRoom() {
        host = AppHost.start();
        Rides.Ride[] accepted = {null};
        driver = host.logInNewDriver("1198768000" + (++drivers), d -> accepted[0] = AppHost.acceptedRide(d, r -> r.chatType = "firebase"));
        ride = accepted[0];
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
    }

    static FirebaseFirestore store() {
        return FirebaseFirestore.getInstance(FirebaseApp.getInstance("hermes"));
    }

    /** The passenger's app joins the ride's room (both its collections, as hermes does), and the driver's room sees it. */
    String joinAsPassenger() {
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
}
