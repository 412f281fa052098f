package br.com.mitario.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.gms.auth.api.credentials.Credential;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.mitario.R;
import br.com.mitario.host.AppHost;
import br.com.mitario.ui.login.LoginActivity;
import br.com.mitario.ui.welcome.WelcomeActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Test
    public void signUp() {
        AppHost host = AppHost.start();
        synchronized (AppHost.api()) {
            AppHost.api().defaultArea().signUpPhoneCheck = false;
        }
        shadowOf((TelephonyManager) host.app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("br");
        host.launch();
        host.waitFor(WelcomeActivity.class, 15_000);
        host.clickText(R.string.welcome_activity_sign_up);
        host.waitFor(CreateAccountActivity.class, 5_000);
        host.run(1000);
        host.clickText(R.string.driver);
        Intent picker = host.others.get(host.others.size() - 1);
        shadowOf(host.current()).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(Credential.EXTRA_KEY,
                new Credential.Builder("maria@example.com").setName("Maria Souza").build()));
        host.run(500);
        host.click(R.id.et_working_city);
        host.waitFor(SearchWorkingCityActivity.class, 5_000);
        ListView list = (ListView) host.find(R.id.list_content);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        host.waitFor(CreateAccountActivity.class, 5_000);
        host.run(1000);
        Spinner sp = (Spinner) host.find(R.id.spinner_service_type);
        sp.setSelection(1);
        host.run(500);
        host.clickText(R.string.button_ok);
        host.type(R.id.et_phone, "11987654321");
        host.type(R.id.etPassword, "segredo1");
        host.click(R.id.btSend);
        host.clickText(R.string.accept);
        host.waitFor(LoginActivity.class, 10_000);
        System.out.println("SCREEN6 " + host.describe());
        host.type(R.id.login_password_text, "segredo1");
        host.click(R.id.login_button);
        host.run(5000);
        System.out.println("SCREEN7 " + host.describe());
        host.run(5000);
        System.out.println("SCREEN8 " + host.describe());
        System.out.println("OTHERS " + host.others);
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        AppHost.api().received().forEach(r -> System.out.println("RECV " + r.method + " " + r.path + " " + r.params + " " + r.body));
    }
}
