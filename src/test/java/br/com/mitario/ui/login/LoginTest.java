package br.com.mitario.ui.login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.mitario.R;
import br.com.mitario.host.AppHost;
import br.com.mitario.ui.activities.MainActivity;
import br.com.mitario.ui.welcome.WelcomeActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void goodPasswordReachesTheLobby() {
        AppHost host = AppHost.start();
        AppHost.api().addDriver(AppHost.IMEI, "11987654321", "secret1");
        host.launch();
        host.waitFor(WelcomeActivity.class, 15_000);
        host.clickText(R.string.welcome_activity_login);
        host.waitFor(LoginActivity.class, 5_000);
        host.type(R.id.login_password_text, "secret1");
        host.click(R.id.login_button);
        host.waitFor(MainActivity.class, 15_000);
    }
}
