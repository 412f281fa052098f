/*
 * Shows a banner in the registered activity's connectivity container reflecting GPS and internet
 * state. Local broadcasts are mapped to a ConnectivityType, repeats of the last shown type are
 * dropped, and ConnectivityFactory builds the view. The container slides up by its height, gets
 * the new view, and slides back to 0. Banners for GPS_ON and INTERNET_ON slide away again after
 * DEFAULT_INTERVAL. Nothing is shown until register has stored an activity, and mPendingHide lets
 * a newer banner cancel an older delayed hide.
 */
package br.com.mitario.domain.manager;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.FrameLayout;

import br.com.mitario.R;
import br.com.mitario.application.EasyApp;
import br.com.mitario.core.crashes.Crashes;
import br.com.mitario.ui.factories.ConnectivityFactory;
import br.com.mitario.ui.factories.ConnectivityInfo;

public class EasyConnectivityManager {
    /**
     * Action strings the receiver filters on; senders must broadcast them through
     * LocalBroadcastManager to reach it.
     */
    public static final String GPS_STATUS_CHANGED = "gps_status_changed";
    public static final String CONNECTIVITY_STATUS_CHANGED = "connectivity_status_changed";

    /**
     * Delay in milliseconds before an "on" banner slides back out.
     */
    private static final long DEFAULT_INTERVAL = 3000;

    /**
     * Values compared with EasyApp.getGpsStatus(); a GPS broadcast treats any status other than
     * GPS_ON, including GPS_LOW_ACCURACY, as GPS off.
     */
    public static final int GPS_ON = 2;
    public static final int GPS_OFF = 0;
    public static final int GPS_LOW_ACCURACY = 1;
    public static final float GPS_MIN_ACCURACY = 1000f;

    /**
     * Last type handed to the factory or showAlert; null until the first one, and used to ignore
     * repeated broadcasts.
     */
    private ConnectivityType mConnectivityType;
    private DriverServiceBroadcastReceiver mDriverServiceBroadcastReceiver;
    private static EasyConnectivityManager sInstance;
    private Activity mContext;
    private AvailabilityManager.OnDriverStateChange mStateChangeListener;
    /**
     * Delayed hide started by removeContainer, kept so a newer banner can cancel it before it
     * clears that banner.
     */
    private ObjectAnimator mPendingHide;

    /**
     * Created on first call and shared by every caller afterwards.
     */
    public static EasyConnectivityManager getInstance() {
        if (sInstance == null) {
            sInstance = new EasyConnectivityManager();
        }
        return sInstance;
    }

    private EasyConnectivityManager() {
    }

    /**
     * Replaces mContext with this activity, whose layout must hold frag_container containing
     * connectivity_container for any banner to appear.
     */
    public void register(Activity context) {
        mDriverServiceBroadcastReceiver = new DriverServiceBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(CONNECTIVITY_STATUS_CHANGED);
        intentFilter.addAction(GPS_STATUS_CHANGED);

        mContext = context;

        LocalBroadcastManager.getInstance(context).registerReceiver(mDriverServiceBroadcastReceiver,
            intentFilter);
    }

