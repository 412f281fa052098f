/*
 * Wraps one Location posted by LocationTrackingService for each accepted fix; toString adds the
 * class name using Locale.US, which makes debug logs readable.
 */
package br.com.mitario.location;

import android.location.Location;

import java.util.Locale;

public class LocationReceivedEvent {
    private final Location mLocation;

    public LocationReceivedEvent(final Location location) {
        mLocation = location;
    }

    public Location getLocation() {
        return mLocation;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "[%s] %s", this.getClass().getSimpleName(), mLocation);
    }
}
