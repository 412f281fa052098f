/*
 * Checks the profile hub's edit screens against the driver record on the server. inHub starts the
 * app with a stored session, opens the drawer and taps Profile. It sets host and driver, which
 * every other helper reads, so it must come first. Edits go through the screens, and stored copies
 * one group of the driver's fields under the server's lock for the checks. For the car screen,
 * carListsLoaded reads private fields through field, by reflection, to wait until the lists and
 * field rules have loaded.
 */
package br.com.mitario.ui.profile;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import br.com.mitario.R;
import br.com.mitario.domain.FieldComponentData;
import br.com.mitario.host.AppHost;
import br.com.mitario.standin.Accounts;
import br.com.mitario.ui.activities.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile edits from the drawer's hub: e-mail, car data, home address, and what the hub offers. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    /**
     * Both are set by inHub for the test that calls it.
     */
    private AppHost host;
    private Accounts.Driver driver;

    /** A new driver on its own phone, with a stored session, opens the profile hub from the lobby's drawer. */
    private void inHub(String imei) {
        inHub(imei, d -> { });
    }

    /**
     * setup gets the driver before the app launches, so any server flags it changes are in place
     * when the hub opens.
     */
    private void inHub(String imei, Consumer<Accounts.Driver> setup) {
        host = AppHost.start();
        driver = host.storedSession(imei, "1234", setup);
        host.launch();
        host.waitFor(MainActivity.class, 60_000);
        host.click(R.id.touch_area_menu);
        host.frames(600);
        ViewGroup items = (ViewGroup) host.find(R.id.nav_drawer_items_list);
        // Clicks every drawer item titled Profile; items without a search_name view are passed
        // over.
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView title = items.getChildAt(i).findViewById(R.id.search_name);
            if (title != null && "Profile".contentEquals(title.getText())) {
                items.getChildAt(i).performClick();
            }
        }
        host.waitFor(ProfileHubActivity.class, 60_000);
    }

    private String text(int id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /** Waits until the car screen holds the lists (brands, models, colours) and the area's field rules it loads. */
    private void carListsLoaded() {
        // The result of waitUntil is asserted, so a timeout fails the test here rather than at a
        // later check.
        assertTrue(host.waitUntil(() -> {
            EditCarDataActivity screen = (EditCarDataActivity) host.current();
            // Reads these by their private names, so renaming the fields in EditCarDataActivity or
            // its presenter breaks this wait.
            return field(screen, "mBrandList") != null && field(screen, "mModelList") != null
                    && field(screen, "mColorList") != null
                    && !((Map<?, ?>) field(field(screen, "mPresenter"), "mFieldsMap")).isEmpty();
        }, 60_000));
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the object's own class, not its superclasses. A
            // missing field becomes an AssertionError that carries the cause.
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks the row with this label in the search list that the field opened. */
    private void pick(String label) {
        host.waitFor(SearchDataActivity.class, 60_000);
        // Clicks the first row whose text contains the label, so a longer name that holds the
        // label and comes earlier would be picked instead.
        shadowOf((ListView) host.find(R.id.list_content)).clickFirstItemContainingText(label);
    }

    private Map<String, String> stored(String group) {
        synchronized (AppHost.api()) {
            // A snapshot taken under the lock, so the asserts read stable values; Map.copyOf
            // rejects null keys or values.
            return Map.copyOf(driver.group(group));
        }
    }

    @Test
    public void newEmailIsSavedAndShownUnverified() {
        inHub("350000000000301");
        // The name and car shown are the ones storedSession gives a new driver.
        assertEquals("Motorista " + driver.id, text(R.id.driver_name));
        assertEquals("Corolla / ABC1D23", text(R.id.driver_car_and_plate));
        assertEquals(driver.email, text(R.id.driver_email));

        host.click(R.id.bt_driver_email);
        host.waitFor(EditEmailActivity.class, 60_000);
        assertEquals(driver.email, text(R.id.et_email));
        // Without a domain the address is refused, and send stays disabled.
        host.type(R.id.et_email, "new.address@");
        assertFalse(host.find(R.id.bt_send).isEnabled());
        host.type(R.id.et_email, "new.address@example.com");
        host.click(R.id.bt_send);
        host.waitFor(ProfileHubActivity.class, 60_000);
        synchronized (AppHost.api()) {
            assertEquals("new.address@example.com", driver.email);
            // A changed address is stored as unverified.
            assertFalse(driver.emailVerified);
        }
        assertTrue(host.waitUntil(() -> text(R.id.driver_email).equals("new.address@example.com"), 60_000));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void carDataTakesTheBrandsModelAndAPlateOfTheAreaLength() {
        inHub("350000000000302");
        host.click(R.id.bt_car_data);
        host.waitFor(EditCarDataActivity.class, 60_000);
        assertEquals("Toyota", text(R.id.et_brand));
        assertEquals("Corolla", text(R.id.et_model));
        carListsLoaded();

        // a new brand clears the model and offers that brand's models
        host.click(R.id.et_brand);
        pick("Fiat");
        host.waitFor(EditCarDataActivity.class, 60_000);
        // Changing the brand clears the old model.
        assertEquals("", text(R.id.et_model));
        // the chosen brand's models come from the server
        assertTrue(host.waitUntil(() -> {
            List<FieldComponentData> models = (List<FieldComponentData>) field(host.current(), "mModelList");
            return models.stream().anyMatch(model -> "Cronos".equals(model.getValue()));
        }, 60_000));
        host.click(R.id.et_model);
        pick("Cronos");
        host.waitFor(EditCarDataActivity.class, 60_000);

        // the area's plate has 7 to 8 characters
        host.type(R.id.et_plate, "XYZ98");
        // Five characters is below the area's minimum, so the error label shows and the server
        // still holds the old brand.
        host.click(R.id.btn_send);
        assertTrue(host.find(R.id.invalid_plate_label).isShown());
        assertEquals("Toyota", stored("car").get("brand"));

        // Eight characters with the trailing space. The stored plate, XYZ9876, has seven, which
        // shows the space was dropped.
        host.type(R.id.et_plate, "XYZ9876 ");
        host.click(R.id.btn_send);
        host.waitFor(ProfileHubActivity.class, 60_000);
        Map<String, String> car = stored("car");
        assertEquals("Fiat", car.get("brand"));
        assertEquals("Cronos", car.get("model"));
        assertEquals("XYZ9876", car.get("license_plate"));
        // The hub shows model and plate as "model / plate".
        assertTrue(host.waitUntil(() -> text(R.id.driver_car_and_plate).equals("Cronos / XYZ9876"), 60_000));
    }

    @Test
    public void homeAddressIsSentWhenEveryFieldIsFilled() {
        inHub("350000000000303");
        host.click(R.id.bt_address);
        host.waitFor(EditAddressActivity.class, 60_000);
        host.type(R.id.et_street, "Rua Augusta");
        host.type(R.id.et_number, "1500");
        // One empty field is enough for the refusal below.
        host.type(R.id.et_neighborhood, "");
        host.type(R.id.et_city, "São Paulo");
        host.type(R.id.et_state, "SP");
        host.click(R.id.btn_send);
        assertEquals(host.app.getString(R.string.error_empty_fields), ShadowToast.getTextOfLatestToast());
        // Nothing reached the server after the refusal.
        assertTrue(stored("address").isEmpty());

        host.type(R.id.et_neighborhood, "Consolação");
        // the phone turns while the send is out: the turned screen gets the reply
        synchronized (AppHost.api()) {
            // The server's monitor is held across both the click and the rotation, so its reply
            // can't be handled before the screen has turned.
            host.find(R.id.btn_send).performClick();
            host.rotate();
        }
        host.waitFor(ProfileHubActivity.class, 60_000);
        assertEquals(host.app.getString(R.string.success_saved_data), ShadowToast.getTextOfLatestToast());
        assertEquals(Map.of("street", "Rua Augusta", "number", "1500", "neighborhood", "Consolação",
                "city", "São Paulo", "state", "SP"), stored("address"));
    }

    @Test
    public void hubOffersOnlyTheEditsTheServerAllows() {
        // Both flags are off before launch, which hides the car and address entries.
        inHub("350000000000304", d -> {
            d.editProfile = false;
            d.editAddress = false;
        });
        assertFalse(host.find(R.id.bt_car_data).isShown());
        assertFalse(host.find(R.id.bt_address).isShown());
        assertTrue(host.find(R.id.bt_bank_details).isShown());
        assertTrue(host.find(R.id.bt_driver_email).isShown());
    }

    @Test
    public void bankDetailsShowWhatWasFiledAndRefuseAnEmptyField() {
        // The filed details use a bank code, and the form shows the bank's name for it.
        inHub("350000000000305", d -> d.group("bank_details").putAll(Map.of("bank", "237", "agency", "1234", "account", "55555")));
        host.click(R.id.bt_bank_details);
        host.waitFor(BankDetailsActivity.class, 60_000);
        LinearLayout form = (LinearLayout) host.find(R.id.ll_main);
        // Six children, with the fields at indices 1, 3 and 5: bank, agency and account.
        assertTrue(host.waitUntil(() -> form.getChildCount() == 6, 60_000));
        assertEquals("Bradesco", ((EditText) form.getChildAt(1)).getText().toString());
        assertEquals("1234", ((EditText) form.getChildAt(3)).getText().toString());

        ((EditText) form.getChildAt(5)).setText("");
        host.click(R.id.btSend);
        assertEquals(host.app.getString(R.string.error_empty_fields), ShadowToast.getTextOfLatestToast());
        // The refusal left the filed account unchanged.
        assertEquals("55555", stored("bank_details").get("account"));

        ((EditText) form.getChildAt(5)).setText("66666");
        host.click(R.id.btSend);
        host.waitFor(ProfileHubActivity.class, 60_000);
        // Only the account changed; the bank goes back to the server as its code.
        assertEquals(Map.of("bank", "237", "agency", "1234", "account", "66666"), stored("bank_details"));
    }
}
