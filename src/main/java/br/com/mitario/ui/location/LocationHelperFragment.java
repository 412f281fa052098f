/*
 * Ties a binding to LocationTrackingService to a screen's lifecycle through a fragment that has no
 * UI. attach finds or adds a single instance under a fixed tag, in either an activity's manager or
 * a parent fragment's child manager. When the fragment starts it binds to the service, creating
 * the service if needed, and when it stops it unbinds. The host therefore keeps the service alive
 * only between its onStart and onStop.
 */
package br.com.mitario.ui.location;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Helper to manage {@link LocationTrackingService}.
 */
public class LocationHelperFragment extends Fragment {

    private static final String FRAGMENT_TAG = LocationHelperFragment.class.getCanonicalName();

    /**
     * Set once the binding completes and cleared on disconnect. It is null before
     * onServiceConnected has run.
     */
    private LocationTrackingService mLocationTrackingService;

    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // This cast holds only because the service runs in this process and returns its own
            // binder subclass from onBind.
            LocationTrackingService.LocationTrackingBinder binder = (LocationTrackingService.LocationTrackingBinder) service;
            mLocationTrackingService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mLocationTrackingService = null;
        }

    };

    public static LocationHelperFragment attach(Fragment fragment) {
        FragmentManager fm = fragment.getChildFragmentManager();
        return attach(fm);
    }

    public static LocationHelperFragment attach(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        return attach(fm);
    }

    private static LocationHelperFragment attach(FragmentManager fm) {
        // Reusing the tagged instance keeps one helper, and so one binding, per manager even when
        // attach is called repeatedly.
        LocationHelperFragment locationFragment = (LocationHelperFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (locationFragment == null) {
            locationFragment = new LocationHelperFragment();
            fm.beginTransaction().add(locationFragment, FRAGMENT_TAG).commit();
        }
        return locationFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Intent intent = new Intent(getActivity(), LocationTrackingService.class);
        // The activity is the binding context, so the same activity has to unbind in onStop with
        // the same connection object.
        getActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().unbindService(mConnection);
    }

}
