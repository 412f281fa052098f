/*
 * Shows a status banner inside the registered activity's connectivity_container when GPS or
 * internet availability changes. register attaches a local broadcast receiver for
 * GPS_STATUS_CHANGED and CONNECTIVITY_STATUS_CHANGED. The receiver reads EasyApp's mGpsStatus and
 * mHasInternetAccess, picks a ConnectivityType, and manageConnectivity builds a view through
 * ConnectivityFactory when the type differs from the last one shown. The container slides up out
 * of view, swaps in the new view, and slides back down; for GPS_ON or INTERNET_ON it slides out
 * again after DEFAULT_INTERVAL. checkConnectivity shows an alert on demand from the same flags,
 * and all banner work needs a registered activity.
 */
package br.com.mitario.managers;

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

import br.com.mitario.EasyApp;
import br.com.mitario.R;
import br.com.mitario.ui.factories.ConnectivityFactory;
import br.com.mitario.ui.factories.ConnectivityInfo;
import br.com.mitario.utils.Crashes;

public class EasyConnectivityManager
{
    /**
     * Compared against EasyApp.mGpsStatus; on a GPS broadcast, any status other than GPS_ON is
     * shown as GPS_OFF.
     */
    public static final int GPS_OFF = 0;
    public static final int GPS_LOW_ACCURACY = 1;
    public static final int GPS_ON = 2;
    public static final float GPS_MIN_ACCURACY = 1000;
    public static final String GPS_STATUS_CHANGED = "gps_status_changed";
    public static final String CONNECTIVITY_STATUS_CHANGED = "connectivity_status_changed";
    /**
     * Milliseconds an "on" banner stays visible before removeContainer slides it out.
     */
    private static final long DEFAULT_INTERVAL = 3000;
    private static EasyConnectivityManager sInstance;
    /**
     * Last type shown; manageConnectivity ignores a repeat of it, and showAlert sets it too.
     */
    private ConnectivityType mConnectivityType;
    private Activity mContext;
    /**
     * Holds only the delayed slide-out animator, so a newer banner can cancel it before it hides
     * the new view.
     */
    private ObjectAnimator mRemoveAnimator;
    private DriverServiceBroadcastReceiver mDriverServiceBroadcastReceiver;
    private AvailabilityManager.OnDriverStateChange mStateChangeListener;

    public static EasyConnectivityManager getInstance ()
    {
        if (sInstance == null)
        {
            sInstance = new EasyConnectivityManager ();
        }
        return sInstance;
    }

    private EasyConnectivityManager ()
    {
    }

    /**
     * The activity is kept in mContext until unregister is called with that same activity, or the
     * next register call replaces it.
     */
    public void register (Activity context)
    {
        // Each call creates a new receiver, and unregister removes whichever one was created last.
        mDriverServiceBroadcastReceiver = new DriverServiceBroadcastReceiver ();
        IntentFilter intentFilter = new IntentFilter ();
        intentFilter.addAction (CONNECTIVITY_STATUS_CHANGED);
        intentFilter.addAction (GPS_STATUS_CHANGED);

        this.mContext = context;
        LocalBroadcastManager.getInstance (context).registerReceiver (mDriverServiceBroadcastReceiver, intentFilter);
    }

    public void unregister (Context context)
    {
        LocalBroadcastManager.getInstance (context).unregisterReceiver (mDriverServiceBroadcastReceiver);
        mDriverServiceBroadcastReceiver = null;
        // mContext is cleared only when the same activity registered it, so an older activity's
        // unregister keeps a newer registration's activity.
        if (mContext == context)
        {
            mContext = null;
        }
    }

    public void setStateChangeListener (AvailabilityManager.OnDriverStateChange stateChangeInterface)
    {
        mStateChangeListener = stateChangeInterface;
    }

    public void removeStateChangeListener ()
    {
        mStateChangeListener = null;
    }

