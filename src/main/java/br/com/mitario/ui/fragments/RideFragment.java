/*
 * Drives the driver's map screen for a ride. It reacts to ride-stage events by swapping the bottom
 * panel, redrawing the passenger header and resetting or setting up the map. It also follows
 * location fixes to move the driver marker, the accuracy circle and the camera. The GoogleMap
 * arrives asynchronously, so map methods either return early while it is null or request it and
 * re-run in the callback. Markers, the route line, the bounds and the route flag are fields shared
 * across these paths; resetMap and resetRoute clear them so the next ride redraws from scratch.
 * Camera moves that depend on bounds are queued as one-shot map-loaded callbacks rather than
 * applied at once.
 */
package br.com.mitario.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.application.services.NoMovementService;
import br.com.mitario.application.services.PubNubService;
import br.com.mitario.core.data.logger.Logger;
import br.com.mitario.core.extensions.LocationKt;
import br.com.mitario.core.utils.DisplayUtils;
import br.com.mitario.data.bus.events.carpool.PassengersReceivedEvent;
import br.com.mitario.data.bus.events.maps.FitMapEvent;
import br.com.mitario.data.bus.events.message.MessageClosedEvent;
import br.com.mitario.data.bus.events.message.MessageEvent;
import br.com.mitario.data.bus.events.message.MessageOpenedEvent;
import br.com.mitario.data.bus.events.message.MessageSentEvent;
import br.com.mitario.data.bus.events.ride.NoMovementCancelEvent;
import br.com.mitario.data.bus.events.ride.NoMovementEvent;
import br.com.mitario.data.bus.events.ride.RideAssignedEvent;
import br.com.mitario.data.bus.events.ride.RideStartedEvent;
import br.com.mitario.data.bus.events.ride.WaitingRideEvent;
import br.com.mitario.data.net.okhttp.easylocus.EasyLocusEndpoint;
import br.com.mitario.data.preferences.Preferences;
import br.com.mitario.domain.Address;
import br.com.mitario.domain.Message;
import br.com.mitario.domain.Passenger;
import br.com.mitario.domain.Ride;
import br.com.mitario.domain.RideStatus;
import br.com.mitario.domain.Route;
import br.com.mitario.domain.interactor.IsCydazaCrossRequest;
import br.com.mitario.domain.manager.ChatManager;
import br.com.mitario.domain.manager.EasyConnectivityManager;
import br.com.mitario.domain.manager.SessionManager;
import br.com.mitario.shared.presentation.di.Injectable;
import br.com.mitario.ui.activities.MainActivity;
import br.com.mitario.ui.dialogs.NoMovementFragmentDialog;
import br.com.mitario.ui.factories.RideHeaderArgs;
import br.com.mitario.ui.fragments.tutorial.TutorialFragment;
import br.com.mitario.ui.location.LocationHelperFragment;
import br.com.mitario.ui.location.LocationReceivedEvent;
import br.com.mitario.ui.location.LocationTrackingService;
import br.com.mitario.ui.messaging.MessageActivity;
import br.com.mitario.ui.presenters.inforide.PassengerView;
import br.com.mitario.ui.ride.RideContract;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The presenter calls back through RideContract.View, including openChat. The chat screen calls
 * back through OnOpenChatListener, which lands in onOpenChatClick.
 */
