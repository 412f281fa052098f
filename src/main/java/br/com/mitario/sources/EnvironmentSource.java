/*
 * Process-wide holder of one replaceable instance. get and set are synchronized, set rejects null,
 * and the default instance reports test mode as off.
 */
package br.com.mitario.sources;

import android.support.annotation.NonNull;

public class EnvironmentSource {

    private static EnvironmentSource sInstance = new EnvironmentSource();

    @NonNull
    public static synchronized EnvironmentSource get() {
        return sInstance;
    }

    public static synchronized void set(@NonNull EnvironmentSource source) {
        if (source == null) {
            throw new IllegalArgumentException("Source cannot be null");
        }
        sInstance = source;
    }

    public boolean isTestModeEnabled() {
        return false;
    }
}
