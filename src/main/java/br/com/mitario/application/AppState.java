/*
 * Holds process-wide session state, the selected area and the active ride, in one lazily created
 * instance. Setting the area also reconfigures the currency rules from DriverInjector right away.
 * wipe resets both fields to null, so getArea, getAreaCode and getActiveRide then return null
 * until they are set again.
 */
package br.com.mitario.application;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import br.com.mitario.domain.Area;
import br.com.mitario.domain.Ride;
import br.com.mitario.ui.di.DriverInjector;

public class AppState {

    private static AppState sInstance;

    private Area mArea;

    private Ride mActiveRide;

    /**
     * Synchronized so two first calls on different threads cannot create two instances; the
     * instance then lives as long as the process.
     */
    public static synchronized @NonNull AppState getInstance() {
        if (sInstance == null) {
            sInstance = new AppState();
        }
        return sInstance;
    }

    private AppState() {
    }

    public
    @Nullable
    Area getArea() {
        return mArea;
    }

    public void setArea(@NonNull Area area) {
        mArea = area;
        onAreaChanged();
    }

    private void onAreaChanged() {
        DriverInjector.getCurrencyRules().configure(mArea);
    }

    public
    @Nullable
    String getAreaCode() {
        return mArea == null ? null : mArea.getAreaCode();
    }

    public @Nullable Ride getActiveRide() {
        return mActiveRide;
    }

    public void setActiveRide(@NonNull Ride ride) {
        mActiveRide = ride;
    }

    public void clearActiveRide() {
        mActiveRide = null;
    }

    /**
     * Clear all app user data (mArea, mActiveRide)
     */
    public void wipe() {
        mArea = null; // NOTE: make sure that any new state field are added here to be wiped
        mActiveRide = null;
    }
}
