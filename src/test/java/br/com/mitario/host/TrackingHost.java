package br.com.mitario.host;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.IActivityHandler;
import com.amplitude.api.Amplitude;
import com.amplitude.api.AmplitudeClient;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The analytics backends' part for the tests: the app leaves the Amplitude and Adjust SDKs
 * uninitialised (they would call their real hosts), so they drop every event. The host puts an
 * Amplitude client and an Adjust activity handler in their place that keep what the app hands
 * them, for tests to read, and send nothing anywhere.
 */
public final class TrackingHost {

    /** One event as a tracker received it. */
    public static final class Tracked {
        /** "amplitude" or "adjust". */
        public final String sdk;
        /** Amplitude's event type ("$identify" for user properties), or Adjust's event token. */
        public final String name;
        /** Amplitude's event (or user-property operations) properties; Adjust's callback parameters. */
        public final JSONObject properties;

        Tracked(String sdk, String name, JSONObject properties) {
            this.sdk = sdk;
            this.name = name;
            this.properties = properties == null ? new JSONObject() : properties;
        }

        @Override
        public String toString() {
            return sdk + ":" + name + properties;
        }
    }

    private static TrackingHost instance;

    private final List<Tracked> events = Collections.synchronizedList(new ArrayList<>());
    private final RecordingAmplitudeClient amplitude = new RecordingAmplitudeClient();

    private TrackingHost() {
    }

    /** Puts the recording trackers in place (once per process; each call forgets what came before). */
    public static synchronized TrackingHost install(Context context) {
        if (instance == null) {
            instance = new TrackingHost();
            instance.installAdjust(context);
        }
        instance.installAmplitude();
        instance.events.clear();
        return instance;
    }

    /** The events received so far, oldest first. */
    public List<Tracked> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** The events of this name, oldest first. */
    public List<Tracked> events(String name) {
        List<Tracked> named = new ArrayList<>();
        for (Tracked event : events()) {
            if (event.name.equals(name)) {
                named.add(event);
            }
        }
        return named;
    }

    /** The user id the app gave Amplitude. */
    public String amplitudeUserId() {
        return amplitude.getUserId();
    }

    private void installAmplitude() {
        try {
            Amplitude.getInstance();
            Field field = Amplitude.class.getDeclaredField("instances");
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<String, AmplitudeClient> instances = (Map<String, AmplitudeClient>) field.get(null);
            synchronized (Amplitude.class) {
                for (Map.Entry<String, AmplitudeClient> entry : instances.entrySet()) {
                    entry.setValue(amplitude);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adjust's own factory hands its instance this handler when it is created. */
    private void installAdjust(Context context) {
        IActivityHandler handler = (IActivityHandler) Proxy.newProxyInstance(IActivityHandler.class.getClassLoader(),
                new Class<?>[] {IActivityHandler.class}, (proxy, method, args) -> {
                    if (method.getName().equals("trackEvent")) {
                        AdjustEvent event = (AdjustEvent) args[0];
                        Map<String, String> parameters = read(event, "callbackParameters");
                        events.add(new Tracked("adjust", read(event, "eventToken"),
                                new JSONObject(parameters == null ? new LinkedHashMap<>() : parameters)));
                    }
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? Boolean.FALSE : null;
                });
        AdjustFactory.setActivityHandler(handler);
        // An install-time permission of the app's manifest, which the device grants at install.
        shadowOf((Application) context.getApplicationContext()).grantPermissions(Manifest.permission.INTERNET);
        Adjust.onCreate(new AdjustConfig(context, "hosttracker1", AdjustConfig.ENVIRONMENT_SANDBOX));
    }

    @SuppressWarnings("unchecked")
    private static <T> T read(AdjustEvent event, String name) {
        try {
            Field field = AdjustEvent.class.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(event);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An Amplitude client that keeps each event and identify instead of storing and uploading it. */
    private final class RecordingAmplitudeClient extends AmplitudeClient {

        @Override
        protected synchronized boolean contextAndApiKeySet(String methodName) {
            return true;
        }

        @Override
        protected void logEventAsync(String eventType, JSONObject eventProperties, JSONObject apiProperties,
                JSONObject userProperties, JSONObject groups, JSONObject groupProperties, long timestamp,
                boolean outOfSession) {
            events.add(new Tracked("amplitude", eventType, eventProperties != null ? eventProperties : userProperties));
        }

        @Override
        public AmplitudeClient setUserId(String userId, boolean startNewSession) {
            this.userId = userId;
            return this;
        }
    }
}
