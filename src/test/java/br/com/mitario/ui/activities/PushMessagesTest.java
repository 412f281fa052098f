package br.com.mitario.ui.activities;

import android.app.Notification;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import br.com.mitario.R;
import br.com.mitario.host.AppHost;
import br.com.mitario.standin.Accounts;
import br.com.mitario.standin.DriverApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages: a campaign pushed to the device (notification, receipt, the page it links to and
 * its read status), one without a link (the lobby's list and the message history), the campaigns
 * fetched at login, and a push the app must drop.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    /**
     * Static, so it keeps counting across the test instances of this class and every logIn gets
     * its own phone number: the first call uses "11987660001", the second "11987660002".
     */
    private static int drivers;

    private final DriverApiServer api = AppHost.api();
    private AppHost host;

    @Test
    public void pushWithALinkIsNotifiedAndOpensThePageMarkedRead() {
        Accounts.Driver driver = logIn();
        Accounts.Campaign campaign = api.addPushCampaign(driver.id, "Veja a promoção", "http://127.0.0.1:18080/promo");

        // The payload's keys mirror the campaign's fields; the "url" key is what makes this a
        // linked push, while the test without a link leaves it out.
        host.deliverPush(Map.of("message", campaign.message, "trackingId", campaign.id, "key", "promo", "url", campaign.url));

        // Matches on the notification's text and gets null when none matches; the assertion
        // message prints every notification so a miss can be diagnosed.
        Notification notification = notification(campaign.message);
        assertNotNull(host.notifications().toString(), notification);
        assertTrue(host.waitUntil(() -> status(campaign, driver).equals("received"), 60_000));

        host.tap(notification);
        host.waitFor(NotificationActivity.class, 60_000);
        WebView page = host.current().findViewById(R.id.notification_webview);
        // The page is judged by the URL the app asked the WebView to load, read through its
        // Robolectric shadow.
        assertEquals(campaign.url, shadowOf(page).getLastLoadedUrl());
        assertTrue(host.waitUntil(() -> status(campaign, driver).equals("read"), 60_000));

        // OK goes back to the app, not out of it.
        host.click(R.id.btOK);
        host.waitFor(MainActivity.class, 60_000);
        host.waitForText(host.app.getString(R.string.i_am_available), 60_000);
    }

    @Test
    public void pushWithoutALinkIsListedInTheLobbyAndTheHistory() {
        Accounts.Driver driver = logIn();
        // A null URL makes this a campaign without a link; its payload below has no "url" key.
        Accounts.Campaign campaign = api.addPushCampaign(driver.id, "Bônus no fim de semana", null);

        host.deliverPush(Map.of("message", campaign.message, "trackingId", campaign.id, "key", "bonus"));

        // With no link to open, the message shows in the lobby itself.
        host.waitForText(campaign.message, 60_000);
        assertTrue(host.waitUntil(() -> status(campaign, driver).equals("received"), 60_000));
        host.click(R.id.touch_area_menu);
        // Gives the drawer 600 frames to open before its item is tapped by text.
        host.frames(600);
        host.tapText("Messages");
        host.waitFor(PushHistoryActivity.class, 60_000);
        host.waitForText(campaign.message, 60_000);
    }

    @Test
    public void theDriversCampaignsComeAtLogin() {
        // A campaign for a driver id that is never logged in; it exists before the login, so its
        // absence from the screen shows the app fetched only this driver's campaigns.
        Accounts.Campaign other = api.addPushCampaign("no-such-driver", "Só para outro motorista", null);
        // The setup callback adds the welcome campaign for the new driver while logging in, so it
        // is already on the server when the app fetches campaigns at login.
        Accounts.Driver driver = logIn(d -> api.addPushCampaign(d.id, "Campanha de boas-vindas", null));

        host.waitForText("Campanha de boas-vindas", 60_000);
        assertFalse(host.screen(), host.screen().contains(other.message));
    }

    @Test
    public void pushWithoutTrackingIdIsDropped() {
        logIn();
        // Baselines are taken after the login, because logging in may already have posted
        // notifications or sent receipts.
        int shown = host.notifications().size();
        long receipts = receipts();

        // This payload has no "trackingId", which the app must drop.
        host.deliverPush(Map.of("message", "Sem campanha", "key", "none"));

        // Runs 2 s so any handling of the push would have taken place before the counts are
        // compared.
        host.run(2_000);
        assertEquals(shown, host.notifications().size());
        assertFalse(host.screen(), host.screen().contains("Sem campanha"));
        assertEquals(receipts, receipts());
    }

    private long receipts() {
        // Counts the receipt requests sent so far; only the difference before and after the push
        // matters.
        return api.received().stream().filter(r -> r.path.startsWith("/push-campaign-status/")).count();
    }

    private String status(Accounts.Campaign campaign, Accounts.Driver driver) {
        synchronized (api) {
            return String.valueOf(campaign.status.get(driver.id));
        }
    }

    private Notification notification(String text) {
        for (Notification n : host.notifications()) {
            // String.valueOf makes a missing text "null", so a notification without text simply
            // does not match.
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return n;
            }
        }
        return null;
    }

    private Accounts.Driver logIn() {
        return logIn(null);
    }

    /** A new driver on this device, logged in from the launcher to the lobby. */
    private Accounts.Driver logIn(java.util.function.Consumer<Accounts.Driver> setup) {
        host = AppHost.start();
        // The number is the prefix plus the next counter value, so no two logins in the same JVM
        // reuse a driver.
        Accounts.Driver driver = host.logInNewDriver("1198766000" + (++drivers), setup);
        host.waitForText(host.app.getString(R.string.i_am_available), 60_000);
        return driver;
    }
}
