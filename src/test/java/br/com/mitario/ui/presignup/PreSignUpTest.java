package br.com.mitario.ui.presignup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import br.com.mitario.R;
import br.com.mitario.host.AppHost;
import br.com.mitario.standin.Accounts;
import br.com.mitario.standin.DriverApiServer;
import br.com.mitario.ui.activities.ProfileActivity;
import br.com.mitario.ui.login.LoginActivity;
import br.com.mitario.ui.welcome.WelcomeActivity;

@RunWith(RobolectricTestRunner.class)
public class PreSignUpTest {

    @Test
    public void documents() throws Exception {
        AppHost host = AppHost.start();
        DriverApiServer api = AppHost.api();
        synchronized (api) {
            Accounts.Driver d = api.addDriver(AppHost.IMEI, "11911112222", "secret1");
            d.status = "pre_sign_up";
            d.allSteps = new ArrayList<>(api.defaultArea().signUpSteps);
            d.preSignUpNextStep = "documents_upload";
            api.defaultArea().documents.removeIf(doc -> !"7".equals(doc.get("id_document")));
        }
        host.launch();
        host.waitFor(WelcomeActivity.class, 15_000);
        host.clickText(R.string.welcome_activity_login);
        host.waitFor(LoginActivity.class, 5_000);
        host.type(R.id.login_password_text, "secret1");
        host.click(R.id.login_button);
        host.waitFor(ProfileActivity.class, 15_000);
        host.run(1000);
        System.out.println("SCREEN1 " + host.describe());
        host.click(R.id.done);
        row(host, "Foto do motorista").findViewById(R.id.iv_signup_takephoto).performClick();
        host.run(500);
        System.out.println("SCREEN2 " + host.describe());
        host.clickText(R.string.accept);
        System.out.println("SCREEN3 " + host.describe());
        android.widget.ListView items = ((android.support.v7.app.AlertDialog) host.dialog()).getListView();
        items.performItemClick(items.getChildAt(0), 0, 0);
        host.run(300);
        Intent camera = host.others.get(host.others.size() - 1);
        System.out.println("CAMERA " + camera + " " + camera.getExtras());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera app writes into the file the app shares (file_paths.xml: "documents" is the external files dir)
        java.io.File file = new java.io.File(host.app.getExternalFilesDir(null), output.getPath().substring("/documents/".length()));
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        host.answer(camera, Activity.RESULT_OK, null);
        host.run(3000);
        System.out.println("SCREEN4 " + host.describe());
        host.click(R.id.bt_documents_picked);
        host.run(3000);
        System.out.println("SCREEN5 " + host.describe());
        host.clickText(R.string.button_ok);
        host.waitFor(br.com.mitario.ui.activities.LocalInformationActivity.class, 10_000);
        host.run(2000);
        System.out.println("SCREEN6 " + host.describe());
        pick(host, "Marca", "Fiat");
        pick(host, "Modelo", "Cronos");
        pick(host, "Cor", "Prata");
        typeInto(host, "Ano", "2019");
        typeInto(host, "Placa", "ABC1D23");
        typeInto(host, "Número da CNH", "123456789");
        System.out.println("SCREEN7 " + host.describe());
        host.click(R.id.btSend);
        host.waitFor(br.com.mitario.ui.profile.BankDetailsActivity.class, 10_000);
        host.run(2000);
        System.out.println("SCREEN8 " + host.describe());
        pick(host, "Banco", "Itaú");
        typeInto(host, "Agência", "1234");
        typeInto(host, "Conta", "123456");
        host.click(R.id.btSend);
        host.waitFor(br.com.mitario.ui.training.TrainingActivity.class, 10_000);
        host.run(2000);
        System.out.println("SCREEN9 " + host.describe());
        host.click(R.id.btSend);
        host.waitFor(PreSignUpActivity.class, 10_000);
        host.run(3000);
        System.out.println("SCREEN10 " + host.describe());
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        api.received().forEach(r -> { if (!r.path.contains("position") && !r.path.contains("validate")) System.out.println("RECV " + r.method + " " + r.path + " " + r.params + " " + (r.body.length() > 100 ? r.body.substring(0, 100) : r.body)); });
        System.out.println("DRIVER " + api.drivers().get(0).groups + " " + api.drivers().get(0).status + " " + api.drivers().get(0).preSignUpNextStep);
    }

    /** Opens the list field with this hint and picks the item with this text. */
    private static void pick(AppHost host, String hint, String item) {
        field(host, hint).performClick();
        host.waitFor(br.com.mitario.ui.profile.SearchDataActivity.class, 5_000);
        android.widget.ListView list = (android.widget.ListView) host.find(R.id.list_content);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (item.equals(texts(row))) {
                list.performItemClick(row, i, i);
                host.run(1000);
                return;
            }
        }
        throw new AssertionError("no " + item + " on " + host.describe());
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString().trim();
        StringBuilder out = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) if (g.getChildAt(i).getVisibility() == View.VISIBLE) out.append(texts(g.getChildAt(i)));
        }
        return out.toString();
    }

    private static void typeInto(AppHost host, String hint, String text) {
        ((android.widget.EditText) field(host, hint)).setText(text);
    }

    private static View field(AppHost host, String hint) {
        View found = withHint(host.current().getWindow().getDecorView(), hint);
        if (found == null) throw new AssertionError("no field " + hint + " on " + host.describe());
        return found;
    }

    private static View withHint(View view, String hint) {
        if (view instanceof android.widget.EditText && hint.contentEquals(String.valueOf(((android.widget.EditText) view).getHint()))) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withHint(g.getChildAt(i), hint);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View row(AppHost host, String name) {
        RecyclerView list = (RecyclerView) host.find(R.id.document_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.document_name)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no document " + name + " on " + host.describe());
    }
}
