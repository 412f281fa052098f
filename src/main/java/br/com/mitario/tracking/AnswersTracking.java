/*
 * Reports analytics events to Crashlytics Answers through static methods: a custom Directions
 * event carrying a status, and login events whose method is either "manual" or "automatic". Both
 * login entry points use one private builder. It adds the installed Play Services version, the
 * area code from the shared app state and a fixed app version string, and always marks the login
 * as successful.
 */
package br.com.mitario.tracking;

import br.com.mitario.AppState;
import br.com.mitario.utils.DeviceUtils;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LoginEvent;

public class AnswersTracking {

    public static void onDirectionsResult(final String status) {
        final CustomEvent event = new CustomEvent("Directions")
                .putCustomAttribute("Status", status);

        Answers.getInstance().logCustom(event);
    }

    private static void onLogin(final String method) {
        // Takes its context from the shared app state, so that state must hold a context before
        // any login is reported.
        final String googlePlayVersion = DeviceUtils.getGooglePlayServiceInstalledVersion(AppState.getInstance().getContext());

        final LoginEvent loginEvent = new LoginEvent()
                .putMethod(method)
                .putCustomAttribute("Play Services", googlePlayVersion)
                .putCustomAttribute("Area", AppState.getInstance().getAreaCode())
                .putCustomAttribute("App Version", "13.6.1.1366")
                .putSuccess(true);

        Answers.getInstance().logLogin(loginEvent);
    }

    public static void onManualLogin() {
        onLogin("manual");
    }

    public static void onAutomaticLogin() {
        onLogin("automatic");
    }
}