    private void manageConnectivity (ConnectivityType connectivityType)
    {

        // && binds tighter than ||, so this returns when the type equals the last one shown or
        // when no activity is registered; the first broadcast, with mConnectivityType still null,
        // gets through.
        if (isValidConnectivityType () && connectivityType == mConnectivityType || mContext == null)
        {
            return;
        }

        // Recorded before the view is built, so a null view from the factory still counts as shown
        // and the same type is not tried again.
        mConnectivityType = connectivityType;
        View viewConnectivityStatus = ConnectivityFactory
                .getConnectivityView (new ConnectivityInfo (connectivityType, mContext));

        if (viewConnectivityStatus != null)
        {
            configAlert (connectivityType, viewConnectivityStatus);
        }
    }

    private void configAlert (final ConnectivityType connectivityType, final View viewConnectivityStatus)
    {
        final FrameLayout containerConnectivity = getConnectivityContainer ();
        if (containerConnectivity != null)
        {
            // A view not yet laid out has measured height 0; measuring it UNSPECIFIED gives the
            // height later used to place the container above its resting position.
            if (viewConnectivityStatus.getMeasuredHeight () == 0)
            {
                viewConnectivityStatus.measure (
                        View.MeasureSpec.makeMeasureSpec (0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec (0, View.MeasureSpec.UNSPECIFIED));
            }

            // "On" states are shown and then slid away after a delay; "off" states stay until
            // another banner replaces them.
            boolean removeContainer = connectivityType == ConnectivityType.GPS_ON || connectivityType == ConnectivityType.INTERNET_ON;
            updateContainer (viewConnectivityStatus, containerConnectivity, removeContainer);
        }
    }

    private void updateContainer (final View viewConnectivityStatus, final FrameLayout containerConnectivity,
                                  final boolean removeContainer)
    {
        // Cancels any pending delayed slide-out so it cannot hide the banner about to be shown.
        cancelRemoveAnimator ();
        // A zero-delay slide-out; the swap to the new view happens in its end callback, after the
        // old banner has moved away.
        removeConnectivityWithAnimation (new Animator.AnimatorListener ()
        {
            @Override
            public void onAnimationStart (Animator animation)
            {

            }

            @Override
            public void onAnimationEnd (Animator animation)
            {
                // Cancels any delayed slide-out stored while this animation ran.
                cancelRemoveAnimator ();
                containerConnectivity.removeAllViews ();
                containerConnectivity.addView (viewConnectivityStatus);

                // Places the container one banner height above its resting position, so
                // showConnectivityContainer animates it down to 0.
                containerConnectivity.setTranslationY (-viewConnectivityStatus.getMeasuredHeight ());
                showConnectivityContainer ();

                if (removeContainer)
                {
                    removeContainer (containerConnectivity);
                }
            }

            @Override
            public void onAnimationCancel (Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat (Animator animation)
            {

            }
        }, 0);
    }

    private void removeContainer (final FrameLayout containerConnectivity)
    {
        removeConnectivityWithAnimation (new Animator.AnimatorListener ()
        {
            @Override
            public void onAnimationStart (Animator animation)
            {

            }

            @Override
            public void onAnimationEnd (Animator animation)
            {
                // Once the slide-out finishes the reference is dropped and the container is left
                // empty, which lets showAlert fill it next time.
                mRemoveAnimator = null;
                containerConnectivity.removeAllViews ();
            }

            @Override
            public void onAnimationCancel (Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat (Animator animation)
            {

            }
        }, DEFAULT_INTERVAL);
    }

    private void cancelRemoveAnimator ()
    {
        if (mRemoveAnimator != null)
        {
            // Listeners go first because cancel also calls onAnimationEnd, which would otherwise
            // run removeAllViews on the new banner.
            mRemoveAnimator.removeAllListeners ();
            mRemoveAnimator.cancel ();
            mRemoveAnimator = null;
        }
    }

    private void showConnectivityContainer ()
    {
        final FrameLayout containerConnectivity = getConnectivityContainer ();

        if (containerConnectivity != null)
        {
            // Animates from the current translation to 0, using the default ObjectAnimator
            // duration.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat (containerConnectivity, "translationY", 0.0F);
            objectAnimator.start ();
        }
    }

    private boolean isValidConnectivityType ()
    {
        return mConnectivityType != null;
    }

    private void removeConnectivityWithAnimation (Animator.AnimatorListener animatorListener, long delay)
    {
        FrameLayout containerConnectivity = getConnectivityContainer ();
        if (containerConnectivity != null)
        {
            // The target is minus the container's current height, moving it fully above its top
            // edge; a container with height 0 does not move.
            ObjectAnimator objectAnimator = ObjectAnimator
                    .ofFloat (containerConnectivity, "translationY", -containerConnectivity.getHeight ());
            objectAnimator.addListener (animatorListener);
            objectAnimator.setStartDelay (delay);
            // Only delayed animators are stored, because those are the ones a newer banner must
            // cancel; the zero-delay swap always runs to its end.
            if (delay > 0)
            {
                mRemoveAnimator = objectAnimator;
            }
            objectAnimator.start ();
        }
    }

    public void checkConnectivity ()
    {
        ConnectivityType connectivity = null;

        // Only problem states are shown: GPS off takes priority over no internet, and when both
        // are fine nothing changes.
        if (EasyApp.getInstance ().mGpsStatus == GPS_OFF)
        {
            connectivity = ConnectivityType.GPS_OFF;
        }
        else if (!EasyApp.getInstance ().mHasInternetAccess)
        {
            connectivity = ConnectivityType.INTERNET_OFF;
        }

        if (connectivity != null)
        {
            showAlert (connectivity);
        }
    }

    private void showAlert (ConnectivityType connectivityType)
    {
        // Set before the lookup, so a following broadcast of the same type counts as a repeat even
        // if no view gets added here.
        mConnectivityType = connectivityType;

        FrameLayout containerConnectivity = getConnectivityContainer ();
        if (containerConnectivity != null)
        {
            try
            {
                // A banner is added only to an empty container, so an existing banner stays as it
                // is and this call changes nothing on screen.
                if (containerConnectivity.getChildCount () == 0)
                {
                    View viewConnectivityStatus = ConnectivityFactory
                            .getConnectivityView (new ConnectivityInfo (connectivityType, mContext));
                    containerConnectivity.removeAllViews ();
                    containerConnectivity.addView (viewConnectivityStatus);
                    showConnectivityContainer ();
                }
            }
            catch (NullPointerException e)
            {
                // A NullPointerException here is logged with the activity, type and container as
                // keys instead of being thrown.
                Crashes.ouch (e)
                        .withKey ("mContext", mContext)
                        .withKey ("mConnectivityType", mConnectivityType)
                        .withKey ("containerConnectivity", containerConnectivity)
                        .log ();
            }
        }
    }

    private FrameLayout getConnectivityContainer ()
    {
        if (mContext == null)
        {
            return null;
        }
        // Precondition: the registered activity's layout contains frag_container, since the result
        // of that lookup is dereferenced.
        FrameLayout containerConnectivity = (FrameLayout) mContext.findViewById (R.id.frag_container)
                .findViewById (R.id.connectivity_container);

        return containerConnectivity;
    }

    public enum ConnectivityType
    {
        GPS_ON,
        GPS_OFF,
        INTERNET_ON,
        INTERNET_OFF,
    }

    private class DriverServiceBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive (Context context, Intent intent)
        {
            EasyApp currApp = EasyApp.getInstance ();
            ConnectivityType connectivityType;

            // On an internet broadcast, GPS off overrides INTERNET_ON, so the banner shows the
            // problem that remains.
            if (CONNECTIVITY_STATUS_CHANGED.equals (intent.getAction ()))
            {
                if (currApp.mHasInternetAccess)
                {
                    connectivityType = ConnectivityType.INTERNET_ON;

                    if (mStateChangeListener != null)
                    {
                        // Runs on every internet broadcast that reports access, even if access was
                        // already available.
                        mStateChangeListener.onAvailableState ();
                    }

                    if (currApp.mGpsStatus == GPS_OFF)
                    {
                        connectivityType = ConnectivityType.GPS_OFF;
                    }
                }
                else
                {
                    connectivityType = ConnectivityType.INTERNET_OFF;
                }
            }
            else
            {
                // On a GPS broadcast, missing internet overrides the GPS state, so the internet
                // warning takes precedence.
                connectivityType = (currApp.mGpsStatus == GPS_ON) ? ConnectivityType.GPS_ON : ConnectivityType.GPS_OFF;
                if (!currApp.mHasInternetAccess)
                {
                    connectivityType = ConnectivityType.INTERNET_OFF;
                }
            }

            manageConnectivity (connectivityType);
        }
    }
}