public class RideFragment extends BaseFragment
    implements Injectable,
               MessageActivity.OnOpenChatListener,
               RideContract.View {

    /**
     * One tag is shared by the tutorial overlay and the message notification in the activity's
     * drawer layout, so showPassengerMessage's replace swaps out whichever of the two is present.
     */
    private static final String NOTIFICATION_FRAGMENT = "notification fragment";
    /**
     * The tag lets onCreateView recover the current bottom panel after recreation, so the
     * instanceof checks on mBottomFragment keep matching what is on screen.
     */
    private static final String BOTTOM_FRAGMENT_TAG   = "bottom";

    /**
     * DEFAULT_ZOOM is the zoom used when centring on the driver. DEFAULT_ROUTE_SIZE is the
     * polyline width, which the Maps API measures in screen pixels.
     */
    private static final float DEFAULT_ZOOM = 16f, DEFAULT_ROUTE_SIZE = 10f;
    /**
     * showRoute compares this with rideRoute.getDistance(): a route longer than 50 is framed by
     * bounds, and one of 50 or less just zooms to DEFAULT_ZOOM.
     */
    private static final Integer DEFAULT_DISTANCE_ZOOM = 50;
    /**
     * The padding is in dp and is converted to pixels before each bounds move. CIRCLE_COLOR has
     * alpha 30 of 255, so the accuracy circle is a faint blue fill with no outline.
     */
    private static final int DEFAULT_PADDING           = 75, CIRCLE_COLOR = Color.argb (
            30,
            0,
            153,
            255);

    /**
     * Set in onAttach by a cast, so the host activity must be a MainActivity or attaching throws
     * ClassCastException.
     */
    private MainActivity               mActivity;

    /**
     * Must be injected before onCreate runs, because onCreate calls attachView on it.
     */
    @Inject
    RideContract.Presenter             mPresenter;
    @Inject
    Preferences                        mPreferences;

    @Inject
    SessionManager                     mSessionManager;

    /**
     * Null until a getMapAsync callback stores it. Most map methods test it first.
     */
    private GoogleMap                 mGoogleMap;
    private SupportMapFragment        mMapFragment;
    private EasyLocusEndpoint         mEasyLocusEndpoint;
    private MessagingOptionsFragment        mMessagingDialog;
    /**
     * Each marker is null when not on the map. resetMap nulls all three after clearing, so the
     * check and plot methods build fresh ones.
     */
    private Marker                          mDestinationMarker, mPassengerMarker, mDriverMarker;
    /**
     * A non-null route stops setUpMapForNewRide from requesting directions again. resetRoute sets
     * it back to null.
     */
    private Route                           mRideRoute;
    private Polyline                        mLineRoute;
    private TextView                        mNewMessageTooltip;
    private Fragment                        mBottomFragment;
    /**
     * Null until the first location fix in configNewPosition, which is how that method detects the
     * first fix. setUpMapForNewRide also overwrites it with the tracking service's position.
     */
    private LatLng                            mCurrentLatestLatLng;
    /**
     * mMapOnRoute stops configNewPosition from recentring on each fix while a route is shown.
     * mHasNewMessage outlives the header view, so a rebuilt header restores the tooltip.
     */
    private boolean                         mMapOnRoute, mHasNewMessage;
    private ArrayList<LatLng>                 mCurrentDecodedPath;
    /**
     * Read later by the map-loaded callbacks, so it holds whichever bounds were built last when
     * the map finishes loading.
     */
    private LatLngBounds                      mCurrentRideBounds;
    private IsCydazaCrossRequest            mIsCydazaCrossRequest;
    /**
     * The previous fix, compared with each new one to decide whether the camera should rotate.
     */
    private Location                          mLatestRotationLocation;
    private Circle                            mAccuracyCircle;

    @Override
    public void onAttach (Activity activity) {
        super.onAttach (activity);
        // Kept for starting and stopping services and for building views.
        mActivity = (MainActivity) activity;
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        LocationHelperFragment.attach (this);
        mEasyLocusEndpoint = new EasyLocusEndpoint ();
        // The presenter holds this view from onCreate until onDestroy. Because
        // setRetainInstance(true) is set, both run once for the fragment's life and not on each
        // configuration change.
        mPresenter.attachView (this);
        mIsCydazaCrossRequest = new IsCydazaCrossRequest ();
    }

    @Override
    public View onCreateView (
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        mRootView = inflater.inflate (R.layout.fragment_ride, container, false);

        // This is null on first creation, so plotPassengerDestination and shouldShowRouteInfo do
        // nothing until replaceBottomFragment sets a panel.
        mBottomFragment = getFragmentManager ().findFragmentByTag (BOTTOM_FRAGMENT_TAG);
        final EasyConnectivityManager easyConnectivityManager = EasyConnectivityManager.getInstance ();
        easyConnectivityManager.register (mActivity);
        easyConnectivityManager.checkConnectivity ();
        // Retaining the instance keeps the map, marker and route fields across configuration
        // changes while the views are rebuilt.
        setRetainInstance (true);

        return mRootView;
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated (savedInstanceState);
        // This registration is paired with the unregister in onDestroyView. After that, the
        // onEventMainThread methods receive events until the view is destroyed.
        EventBus.getDefault ().register (this);
        ((MainActivity) getActivity ()).updateAndHandleServices (true);

        final FragmentManager fm = getChildFragmentManager ();
        // Reuses a map fragment restored by the child fragment manager, so a recreated view does
        // not add a second map.
        mMapFragment = (SupportMapFragment) fm.findFragmentById (R.id.map_container);
        if ( mMapFragment == null ) {
            mMapFragment = SupportMapFragment.newInstance ();
            fm.beginTransaction ().replace (R.id.map_container, mMapFragment).commit ();
        }

        // Runs after mMapFragment is set, because setUpMapForNewRide may call getMapAsync on it.
        checkRide ();

    }

    @Override
    public void onResume () {
        super.onResume ();


        // The first resume starts the async map load, whose callback calls initMap. Later resumes
        // already hold the map and only redraw the destination pin.
        if ( mGoogleMap == null ) {
            mMapFragment.getMapAsync (googleMap -> {
                RideFragment.this.mGoogleMap = googleMap;
                initMap ();
            });
        } else {
            plotPassengerDestination ();
        }

        Preferences preferences = new Preferences (mActivity);

        // The flag is cleared right after the dialog is requested, so a pending no-movement notice
        // is offered on one resume only.
        if ( preferences.getNeedToShowNoMovementDialog () ) {
            showNoMovementDialog ();
            preferences.setNeedToShowNoMovementDialog (false);
        }
    }

    /**
     * Reuses one dialog instance held in mFragment. It shows only when not already visible and
     * while the fragment is resumed, so repeated NoMovementEvents do not stack dialogs.
     */
    public void showNoMovementDialog () {
        if ( null == mFragment ) {
            mFragment = new NoMovementFragmentDialog ();
        }

        if ( !mFragment.isVisible () && isResumed () ) {
            mFragment.show (getChildFragmentManager (), "NoMovementFragmentDialog");
        }
    }

    /**
     * The limit is in milliseconds and is sent in the intent extras under the TIME_LIMIT key.
     */
    private void startNoMovementService (long areaTimeForNoMovement) {
        Intent intent = new Intent (mActivity, NoMovementService.class);
        Bundle bundle = new Bundle ();
        bundle.putLong ("br.com.mitario.extra.TIME_LIMIT", areaTimeForNoMovement);
        intent.putExtras (bundle);

        mActivity.startService (intent);
    }

    private void checkRide () {
        final Ride ride = AppState.getInstance ().getActiveRide ();
        // The map is set up here only for an active ride whose flow event is RideAssignedEvent and
        // that is not cancelled.
        if ( (ride != null) &&
             (mSessionManager.getRideFlowEvent (ride) instanceof RideAssignedEvent) &&
             (ride.status != RideStatus.CANCELED) )
        {
            restartPubNubService ();
            setUpMapForNewRide (ride);
        }
        // Runs in every case, including a null ride.
        mSessionManager.startNewRideOfferFlow (RideFragment.this.getActivity (), ride);
    }


    @Override
    public void onPause () {
        super.onPause ();
        // Closes the messaging dialog quietly whenever the screen is paused.
        DisplayUtils.dismissQuietly (mMessagingDialog);
    }

    @Override
    public void onDestroyView () {
        // Unregistering before super keeps event delivery matched to the registration made in
        // onActivityCreated.
        EventBus.getDefault ().unregister (this);
        super.onDestroyView ();
    }

    @Override
    public void onDestroy () {
        if ( mPresenter != null ) {
            mPresenter.destroy ();
        }
        super.onDestroy ();
    }


    /**
     * EventBus delivers onEventMainThread methods on the main thread, so these handlers can touch
     * the map and views directly.
     */
    public void onEventMainThread (LocationReceivedEvent locationReceivedEvent) {
        configNewPosition (locationReceivedEvent);
    }

    public void onEventMainThread (FitMapEvent fitMapEvent) {
        fitMap ();
    }

    public void onEventMainThread (NoMovementEvent noMovementEvent) {
        showNoMovementDialog ();
    }

    public void onEventMainThread (NoMovementCancelEvent noMovementCancelEvent) {
        stopNoMovementService ();
    }

    public void onEventMainThread (MessageEvent messageEvent) {
        configMessageEvent (messageEvent);
    }

    /**
     * The order matters. The bottom panel is swapped first so that mBottomFragment is an
     * InRideFragment when plotPassengerDestination checks it. The destination pin is drawn last,
     * after resetRideState has cleared the map, or the clear would remove it.
     */
    public void onEventMainThread (RideStartedEvent event) {
        Logger.logMessage ("[RideFragment] onEventMainThread(RideStartedEvent)");

        // Without this guard, getFragmentManager would be null for a detached fragment and the
        // replace transaction would fail.
        if ( !isAdded () ) {
            return;
        }

        replaceBottomFragment (new InRideFragment ());

        stopChatService ();
        stopNoMovementService ();
        resetRideState (event);
        plotPassengerDestination ();
    }

    /**
     * Sequence for a new assignment: optional tutorial, assigned panel, restarted messaging
     * service, optional no-movement timer, and then a full map reset followed by pickup setup and
     * the passenger header.
     */
    public void onEventMainThread (RideAssignedEvent event) {

        Logger.logMessage ("[RideFragment] onEventMainThread(RideAssignedEvent)");

        if ( !isAdded () ) {
            return;
        }

        if ( !mPreferences.hasTutorialScreenDisplayed () ) {
            showTutorialScreen ();
        }
        replaceBottomFragment (new RideAssignedFragment ());
        restartPubNubService ();

        final Ride ride = AppState.getInstance ().getActiveRide ();

        // For example, 120000 starts the timer with a 120000 ms limit, while 0 or a negative value
        // leaves the no-movement service off.
        int areaTimeForNoMovement = AppState.getInstance ().getArea ().getNoMovementTimeInMillis ();
        if ( (areaTimeForNoMovement > 0) ) {
            startNoMovementService (areaTimeForNoMovement);
        }

        // The route and map are cleared before setup so that mRideRoute is null, which triggers a
        // fresh directions request, and mPassengerMarker is null, so the pickup marker is rebuilt
        // with the right icon.
        resetRoute ();
        resetMap ();
        setUpMapForNewRide (ride);
        // Assumes an active ride exists, since ride.passenger is read directly.
        showPassengerInfo (ride, ride.passenger);
        // Re-enables zoom, which setUpMapForNewRide has just turned off with
        // allowMapInteraction(true, false).
        allowMapInteraction (true, true);
    }

    /**
     * Rebuilds only the header for the current active ride. The map and the bottom panel are
     * untouched.
     */
    public void onEventMainThread (PassengersReceivedEvent event) {
        Logger.logMessage ("[RideFragment] onEventMainThread(PassengersReceivedEvent)");
        final Ride ride = AppState.getInstance ().getActiveRide ();

        showPassengerInfo (ride, ride.passenger);
    }

    /**
     * Returns the screen to its idle state. The bottom panel goes to waiting, the activity's ride
     * is cleared, the messaging service stops, and the header and map are reset.
     */
    public void onEventMainThread (WaitingRideEvent event) {
        Logger.logMessage ("[RideFragment] onEventMainThread(WaitingRideEvent)");

        if ( !isAdded () ) {
            return;
        }

        replaceBottomFragment (new WaitingRideFragment ());

        mActivity.setRide (null);
        stopChatService ();
        resetRideState (event);
    }


    /**
     * Added with a back-stack entry so that Back removes the overlay. commitAllowingStateLoss lets
     * it run even if the event arrives after the activity saved its state.
     */
    private void showTutorialScreen () {

        TutorialFragment tutorialFragment = new TutorialFragment ();
        getActivity ().getSupportFragmentManager ()
                      .beginTransaction ()
                      .add (R.id.drawer_layout, tutorialFragment, NOTIFICATION_FRAGMENT)
                      .addToBackStack (null)
                      .commitAllowingStateLoss ();
    }

    /**
     * Every gesture except zoom starts disabled. allowMapInteraction later turns scrolling and
     * zooming on or off per ride stage.
     */
    private void initMap () {
        if ( mGoogleMap == null ) {
            return;
        }

        mGoogleMap.setMapType (GoogleMap.MAP_TYPE_NORMAL);

        UiSettings uiSettings = mGoogleMap.getUiSettings ();
        uiSettings.setCompassEnabled (false);
        uiSettings.setRotateGesturesEnabled (false);
        uiSettings.setScrollGesturesEnabled (false);
        uiSettings.setZoomControlsEnabled (false);
        uiSettings.setMapToolbarEnabled (false);

        initDriverMarker ();
        plotPassengerDestination ();

    }

    /**
     * Draws nothing unless the tracking service already has both a position and a Location.
     * Otherwise the driver marker first appears on the next LocationReceivedEvent.
     */
    private void initDriverMarker () {
        LatLng currentLatLng = LocationTrackingService.getCurrentLatLng ();
        Location currentLocation = LocationTrackingService.getLatestLocation ();
        if ( (currentLatLng != null) && (currentLocation != null) ) {
            checkDriverMarker (currentLatLng);
            checkAccuracyCircle (currentLatLng, currentLocation.getAccuracy ());
            mGoogleMap.moveCamera (CameraUpdateFactory.newLatLngZoom (currentLatLng, DEFAULT_ZOOM));
        }
    }

    /**
     * The radius is in metres. For example, accuracy 12.5 gives a 12.5 m circle. An existing
     * circle that gets accuracy exactly 1 is removed and nulled, and the next call creates a new
     * one.
     */
    private void checkAccuracyCircle (LatLng mLatLng, float accuracy) {

        if ( mAccuracyCircle == null ) {
            mAccuracyCircle = mGoogleMap.addCircle (new CircleOptions ().center (mLatLng)
                                                                        .radius (accuracy)
                                                                        .fillColor (CIRCLE_COLOR)
                                                                        .strokeWidth (0));
        } else {
            if ( accuracy != 1 ) {
                mAccuracyCircle.setRadius (accuracy);
                mAccuracyCircle.setCenter (mLatLng);
            } else {
                mAccuracyCircle.remove ();
                mAccuracyCircle = null;
            }
        }
    }

    /**
     * Moves the existing marker rather than replacing it, so its identity stays stable between
     * fixes.
     */
    private void checkDriverMarker (LatLng currentLatLng) {
        if ( mDriverMarker == null ) {
            plotDriverMarker (currentLatLng);
        } else {
            mDriverMarker.setPosition (currentLatLng);
        }
    }

    /**
     * Removes any old driver marker first, so the map never holds two. The call does nothing while
     * the map or the position is missing.
     */
    private void plotDriverMarker (LatLng latLng) {
        if ( (mGoogleMap != null) && (latLng != null) ) {

            if ( mDriverMarker != null ) {
                mDriverMarker.remove ();
            }

            mDriverMarker = addMarker (latLng, R.drawable.marker_driver);
        }
    }

    /**
     * The destination pin is shown only once the in-ride panel is active. It is removed and
     * re-added on each call so repeated resumes do not stack pins.
     */
    private void plotPassengerDestination () {
        if ( (mBottomFragment instanceof InRideFragment) && (mGoogleMap != null) ) {
            if ( mDestinationMarker != null ) {
                mDestinationMarker.remove ();
            }

            // Assumes an active ride exists whenever the in-ride panel is showing.
            Address destination = AppState.getInstance ().getActiveRide ().destination;

            if ( destination != null ) {
                mDestinationMarker = addMarker (destination.getLatLng (), R.drawable.pin_destination);
            }

        }
    }

    /**
     * On the first fix it stores the position, sets up any active ride, and jumps to the fix at
     * DEFAULT_ZOOM without rotating. On later fixes it recentres unless a route is shown, moves
     * the marker and circle, and rotates toward the bearing.
     */
    private void configNewPosition (LocationReceivedEvent locationReceivedEvent) {
        if ( (mGoogleMap != null) && (locationReceivedEvent.getLocation () != null) ) {

            boolean doRotateMap = true;
            float mCurrentZoom  = mGoogleMap.getCameraPosition ().zoom;
            LatLng newLatLng = new LatLng (
                    locationReceivedEvent.getLocation ().getLatitude (),
                    locationReceivedEvent.getLocation ().getLongitude ());

            // mCurrentLatestLatLng is null only before the first fix or after nothing has set it,
            // so this branch marks the first fix.
            if ( null == mCurrentLatestLatLng ) {
                mCurrentLatestLatLng = newLatLng;
                final Ride ride = AppState.getInstance ().getActiveRide ();
                if ( ride != null ) {
                    setUpMapForNewRide (ride);
                    allowMapInteraction (true, true);
                }

                mCurrentZoom = DEFAULT_ZOOM;
                doRotateMap = false;

            }

            // While a route is shown, the plain recentre is skipped so the bounds framing is kept.
            if ( !isMapOnRoute () ) {
                CameraUpdate cameraPosition = CameraUpdateFactory.newLatLng (newLatLng);
                mGoogleMap.moveCamera (cameraPosition);
            }

            checkDriverMarker (newLatLng);
            checkAccuracyCircle (newLatLng, locationReceivedEvent.getLocation ().getAccuracy ());

            // This update is used only on the first-fix path, where mCurrentZoom was just set to
            // DEFAULT_ZOOM, so it always zooms to 16 there. The floor would lift 14 to 16 and
            // leave 18 as 18.
            final CameraUpdate camCampoGrande = CameraUpdateFactory.newLatLngZoom (newLatLng,
                                                                                   (mCurrentZoom < DEFAULT_ZOOM) ?
                                                                                   DEFAULT_ZOOM : mCurrentZoom);

            if ( doRotateMap ) {
                rotateMap (locationReceivedEvent.getLocation ());
            } else {
                mGoogleMap.moveCamera (camCampoGrande);
            }
        }
    }


    /**
     * Callers must ensure mGoogleMap is non-null. The icon is loaded from a drawable resource.
     */
    private Marker addMarker (LatLng latLng, @DrawableRes int icon) {
        return mGoogleMap.addMarker (new MarkerOptions().position (latLng).icon (BitmapDescriptorFactory.fromResource (
                icon)));

    }

    /**
     * Frames the driver and the pickup, places the pickup marker, and requests a driving route to
     * the pickup once per ride. It does nothing for rides already in progress.
     */
    private void setUpMapForNewRide (Ride ride) {


        if ( mGoogleMap == null ) {
            // When the map is missing, setup re-runs from the map callback. The current call then
            // stops at the null check below.
            mMapFragment.getMapAsync (googleMap -> {
                RideFragment.this.mGoogleMap = googleMap;
                setUpMapForNewRide (ride);
            });
        }

        if ( (mGoogleMap == null) || (ride == null) ||
             (ride.pickup == null) || (ride.status == RideStatus.IN_RIDE) )
        {
            return;
        }

        // Scrolling is on and zoom is off during setup. Callers that want zoom re-enable it
        // afterwards.
        allowMapInteraction (true, false);

        final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder ();
        final LatLng pickupPosition = ride.pickup.getLatLng ();

        if ( pickupPosition == null ) {
            return;
        }

        // Without a tracking position the method returns before adding markers or requesting a
        // route.
        mCurrentLatestLatLng = LocationTrackingService.getCurrentLatLng ();

        if ( mCurrentLatestLatLng == null ) {
            return;
        }

        boundsBuilder.include (mCurrentLatestLatLng);
        boundsBuilder.include (pickupPosition);

        // The icon is fixed when the marker is created: cydaza_passenger_marker only when
        // ride.showCrossBrandAfterAccepting is true and
        // mIsCydazaCrossRequest.invoke(ride.requestBrand) returns true. Later calls only move the
        // marker.
        if ( mPassengerMarker == null ) {
            mPassengerMarker = addMarker (pickupPosition,
                                   (ride.showCrossBrandAfterAccepting &&
                                    mIsCydazaCrossRequest.invoke (ride.requestBrand)) ?
                                   R.drawable.cydaza_passenger_marker : R.drawable.marker_passenger);
        } else {
            mPassengerMarker.setPosition (pickupPosition);
        }

        mCurrentRideBounds = null;
        mCurrentRideBounds = boundsBuilder.build ();
        // The bounds move waits for the map-loaded callback, which replaces any move still
        // pending.
        moveMapWithBoundsWithoutAnimation ();

        // mRideRoute is null only after resetRoute or before the first successful response, so a
        // route is requested once per ride.
        if ( (mCurrentLatestLatLng != null) && (mRideRoute == null) ) {
            mEasyLocusEndpoint.getDirection (
                    mCurrentLatestLatLng,
                    pickupPosition,
                    easyLocusDirectionResult -> {
                        if ( easyLocusDirectionResult.isSuccess () ) {
                            final Route route = easyLocusDirectionResult.route;
                            // The flag is set on any successful response. The else branch clears
                            // it again for an empty route or when the panel is not the assigned
                            // one.
                            RideFragment.this.mMapOnRoute = true;
                            if ( route.getCoordinates ().size () > 0 && RideFragment.this.shouldShowRouteInfo () ) {
                                RideFragment.this.mRideRoute = route;
                                RideFragment.this.showRoute (RideFragment.this.mRideRoute);
                            } else {
                                RideFragment.this.resetRoute ();
                            }
                        }
                    });
        }
    }

    private boolean shouldShowRouteInfo () {

        // the route line is only drawn while the RideAssignedFragment is the bottom fragment

        if ( mBottomFragment instanceof RideAssignedFragment ) {
            return true;
        }

        return false;

    }

    /**
     * configNewPosition places the driver marker before calling this, so mDriverMarker is set
     * here. The current zoom is kept and only the target and bearing change.
     */
    private void rotateMap (Location location) {
        if ( !avoidRotateMapWhenStopped (location) ) {
            final CameraPosition camPosition = new CameraPosition.Builder ().target (mDriverMarker.getPosition ())
                                                                            .zoom (mGoogleMap.getCameraPosition ().zoom)
                                                                            .bearing (location.getBearing ())
                                                                            .build ();
            mGoogleMap.animateCamera (CameraUpdateFactory.newCameraPosition (camPosition));
        }
    }

    /**
     * Rotation is skipped when the fix reports a speed of exactly 0 or when LocationKt.isNear
     * holds for this fix and the previous one. A fix without speed never counts as stopped.
     */
    private boolean avoidRotateMapWhenStopped (Location location) {
        if ( mLatestRotationLocation == null ) {
            // On the very first call, the fix is compared with itself.
            mLatestRotationLocation = location;
        }

        boolean isDeviceStopped = (location.hasSpeed ()) && (location.getSpeed () == 0);
        boolean isNearPreviousPosition = LocationKt.isNear (location, mLatestRotationLocation);

        boolean shouldAvoidRotation = isDeviceStopped || isNearPreviousPosition;
        // The previous fix is updated on every call, so nearness is always measured against the
        // last fix rather than the last rotation.
        mLatestRotationLocation = location;
        return shouldAvoidRotation;
    }

    /**
     * Draws or updates the route line, then frames it. The only caller passes routes with at least
     * one coordinate, so the bounds builder is never empty.
     */
    private void showRoute (final Route rideRoute) {

        if ( mGoogleMap == null ) {
            mMapFragment.getMapAsync (googleMap -> {
                RideFragment.this.mGoogleMap = googleMap;
                RideFragment.this.showRoute (rideRoute);
            });
        } else {

            LatLng latLng;
            mCurrentDecodedPath = new ArrayList<> (rideRoute.getCoordinates ());
            final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder ();
            // The polyline is created once per map. After resetMap nulls it, the next route
            // creates a new one; otherwise the points are replaced in place.
            if ( null == mLineRoute ) {
                mLineRoute = mGoogleMap.addPolyline (new PolylineOptions().width (DEFAULT_ROUTE_SIZE)
                                                                          .addAll (mCurrentDecodedPath)
                                                                          .color (ContextCompat.getColor (mActivity,
                                                                                                R.color.blue_2))
                                                                          .geodesic (true));
            } else {
                mLineRoute.setPoints (mCurrentDecodedPath);
            }


            // For example, a distance of 800 frames every path point plus the driver and pickup
            // markers with 75 dp padding, while 40 just zooms to 16.
            if ( rideRoute.getDistance () > DEFAULT_DISTANCE_ZOOM ) {

                for ( int i = 0, z = mCurrentDecodedPath.size (); i < z; i++ ) {
                    latLng = mCurrentDecodedPath.get (i);
                    boundsBuilder.include (latLng);
                }

                if ( mDriverMarker != null ) {
                    boundsBuilder.include (mDriverMarker.getPosition ());
                } else {
                    // If no driver marker exists yet, one is created from the tracking position so
                    // that it is included in the frame. If there is no position either, only the
                    // path is framed.
                    latLng = LocationTrackingService.getCurrentLatLng ();
                    if ( latLng != null ) {
                        checkDriverMarker (latLng);
                        boundsBuilder.include (mDriverMarker.getPosition ());
                    }
                }

                if ( mPassengerMarker != null ) {
                    boundsBuilder.include (mPassengerMarker.getPosition ());
                }

                mCurrentRideBounds = boundsBuilder.build ();
                moveMapWithBounds (DEFAULT_PADDING);
            } else {
                moveMapWithZoom ();
            }
        }
    }


    /**
     * Slides the current header out. When that animation ends, it clears the container and fades
     * the new header in, so the old and new headers never overlap.
     */
    private void showPassengerInfo (final Ride ride, final Passenger passenger) {

        final RideHeaderArgs rideHeaderArgs = new RideHeaderArgs (ride, passenger);

        removeInfoHeaderWithAnimation (new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd (Animator animation) {
                resetInfoContainer ();
                showInfoHeaderWithAnimation (rideHeaderArgs);
            }
        });

    }

    /**
     * Undoes the slide-out translation so the next header appears in place and not above the
     * screen.
     */
    private void resetInfoContainer () {
        FrameLayout container = (FrameLayout) mRootView.findViewById (R.id.info_container);
        container.removeAllViews ();
        container.setTranslationY (0);
    }


    private void showInfoHeaderWithAnimation (final RideHeaderArgs rideHeaderArgs) {

        // The view may be null, and then nothing is shown and the container stays cleared.
        final View header = new PassengerView (rideHeaderArgs, R.layout.info_client, mActivity).buildPresenter ();
        FrameLayout container = (FrameLayout) mRootView.findViewById (R.id.info_container);
        if ( header != null ) {
            // The tooltip reference is refreshed to the new header and takes the remembered
            // new-message state.
            mNewMessageTooltip = (TextView) header.findViewById (R.id.tv_tooltip);
            setHasNewMessage (mHasNewMessage);

            // Measures with unspecified specs when the header has no size yet, giving it its
            // natural size before it is added.
            if ( 0 == header.getMeasuredHeight () ) {
                header.measure (
                        View.MeasureSpec.makeMeasureSpec (0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec (0, View.MeasureSpec.UNSPECIFIED));
            }

            // Header taps go to the presenter, which can call back into openChat.
            header.findViewById (R.id.info_header_layout)
                  .setOnClickListener (v -> mPresenter.onMessageButtonClick (rideHeaderArgs));

            container.removeAllViews ();
            container.addView (header);
            container.startAnimation (AnimationUtils.loadAnimation (mActivity, android.R.anim.fade_in));
            // Re-pads the map now that the header height has changed.
            fitMap ();
        }
    }

    @Override
    public void openChat (@NonNull RideHeaderArgs rideHeaderArgs) {
        // Opening the chat clears the new-message flag and hides the tooltip.
        setHasNewMessage (false);
        ChatManager.openChat (rideHeaderArgs.getRide (), getActivity ());
    }

    private void resetRideState (Object event) {
        // A LocationReceivedEvent skips the whole reset. The shown callers pass RideStartedEvent
        // or WaitingRideEvent, so both run it.
        final boolean atBeginRide = event instanceof LocationReceivedEvent;

        if ( !atBeginRide ) {
            removeInfoHeaderWithAnimation (new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart (Animator animator) {

                }

                @Override
                public void onAnimationEnd (Animator animator) {
                    resetInfoContainer ();
                }

                @Override
                public void onAnimationCancel (Animator animator) {

                }

                @Override
                public void onAnimationRepeat (Animator animator) {

                }
            });

            resetRoute ();
            resetMap ();
            // Redraws the driver marker, because resetMap has just cleared the map and nulled it.
            plotDriverMarker (LocationTrackingService.getCurrentLatLng ());
        }
    }

    /**
     * clear removes every marker, line and circle, and the fields are nulled to match the empty
     * map. Scrolling is then turned off, zoom is left on, and the camera animates back to the
     * driver at DEFAULT_ZOOM.
     */
    private void resetMap () {
        if ( mGoogleMap != null ) {
            mGoogleMap.clear ();
            mCurrentDecodedPath = null;
            mPassengerMarker = null;
            mDriverMarker = null;
            mLineRoute = null;
            mAccuracyCircle = null;

            allowMapInteraction (false, true);

            final LatLng currentLatLng = LocationTrackingService.getCurrentLatLng ();
            if ( currentLatLng != null ) {
                mGoogleMap.animateCamera (CameraUpdateFactory.newLatLngZoom (currentLatLng, DEFAULT_ZOOM));
            }
        }
    }

    /**
     * Clearing the flag lets configNewPosition recentre on each fix again, and clearing the route
     * lets the next setup request new directions.
     */
    private void resetRoute () {
        mMapOnRoute = false;
        mRideRoute = null;
    }

    private void removeInfoHeaderWithAnimation (Animator.AnimatorListener animatorListener) {

        //Animates View on Translation-Y until completely out of the screen bounds
        ObjectAnimator anim = ObjectAnimator.ofFloat (
                mRootView.findViewById (R.id.info_container),
                "translationY",
                -(mRootView.findViewById (R.id.info_container)).getHeight ());

        // The listener runs when the animation ends. If the container has no height yet, the
        // animation moves nothing but still ends.
        anim.addListener (animatorListener);
        anim.start ();
    }

    private boolean isMapOnRoute () {
        return mMapOnRoute;
    }

    /**
     * If the map is missing, the flags are applied in the callback after initMap, because initMap
     * disables scrolling and would otherwise override the requested values.
     */
    private void allowMapInteraction (final boolean scrollEnabled, final boolean zoomEnabled) {

        if ( null == mGoogleMap ) {
            mMapFragment.getMapAsync (googleMap -> {
                RideFragment.this.mGoogleMap = googleMap;
                initMap ();
                RideFragment.this.mGoogleMap.getUiSettings ().setScrollGesturesEnabled (scrollEnabled);
                RideFragment.this.mGoogleMap.getUiSettings ().setZoomGesturesEnabled (zoomEnabled);
            });
        } else {
            mGoogleMap.getUiSettings ().setScrollGesturesEnabled (scrollEnabled);
            mGoogleMap.getUiSettings ().setZoomGesturesEnabled (zoomEnabled);
        }
    }


    private void replaceBottomFragment (Fragment toFragment) {
        // The field is set before the asynchronous commit, so the instanceof checks in
        // plotPassengerDestination and shouldShowRouteInfo see the new panel at once.
        mBottomFragment = toFragment;

        // The waiting panel has no passenger header, so the info container is cleared straight
        // away.
        if ( mBottomFragment instanceof WaitingRideFragment ) {
            resetInfoContainer ();
        }

        final FragmentManager fragmentManager = getFragmentManager ();

        //Replacing the bottom fragment
        fragmentManager.beginTransaction ()
                       .setCustomAnimations (R.anim.slide_up, R.anim.slide_down)
                       .replace (R.id.action_container, toFragment, BOTTOM_FRAGMENT_TAG)
                       .commitAllowingStateLoss ();

    }


    /**
     * The move runs when the map reports it has loaded, and then the callback removes itself.
     * Setting a new callback replaces any pending one, so only the last queued move runs.
     */
    private void moveMapWithBounds (int padding) {

        mGoogleMap.setOnMapLoadedCallback (() -> {
            mGoogleMap.animateCamera (CameraUpdateFactory.newLatLngBounds (mCurrentRideBounds,
                                                                           DisplayUtils.convertDpToPx (mActivity, padding)));
            mGoogleMap.setOnMapLoadedCallback (null);
        });
    }

    /**
     * Same one-shot pattern as moveMapWithBounds, but the camera jumps to the bounds instead of
     * animating.
     */
    private void moveMapWithBoundsWithoutAnimation () {

        mGoogleMap.setOnMapLoadedCallback (() -> {
            mGoogleMap.moveCamera (CameraUpdateFactory.newLatLngBounds (mCurrentRideBounds,
                                                                        DisplayUtils.convertDpToPx (mActivity, DEFAULT_PADDING)));
            mGoogleMap.setOnMapLoadedCallback (null);
        });
    }

    private void moveMapWithZoom () {

        mGoogleMap.setOnMapLoadedCallback (() -> {
            mGoogleMap.animateCamera (CameraUpdateFactory.zoomTo (DEFAULT_ZOOM));
            mGoogleMap.setOnMapLoadedCallback (null);
        });
    }

    /**
     * Pads the map by the header and bottom panel heights so that centred content is not hidden
     * behind them. It then re-centres on the driver through initDriverMarker.
     */
    private void fitMap () {
        if ( mGoogleMap != null ) {
            mGoogleMap.setPadding (0, 0, 0, 0);
            final View topContainer = mRootView.findViewById (R.id.info_container);
            final View bottomContainer = mRootView.findViewById (R.id.action_container);
            int topMeasuredHeight = topContainer.getMeasuredHeight ();
            int bottomMeasuredHeight = bottomContainer.getMeasuredHeight ();

            //Check if the values have already been measured
            if ( topMeasuredHeight == 0 ) {
                topContainer.measure (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                topMeasuredHeight = topContainer.getMeasuredHeight ();
            }
            if ( bottomMeasuredHeight == 0 ) {
                bottomContainer.measure (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                bottomMeasuredHeight = bottomContainer.getMeasuredHeight ();
            }
            mGoogleMap.setPadding (0, topMeasuredHeight, 0, bottomMeasuredHeight);
            initDriverMarker ();
        }
    }

    /**
     * Shows or hides the passenger name and message button. Either view may be absent and is then
     * skipped.
     */
    private void changeClientInfoState (int visibility) {
        final FrameLayout clientInfoContainer = (FrameLayout) mRootView.findViewById (R.id.info_container);
        final ImageButton bMessage = (ImageButton) mRootView.findViewById (R.id.bt_send_message);
        final TextView tvPassengerName = (TextView) clientInfoContainer.findViewById (R.id.tv_passenger_name);

        if ( tvPassengerName != null ) {
            tvPassengerName.setVisibility (visibility);
        }

        if ( bMessage != null ) {
            bMessage.setVisibility (visibility);
        }
    }

    /**
     * Only closed, opened and sent message events have an effect. Other MessageEvent types are
     * ignored.
     */
    private void configMessageEvent (Object messageEvent) {

        if ( messageEvent instanceof MessageClosedEvent ) {
            changeClientInfoState (View.VISIBLE);
        } else if ( messageEvent instanceof MessageOpenedEvent ) {
            changeClientInfoState (View.INVISIBLE);
        } else if ( messageEvent instanceof MessageSentEvent ) {
            dismissMessagingDialog ();
        }
    }

    private void dismissMessagingDialog () {
        if ( mMessagingDialog != null ) {
            mMessagingDialog.dismiss ();
        }
    }

    public void showPassengerMessage (final Message message) {
        MessageNotificationFragment messageNotificationFragment = MessageNotificationFragment.getInstance (message);

        // Replaces whatever sits under the notification tag in the drawer layout and adds a
        // back-stack entry so that Back dismisses it.
        getActivity ().getSupportFragmentManager ()
                      .beginTransaction ()
                      .replace (R.id.drawer_layout, messageNotificationFragment, NOTIFICATION_FRAGMENT)
                      .addToBackStack (null)
                      .commitAllowingStateLoss ();

        setHasNewMessage (true);

    }

    /**
     * Stops the service and starts it again, so the service is started fresh for the current ride.
     */
    private void restartPubNubService () {
        mActivity.stopService (new Intent (mActivity, PubNubService.class));
        mActivity.startService (new Intent (mActivity, PubNubService.class));
    }

    private void stopChatService () {
        mActivity.stopService (new Intent (mActivity, PubNubService.class));
    }


    /**
     * Created lazily by showNoMovementDialog and reused afterwards.
     */
    private NoMovementFragmentDialog mFragment;

    @Override
    public void onOpenChatClick () {
        // Assumes an active ride exists, since its passenger is read directly.
        final Ride ride = AppState.getInstance ().getActiveRide ();
        openChat (new RideHeaderArgs (ride, ride.passenger));
    }

    /**
     * The flag is stored even when no tooltip view exists, so the next header built by
     * showInfoHeaderWithAnimation shows the right state.
     */
    public void setHasNewMessage (boolean hasNewMessage) {
        mHasNewMessage = hasNewMessage;
        if ( mNewMessageTooltip != null ) {
            mNewMessageTooltip.setVisibility (hasNewMessage ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Called on NoMovementCancelEvent and when the ride starts.
     */
    public void stopNoMovementService () {
        mActivity.stopService (new Intent (mActivity, NoMovementService.class));
    }
}
