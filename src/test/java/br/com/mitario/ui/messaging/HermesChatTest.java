package br.com.mitario.ui.messaging;

import com.cydaza.hermes.presentation.chat.ChatActivity;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import br.com.mitario.R;
import br.com.mitario.host.AppHost;
import br.com.mitario.standin.Rides;

import static org.junit.Assert.assertTrue;

/**
 * The chat with the passenger through hermes (chat type "firebase", rooms in Firestore): not
 * available until the passenger has joined the ride's room, then messages both ways. (One test per
 * class: the FCM token that the room needs comes at the first app start of a JVM only.)
 */
@RunWith(RobolectricTestRunner.class)
public class HermesChatTest {

    @Test
    public void passengerAndDriverTalkInTheRidesRoom() {
        HermesRoom room = new HermesRoom();
        AppHost host = room.host;
        Rides.Ride ride = room.ride;

        // Until the passenger has joined the room, there is no one to chat with.
        host.click(R.id.info_header_layout);
        host.waitForText(host.app.getString(R.string.chat_disabled_dialog), 60_000);
        host.clickText(R.string.got_it);

        String passenger = room.joinAsPassenger();

        host.click(R.id.info_header_layout);
        host.waitFor(ChatActivity.class, 60_000);
        Map<String, Object> message = new HashMap<>();
        message.put("id", "p-1");
        message.put("text", "Estou no portão azul");
        message.put("sender_user_id", passenger);
        message.put("type", "FREE_TEXT");
        message.put("chat_id", ride.id);
        message.put("sent_date", new Timestamp(System.currentTimeMillis() / 1000, 0));
        HermesRoom.store().collection("safe_chats").document(ride.id).collection("messages").document("p-1").set(message);
        host.waitForText("Estou no portão azul", 60_000);

        List<Map<String, Object>> stored = stored(ride);
        host.type(R.id.editTextChatMessage, "Já estou chegando");
        host.click(R.id.imageButtonChatSendMessage);

        assertTrue(host.waitUntil(() -> stored.stream().anyMatch(m ->
                "Já estou chegando".equals(m.get("text")) && room.driver.id.equals(m.get("sender_user_id"))), 60_000));
        host.waitForText("Já estou chegando", 60_000);
    }

    /** The messages stored in the ride's room, as they come. */
    private List<Map<String, Object>> stored(Rides.Ride ride) {
        List<Map<String, Object>> messages = new ArrayList<>();
        for (String collection : new String[] {"chats", "safe_chats"}) {
            HermesRoom.store().collection(collection).document(ride.id).collection("messages").addSnapshotListener((result, error) -> {
                for (DocumentSnapshot document : result.getDocuments()) {
                    messages.add(document.getData());
                }
            });
        }
        return messages;
    }
}
