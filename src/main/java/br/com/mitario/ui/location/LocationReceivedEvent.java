/*
 * Carries one accepted location fix, which LocationTrackingService posts on the default EventBus.
 * toString uses Locale.US so the log text does not change with the device language.
 */
package br.com.mitario.ui.location;

import android.location.Location;

import java.util.Locale;

public class LocationReceivedEvent {

    private final Location mLocation;

    public LocationReceivedEvent(Location location) {
        mLocation = location;
    }

    public Location getLocation() {
        return mLocation;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "[%s] %s", getClass().getSimpleName(), mLocation);
    }

}
