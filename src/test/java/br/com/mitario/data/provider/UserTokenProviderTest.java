package br.com.mitario.data.provider;

import android.content.Context;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.mitario.R;
import br.com.mitario.host.AppHost;
import br.com.mitario.host.OtherApp;
import br.com.mitario.standin.Accounts;
import br.com.mitario.standin.DriverApiServer;
import br.com.mitario.ui.activities.MainActivity;
import br.com.mitario.ui.login.LoginActivity;
import br.com.mitario.ui.welcome.WelcomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The logged-in driver's token, handed to the company's other driver apps, signed with its key, and to no other app. */
@RunWith(RobolectricTestRunner.class)
public class UserTokenProviderTest {

    private static final Uri TOKEN_URI = Uri.parse("content://br.com.mitario.usertoken");

    @Test
    public void companyAppsGetTheTokenOfTheLoggedInDriverOthersGetNothing() {
        AppHost host = AppHost.start();
        // Set after AppHost.start, which put its own IMEI in place, so the device now reports the
        // IMEI this driver is added with.
        shadowOf((TelephonyManager) host.app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("350000000000301");
        Accounts.Driver driver = AppHost.api().addDriver("350000000000301", "11900000301", "secret1");
        host.launch();
        host.waitFor(WelcomeActivity.class, 60_000);
        host.clickText(R.string.welcome_activity_login);
        host.waitFor(LoginActivity.class, 60_000);
        host.type(R.id.login_password_text, "secret1");
        host.click(R.id.login_button);
        host.waitFor(MainActivity.class, 60_000);
        host.run(1_000);

        // the session token the app sends with its requests
        String token = null;
        for (DriverApiServer.Received request : AppHost.api().received()) {
            // getOrDefault keeps the earlier value for requests without the header, so token ends
            // as the last one sent, or null if none carried it.
            token = request.headers.getOrDefault("x-et", token);
        }
        assertNotNull(token);
        // the company's apps are signed with this app's key; an app that takes one's name is not
        Signature companyKey = new Signature("c0ffee01");
        // Gives this app a signature for the provider to compare callers against; it must precede
        // every query below.
        shadowOf(host.app.getPackageManager()).getInternalMutablePackageInfo(host.app.getPackageName()).signatures = new Signature[] {companyKey};
        // A listed package name signed with another key gets no cursor.
        assertNull(OtherApp.installed(host.app, "com.cydaza.driver", new Signature("0badc0de")).query(TOKEN_URI));
        for (String company : new String[] {"com.cydaza.driver", "com.cydaza.driver.v2"}) {
            Cursor cursor = OtherApp.installed(host.app, company, companyKey).query(TOKEN_URI);
            assertNotNull(company, cursor);
            assertTrue(cursor.moveToNext());
            assertEquals(token, cursor.getString(0));
            assertTrue(cursor.moveToNext());
            assertEquals(driver.id, cursor.getString(0));
            // Exactly two rows: token first, then the driver's id.
            assertFalse(cursor.moveToNext());
        }
        // The matching key alone is not enough: an unlisted package name gets nothing.
        assertNull(OtherApp.installed(host.app, "com.example.other", companyKey).query(TOKEN_URI));
    }
}
