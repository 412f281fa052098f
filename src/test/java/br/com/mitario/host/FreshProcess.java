package br.com.mitario.host;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Each test starts the app as in a new process: before the app is created, what an earlier start
 * left running ends (its services' timers, its payment sync), and the event bus the app keeps in a
 * static, with the subscribers of an earlier start (its screens, services and listeners), is dropped.
 * Robolectric finds this through META-INF/services.
 */
public final class FreshProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ShadowHostContextImpl.forgetServices();
        SyncHost.endEarlierSyncs();
        try {
            Field bus = Class.forName("de.greenrobot.event.EventBus", true,
                    Thread.currentThread().getContextClassLoader()).getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
