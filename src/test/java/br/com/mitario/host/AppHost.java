package br.com.mitario.host;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowView;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import br.com.mitario.R;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.standin.Accounts;
import br.com.mitario.standin.DriverApiServer;
import br.com.mitario.standin.PubNubServer;
import br.com.mitario.standin.Rides;
import br.com.mitario.ui.activities.MainActivity;
import br.com.mitario.ui.login.LoginActivity;
import br.com.mitario.ui.welcome.WelcomeActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Android host's part for the tests and the start, inside a Robolectric run: the stand-in
 * servers on loopback, the device's Play services, the permissions a user grants at the prompts,
 * and the task of activities, which it keeps as the system would: each activity that the app
 * starts is created and resumed, the one below is stopped, a finished one is destroyed and its
 * result handed back.
 */
public final class AppHost {

    /** The device's position: in the stand-in server's default area. */
    public static final double LATITUDE = -23.5505;
    public static final double LONGITUDE = -46.6333;
    /** The device's IMEI, which the app logs in with. */
    public static final String IMEI = "358240051111110";

    private static DriverApiServer api;
    private static PubNubServer pubNub;

    public final Application app;
    public final PlayServicesHost playServices;
    private final List<Entry> task = new ArrayList<>();
    private final SyncHost syncs = new SyncHost();

    private static final class Entry {
        final Intent intent;
        /** Null until the activity comes up (one below the top of a back stack waits until it is uncovered). */
        ActivityController<? extends Activity> controller;
        final int requestCode;