    /**
     * Clears mContext only when it is this same context, so an activity registered later keeps its
     * banner host.
     */
    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mDriverServiceBroadcastReceiver);
        mDriverServiceBroadcastReceiver = null;
        if (mContext == context) {
            mContext = null;
        }
    }

    public void setStateChangeListener(AvailabilityManager.OnDriverStateChange stateChangeListener) {
        mStateChangeListener = stateChangeListener;
    }

    /**
     * Turns each broadcast into one ConnectivityType, then passes it to manageConnectivity.
     */
    private class DriverServiceBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            EasyApp app = EasyApp.getInstance();
            ConnectivityType connectivityType;

            // With internet, the listener is told the driver is available, and the type is
            // INTERNET_ON unless GPS is GPS_OFF; for example, internet on with GPS status 0 shows
            // the GPS_OFF banner.
            if (CONNECTIVITY_STATUS_CHANGED.equals(intent.getAction())) {
                if (app.getHasInternetAccess()) {
                    connectivityType = ConnectivityType.INTERNET_ON;

                    if (mStateChangeListener != null) {
                        mStateChangeListener.onAvailableState();
                    }

                    if (app.getGpsStatus() == GPS_OFF) {
                        connectivityType = ConnectivityType.GPS_OFF;
                    }

                } else {
                    connectivityType = ConnectivityType.INTERNET_OFF;
                }

            } else {
                // For a GPS broadcast, missing internet outranks GPS: GPS_ON with no internet
                // still yields INTERNET_OFF.
                connectivityType = app.getGpsStatus() == GPS_ON
                    ? ConnectivityType.GPS_ON
                    : ConnectivityType.GPS_OFF;

                if (!app.getHasInternetAccess()) {
                    connectivityType = ConnectivityType.INTERNET_OFF;
                }
            }

            manageConnectivity(connectivityType);
        }
    }

    /**
     * A null mContext returns before mConnectivityType is updated, so the same type is tried again
     * on the next broadcast.
     */
    private void manageConnectivity(ConnectivityType type) {
        if (isValidConnectivityType() && type == mConnectivityType) {
            return;
        }

        if (mContext == null) {
            return;
        }

        // The type is recorded before the view is built, so if the factory returns null the same
        // type is still ignored later.
        mConnectivityType = type;
        ConnectivityInfo connectivityInfo = new ConnectivityInfo(type, mContext);
        View connectivityView = ConnectivityFactory.getConnectivityView(connectivityInfo);

        if (connectivityView != null) {
            configAlert(type, connectivityView);
        }
    }


    private void configAlert(ConnectivityType type, View viewConnectivityStatus) {

        FrameLayout containerConnectivity = getConnectivityContainer();

        if (containerConnectivity == null) {
            return;
        }

        // An unlaid-out view reports height 0; measuring it with UNSPECIFIED specs gives its
        // natural height, which updateContainer uses as the offset above the screen.
        int height = viewConnectivityStatus.getMeasuredHeight();

        if (height == 0) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            viewConnectivityStatus.measure(widthSpec, heightSpec);
        }

        // Only the two "on" types hide themselves after a delay; off banners stay until replaced.
        updateContainer(viewConnectivityStatus, containerConnectivity,
                type == ConnectivityType.GPS_ON || type == ConnectivityType.INTERNET_ON);

    }

    /**
     * Slides the current container out with no delay; when that ends, swaps in the new view,
     * places it just above by its own measured height and slides it down.
     */
    private void updateContainer(final View viewConnectivityStatus, final FrameLayout containerConnectivity, final boolean removeContainer) {
        // Listeners are removed before cancel because cancel fires onAnimationEnd, whose view
        // clearing would otherwise wipe the banner being shown.
        cancelPendingHide();
        Animator.AnimatorListener listener = new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancels again in case a delayed hide was started while the slide-out ran.
                cancelPendingHide();
                containerConnectivity.removeAllViews();
                containerConnectivity.addView(viewConnectivityStatus);
                containerConnectivity.setTranslationY(-viewConnectivityStatus.getMeasuredHeight());
                showConnectivityContainer();

                if (removeContainer) {
                    removeContainer(containerConnectivity);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        };

        removeConnectivityWithAnimation(listener, 0);
    }

    /**
     * After DEFAULT_INTERVAL, slides the container out and empties it, clearing mPendingHide when
     * done.
     */
    private void removeContainer(final FrameLayout containerConnectivity) {
        Animator.AnimatorListener listener = new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mPendingHide = null;
                containerConnectivity.removeAllViews();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        };

        removeConnectivityWithAnimation(listener, DEFAULT_INTERVAL);
    }

    private void cancelPendingHide() {
        if (mPendingHide != null) {
            mPendingHide.removeAllListeners();
            mPendingHide.cancel();
            mPendingHide = null;
        }
    }

    /**
     * Animates translationY from its current value to 0, bringing the container back into view.
     */
    private void showConnectivityContainer() {
        FrameLayout containerConnectivity = getConnectivityContainer();

        if (containerConnectivity != null) {
            ObjectAnimator animator =
                ObjectAnimator.ofFloat(containerConnectivity, "translationY", 0);
            animator.start();
        }
    }


    private boolean isValidConnectivityType() {
        return mConnectivityType != null;
    }

    /**
     * Slides the container up by its current height, for example -48 for a 48-pixel container;
     * only delayed runs are stored in mPendingHide, so the immediate slide in updateContainer
     * cannot be cancelled.
     */
    private void removeConnectivityWithAnimation(Animator.AnimatorListener listener, long interval) {
        FrameLayout containerConnectivity = getConnectivityContainer();

        if (containerConnectivity != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(containerConnectivity, "translationY", -containerConnectivity.getHeight());
            animator.addListener(listener);
            animator.setStartDelay(interval);
            if (interval > 0) {
                mPendingHide = animator;
            }
            animator.start();
        }
    }

    /**
     * GPS_ON and INTERNET_ON banners hide themselves; GPS_OFF and INTERNET_OFF stay.
     */
    public enum ConnectivityType {
        GPS_ON, GPS_OFF, INTERNET_ON, INTERNET_OFF
    }

    /**
     * GPS is checked first, so with both GPS and internet off the GPS_OFF banner is shown; with
     * both fine nothing happens.
     */
    public void checkConnectivity() {
        ConnectivityType connectivityType = null;

        if(EasyApp.getInstance().getGpsStatus() == GPS_OFF) {
            connectivityType = ConnectivityType.GPS_OFF;
        } else if(!EasyApp.getInstance().getHasInternetAccess()) {
            connectivityType = ConnectivityType.INTERNET_OFF;
        }

        if (connectivityType != null) {
            showAlert(connectivityType);
        }
    }

    /**
     * Recording the type makes manageConnectivity ignore the next identical broadcast. A view is
     * added only to an empty container, which then slides back into view, so an existing banner
     * stays.
     */
    private void showAlert(ConnectivityType type) {
        mConnectivityType = type;
        FrameLayout containerConnectivity = getConnectivityContainer();

        if (containerConnectivity != null) {
            try {
                // When the container already holds a view nothing is added, although
                // mConnectivityType was already overwritten above.
                if ((containerConnectivity.getChildCount() == 0)) {
                    ConnectivityInfo info = new ConnectivityInfo(type, mContext);
                    View viewConnectivityStatus = ConnectivityFactory.getConnectivityView(info);

                    containerConnectivity.removeAllViews();
                    containerConnectivity.addView(viewConnectivityStatus);
                    showConnectivityContainer();
                }
            } catch (NullPointerException e) {
                // The crash report carries the context, type and container instead of letting the
                // exception propagate.
                Crashes.ouch(e).withKey("mContext", mContext)
                        .withKey("mConnectivityType", mConnectivityType).withKey("containerConnectivity", containerConnectivity).log();
            }
        }
    }

    /**
     * Returns null when no activity is registered.
     */
    private FrameLayout getConnectivityContainer() {
        if (mContext == null) {
            return null;
        }

        // Looked up on every call, so the container always comes from the activity currently
        // registered.
        return (FrameLayout) mContext.findViewById(R.id.frag_container).findViewById(R.id.connectivity_container);
    }
}
