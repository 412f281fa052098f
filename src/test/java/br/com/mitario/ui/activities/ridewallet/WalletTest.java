package br.com.mitario.ui.activities.ridewallet;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;

import br.com.mitario.R;
import br.com.mitario.domain.Balance;
import br.com.mitario.host.AppHost;
import br.com.mitario.standin.Accounts;
import br.com.mitario.standin.Wallet;
import br.com.mitario.ui.activities.MainActivity;
import br.com.mitario.ui.profile.BankDetailsActivity;
import br.com.mitario.ui.profile.SearchDataActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ride wallet: the lobby's credit panel, credit codes, earnings, withdraw, conversion into credits. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Assigned by inLobby; every helper that uses it needs inLobby to have run first.
     */
    private AppHost host;
    private Accounts.Driver driver;

    /** A new driver on its own phone (setup adjusts it first), with a stored session: the app opens the lobby. */
    private void inLobby(String imei, Consumer<Accounts.Driver> setup) {
        host = AppHost.start();
        // The setup callback adjusts the new driver's balances and limits before the session is
        // stored.
        driver = host.storedSession(imei, "1234", setup);
        host.launch();
        host.waitFor(MainActivity.class, 60_000);
        // The credits card showing is the sign the lobby has loaded the driver's wallet.
        assertTrue(host.waitUntil(() -> host.find(R.id.cv_credits).isShown(), 60_000));
    }

    /** Opens the drawer and taps the item with this label. */
    private void drawer(String label) {
        host.click(R.id.touch_area_menu);
        host.frames(600);
        ViewGroup items = (ViewGroup) host.find(R.id.nav_drawer_items_list);
        // Rows without a search_name text are skipped; the first item whose text matches exactly
        // is clicked.
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView title = items.getChildAt(i).findViewById(R.id.search_name);
            if (title != null && label.contentEquals(title.getText())) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        // Fails with a description of the current screen when no item carries the label.
        throw new AssertionError("no drawer item " + label + " on " + host.describe());
    }

    /** Taps the row of the open dialog that shows this text. */
    private void tapInDialog(String label) {
        // Searches the newest dialog's whole view tree for a clickable, shown row with the label.
        View row = row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        if (row == null) {
            throw new AssertionError("no \"" + label + "\" to tap on " + host.describe());
        }
        row.performClick();
        // Runs 300 ms so the click's handling completes before the test continues.
        host.run(300);
    }

    private static View row(View view, String label) {
        // The view itself is checked before its children, so a clickable row that holds the label
        // is returned rather than its inner text. The search is depth-first and the first match in
        // child order wins.
        if (view.isClickable() && view.isShown() && labelled(view, label)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** True when this view is, or holds directly, a text showing the label. */
    private static boolean labelled(View view, String label) {
        // A TextView matches only on its own text.
        if (view instanceof TextView) {
            return label.contentEquals(((TextView) view).getText());
        }
        // A group matches only through direct TextView children; deeper texts are left to the
        // recursion in row.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child instanceof TextView && label.contentEquals(((TextView) child).getText())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lets the earnings balance count up (device time) until it shows this value. */
    private boolean balanceShows(String value) {
        return host.waitUntil(() -> {
            // Each check advances device time by 100 ms, so the counting animation moves forward
            // until it reaches the value or 60 s of checks pass.
            host.advance(100);
            return value.equals(text(R.id.wallet_balance_value));
        }, 60_000);
    }

    /** True once the earnings screen holds the balance from the server. */
    private boolean earningsLoaded() {
        try {
            // Reads the private mBalance field of the current earnings screen. It counts as loaded
            // only when the wallet balance is above zero, which holds for the earnings of 30 and
            // 40 the tests set.
            java.lang.reflect.Field field = RideWalletEarningsActivity.class.getDeclaredField("mBalance");
            field.setAccessible(true);
            return ((Balance) field.get(host.current())).getBalanceDriverWallet() > 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private String text(int id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    private boolean shows(int stringId, Object... args) {
        // Formats the string resource with the given arguments and waits until the screen text
        // contains the result.
        return host.waitUntil(() -> host.screen().contains(host.app.getString(stringId, args)), 60_000);
    }

    private int color(int colorId) {
        return host.app.getResources().getColor(colorId);
    }

    @Test
    public void creditCodeIsRedeemedAndTheLobbyPanelTurnsFromAlertToGreen() {
        // The code exists before the login; redeeming it adds 20 to the driver's 5 credits.
        Wallet.CreditCode code = AppHost.api().addCreditCode("CODE20", 20);
        // 5 credits are below the alert limit of 10, so the panel starts in the alert colour; the
        // 25 after redeeming is above the limit and turns it green.
        inLobby("350000000000201", d -> {
            d.credits = 5;
            d.alertLimit = 10;
        });
        host.click(R.id.rl_ride_wallet);
        assertEquals("R$ 5,00", text(R.id.tv_credit_value));
        assertEquals(color(R.color.blue_wallet_limit_alert), ((TextView) host.find(R.id.tv_credit_value)).getCurrentTextColor());

        host.click(R.id.bt_add_credit);
        host.waitFor(RideWalletAddCreditsActivity.class, 60_000);
        // An unknown code shows the invalid-code panel instead of adding credits.
        host.type(R.id.txtCreditCode, "NOCODE");
        host.click(R.id.btNext);
        assertTrue(host.waitUntil(() -> host.find(R.id.panelInvalidCode).isShown(), 60_000));

        host.type(R.id.txtCreditCode, "CODE20");
        host.click(R.id.btNext);
        assertTrue(shows(R.string.credits_successfuly_added));
        assertEquals("R$ 20,00", text(R.id.txtCreditAmount));
        synchronized (AppHost.api()) {
            // 5 + 20 = 25 on the server, and the code records who redeemed it.
            assertEquals(25, driver.credits, 0.001);
            assertEquals(driver.id, code.redeemedBy);
        }

        host.click(R.id.btDone);
        host.waitFor(MainActivity.class, 60_000);
        assertEquals("R$ 25,00", text(R.id.tv_credit_value));
        assertEquals(color(R.color.positive_credit_green), ((TextView) host.find(R.id.tv_credit_value)).getCurrentTextColor());

        // the last seven days' statement holds the recharge
        drawer("Transactions");
        host.waitFor(RideWalletTransactionHistoryActivity.class, 60_000);
        assertTrue(host.waitUntil(() -> host.find(R.id.txtCurrentBalanceAmount).isShown(), 60_000));
        assertEquals("R$ 25,00", text(R.id.txtCurrentBalanceAmount));
        assertTrue(host.waitUntil(() -> host.screen().contains("Créditos\n"), 60_000));

        // by month: this month holds it, the month before does not
        host.find(R.id.btMonthly).performClick();
        assertTrue(host.waitUntil(() -> host.screen().contains("Créditos\n"), 60_000));
        host.click(R.id.btPreviousMonth);
        assertTrue(host.waitUntil(() -> !host.screen().contains("Créditos\n"), 60_000));
        assertFalse(host.find(R.id.panelCurrentBalance).isShown());
    }

    @Test
    public void dailyWalletShowsTheDaysLeftInAlertBelowTheLimit() {
        // A daily wallet shows 3 days left, formatted with credits_daily_running_out; 3 is below
        // the limit of 5, hence the alert colour.
        inLobby("350000000000204", d -> {
            d.walletType = "days";
            d.credits = 3;
            d.alertLimit = 5;
        });
        host.click(R.id.rl_ride_wallet);
        assertEquals(host.app.getString(R.string.credits_daily_running_out, 3), text(R.id.tv_credit_value));
        assertEquals(color(R.color.blue_wallet_limit_alert), ((TextView) host.find(R.id.tv_credit_value)).getCurrentTextColor());
    }

    @Test
    public void withdrawAsksForBankDetailsFirstThenPaysTheEarnings() {
        inLobby("350000000000202", d -> d.earnings = 30);
        drawer("Ride wallet");
        host.waitFor(RideWalletEarningsActivity.class, 60_000);
        // The balance counts up on screen, so device time is advanced until it reads "R$ 30,00".
        assertTrue(balanceShows("R$ 30,00"));
        // the balance the withdraw screen takes comes in its own request
        assertTrue(host.waitUntil(this::earningsLoaded, 60_000));

        host.click(R.id.bt_withdraw);
        host.waitFor(RideWalletWithdrawActivity.class, 60_000);
        // Withdrawing with no bank details on file returns to the earnings screen with a dialog
        // asking for them.
        host.click(R.id.bt_withdraw_all);
        host.waitFor(RideWalletEarningsActivity.class, 60_000);
        assertTrue(shows(R.string.withdraw_no_bank_detail));
        host.clickText(R.string.button_ok);

        // the bank details form, built from the server's fields: bank (a list), agency, account
        host.waitFor(BankDetailsActivity.class, 60_000);
        LinearLayout form = (LinearLayout) host.find(R.id.ll_main);
        // The form is built from the server's fields; children 1, 3 and 5 are used as the bank
        // picker, the agency and the account.
        assertTrue(host.waitUntil(() -> form.getChildCount() == 6, 60_000));
        form.getChildAt(1).performClick();
        host.waitFor(SearchDataActivity.class, 60_000);
        shadowOf((ListView) host.find(R.id.list_content)).clickFirstItemContainingText("Itaú");
        host.waitFor(BankDetailsActivity.class, 60_000);
        ((EditText) form.getChildAt(3)).setText("1234");
        ((EditText) form.getChildAt(5)).setText("567890");
        host.click(R.id.btSend);
        host.waitFor(RideWalletEarningsActivity.class, 60_000);
        synchronized (AppHost.api()) {
            // The chosen bank is stored as its code "341", next to the typed agency and account.
            assertEquals("341", driver.group("bank_details").get("bank"));
            assertEquals("1234", driver.group("bank_details").get("agency"));
            assertEquals("567890", driver.group("bank_details").get("account"));
        }

        // nothing typed is refused on the spot; more than the earnings by the server
        host.click(R.id.bt_withdraw);
        host.waitFor(RideWalletWithdrawActivity.class, 60_000);
        // With nothing typed, the error shows on the withdraw screen itself and no request goes
        // out.
        host.click(R.id.bt_withdraw);
        assertTrue(host.find(R.id.wallet_withdraw_error_message).isShown());
        EditText value = (EditText) host.find(R.id.withdraw_value);
        // Typing "5" then "0" asks for 50, more than the 30 in earnings, so the server refuses it
        // with withdraw_no_fund.
        value.append("5");
        value.append("0");
        host.click(R.id.bt_withdraw);
        host.waitFor(RideWalletEarningsActivity.class, 60_000);
        assertTrue(shows(R.string.withdraw_no_fund));
        host.clickText(R.string.button_ok);

        host.click(R.id.bt_withdraw);
        host.waitFor(RideWalletWithdrawActivity.class, 60_000);
        host.click(R.id.bt_withdraw_all);
        host.waitFor(RideWalletEarningsActivity.class, 60_000);
        // Withdrawing everything pays the 30 and leaves the earnings at 0.
        assertTrue(shows(R.string.dialog_withdraw_success, "R$ 30,00"));
        synchronized (AppHost.api()) {
            assertEquals(0, driver.earnings, 0.001);
        }
    }

    @Test
    public void earningsConvertIntoCreditsUpToTheBalance() {
        // Earnings of 40 give suggested values of 10, 20 and 40; the test picks 20.
        inLobby("350000000000203", d -> {
            d.earnings = 40;
            d.credits = 5;
        });
        drawer("Ride wallet");
        host.waitFor(RideWalletEarningsActivity.class, 60_000);
        assertTrue(host.waitUntil(this::earningsLoaded, 60_000));
        host.click(R.id.bt_convert);
        host.waitFor(RideWalletAddCreditsActivity.class, 60_000);
        // the suggested values: a quarter, half and all of the earnings, and another value
        assertTrue(host.waitUntil(() -> host.screen().contains(host.app.getString(R.string.convert_credit_other_value)), 60_000));
        tapInDialog("R$ 20,00");
        assertTrue(shows(R.string.confirm_add_credit_dialog, "R$ 20,00"));
        host.clickText(R.string.button_ok);
        // Converting 20 leaves 40 - 20 = 20 in earnings and gives 5 + 20 = 25 credits, which the
        // success message shows.
        assertTrue(shows(R.string.dialog_billing_transfer_successfully_message, "R$ 25,00"));
        synchronized (AppHost.api()) {
            assertEquals(20, driver.earnings, 0.001);
            assertEquals(25, driver.credits, 0.001);
        }
        host.clickText(R.string.button_ok);

        // another value, above what is left: the server refuses it
        host.click(R.id.bt_convert_credit);
        tapInDialog(host.app.getString(R.string.convert_credit_other_value));
        host.waitFor(RideWalletConversionActivity.class, 60_000);
        EditText value = (EditText) host.find(R.id.convert_value);
        // 50 is more than the 20 left, so after the confirmation the server refuses and both
        // balances stay as they were.
        value.append("5");
        value.append("0");
        host.click(R.id.bt_convert);
        host.waitFor(RideWalletAddCreditsActivity.class, 60_000);
        assertTrue(shows(R.string.confirm_add_credit_dialog, "R$ 50,00"));
        host.clickText(R.string.button_ok);
        assertTrue(shows(R.string.withdraw_no_fund));
        synchronized (AppHost.api()) {
            assertEquals(20, driver.earnings, 0.001);
            assertEquals(25, driver.credits, 0.001);
        }
        host.clickText(R.string.button_ok);

        // back on the earnings screen, the balance left
        host.current().onBackPressed();
        host.waitFor(RideWalletEarningsActivity.class, 60_000);
        assertTrue(balanceShows("R$ 20,00"));
    }

    @Test
    public void readOnlyInvitationShowsTheCreditsBalanceInsteadOfTakingCredits() {
        // A read-only invitation with a message to show; the remaining fields are given as empty
        // strings and an empty image list.
        inLobby("350000000000205", d -> {
            d.credits = 12;
            d.invitation = new HashMap<>();
            d.invitation.put("id", "inv1");
            d.invitation.put("state", "read_only");
            d.invitation.put("header", "Read only");
            d.invitation.put("message", "Your account moved");
            d.invitation.put("credentials", "pin 1234");
            d.invitation.put("image_collection", new ArrayList<>());
            for (String field : new String[]{"image_url", "action_link", "layout", "button_label", "card_image",
                    "card_description", "landpage_url", "wallet_warning_title", "wallet_warning_text"}) {
                d.invitation.put(field, "");
            }
        });
        assertTrue(host.waitUntil(() -> host.screen().contains("Your account moved"), 60_000));
        // a fee taken since the login: the screen shows the balance that it fetches
        synchronized (AppHost.api()) {
            // Lowering the credits after the login to 9 means a screen showing "R$ 9,00" fetched
            // the balance rather than reusing the 12 loaded at login.
            driver.credits = 9;
        }
        host.click(R.id.rl_ride_wallet);
        host.click(R.id.bt_add_credit);
        // With the read-only invitation, adding credit opens the credits balance screen instead of
        // the add-credits screen.
        host.waitFor(EasyCreditsBalanceActivity.class, 60_000);
        assertTrue(host.waitUntil(() -> "R$ 9,00".equals(text(R.id.wallet_balance_value)), 60_000));
        assertTrue(host.waitUntil(() -> host.find(R.id.migration_warning).isShown(), 60_000));
    }

    @Test
    public void moreInfoOpensTheAreasWalletPage() {
        String page = RuntimeEnvironment.getApplication().getString(R.string.api_url) + "/pages/wallet";
        synchronized (AppHost.api()) {
            AppHost.api().defaultArea().walletInfoUrl = page;
        }
        inLobby("350000000000206", d -> { });
        host.click(R.id.rl_ride_wallet);
        host.click(R.id.bt_add_credit);
        host.waitFor(RideWalletAddCreditsActivity.class, 60_000);
        host.click(R.id.txtMoreInfo);
        host.waitFor(RideWalletMoreInfoActivity.class, 60_000);
        assertEquals(page, shadowOf((WebView) host.find(R.id.webView)).getLastLoadedUrl());
    }
}
