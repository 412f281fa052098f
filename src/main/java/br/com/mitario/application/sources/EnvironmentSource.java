/*
 * Holds one replaceable EnvironmentSource shared by the whole process; the default instance always
 * reports test mode as off.
 */
package br.com.mitario.application.sources;

import android.support.annotation.NonNull;

public class EnvironmentSource {
    private static EnvironmentSource sInstance = new EnvironmentSource();

    @NonNull
    public static synchronized EnvironmentSource get() {
        return sInstance;
    }

    public static synchronized void set(@NonNull EnvironmentSource source) {
        // Rejects null at runtime so that get never returns null.
        if (source == null) {
            throw new IllegalArgumentException("Source cannot be null");
        }
        sInstance = source;
    }

    public boolean isTestModeEnabled() {
        return false;
    }
}
