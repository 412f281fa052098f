package br.com.mitario.ui.messaging;

import android.app.Notification;

import com.cydaza.hermes.presentation.chat.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import br.com.mitario.host.AppHost;
import br.com.mitario.standin.Rides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * A push of hermes's chat (click_action "open-hermes") while the driver is out of the chat: a
 * notification that opens the ride's room. (One test per class: the FCM token that the room needs
 * comes at the first app start of a JVM only.)
 */
@RunWith(RobolectricTestRunner.class)
public class HermesChatPushTest {

    @Test
    public void chatPushIsNotifiedAndOpensTheRoom() {
        HermesRoom room = new HermesRoom();
        AppHost host = room.host;
        Rides.Ride ride = room.ride;
        room.joinAsPassenger();

        host.deliverPush(Map.of("click_action", "open-hermes", "chat_id", ride.id, "title", "Maria",
                "body", "Pode me esperar?", "id", "push-1"));

        Notification notification = null;
        for (Notification n : host.notifications()) {
            if ("Pode me esperar?".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                notification = n;
            }
        }
        assertNotNull(host.notifications().toString(), notification);
        host.tap(notification);
        assertEquals(ride.id, host.waitFor(ChatActivity.class, 60_000).getIntent().getStringExtra(ChatActivity.CHAT_ROOM_ID_PARAM));
    }
}