        Entry(Intent intent, int requestCode) {
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private AppHost() {
        app = RuntimeEnvironment.getApplication();
        playServices = PlayServicesHost.install(app);
        playServices.setLocation(LATITUDE, LONGITUDE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
        ShadowSettings.setCanDrawOverlays(true);
        // The device's media player plays any sound the app hands it (a second long).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // A view's animation runs as the device draws the view: one outside any window (the layout
        // of a replaced fragment) gets no frames, instead of being stepped for ever.
        ShadowView.setUseRealViewAnimations(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE);
        installDialer();
    }

    /** Starts the stand-in servers (once per process) and does the host's part for this app start. */
    public static AppHost start() {
        api();
        keepExternalStorage();
        return new AppHost();
    }

    /** The driver API stand-in, started on first use. */
    public static synchronized DriverApiServer api() {
        if (api == null) {
            try {
                pubNub = new PubNubServer();
                pubNub.start();
                api = new DriverApiServer();
                api.setPubNub(pubNub);
                api.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return api;
    }

    public static synchronized PubNubServer pubNub() {
        api();
        return pubNub;
    }

    /** Opens the manifest's launcher activity, as the home screen does, and runs until it settles. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return open(intent);
    }

    /** Starts the activity of this intent on top of the task. */
    public Activity open(Intent intent) {
        push(intent, -1, true);
        run(300);
        return current();
    }

    /** Puts the activity of this intent on top of the task; it comes up now, or once it is uncovered. */
    private void push(Intent intent, int requestCode, boolean comeUp) {
        ActivityInfo info = info(intent.getComponent());
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            // The task of the activity's affinity is cleared; a screen of another affinity (its own
            // task) stays below, and comes back when the new task's screens are gone.
            for (int i = task.size() - 1; i >= 0; i--) {
                if (info.taskAffinity.equals(info(task.get(i).intent.getComponent()).taskAffinity)) {
                    destroy(task.remove(i));
                }
            }
        }
        // An instance already in the task: clear-top (flag or singleTask) finishes the screens above
        // it; single-top (flag or launch mode) hands it the intent, else it is started anew.
        int existing = -1;
        for (int i = 0; i < task.size(); i++) {
            if (task.get(i).intent.getComponent().equals(intent.getComponent())) {
                existing = i;
            }
        }
        boolean singleTop = info.launchMode != ActivityInfo.LAUNCH_MULTIPLE || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        boolean clearTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        if (existing >= 0 && (clearTop || (singleTop && existing == task.size() - 1))) {
            boolean onTop = existing == task.size() - 1;
            while (task.size() > existing + 1) {
                destroy(task.remove(task.size() - 1));
            }
            if (singleTop) {
                ActivityController<? extends Activity> controller = task.get(existing).controller;
                if (controller == null) {
                    up(task.get(existing)).pause().newIntent(intent).resume();
                } else if (onTop) {
                    controller.pause().newIntent(intent).resume();
                } else {
                    // a stopped screen comes back through onRestart (a plain start would leave it
                    // marked stopped, and its next stop would be skipped), then gets the intent
                    controller.restart().newIntent(intent).resume();
                }
                return;
            }
            destroy(task.remove(existing));
        } else if (!task.isEmpty() && task.get(task.size() - 1).controller != null) {
            task.get(task.size() - 1).controller.pause().stop();
        }
        Entry entry = new Entry(intent, requestCode);
        task.add(entry);
        if (comeUp) {
            up(entry);
        }
    }

    /** The entry's activity, created, started and resumed first if it has not come up yet. */
    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> up(Entry entry) {
        if (entry.controller == null) {
            try {
                Class<? extends Activity> type =
                        (Class<? extends Activity>) Class.forName(entry.intent.getComponent().getClassName());
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, entry.intent);
                // Started for a result, it knows its caller (getCallingActivity), as on a device.
                int below = task.indexOf(entry) - 1;
                if (entry.requestCode >= 0 && below >= 0) {
                    shadowOf(controller.get()).setCallingActivity(task.get(below).intent.getComponent());
                }
                entry.controller = controller.setup();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return entry.controller;
    }

    private ActivityInfo info(ComponentName component) {
        try {
            return app.getPackageManager().getActivityInfo(component, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void destroy(Entry entry) {
        if (entry.controller != null && !entry.controller.get().isDestroyed()) {
            entry.controller.pause().stop().destroy();
        }
    }

    /** Recreates the screen on top as a rotation does: its saved state and retained objects go to a new instance. */
    public void rotate() {
        task.get(task.size() - 1).controller.recreate();
    }

    /** The activity on top of the task. */
    public Activity current() {
        return task.isEmpty() ? null : task.get(task.size() - 1).controller.get();
    }

    /**
     * Lets the app run for this long: the main looper, its timers and its background threads; each
     * activity it starts comes up, and each it finishes goes away.
     */
    public void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the app until the condition holds; false if it doesn't within the time. */
    public boolean waitUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Runs the app until an activity of this type is on top. */
    public <T extends Activity> T waitFor(Class<T> type, long timeoutMillis) {
        if (!waitUntil(() -> type.isInstance(current()), timeoutMillis)) {
            throw new AssertionError("expected " + type.getSimpleName() + " on top, but the screen is "
                    + describe());
        }
        return type.cast(current());
    }

    /** Runs the app until the screen shows this text. */
    public void waitForText(String text, long timeoutMillis) {
        if (!waitUntil(() -> screen().contains(text), timeoutMillis)) {
            throw new AssertionError("expected \"" + text + "\" on screen, but the screen is " + describe());
        }
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric lists each start twice (with and without its request code), newest first.
        List<Object[]> started = new ArrayList<>();
        Activity top = current();
        if (top != null) {
            ShadowActivity.IntentForResult forResult;
            while ((forResult = shadowOf(top).getNextStartedActivityForResult()) != null) {
                started.add(0, new Object[] {forResult.intent, forResult.requestCode});
            }
            while (shadowOf(app).getNextStartedActivity() != null) {
                // the same starts again
            }
        } else {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                started.add(0, new Object[] {intent, -1});
            }
        }
        for (Object[] start : started) {
            follow((Intent) start[0], (Integer) start[1]);
        }
        for (int i = task.size() - 1; i >= 0; i--) {
            Entry entry = task.get(i);
            if (entry.controller != null && entry.controller.get().isFinishing()) {
                task.remove(i);
                Activity finished = entry.controller.get();
                ShadowActivity shadow = shadowOf(finished);
                destroy(entry);
                if (i > 0 && i == task.size()) {
                    Entry below = task.get(i - 1);
                    if (below.controller == null) {
                        // the back stack's screen below comes up now that it is uncovered
                        up(below);
                        continue;
                    }
                    if (entry.requestCode >= 0) {
                        shadowOf(below.controller.get()).receiveResult(finished.getIntent(),
                                shadow.getResultCode(), shadow.getResultIntent());
                    }
                    below.controller.restart().resume();
                }
            }
        }
        ShadowHostContextImpl.reap();
        syncs.run(app);
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void follow(Intent intent, int requestCode) {
        // Only this app's screens come up; another app's (dialer, store, browser) stays a record.
        if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())) {
            push(intent, requestCode, true);
        } else if (intent.getComponent() == null && intent.getPackage() == null && intent.getAction() == null) {
            throw new IllegalStateException("unresolvable intent " + intent);
        } else {
            others.add(intent);
        }
    }

    /** Intents for other apps (dialer, browser, store, settings) that the app started. */
    public final List<Intent> others = new ArrayList<>();

    /** Clicks the view with this id on the screen on top (or in its dialog) and lets the app react. */
    public void click(int id) {
        View view = find(id);
        if (!view.performClick()) {
            throw new AssertionError("view " + app.getResources().getResourceEntryName(id) + " took no click");
        }
        run(200);
    }

    /** Clicks the shown view whose text is this string resource (a button without an id). */
    public void clickText(int stringId) {
        String label = app.getString(stringId);
        View view = null;
        Dialog dialog = dialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            view = withText(dialog.getWindow().getDecorView(), label);
        }
        if (view == null) {
            view = withText(current().getWindow().getDecorView(), label);
        }
        if (view == null || !view.performClick()) {
            throw new AssertionError("no clickable \"" + label + "\" on " + describe());
        }
        run(200);
    }

    private static View withText(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into the text field with this id. */
    public void type(int id, String text) {
        EditText field = (EditText) find(id);
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view with this id in the latest dialog, else on the screen on top. */
    public View find(int id) {
        Dialog dialog = dialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
            return dialog.findViewById(id);
        }
        View view = current().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + app.getResources().getResourceEntryName(id) + " on " + describe());
        }
        return view;
    }

    /** The texts the screen on top shows, and those of a dialog over it. */
    public String screen() {
        StringBuilder text = new StringBuilder();
        if (current() != null) {
            collect(current().getWindow().getDecorView(), text);
        }
        Dialog dialog = dialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), text);
        }
        return text.toString().trim();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            if (shown == null || shown.length() == 0) {
                shown = ((TextView) view).getHint();
            }
            if (shown != null && shown.length() > 0) {
                text.append(shown.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }

    /** The screen on top, by name and text. */
    public String describe() {
        Activity activity = current();
        return (activity == null ? "none" : activity.getClass().getSimpleName()) + ":\n" + screen();
    }

    /**
     * Lets this much device time pass at once (the main looper's clock stands still otherwise): the
     * app's delayed work and timers (polling, countdowns) come due, in steps of 100 ms between which
     * the background threads work and the screens come and go.
     */
    public void advance(long millis) {
        for (long left = millis; left > 0; left -= 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, left)));
            step();
        }
    }

