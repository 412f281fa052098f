/*
 * Shared base for the app's AppCompat activities: it runs Dagger injection for subclasses marked
 * Injectable, maps the toolbar's home button to back navigation, lazily binds the layout's toolbar
 * as the support action bar, and owns one reusable blocking progress dialog. handleServices
 * decides from the current driver and the active ride which of RideService and DriverService
 * should run. updateAndHandleServices first changes the static DriverService.sEnabled flag that
 * this decision reads, then runs it.
 */
package br.com.mitario.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.application.services.DriverService;
import br.com.mitario.application.services.RideService;
import br.com.mitario.core.utils.DisplayUtils;
import br.com.mitario.domain.Driver;
import br.com.mitario.domain.Ride;
import br.com.mitario.domain.RideStatus;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.shared.presentation.di.Injectable;

import dagger.android.AndroidInjection;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate so injected fields are ready when the base class
        // restores fragments and saved state.
        if (this instanceof Injectable) {
            AndroidInjection.inject(this);
        }
        super.onCreate(savedInstanceState);
    }
    /**
     * Cached by getToolbar; changeMenuVisibility reads it directly, so getToolbar must already
     * have found a toolbar before that call.
     */
    private Toolbar mActionBarToolbar;
    /**
     * Null until the first showProgress call, then reused for every later one.
     */
    private ProgressDialog mWaitingDialog;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow behaves like the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public Toolbar getToolbar() {
		/* Only look up and set the toolbar once */
        if (null == mActionBarToolbar) {
            mActionBarToolbar = (Toolbar) this.findViewById(R.id.toolbar);
            // If the layout has no R.id.toolbar the field stays null, so the lookup runs again on
            // the next call.
            if (null != mActionBarToolbar) {
                setSupportActionBar(mActionBarToolbar);
            }
        }
        return mActionBarToolbar;
    }

    public void changeMenuVisibility(int visibility) {
        final View threeDotsTouchArea = mActionBarToolbar.findViewById(R.id.touch_area_menu);
        threeDotsTouchArea.setVisibility(visibility);
    }

    public void showProgress() {
        if (mWaitingDialog == null) {
            mWaitingDialog = new ProgressDialog(this);
            // Not cancelable, so only dismissProgress closes it.
            mWaitingDialog.setCancelable(false);
            mWaitingDialog.setMessage(getString(R.string.load_diagnose));
        }
        // Skips show when the dialog is already visible, so repeated showProgress calls open no
        // second dialog.
        if(!mWaitingDialog.isShowing()) {
            mWaitingDialog.show();
        }
    }

    public void dismissProgress() {
        DisplayUtils.dismissQuietly(mWaitingDialog);
    }

    public void updateAndHandleServices(boolean enableTracking){
        // The flag is static, so the choice holds across activities until it is changed again.
        DriverService.sEnabled = enableTracking;
        handleServices();
    }
    public void handleServices(){
        Driver driver = DriverManager.getInstance().getDriver();
        // With no driver, or a pre-signup driver whose profile is enabled, both services are
        // stopped and nothing else is checked.
        if (driver == null || (driver.isPreSignup() && driver.isProfileEnabled)) {
            stopService(new Intent(this, RideService.class));
            stopService(new Intent(this, DriverService.class));
            return;
        }
        Ride activeRide = AppState.getInstance().getActiveRide();
        // Only these three statuses count as an ongoing ride; any other status, or no active ride,
        // goes to the branch without a ride.
        if (activeRide != null &&
                (RideStatus.ACCEPTED_BY_DRIVER == activeRide.status ||
                        RideStatus.PICKUP_PASSENGER == activeRide.status ||
                        RideStatus.IN_RIDE == activeRide.status)) {
            Intent rideIntent = new Intent(this, RideService.class);
            // The START_TAXIMETER extra is added only once the ride has started and fare
            // parameters exist.
            if (activeRide.hasRideStarted() && activeRide.fareParams != null) {
                rideIntent.putExtra("br.com.mitario.extra.START_TAXIMETER", true);
            }
            startService(rideIntent);
            // During a ride DriverService is stopped, so this method never leaves both services
            // running.
            stopService(new Intent(this, DriverService.class));
        } else {
            stopService(new Intent(this, RideService.class));
            // Without an ongoing ride, DriverService follows the sEnabled flag.
            if(!DriverService.sEnabled){
                stopService(new Intent(this, DriverService.class));
            } else {
                startService(new Intent(this, DriverService.class));
            }
        }
    }

}
