package br.com.mitario.ui.activities.ridewallet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

import br.com.mitario.R;
import br.com.mitario.host.AppHost;
import br.com.mitario.standin.Accounts;
import br.com.mitario.standin.DriverApiServer;
import br.com.mitario.standin.Wallet;
import br.com.mitario.ui.activities.MainActivity;
import br.com.mitario.ui.login.LoginActivity;
import br.com.mitario.ui.welcome.WelcomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The ride wallet: the lobby's credit panel, credit codes, conversion, earnings, withdraw, history. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private AppHost host;
    private Accounts.Driver driver;

    /** A new driver on this device (setup adjusts it first), logged in up to the free lobby. */
    private void logIn(Consumer<Accounts.Driver> setup) {
        host = AppHost.start();
        DriverApiServer api = AppHost.api();
        synchronized (api) {
            for (Accounts.Driver old : api.drivers()) {
                if (AppHost.IMEI.equals(old.imei)) {
                    old.imei = null;
                }
            }
            driver = api.addDriver(AppHost.IMEI, "1190000" + api.drivers().size(), "secret1");
            setup.accept(driver);
        }
        host.launch();
        host.waitFor(WelcomeActivity.class, 15_000);
        host.clickText(R.string.welcome_activity_login);
        host.waitFor(LoginActivity.class, 5_000);
        host.type(R.id.login_password_text, "secret1");
        host.click(R.id.login_button);
        host.waitFor(MainActivity.class, 15_000);
        host.waitUntil(() -> host.find(R.id.cv_credits).isShown(), 10_000);
    }

    /** Opens the drawer and picks the item with this label. */
    private void drawer(String label) {
        host.click(R.id.touch_area_menu);
        ViewGroup items = host.current().findViewById(R.id.nav_drawer_items_list);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView title = items.getChildAt(i).findViewById(R.id.search_name);
            if (title != null && label.contentEquals(title.getText())) {
                items.getChildAt(i).performClick();
                host.run(300);
                return;
            }
        }
        throw new AssertionError("no drawer item " + label + " on " + host.describe());
    }

    private TextView text(int id) {
        return (TextView) host.find(id);
    }

    private int color(int colorId) {
        return host.app.getResources().getColor(colorId);
    }

    @Test
    public void creditCodeIsRedeemedAndTheLobbyPanelTurnsFromAlertToGreen() {
        Wallet.CreditCode code = AppHost.api().addCreditCode("CODE20", 20);
        logIn(d -> {
            d.credits = 5;
            d.alertLimit = 10;
        });
        host.click(R.id.rl_ride_wallet);
        assertEquals("R$ 5,00", text(R.id.tv_credit_value).getText().toString());
        assertEquals(color(R.color.blue_wallet_limit_alert), text(R.id.tv_credit_value).getCurrentTextColor());

        host.click(R.id.bt_add_credit);
        host.waitFor(RideWalletAddCreditsActivity.class, 5_000);
        host.type(R.id.txtCreditCode, "NOCODE");
        host.click(R.id.btNext);
        host.waitUntil(() -> host.find(R.id.panelInvalidCode).isShown(), 5_000);
        assertTrue(host.find(R.id.panelInvalidCode).isShown());

        host.type(R.id.txtCreditCode, "CODE20");
        host.click(R.id.btNext);
        host.waitForText(host.app.getString(R.string.credits_successfuly_added), 5_000);
        assertEquals("R$ 20,00", text(R.id.txtCreditAmount).getText().toString());
        synchronized (AppHost.api()) {
            assertEquals(25, driver.credits, 0.001);
            assertEquals(driver.id, code.redeemedBy);
        }

        host.click(R.id.btDone);
        host.waitFor(MainActivity.class, 5_000);
        assertEquals("R$ 25,00", text(R.id.tv_credit_value).getText().toString());
        assertEquals(color(R.color.positive_credit_green), text(R.id.tv_credit_value).getCurrentTextColor());
    }
}
