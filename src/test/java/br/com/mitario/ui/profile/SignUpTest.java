/*
 * Signs drivers up through CreateAccountActivity and checks the accounts and /driver requests the
 * server receives. start sets the area's phone-check flag, the network country and the IMEI before
 * the app runs. openForm then opens the form directly and fills name, email, city and service, and
 * send types the phone and password and accepts the terms. Each test uses its own IMEI and phone,
 * so the checks can find its account and requests among those kept from earlier tests.
 */
package br.com.mitario.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.Spinner;

import com.facebook.accountkit.ui.AccountKitActivity;
import com.google.android.gms.auth.api.credentials.Credential;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import br.com.mitario.R;
import br.com.mitario.host.AppHost;
import br.com.mitario.standin.Accounts;
import br.com.mitario.standin.DriverApiServer;
import br.com.mitario.ui.login.LoginActivity;
import br.com.mitario.ui.welcome.WelcomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign up from the welcome screen; the form's checks, a phone already taken, the area's phone check. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /** The phone the app runs on, in Brazil (each test its own IMEI: the server keeps its accounts for the run). */
    private static AppHost start(String imei, boolean phoneCheck) {
        AppHost host = AppHost.start();
        synchronized (AppHost.api()) {
            // Sets the default area's flag on every call, so only the last test gets the phone
            // confirmation step.
            AppHost.api().defaultArea().signUpPhoneCheck = phoneCheck;
        }
        TelephonyManager telephony = (TelephonyManager) host.app.getSystemService(Context.TELEPHONY_SERVICE);
        // Sets the network country to Brazil; a typed 11987650301 then reaches the server as
        // 5511987650301.
        shadowOf(telephony).setNetworkCountryIso("br");
        shadowOf(telephony).setDeviceId(imei);
        return host;
    }

    /** The driver picks the first working city and the executive service. */
    private static void chooseCityAndService(AppHost host) {
        host.click(R.id.et_working_city);
        host.waitFor(SearchWorkingCityActivity.class, 60_000);
        ListView cities = (ListView) host.find(R.id.list_content);
        // The row view is built by the adapter and clicked at position 0, so the first city is
        // picked without the list being laid out.
        cities.performItemClick(cities.getAdapter().getView(0, null, cities), 0, 0);
        host.waitFor(CreateAccountActivity.class, 60_000);
        // The selection below, index 2, is the executive service, which the first test sees sent
        // as car[service].
        Spinner services = (Spinner) host.find(R.id.spinner_service_type);
        host.waitUntil(() -> services.getAdapter() != null, 60_000);
        // the first item is the empty choice
        services.setSelection(2);
        // the spinner tells its listener of the choice as it lays out
        host.frames(300);
        // the service's requirements
        host.clickText(R.string.button_ok);
    }

    private static void send(AppHost host, String phone, String password) {
        host.type(R.id.et_phone, phone);
        host.type(R.id.etPassword, password);
        host.click(R.id.btSend);
        // Accepts the terms that appear once the form is sent.
        host.clickText(R.string.accept);
    }

    private static CreateAccountActivity openForm(AppHost host, String name, String email) {
        // Opens the form directly, not through the welcome screen.
        host.open(new Intent(host.app, CreateAccountActivity.class));
        CreateAccountActivity form = host.waitFor(CreateAccountActivity.class, 60_000);
        host.waitForText(host.app.getString(R.string.ask_driver_passenger), 60_000);
        host.clickText(R.string.driver);
        chooseCityAndService(host);
        host.type(R.id.et_name, name);
        host.type(R.id.et_email, email);
        return form;
    }

    /**
     * Waits for any toast and returns the newest one's text.
     */
    private static String toast(AppHost host) {
        host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 60_000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void newDriverSignsUpWithTheSmartLockAccountAndIsSentToLogIn() {
        AppHost host = start("350000000000301", false);
        DriverApiServer api = AppHost.api();
        host.launch();
        host.waitFor(WelcomeActivity.class, 60_000);
        host.clickText(R.string.welcome_activity_sign_up);
        host.waitFor(CreateAccountActivity.class, 60_000);
        host.waitForText(host.app.getString(R.string.ask_driver_passenger), 60_000);
        host.clickText(R.string.driver);
        // Smart Lock's account picker: the driver picks an account, its name and email fill the form
        host.waitUntil(() -> !host.others.isEmpty(), 60_000);
        Intent picker = host.others.get(host.others.size() - 1);
        // Answers the picker with a chosen credential, whose name and email then fill the form.
        host.answer(picker, Activity.RESULT_OK, new Intent().putExtra(Credential.EXTRA_KEY,
                new Credential.Builder("maria@example.com").setName("Maria Souza").build()));
        chooseCityAndService(host);
        send(host, "11987650301", "segredo1");
        host.waitFor(LoginActivity.class, 60_000);

        // The account is found by this test's IMEI.
        Accounts.Driver driver = api.drivers().stream().filter(d -> "350000000000301".equals(d.imei)).findFirst().get();
        assertEquals("Maria Souza", driver.name);
        assertEquals("maria@example.com", driver.email);
        // The server holds the phone with country code 55 in front of the digits typed.
        assertEquals("5511987650301", driver.phone);
        DriverApiServer.Received sent = api.received().stream()
                .filter(r -> r.path.equals("/driver") && "5511987650301".equals(r.params.get("phone"))).findFirst().get();
        // The params are the failure message, so a mismatch shows everything that was sent.
        assertEquals(sent.params.toString(), "executive", sent.params.get("car[service]"));
        assertEquals("SP", sent.params.get("area_code"));
    }

    @Test
    public void shortPasswordIsRefusedBeforeAnythingIsSent() {
        AppHost host = start("350000000000302", false);
        CreateAccountActivity form = openForm(host, "Ana Lima", "ana@example.com");
        // Three characters, one short of the minimum of 4 that the message names.
        send(host, "11987650302", "123");
        assertEquals(host.app.getString(R.string.please_insert_password, 4), toast(host));
        assertTrue(toast(host), toast(host).contains("4"));
        assertEquals(form, host.current());
        // No /driver request was made with this phone, so the check happened in the app.
        assertTrue(AppHost.api().received().stream().noneMatch(r -> r.path.equals("/driver") && "5511987650302".equals(r.params.get("phone"))));
    }

    @Test
    public void phoneAlreadyRegisteredShowsTheErrorAndStaysOnTheForm() {
        AppHost host = start("350000000000303", false);
        // An account with another IMEI already owns this phone in the full form the app will send.
        AppHost.api().addDriver("350000000000399", "5511987650303", "4821");
        CreateAccountActivity form = openForm(host, "Rui Costa", "rui@example.com");
        send(host, "11987650303", "segredo1");
        assertEquals(host.app.getString(R.string.error_driver_already_registry), toast(host));
        assertEquals(form, host.current());
        // No account was made for this test's IMEI.
        assertNull(AppHost.api().drivers().stream().filter(d -> "350000000000303".equals(d.imei)).findFirst().orElse(null));
    }

    @Test
    public void areaAskingForThePhoneCheckTakesTheSignUpOnceThePhoneIsConfirmed() {
        AppHost host = start("350000000000304", true);
        openForm(host, "Lia Reis", "lia@example.com");
        send(host, "11987650304", "segredo1");
        // With the phone check on, sending goes through the Account Kit screen first.
        host.waitFor(AccountKitActivity.class, 60_000);
        host.clickText(R.string.com_accountkit_confirm);
        host.waitFor(LoginActivity.class, 60_000);

        Accounts.Driver driver = AppHost.api().drivers().stream().filter(d -> "350000000000304".equals(d.imei)).findFirst().get();
        assertEquals("Lia Reis", driver.name);
        assertEquals("5511987650304", driver.phone);
        // The sign-up is sent only after confirmation, marked with is_phone_verified "1".
        assertTrue(AppHost.api().received().stream().anyMatch(r -> r.path.equals("/driver")
                && "350000000000304".equals(r.params.get("imei")) && "1".equals(r.params.get("is_phone_verified"))));
    }
}
