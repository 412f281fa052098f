package br.com.mitario.host;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The system's service manager for the app's own services, which Robolectric lacks: a started or
 * bound service of this app is created, started and bound as on a device (create, then each start
 * command on the main thread; a bound client gets the binder from onBind), and a stopped one is
 * destroyed. Registered in robolectric.properties.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowHostContextImpl extends ShadowContextImpl {

    private static final Map<String, ServiceController<? extends Service>> RUNNING = new HashMap<>();
    /** Starts and stops that the system carries out after the caller's call returns. */
    private static final List<Runnable> PENDING = Collections.synchronizedList(new ArrayList<>());
    private static int startId;

    /**
     * Forgets the services of an earlier app start. On a device they went with its process, and so did
     * their timers' threads: each timer that such a service holds (a ride's position timer) is cancelled.
     */
    static void forgetServices() {
        for (ServiceController<? extends Service> controller : RUNNING.values()) {
            for (Field field : controller.get().getClass().getDeclaredFields()) {
                if (field.getType() == Timer.class) {
                    try {
                        field.setAccessible(true);
                        Timer timer = (Timer) field.get(controller.get());
                        if (timer != null) {
                            timer.cancel();
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        RUNNING.clear();
        PENDING.clear();
    }

    /** The running instance of this service of the app, or null. */
    public static <T extends Service> T running(Class<T> type) {
        ServiceController<? extends Service> controller = RUNNING.get(type.getName());
        return controller == null ? null : type.cast(controller.get());
    }

    @Implementation
    @Override
    protected ComponentName startService(Intent intent) {
        ComponentName component = super.startService(intent);
        if (isOwn(resolved(intent))) {
            Intent command = resolved(intent);
            // Each command gets its own intent (extras), not the one the service was created with.
            PENDING.add(() -> running(command).withIntent(command).startCommand(0, ++startId));
        }
        return component;
    }

    @Implementation
    @Override
    protected boolean stopService(Intent intent) {
        boolean stopped = super.stopService(intent);
        if (isOwn(intent)) {
            String name = intent.getComponent().getClassName();
            PENDING.add(() -> {
                ServiceController<? extends Service> controller = RUNNING.remove(name);
                if (controller != null) {
                    controller.destroy();
                }
            });
        }
        return stopped;
    }

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        Intent own = resolved(intent);
        if (isOwn(own)) {
            IBinder binder = running(own).get().onBind(own);
            shadowOf(RuntimeEnvironment.getApplication())
                    .setComponentNameAndServiceForBindServiceForIntent(intent, own.getComponent(), binder);
        }
        return super.bindService(intent, connection, flags);
    }

    /**
     * Carries out the pending starts and stops, then destroys the services that stopped themselves. Run by
     * the host between looper tasks: a service's lifecycle runs the main looper, which must not happen
     * inside a task of the caller (a fragment creating its view would be created again).
     */
    static void reap() {
        while (!PENDING.isEmpty()) {
            PENDING.remove(0).run();
        }
        // Destroyed after the sweep: a service's onDestroy may start or stop services.
        List<ServiceController<? extends Service>> stopped = new ArrayList<>();
        RUNNING.values().removeIf(controller -> shadowOf(controller.get()).isStoppedBySelf() && stopped.add(controller));
        stopped.forEach(ServiceController::destroy);
    }

    /**
     * An implicit intent for a service of this app (its package set, e.g. Firebase messaging's
     * MESSAGING_EVENT), made explicit as the system resolves it from the manifest's filters.
     */
    private static Intent resolved(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        if (intent.getComponent() == null && app.getPackageName().equals(intent.getPackage())) {
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            if (info != null) {
                return new Intent(intent).setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
            }
        }
        return new Intent(intent);
    }

    private static boolean isOwn(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        return intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName());
    }

    @SuppressWarnings("unchecked")
    private static ServiceController<? extends Service> running(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> controller = RUNNING.get(name);
        if (controller == null) {
            try {
                controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            RUNNING.put(name, controller);
        }
        return controller;
    }
}
