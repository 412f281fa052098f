/*
 * Full-screen ride offer screen that wakes and unlocks the device, binds to RideOfferService, and
 * shows the offer with a map of the driver, the pickup and the route. Once the service connects,
 * the activity reads the offer and driver position, fills the text panel, and registers itself for
 * timer ticks, route results and state changes. State 0 closes the screen and state 2 switches to
 * the accepting panel. Map drawing goes through notifyMapElementsChanged, called when the map is
 * ready, the service connects, the route arrives or the map is measured. It adds the markers as
 * soon as the map exists and adds the route, zoom and ETA only once the map has a size and the
 * route callback has fired. Service listeners are cleared on unbind, on disconnect and on state 0,
 * so no callbacks reach a closing activity.
 */
package br.com.mitario.ui.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.application.services.RideOfferService;
import br.com.mitario.core.crashes.Crashes;
import br.com.mitario.core.extensions.ColorExtensionsKt;
import br.com.mitario.core.utils.DisplayUtils;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.domain.Area;
import br.com.mitario.domain.RideOffer;
import br.com.mitario.domain.Route;
import br.com.mitario.domain.interactor.IsCydazaCrossRequest;
import br.com.mitario.domain.rule.AddressRules;
import br.com.mitario.ui.location.LocationTrackingService;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RideOfferActivity extends AppCompatActivity implements
        RideOfferService.OnAcceptRideOfferTimerTick,
        RideOfferService.OnRideOfferTimerTick,
        RideOfferService.OnRouteCalculated,
        RideOfferService.OnStateChanged,
        OnMapReadyCallback {

    /**
     * Lets a restored map fragment be found after recreation instead of being added a second time.
     */
    private static final String MAP_FRAGMENT_TAG = "map_fragment";
    /**
     * Zoom for the initial camera, used only when the current location is known.
     */
    private static final float DEFAULT_ZOOM = 15.0f;
    public static final String BONO_TITLE = "Bono/";

    @BindView(R.id.tv_brand) TextView mBrandView;

    @BindView(R.id.ride_offer_info_container) View mRideOfferInfoContainer;

    @BindView(R.id.title) TextView mTitleView;

    @BindView(R.id.pickup_address) TextView mPickupAddressView;

    @BindView(R.id.pickup_reference) TextView mPickupReferenceView;

    @BindView(R.id.destination_address) TextView mDestinationAddressView;

    @BindView(R.id.eta) TextView mEtaView;

    @BindView(R.id.ride_offer_timeout) ProgressBar mRideOfferTimeoutProgress;

    @BindView(R.id.accepting_container) View mAcceptingContainer;

    @BindView(R.id.accepting_progress_bar) ProgressBar mAcceptingProgressBar;

    @BindView(R.id.accepting_progress_value) TextView mAcceptingProgressValue;

    /**
     * Resolved at bind time and used to tint the accepting spinner.
     */
    @BindColor(R.color.yellow_easy_taxi) int mPrimaryColor;

    private SupportMapFragment mMapFragment;

    //region Service
    private boolean mRideOfferServiceBounded;
    /**
     * Null until the service connects and again after clearRideOfferService; every use is
     * null-checked.
     */
    private RideOfferService mRideOfferService;
    private ServiceConnection mRideOfferServiceConnection;
    //endregion

    private RideOffer mRideOffer;
    private LatLng mDriverPosition;
    private Route mRoute;
    /**
     * Set true when the route callback arrives even if the route is null; showEtaInfo then hides
     * the ETA.
     */
    private boolean mRouteCalculated;
    /**
     * Gates the map-size measurement in onMapReady's layout listener.
     */
    private boolean mRideOfferInfoFilled;

    /**
     * Both stay 0 until the layout listener measures the map; notifyMapElementsChanged requires
     * both to be positive.
     */
    private int mMapWidth;
    private int mMapHeight;
    private GoogleMap mMap;
    private Marker mDriverMarker;
    private Marker mPassengerMarker;
    private Polyline mRoutePolyline;

    /**
     * Tracks which panel is visible so repeated requests do not replay the fade animations.
     */
    private boolean mRideOfferInfoContainerShown;

    private Area mArea;

    private IsCydazaCrossRequest mIsCydazaCrossRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_offer);
        ButterKnife.bind(this);

        // Force the screen to remain interactive and turned on
        int flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

        // Lets the offer show over the lock screen, dismisses the keyguard, turns the screen on
        // and keeps it on while this window is visible.
        getWindow().addFlags(flags);

        // Starts on the offer panel, matching the initial value of mRideOfferInfoContainerShown.
        mRideOfferInfoContainer.setVisibility(View.VISIBLE);
        mRideOfferInfoContainerShown = true;

        mAcceptingProgressBar.getIndeterminateDrawable().setColorFilter(mPrimaryColor, PorterDuff.Mode.SRC_IN);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a configuration change the FragmentManager restores the fragment under this tag,
        // so a new one is created and added only when none exists.
        mMapFragment = (SupportMapFragment) fragmentManager.findFragmentByTag(MAP_FRAGMENT_TAG);
        if (mMapFragment == null) {
            mMapFragment = createMapFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.map_container, mMapFragment, MAP_FRAGMENT_TAG)
                    .commit();
        }
        // The map arrives asynchronously and may come before or after the service connects, which
        // is why both paths call notifyMapElementsChanged.
        mMapFragment.getMapAsync(this);

        mIsCydazaCrossRequest = new IsCydazaCrossRequest();

        // BIND_AUTO_CREATE creates the service if it is not running yet.
        bindRideOfferService();

        mArea = AppState.getInstance().getArea();
    }

    @Override
    protected void onStop() {
        // When the user leaves while the screen is on and not because of a rotation, for example
        // by pressing Home, the service shows a notification for the pending offer.
        if (mRideOfferService != null && shouldShowOfferingNotification()) {
            mRideOfferService.showOfferingNotification();
        }

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unbinding also clears the service listeners so the service stops calling into this
        // activity.
        unbindRideOfferService();
        super.onDestroy();
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mMap = googleMap;

        final View mapView = mMapFragment.getView();
        // The listener is added only if the map view exists and its observer is alive.
        if (mapView != null && mapView.getViewTreeObserver().isAlive()) {
            mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Measure the map only after the offer info has been filled
                    if (!mRideOfferInfoFilled) return;

                    // The listener is removed only after the offer info has been filled, so the
                    // map is measured once, after the panel content is set, and later layouts are
                    // ignored.
                    mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mMapWidth = mapView.getWidth();
                    mMapHeight = mapView.getHeight();
                    notifyMapElementsChanged();
                }
            });
        }

        // Draws whatever is already known right away; the route waits for the measured size.
        notifyMapElementsChanged();
    }

    @Override
    public void onRideOfferTimerTick(long millisUntilFinished) {
        // Progress is in milliseconds against a max equal to the offer timeout, e.g. 5000 left of
        // 15000 shows one third.
        mRideOfferTimeoutProgress.setProgress((int) millisUntilFinished);
    }

    @Override
    public void onAcceptRideOfferTimerTick(long millisUntilFinished) {
        // toSeconds truncates, so 1999 ms shows "1" and anything under 1000 ms hides the label.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
        mAcceptingProgressValue.setVisibility(seconds > 0 ? View.VISIBLE : View.GONE);
        mAcceptingProgressValue.setText(String.valueOf(seconds));
    }

    @Override
    public void onRouteCalculated(@Nullable Route route) {
        mRoute = route;
        mRouteCalculated = true;
        notifyMapElementsChanged();
    }

    @Override
    public void onStateChanged(int state) {
        // 0 ends the offer and closes the screen, 1 needs no UI change, 2 switches to the
        // accepting panel; any other value throws.
        switch (state) {
            case 0:
                // Listeners are cleared before finish so no further callbacks reach the closing
                // activity.
                clearRideOfferService();
                finish();
                break;

            case 1:
                break;

            case 2:
                setRideOfferInfoContainerShown(false);
                break;

            default:
                throw new IllegalStateException("Invalid RideOfferService state: " + state);
        }
    }

    @OnClick(R.id.button_refuse)
    void onRefuseButtonClick() {
        // Clicks before the service connects or after it is cleared are ignored.
        if (mRideOfferService != null) {
            mRideOfferService.refuseRideOffer();
        }
    }

    @OnClick(R.id.button_accept)
    void onAcceptButtonClick() {
        if (mRideOfferService != null) {
            mRideOfferService.acceptRideOffer();
        }
    }

    //region RideOfferService Connection
    private void bindRideOfferService() {
        // The same connection object must be passed to unbindService later, so it is kept in a
        // field.
        mRideOfferServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                RideOfferService.RideOfferServiceBinder binder = (RideOfferService.RideOfferServiceBinder) service;
                onRideOfferServiceConnected(binder.getService());
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                onRideOfferServiceDisconnected();
            }
        };

        Intent intent = new Intent(this, RideOfferService.class);
        bindService(intent, mRideOfferServiceConnection, BIND_AUTO_CREATE);
        // The flag lets unbindRideOfferService run its unbind only once.
        mRideOfferServiceBounded = true;
    }

    private void unbindRideOfferService() {
        if (mRideOfferServiceBounded) {
            unbindService(mRideOfferServiceConnection);

            // Resetting the flag makes a second unbind call a no-op.
            mRideOfferServiceBounded = false;
            clearRideOfferService();
        }
    }

    private void onRideOfferServiceConnected(RideOfferService service) {
        mRideOfferService = service;
        mRideOffer = mRideOfferService.getRideOffer();
        mDriverPosition = mRideOfferService.getDriverPosition();

        // With no offer there is nothing to show, so the screen closes straight away.
        if (mRideOffer == null) {
            clearRideOfferService();
            finish();
            return;
        }

        // The info is filled before the listeners are registered, so the first timer tick lands on
        // a bar whose max is already the offer timeout.
        fillRideOfferInfo();
        notifyMapElementsChanged();

        mRideOfferService.setOnRideOfferTimerTickListener(this);
        mRideOfferService.setOnAcceptRideOfferTimerTickListener(this);
        mRideOfferService.setOnRouteCalculatedListener(this);
        mRideOfferService.setOnStateChangedListener(this);
    }

    private void onRideOfferServiceDisconnected() {
        // Losing the service connection ends the offer on this screen.
        clearRideOfferService();
        finish();
    }

    private void clearRideOfferService() {
        if (mRideOfferService != null) {
            mRideOfferService.setOnRideOfferTimerTickListener(null);
            mRideOfferService.setOnAcceptRideOfferTimerTickListener(null);
            mRideOfferService.setOnRouteCalculatedListener(null);
            mRideOfferService.setOnStateChangedListener(null);
            mRideOfferService = null;
        }
    }
    //endregion

    @NonNull
    private SupportMapFragment createMapFragment() {
        // The camera starts on the current location when it is known; otherwise the map's default
        // camera is used.
        LatLng latLng = LocationTrackingService.getCurrentLatLng();
        GoogleMapOptions options = new GoogleMapOptions()
                .mapToolbarEnabled(false);
        if (latLng != null) {
            options.camera(new CameraPosition.Builder()
                    .target(latLng)
                    .zoom(DEFAULT_ZOOM)
                    .build());
        }

        return SupportMapFragment.newInstance(options);
    }

    private void fillRideOfferInfo() {
        mPickupAddressView.setText(AddressRules.SHORT.format(this, mRideOffer.getPickup()));

        // The reference line is shown only when it is non-empty; its text is set either way.
        final boolean showPickupReference = StringUtils.isNotEmpty(mRideOffer.getPickup().getReference());
        mPickupReferenceView.setVisibility(showPickupReference ? View.VISIBLE : View.GONE);
        mPickupReferenceView.setText(mRideOffer.getPickup().getReference());

        final boolean shouldShowDestinationStreet = StringUtils.isNotEmpty(mRideOffer.getDestinationStreet());
        mDestinationAddressView.setVisibility(shouldShowDestinationStreet ? View.VISIBLE : View.GONE);
        mDestinationAddressView.setText(mRideOffer.getDestinationStreet());

        // Later timer ticks set the progress in milliseconds against this max, which is the
        // offer's timeout.
        mRideOfferTimeoutProgress.setProgress((int) mRideOffer.getTimeoutInMillis());
        mRideOfferTimeoutProgress.setMax((int) mRideOffer.getTimeoutInMillis());

        String title = mRideOffer.getTitle();

        // A voucher paid by cash or debit card takes precedence, adding the voucher prefix and a
        // green tint; otherwise the offer's own color, if any, tints the bar.
        if (mRideOffer.getHasVoucher() && (mRideOffer.isCashPayment() || mRideOffer.isDebitCardPayment())) {
            title = getString(R.string.voucher) + title;
            int voucherColor = getResources().getColor(R.color.green_eighty);
            mRideOfferTimeoutProgress.getProgressDrawable().setColorFilter(voucherColor, PorterDuff.Mode.SRC_IN);
        } else if (StringUtils.isNotEmpty(mRideOffer.getColor())) {
            int color = ColorExtensionsKt.toColor(mRideOffer.getColor());
            mRideOfferTimeoutProgress.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }

        mTitleView.setText(title);

        // The brand label is only made visible here, never hidden, and only when the offer asks
        // for it and IsCydazaCrossRequest accepts its brand.
        if (mRideOffer.getShowCrossBrandInOffer() && mIsCydazaCrossRequest.invoke(mRideOffer.getBrand())) {
            mBrandView.setVisibility(View.VISIBLE);
        }

        // Lets the map layout listener take its measurement.
        mRideOfferInfoFilled = true;
    }

    private boolean shouldShowOfferingNotification() {
        // No notification during a configuration change such as a rotation, or when the screen is
        // off.
        return !isChangingConfigurations() && isInteractive();
    }

    @SuppressWarnings("deprecation")
    private boolean isInteractive() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // isInteractive exists from API 20; older versions fall back to isScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return pm.isInteractive();
        } else {
            return pm.isScreenOn();
        }
    }

    private void notifyMapElementsChanged() {
        // Without a map nothing is drawn; onMapReady calls this again once the map exists.
        if (mMap == null) {
            return;
        }

        plotDriverMarker();
        plotPassengerMarker();

        // Route, zoom and ETA need both a measured map and a finished route callback, e.g. width
        // 1080 with height 0 skips them.
        if (mMapWidth > 0 && mMapHeight > 0 && mRouteCalculated) {
            addRouteOnMap();
            adjustMapZoom();
            showEtaInfo();
        }
    }

    private void plotDriverMarker() {
        // The driver marker is added once and is not moved by later calls.
        if (mDriverMarker == null && mDriverPosition != null) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(mDriverPosition)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_driver));
            mDriverMarker = mMap.addMarker(markerOptions);
        }
    }

    private void plotPassengerMarker() {
        if (mPassengerMarker == null && mRideOffer != null) {
            int res = R.drawable.marker_passenger;

            // Uses the same condition as the brand label to pick the alternate pickup marker.
            if (mRideOffer.getShowCrossBrandInOffer() && mIsCydazaCrossRequest.invoke(mRideOffer.getBrand())) {
                res = R.drawable.cydaza_passenger_marker;
            }

            MarkerOptions markerOptions = new MarkerOptions()
                    .position(mRideOffer.getPickup().getLatLng())
                    .icon(BitmapDescriptorFactory.fromResource(res));
            mPassengerMarker = mMap.addMarker(markerOptions);
        }
    }

    private void addRouteOnMap() {
        // The polyline is added once; a null route draws nothing.
        if (mRoutePolyline == null && mRoute != null) {
            PolylineOptions polylineOptions = new PolylineOptions()
                    .addAll(mRoute.getCoordinates())
                    .color(ContextCompat.getColor(this, R.color.blue_2))
                    .geodesic(true);
            mRoutePolyline = mMap.addPolyline(polylineOptions);
        }
    }

    private void adjustMapZoom() {
        // The bounds cover the driver, every route point and the pickup, so the whole trip fits on
        // screen.
        if (mDriverPosition != null && mRideOffer != null) {
            List<LatLng> points = new ArrayList<>();
            points.add(mDriverPosition);
            if (mRoute != null) {
                points.addAll(mRoute.getCoordinates());
            }
            points.add(mRideOffer.getPickup().getLatLng());

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng point : points) {
                builder.include(point);
            }

            LatLngBounds cameraBounds = builder.build();
            // 16 dp of padding converted to pixels for this display.
            int padding = DisplayUtils.convertDpToPx(this, 16);

            try {
                // Passing the measured width and height lets the bounds be applied without relying
                // on the map's own layout; if that throws, the sizes are logged and the call is
                // retried with the size-less variant and no padding.
                mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(cameraBounds, mMapWidth, mMapHeight, padding));
            } catch (IllegalStateException e) {
                Crashes.ouch(e)
                        .withKey("Map Width", mMapWidth)
                        .withKey("Map Height", mMapHeight)
                        .withKey("Padding", padding)
                        .log();

                mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(cameraBounds, 0));
            }
        }
    }

    private void showEtaInfo() {
        if (mRoute == null) {
            mEtaView.setVisibility(View.GONE);
        } else {
            String routeDistanceLabel = mRoute.getDistanceLabel();
            // Seconds are truncated to minutes and floored at 1, e.g. 45 s shows 1 minute and 150
            // s shows 2.
            long minutes = TimeUnit.SECONDS.toMinutes(mRoute.getDuration());
            if (minutes < 1) {
                minutes = 1;
            }
            String time = String.format(getString(R.string.time_eta), minutes);
            // Shown as "distance (time)" using the route's distance label.
            mEtaView.setText(String.format("%s (%s)", routeDistanceLabel, time));
            mEtaView.setVisibility(View.VISIBLE);
        }
    }

    private void setRideOfferInfoContainerShown(boolean show) {
        // A request for the panel that is already shown returns without animating.
        if (mRideOfferInfoContainerShown == show) {
            return;
        } else {
            mRideOfferInfoContainerShown = show;
        }

        // Cross-fades the two panels; INVISIBLE keeps the hidden panel's space in the layout.
        if (show) {
            mAcceptingContainer.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
            mRideOfferInfoContainer.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
            mAcceptingContainer.setVisibility(View.INVISIBLE);
            mRideOfferInfoContainer.setVisibility(View.VISIBLE);
        } else {
            mAcceptingContainer.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
            mRideOfferInfoContainer.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
            mAcceptingContainer.setVisibility(View.VISIBLE);
            mRideOfferInfoContainer.setVisibility(View.INVISIBLE);
        }
    }
}
