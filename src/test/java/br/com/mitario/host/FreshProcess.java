package br.com.mitario.host;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Each test starts the app as in a new process: the event bus the app keeps in a static, with the
 * subscribers of an earlier start (its screens, services and listeners), is dropped before the app
 * is created. Robolectric finds this through META-INF/services.
 */
public final class FreshProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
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