    /**
     * Lets the screen on top draw for this long, a frame (16 ms of device time) at a time: what moves
     * as the views draw (a drawer sliding open, a list settling) comes to its end.
     */
    public void frames(long millis) {
        for (long left = millis; left > 0; left -= 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            computeScroll(current().getWindow().getDecorView());
        }
        run(100);
    }

    private static void computeScroll(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                computeScroll(group.getChildAt(i));
            }
        }
    }

    /**
     * Taps the shown text on the screen on top: the view that takes the tap is the text or the
     * nearest parent that is clickable (a drawer or list item).
     */
    public void tapText(String label) {
        View view = withText(current().getWindow().getDecorView(), label);
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null || !view.performClick()) {
            throw new AssertionError("no \"" + label + "\" to tap on " + describe());
        }
        run(200);
    }

    /**
     * Installs another app with a screen for VIEW links of this scheme (a navigation or maps app):
     * the app's intents for it resolve, and those it starts go to {@link #others}.
     */
    public void installApp(String packageName, String scheme) {
        ComponentName screen = new ComponentName(packageName, packageName + ".MainActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(screen);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(screen, filter);
    }

    /**
     * Lets the device's clock run on to the app's next alarm and fires it, as the alarm manager does;
     * false when the app has set none.
     */
    public boolean fireNextAlarm() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        if (alarm == null) {
            return false;
        }
        boolean elapsed = alarm.getType() == AlarmManager.ELAPSED_REALTIME || alarm.getType() == AlarmManager.ELAPSED_REALTIME_WAKEUP;
        long wait = alarm.getTriggerAtMs() - (elapsed ? SystemClock.elapsedRealtime() : ShadowSystem.currentTimeMillis());
        if (wait > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait));
        }
        alarms.fireAlarm(alarm);
        run(200);
        return true;
    }

    /** The newest dialog still showing over the screen on top (one shown later may be gone), or null. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && (dialog.getOwnerActivity() == null || dialog.getOwnerActivity() == current())) {
                return dialog;
            }
        }
        return null;
    }

    /** Answers an intent for another app (camera, gallery) that the screen on top started for a result. */
    public void answer(Intent other, int resultCode, Intent data) {
        shadowOf(current()).receiveResult(other, resultCode, data);
        run(200);
    }

    private static java.nio.file.Path externalStorage;

    /**
     * The device's external storage is one place for the whole run, as on a device: the app's file
     * provider takes its roots from it once (Robolectric would give each test a new one).
     */
    private static void keepExternalStorage() {
        if (externalStorage == null) {
            externalStorage = Environment.getExternalStoragePublicDirectory(null).toPath();
        } else {
            ShadowEnvironment.setExternalStoragePublicDirectory(externalStorage);
        }
    }

    private int pushes;

    /**
     * Delivers an FCM data message with these keys, as Play services does on a device: a broadcast
     * to the app that Firebase's receiver hands to the app's messaging service.
     */
    public void deliverPush(Map<String, String> data) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
        intent.putExtra("from", FirebaseApp.getInstance().getOptions().getGcmSenderId());
        intent.putExtra("google.message_id", "0:" + System.currentTimeMillis() + "%" + ++pushes);
        data.forEach(intent::putExtra);
        app.sendBroadcast(intent);
        run(300);
    }

    /** The notifications the app shows in the status bar, newest last. */
    public List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Taps a notification, as the user does in the status bar, and lets the app react. A notification
     * with a back stack starts its screens as the system does: only the top one comes up, each one
     * below it once the user goes back to it.
     */
    public void tap(Notification notification) {
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        if (stack.length > 1) {
            for (int i = 0; i < stack.length; i++) {
                push(stack[i], -1, i == stack.length - 1);
            }
        } else {
            try {
                notification.contentIntent.send();
            } catch (PendingIntent.CanceledException e) {
                throw new IllegalStateException(e);
            }
        }
        run(300);
    }

    /**
     * Clicks the shown text where a user taps it: the nearest view around it that takes clicks, or
     * its row in a list; then lets the app react.
     */
    public void clickOn(String text) {
        View view = null;
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            view = withText(dialog.getWindow().getDecorView(), text);
        }
        if (view == null) {
            view = withText(current().getWindow().getDecorView(), text);
        }
        for (; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                break;
            }
            if (view.hasOnClickListeners() && view.performClick()) {
                break;
            }
        }
        if (view == null) {
            throw new AssertionError("nothing to click at \"" + text + "\" on " + describe());
        }
        run(200);
    }

    /** The device's dialer: it takes ACTION_DIAL for tel: numbers (what it is handed is kept in others). */
    private void installDialer() {
        ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(dialer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_DIAL);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("tel");
        packages.addIntentFilterForActivity(dialer, filter);
    }

    /**
     * A new driver of this device (the earlier drivers' sessions end), set up on the server by setup when
     * given, logs in from the launcher with its password, up to the main screen.
     */
    public Accounts.Driver logInNewDriver(String phone, Consumer<Accounts.Driver> setup) {
        DriverApiServer api = api();
        Accounts.Driver driver;
        synchronized (api) {
            for (Accounts.Driver other : api.drivers()) {
                other.imei = null;
                api.endSessions(other.id);
            }
            driver = api.addDriver(IMEI, phone, "secret1");
            if (setup != null) {
                setup.accept(driver);
            }
        }
        launch();
        waitFor(WelcomeActivity.class, 60_000);
        clickText(R.string.welcome_activity_login);
        waitFor(LoginActivity.class, 60_000);
        type(R.id.login_password_text, "secret1");
        click(R.id.login_button);
        waitFor(MainActivity.class, 60_000);
        return driver;
    }

    /** A ride that the server gives the driver (setup may change it), accepted by the driver. */
    public static Rides.Ride acceptedRide(Accounts.Driver driver, Consumer<Rides.Ride> setup) {
        Rides.Ride ride = api().queueOffer(driver.id, setup);
        ride.status = "ACCEPTED_BY_DRIVER";
        ride.driverId = driver.id;
        driver.activeRideId = ride.id;
        return ride;
    }

    /**
     * A new driver on its own phone (this device takes its IMEI; setup adjusts the driver first, when given),
     * whose session the app stored when the driver logged in at an earlier run.
     */
    public Accounts.Driver storedSession(String imei, String password, Consumer<Accounts.Driver> setup) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
        DriverApiServer api = api();
        Accounts.Driver driver;
        synchronized (api) {
            driver = api.addDriver(imei, "119" + imei.substring(7), password);
            if (setup != null) {
                setup.accept(driver);
            }
        }
        DriverManager.getInstance().setToken(api.openSession(driver.id));
        return driver;
    }
}
