/*
 * Walks drivers whose sign-up isn't finished through the login and the step screens. preSignUp
 * builds an area that asks for one document and a driver stopped at a given step, and it also sets
 * the phone's IMEI, so it must run before logIn. pick chooses an item from a search list, typeInto
 * fills a field found by its hint, and row finds a document's row. Each test uses its own IMEI and
 * area code, and the final checks read the driver's record on the server under its lock.
 */
package br.com.mitario.ui.presignup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import br.com.mitario.R;
import br.com.mitario.host.AppHost;
import br.com.mitario.standin.Accounts;
import br.com.mitario.standin.Areas;
import br.com.mitario.standin.DriverApiServer;
import br.com.mitario.ui.activities.LocalInformationActivity;
import br.com.mitario.ui.activities.ProfileActivity;
import br.com.mitario.ui.login.LoginActivity;
import br.com.mitario.ui.profile.BankDetailsActivity;
import br.com.mitario.ui.profile.SearchDataActivity;
import br.com.mitario.ui.training.TrainingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A driver whose sign-up isn't done logs in: the steps (documents, local information, bank details, training) and the hub. */
@RunWith(RobolectricTestRunner.class)
public class PreSignUpTest {

    /** A driver of its own area (one mandatory document: the driver's picture) at this step, logging in on its own phone. */
    private static Accounts.Driver preSignUp(AppHost host, String imei, String area, String step) {
        DriverApiServer api = AppHost.api();
        synchronized (api) {
            Areas.Area a = api.addArea(area, "BR");
            // Keeps only the document whose id_document is "7", so the area asks for a single
            // document.
            a.documents.removeIf(doc -> !"7".equals(doc.get("id_document")));
            // The office phone ends with the IMEI's last four digits: for 350000000000401 it is
            // +551195550401, the number the first test waits for on the hub.
            a.stations.get(0).put("phone", "+55119555" + imei.substring(11));
            // The login phone takes the IMEI's last five digits, so 350000000000401 gives
            // 11987600401. The password is the one logIn types.
            Accounts.Driver d = api.addDriver(imei, "119876" + imei.substring(10), "4821");
            d.areaCode = area;
            d.status = "pre_sign_up";
            // A copy, so changes to the driver's steps don't reach the area's own list.
            d.allSteps = new ArrayList<>(a.signUpSteps);
            // The step may be null; the rejected-document test passes null.
            d.preSignUpNextStep = step;
            shadowOf((TelephonyManager) host.app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
            return d;
        }
    }

    private static void logIn(AppHost host) {
        host.open(new Intent(host.app, LoginActivity.class));
        host.waitFor(LoginActivity.class, 60_000);
        // Only the password is typed, and it must match the one preSignUp gives the driver.
        host.type(R.id.login_password_text, "4821");
        host.click(R.id.login_button);
    }

    @Test
    public void driverGoesThroughEveryStepToTheOnlineScreen() throws Exception {
        AppHost host = AppHost.start();
        Accounts.Driver driver = preSignUp(host, "350000000000401", "P1", "documents_upload");
        logIn(host);

        // documents: the photo tips, the terms, then the camera shoots the driver's picture
        host.waitFor(ProfileActivity.class, 60_000);
        host.waitUntil(() -> row(host, "Foto do motorista") != null, 60_000);
        host.click(R.id.done);
        // Taps the picture button inside that document's row.
        row(host, "Foto do motorista").findViewById(R.id.iv_signup_takephoto).performClick();
        host.run(300);
        host.clickText(R.string.accept);
        ListView items = ((AlertDialog) host.dialog()).getListView();
        // Takes the first choice of the list dialog, the one that leads to the camera intent
        // checked below.
        items.performItemClick(items.getChildAt(0), 0, 0);
        host.run(300);
        Intent camera = host.others.get(host.others.size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera app writes the picture where the app's file provider shares it ("documents": the external files)
        File shot = new File(host.app.getExternalFilesDir(null), output.getPath().substring("/documents/".length()));
        // Writes a real 64x48 JPEG, so the app has a readable picture when the camera result comes
        // back.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", shot);
        // The result carries no data, so the app has to find the picture at the output URI it
        // passed.
        host.answer(camera, Activity.RESULT_OK, null);
        // The send button enables only after the app has taken the picture in.
        host.waitUntil(() -> host.find(R.id.bt_documents_picked).isEnabled(), 60_000);
        host.click(R.id.bt_documents_picked);
        host.waitUntil(() -> host.dialog() instanceof AlertDialog, 60_000);
        host.clickText(R.string.button_ok);

        // local information: the car from the area's schema and the driver's licence
        host.waitFor(LocalInformationActivity.class, 60_000);
        // The form is built from the area's schema, so the plate field appearing marks the form as
        // ready.
        host.waitUntil(() -> withHint(host, "Placa") != null, 60_000);
        pick(host, "Marca", "Fiat");
        pick(host, "Modelo", "Cronos");
        pick(host, "Cor", "Azul");
        typeInto(host, "Ano", "2019");
        // Seven characters, a size the area accepts; the second test shows four characters being
        // refused.
        typeInto(host, "Placa", "XYZ9K87");
        typeInto(host, "Número da CNH", "123456789");
        host.click(R.id.btSend);

        // bank details of the country
        host.waitFor(BankDetailsActivity.class, 60_000);
        host.waitUntil(() -> withHint(host, "Conta") != null, 60_000);
        pick(host, "Banco", "Itaú");
        typeInto(host, "Agência", "1234");
        typeInto(host, "Conta", "123456");
        host.click(R.id.btSend);

        // the training video, then the hub with the office to call
        host.waitFor(TrainingActivity.class, 60_000);
        host.run(500);
        host.click(R.id.btSend);
        host.waitFor(PreSignUpActivity.class, 60_000);
        // The hub shows the office phone that preSignUp derived from the IMEI.
        host.waitForText("+551195550401", 60_000);

        // One upload, for the single document the area asks for.
        assertEquals(1, AppHost.api().documents(driver.id).size());
        synchronized (AppHost.api()) {
            assertEquals("Cronos", driver.group("car").get("model"));
            assertEquals("XYZ9K87", driver.group("car").get("license_plate"));
            // The server keeps the bank's code, not the name picked from the list.
            assertEquals("341", driver.group("bank_details").get("bank"));
            // Finishing training moves the driver from pre_sign_up to waiting for approval.
            assertEquals("waiting_approval", driver.status);
        }
    }

    @Test
    public void fieldOfTheWrongSizeIsRefusedAndNothingIsSent() {
        AppHost host = AppHost.start();
        Accounts.Driver driver = preSignUp(host, "350000000000402", "P2", "local_information");
        logIn(host);
        LocalInformationActivity screen = host.waitFor(LocalInformationActivity.class, 60_000);
        host.waitUntil(() -> withHint(host, "Placa") != null, 60_000);
        pick(host, "Marca", "Fiat");
        pick(host, "Modelo", "Cronos");
        pick(host, "Cor", "Azul");
        typeInto(host, "Ano", "2019");
        // Only four characters, so the size check refuses the plate before anything is sent.
        typeInto(host, "Placa", "XYZ9");
        typeInto(host, "Número da CNH", "123456789");
        host.click(R.id.btSend);
        host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 60_000);
        assertEquals(host.app.getString(R.string.error_invalid_field_size, "Placa"), ShadowToast.getTextOfLatestToast());
        host.run(500);
        // After the refusal the driver is still on the same screen instance.
        assertEquals(screen, host.current());
        synchronized (AppHost.api()) {
            assertEquals("local_information", driver.preSignUpNextStep);
            // The step is unchanged and the plate is still the driver's earlier one, so the form
            // was never sent.
            assertEquals("ABC1D23", driver.group("car").get("license_plate"));
        }
    }

    @Test
    public void driverBackAtTheTrainingStepEndsOnTheInPersonScreenWithDocumentsAndOffices() {
        AppHost host = AppHost.start();
        Accounts.Driver driver = preSignUp(host, "350000000000403", "P3", "training");
        synchronized (AppHost.api()) {
            // Makes the hub shown after training be the in-person screen.
            driver.preSignUpScreen = "in_person";
        }
        logIn(host);
        host.waitFor(TrainingActivity.class, 60_000);
        host.run(500);
        host.click(R.id.btSend);
        host.waitFor(PreSignUpActivity.class, 60_000);
        // The panel label marks the in-person screen as drawn.
        host.waitForText(host.app.getString(R.string.credits_panel_expand), 60_000);
        // Expands the documents and office panels, whose contents the last checks read.
        host.click(R.id.ll_documents);
        host.click(R.id.ll_office);
        host.waitForText("Foto do motorista", 60_000);
        assertTrue(host.screen(), host.screen().contains("Av. Paulista, 1000"));
        synchronized (AppHost.api()) {
            // Once training is done, no step remains.
            assertNull(driver.preSignUpNextStep);
        }
    }

    @Test
    public void driverWithARejectedDocumentIsSentBackToTheDocumentsWithTheWarning() {
        AppHost host = AppHost.start();
        // There is no next step, so the rejected status alone sends the driver to the documents
        // screen.
        Accounts.Driver driver = preSignUp(host, "350000000000404", "P4", null);
        synchronized (AppHost.api()) {
            driver.status = "document_rejected";
        }
        logIn(host);
        host.waitFor(ProfileActivity.class, 60_000);
        host.waitUntil(() -> row(host, "Foto do motorista") != null, 60_000);
        // the photo tips, then the warning beneath
        host.click(R.id.done);
        host.waitForText(host.app.getString(R.string.incorrect_documents_message), 60_000);
    }

    /** Opens the list field with this hint and picks the item with this text. */
    private static void pick(AppHost host, String hint, String item) {
        withHint(host, hint).performClick();
        host.waitFor(SearchDataActivity.class, 60_000);
        ListView list = (ListView) host.find(R.id.list_content);
        // The adapter fills after the screen opens, so this waits for at least one item.
        host.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 60_000);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built by the adapter instead of read from the list's children, so items
            // scrolled off screen can still be matched.
            View row = list.getAdapter().getView(i, null, list);
            // Matches the row's whole visible text: a row showing only "Fiat" matches "Fiat" but
            // not "Fia".
            if (item.equals(texts(row))) {
                list.performItemClick(row, i, i);
                // Gives the search screen time to close and hand the choice back to the form.
                host.run(500);
                return;
            }
        }
        // No item matched; the message describes the screen, so the failure shows what was there.
        throw new AssertionError("no " + item + " on " + host.describe());
    }

    /**
     * Joins the text of a view tree. A TextView gives its trimmed text, a group joins its visible
     * children's texts in order, and any other view gives "". A row with a visible "Fiat" and a
     * hidden "Uno" yields "Fiat".
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString().trim();
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() == View.VISIBLE) out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Sets the text directly on the field found by its hint; a hint that isn't on screen ends in a
     * NullPointerException.
     */
    private static void typeInto(AppHost host, String hint, String text) {
        ((EditText) withHint(host, hint)).setText(text);
    }

    /** The field with this hint on the screen on top, or null. */
    private static View withHint(AppHost host, String hint) {
        return withHint(host.current().getWindow().getDecorView(), hint);
    }

    /**
     * Searches depth first, in child order, and returns the first EditText whose hint equals the
     * given text, or null.
     */
    private static View withHint(View view, String hint) {
        if (view instanceof EditText && hint.contentEquals(String.valueOf(((EditText) view).getHint()))) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withHint(group.getChildAt(i), hint);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of this document on the documents screen, or null. */
    static View row(AppHost host, String name) {
        RecyclerView list = (RecyclerView) host.find(R.id.document_list);
        // Only rows the RecyclerView has laid out are searched, so a row that is off screen counts
        // as absent; with no list on screen the result is null.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Every laid-out row is taken to hold a document_name TextView.
            if (name.contentEquals(((TextView) row.findViewById(R.id.document_name)).getText())) {
                return row;
            }
        }
        return null;
    }
}
