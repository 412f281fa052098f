package br.com.mitario.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.mitario.R;
import br.com.mitario.host.AppHost;
import br.com.mitario.standin.DriverApiServer;
import br.com.mitario.ui.login.LoginActivity;
import br.com.mitario.ui.profile.ProfileHubActivity;
import br.com.mitario.ui.welcome.WelcomeActivity;

@RunWith(RobolectricTestRunner.class)
public class DocumentUploadTest {

    @Test
    public void upload() throws Exception {
        AppHost host = AppHost.start();
        DriverApiServer api = AppHost.api();
        api.addDriver(AppHost.IMEI, "11933334444", "secret1");
        host.launch();
        host.waitFor(WelcomeActivity.class, 15_000);
        host.clickText(R.string.welcome_activity_login);
        host.waitFor(LoginActivity.class, 5_000);
        host.type(R.id.login_password_text, "secret1");
        host.click(R.id.login_button);
        host.waitFor(MainActivity.class, 15_000);
        host.run(1000);
        host.click(R.id.touch_area_menu);
        host.run(1000);
        clickLabel(host, "Profile");
        host.waitFor(ProfileHubActivity.class, 5_000);
        host.run(1000);
        System.out.println("SCREEN1 " + host.describe());
        host.click(R.id.bt_driver_documents);
        host.waitFor(ProfileActivity.class, 5_000);
        host.run(2000);
        System.out.println("SCREEN2 " + host.describe());
        host.click(R.id.done);
        row(host, "CNH").findViewById(R.id.iv_signup_takephoto).performClick();
        host.run(500);
        System.out.println("SCREEN3 " + host.describe() + " dialog=" + host.dialog());
    }

    private static void clickLabel(AppHost host, String label) {
        View view = find(host.current().getWindow().getDecorView(), label);
        while (view != null && !view.hasOnClickListeners()) view = (View) view.getParent();
        if (view == null) throw new AssertionError("no " + label + " on " + host.describe());
        System.out.println("CLICKING " + view + " " + view.getId() + " shown=" + view.isShown());
        view.performClick();
        host.run(300);
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), label);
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
