/*
 * A fragment with no UI that binds LocationTrackingService while its host is started and unbinds
 * it on stop, exposing the bound service to the host. attach reuses an instance already tagged in
 * the given fragment manager, or adds a new one. The service reference is set asynchronously in
 * onServiceConnected, so getLocationTrackingService returns null until binding completes and again
 * after onStop.
 */
package br.com.mitario.location;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class LocationHelperFragment extends Fragment {

    private static final String FRAGMENT_TAG = LocationHelperFragment.class.getCanonicalName();

    private LocationTrackingService mLocationTrackingService;

    public static LocationHelperFragment attach(final Fragment parentFragment) {
        return attach(parentFragment.getChildFragmentManager());
    }

    public static LocationHelperFragment attach(final FragmentActivity parentActivity) {
        return attach(parentActivity.getSupportFragmentManager());
    }

    /**
     * The add is committed, not run immediately, so the new fragment becomes findable by tag only
     * once the transaction executes.
     */
    private static LocationHelperFragment attach(final FragmentManager fragmentManager) {
        LocationHelperFragment helperFragment = (LocationHelperFragment) fragmentManager
            .findFragmentByTag(FRAGMENT_TAG);

        if (helperFragment == null) {
            helperFragment = new LocationHelperFragment();
            fragmentManager
                .beginTransaction()
                .add(helperFragment, FRAGMENT_TAG)
                .commit();
        }

        return helperFragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Bind the location tracking service
        final Intent intent = new Intent(getActivity(), LocationTrackingService.class);
        // BIND_AUTO_CREATE creates the service if it is not running, and it stays alive while some
        // component remains bound.
        getActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unbind the location tracking service
        getActivity().unbindService(mConnection);
        // Cleared here because onServiceDisconnected is not called for a normal unbind, only when
        // the service's connection is lost.
        mLocationTrackingService = null;
    }

    @Nullable
    public LocationTrackingService getLocationTrackingService() {
        return mLocationTrackingService;
    }

    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(final ComponentName className, final IBinder service) {
            final LocationTrackingService.LocationTrackingBinder binder =
                (LocationTrackingService.LocationTrackingBinder) service;
            // The cast holds because LocationTrackingService.onBind returns its
            // LocationTrackingBinder, and binding happens within the same process.
            mLocationTrackingService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(final ComponentName className) {
            mLocationTrackingService = null;
        }
    };
}
