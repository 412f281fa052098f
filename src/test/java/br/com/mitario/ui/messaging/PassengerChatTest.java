package br.com.mitario.ui.messaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import br.com.mitario.R;
import br.com.mitario.host.AppHost;
import br.com.mitario.standin.Accounts;
import br.com.mitario.standin.DriverApiServer;
import br.com.mitario.standin.PubNubServer;
import br.com.mitario.standin.Rides;
import br.com.mitario.ui.activities.MainActivity;
import br.com.mitario.ui.login.LoginActivity;
import br.com.mitario.ui.welcome.WelcomeActivity;

@RunWith(RobolectricTestRunner.class)
public class PassengerChatTest {

    @Test
    public void explore() throws Exception {
        AppHost host = AppHost.start();
        DriverApiServer api = AppHost.api();
        Accounts.Driver d = api.addDriver(AppHost.IMEI, "11987654321", "secret1");
        Rides.Ride ride = api.queueOffer(d.id, null);
        synchronized (api) {
            ride.status = "ACCEPTED_BY_DRIVER";
            ride.driverId = d.id;
            d.activeRideId = ride.id;
        }
        host.launch();
        host.waitFor(WelcomeActivity.class, 60_000);
        host.clickText(R.string.welcome_activity_login);
        host.waitFor(LoginActivity.class, 60_000);
        host.type(R.id.login_password_text, "secret1");
        host.click(R.id.login_button);
        host.waitFor(MainActivity.class, 60_000);
        host.waitForText(ride.passengerName, 60_000);
        System.out.println("SCREEN1 " + host.describe());
        String chat = "message_" + ride.id;
        System.out.println("SUBSCRIBED " + host.waitUntil(() -> AppHost.pubNub().isSubscribed(chat), 60000));
        AppHost.pubNub().publishJson(chat, "{\"chat\":[{\"id_message\":\"\",\"id_chat\":\"P1\",\"status\":\"PENDING\",\"text\":\"Estou na portaria\",\"malicious\":\"\"}]}");
        host.run(3000);
        System.out.println("SCREEN2 " + host.describe());
        host.click(R.id.reply);
        host.run(2000);
        System.out.println("SCREEN3 " + host.describe());
        host.clickOn("Estou a caminho");
        host.run(2000);
        System.out.println("SCREEN4 " + host.describe());
        host.type(R.id.et_free_text, "Chego em 2 minutos");
        host.click(R.id.iv_send);
        host.run(2000);
        System.out.println("SCREEN5 " + host.describe());
        AppHost.pubNub().publishJson("ride." + ride.id, "{\"chat\":[{\"id_message\":\"3\",\"id_chat\":\"P2\",\"status\":\"PENDING\",\"text\":\"\",\"malicious\":\"\"}]}");
        host.run(3000);
        System.out.println("SCREEN6 " + host.describe());
        for (String ch : new String[] {chat, "ride." + ride.id, ride.id}) for (PubNubServer.Message m : AppHost.pubNub().messages(ch)) System.out.println("PN " + ch + " " + m.payload);
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
