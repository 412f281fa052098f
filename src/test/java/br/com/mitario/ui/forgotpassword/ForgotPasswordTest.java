package br.com.mitario.ui.forgotpassword;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.mitario.R;
import br.com.mitario.host.AppHost;
import br.com.mitario.standin.Accounts;
import br.com.mitario.ui.login.LoginActivity;
import br.com.mitario.ui.welcome.WelcomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgot password: the server sends the reset instructions to the account's e-mail. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /**
     * Counts every recorded request with exactly this path, whatever its method, across the whole
     * log of the shared server.
     */
    private static long requests(String path) {
        return AppHost.api().received().stream().filter(r -> r.path.equals(path)).count();
    }

    /**
     * Starts ForgotPasswordActivity directly, skipping welcome and log-in, for tests that need no
     * account.
     */
    private static void openForgotPassword(AppHost host) {
        host.open(new Intent(host.app, ForgotPasswordActivity.class));
        host.waitFor(ForgotPasswordActivity.class, 5_000);
    }

    @Test
    public void resetInstructionsAreSentToTheAccountEmail() {
        AppHost host = AppHost.start();
        // The device id matches the one the driver is registered under just below.
        shadowOf((TelephonyManager) host.app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("350000000000401");
        Accounts.Driver driver = AppHost.api().addDriver("350000000000401", "11987650401", "4821");
        host.launch();
        host.waitFor(WelcomeActivity.class, 60_000);
        host.clickText(R.string.welcome_activity_login);
        host.waitFor(LoginActivity.class, 5_000);
        host.click(R.id.login_forgot_password_button);
        host.waitFor(ForgotPasswordActivity.class, 5_000);
        host.type(R.id.etEmail, driver.email);
        host.click(R.id.btSendEmail);
        // The forgot_password text is what the test expects after a successful send;
        // passwordResets must then show exactly one reset for this driver.
        host.waitForText(host.app.getString(R.string.forgot_password), 30_000);
        assertTrue(host.find(R.id.btCallCenter).isShown());
        assertEquals(1, driver.passwordResets);
    }

    @Test
    public void unknownEmailOffersToCallTheOffice() {
        AppHost host = AppHost.start();
        openForgotPassword(host);
        host.type(R.id.etEmail, "nobody@example.com");
        host.click(R.id.btSendEmail);
        host.waitForText(host.app.getString(R.string.error_email_not_found), 30_000);
        // For an unknown address the screen must offer the telephone contact.
        assertTrue(host.screen().contains(host.app.getString(R.string.telephony)));
    }

    @Test
    public void malformedEmailIsNotSent() {
        AppHost host = AppHost.start();
        openForgotPassword(host);
        // Taken before typing, so a request caused by the click would show as a difference in the
        // final comparison.
        long sent = requests("/driver/forgot");
        host.type(R.id.etEmail, "driver.example.com");
        host.click(R.id.btSendEmail);
        // String.valueOf turns a missing error into the text "null", so an absent error fails the
        // comparison instead of throwing.
        assertEquals(host.app.getString(R.string.error_email), String.valueOf(((EditText) host.find(R.id.etEmail)).getError()));
        // Gives any stray request a second to reach the server before the counts are compared.
        host.run(1000);
        assertEquals(sent, requests("/driver/forgot"));
    }
}
