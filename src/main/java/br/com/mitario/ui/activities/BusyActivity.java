/*
 * Shows the lobby while the driver is busy and lets the driver ask the server to be marked free.
 * Three paths move to MainActivity and finish this screen: a successful sendFreeNow reply, an
 * AvailableDriverEvent, or AvailabilityManager already reporting free in onResume. A failed reply
 * is sorted by HTTP status into reopening the initial screen, logging out, opening the store page,
 * an offline broadcast or a toast. It also shows the driver's rating against the minimum allowed
 * when the driver is eligible.
 */
package br.com.mitario.ui.activities;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.net.HttpURLConnection;

import br.com.mitario.EasyApp;
import br.com.mitario.R;
import br.com.mitario.databinding.ActivityBusyBinding;
import br.com.mitario.endpoints.driver.BusyResult;
import br.com.mitario.events.driver.AvailableDriverEvent;
import br.com.mitario.managers.AvailabilityManager;
import br.com.mitario.managers.DriverManager;
import br.com.mitario.managers.ManagerCallback;
import br.com.mitario.managers.SessionManager;
import br.com.mitario.models.Driver;
import br.com.mitario.services.DriverService;
import br.com.mitario.tracking.GoogleAnalyticsHelperFragment;
import br.com.mitario.utils.Utils;

public class BusyActivity extends NavDrawerActivity implements
        AvailabilityManager.OnDriverStateChange,
        GoogleAnalyticsHelperFragment.GoogleAnalyticsHelperCallbacks {

    private Button mBtFree;
    private LinearLayout mAllowedAverageContainer;
    private TextView mAverageRatingText;
    private TextView mAllowedAverage;

    @Override
    public String getScreenName() {
        return "Lobby/Busy";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBusyBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_busy);
        // mDriverVM comes from the parent activity, and the layout reads the driver data through
        // this binding.
        binding.setDriver(mDriverVM);

        getToolbar();
        setupNavDrawer();

        hideToolbarTitle();
        setMenuEnabled(true);

        mAllowedAverageContainer = (LinearLayout) findViewById(R.id.allowed_average_container);

        mAverageRatingText = (TextView) findViewById(R.id.average_rating);
        mAllowedAverage = (TextView) findViewById(R.id.allowed_average);

        mBtFree = (Button) findViewById(R.id.bt_free);
        mBtFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFreeStatus();
            }
        });

        showMinimumAllowedRating();

        GoogleAnalyticsHelperFragment.attach(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkDriverService();

        // If the driver became free while this screen was away, it leaves at once instead of
        // waiting for an event.
        if (AvailabilityManager.getInstance().isFree()) {
            onAvailableState();
        }

        DriverService.sHasViewAttached = true;
    }

    private void showMinimumAllowedRating() {
        Driver driver = DriverManager.getInstance().getDriver();
        if (driver.isEligibleToSeeAllowedRatingAverage()) {
            // Only the average text turns red when it is below the minimum, for example an average
            // of 4.5 against a minimum of 4.7; equal values keep the default color.
            if (driver.ratingAverage < driver.minimumAllowedRating) {
                mAverageRatingText.setTextColor(getResources().getColor(R.color.red_label_profile));
            }

            mAverageRatingText.setText(driver.getFormattedRating());

            String allowedAverage =
                    getString(R.string.allowed_average, driver.minimumAllowedRating);
            mAllowedAverage.setText(allowedAverage);
            mAllowedAverageContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses a progress dialog that a pending request may still be showing, so it does not
        // outlive the paused screen.
        dismissProgress();
    }

    private void checkDriverService() {
        // Services are started through the parent activity only when DriverService reports itself
        // disabled.
        if (!DriverService.sEnabled)
            updateAndHandleServices(true);
    }

    @Override
    public void onBackPressed() {
        //do nothing
    }

    @Override
    public void onAvailableState() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    void setFreeStatus(){
        showProgress();
        // The button stays disabled while the request is pending, so a second tap cannot send
        // another request. Only the failure path enables it again, since success leaves the
        // screen.
        mBtFree.setEnabled(false);
        AvailabilityManager.getInstance().sendFreeNow(new ManagerCallback<BusyResult>() {
            @Override
            public void onSuccess(int statusCode, BusyResult result) {
                onAvailableState();
            }

            @Override
            public void onFailure(int statusCode, BusyResult result) {
                dismissProgress();
                mBtFree.setEnabled(true);
                // On 406 the initial screen is opened with the ride id from the reply, and the
                // Runnable finishes this activity after that.
                if (statusCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE){
                    SessionManager.getInstance().openInitialScreen(BusyActivity.this, true, result.rideId, new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                } else if (statusCode == HttpURLConnection.HTTP_FORBIDDEN || statusCode == HttpURLConnection.HTTP_UNAUTHORIZED){
                    invalidateToken();
                } else if (statusCode == HttpURLConnection.HTTP_UNSUPPORTED_TYPE){
                    Utils.openStoreAppOnDriverPage();
                } else if (statusCode == 0){
                    // status 0: no internet access
                    handleOfflineFailure();
                } else {
                    showDefaultError();
                }
            }
        });
    }

    private void handleOfflineFailure() {
        // Marks the app offline and tells local listeners through the connectivity_status_changed
        // broadcast before showing the generic error.
        EasyApp.getInstance().mHasInternetAccess = false;
        LocalBroadcastManager.getInstance(EasyApp.getInstance()).sendBroadcast(new Intent("connectivity_status_changed"));
        showDefaultError();
    }

    private void invalidateToken(){
        // The stored token is removed before updateAndHandleServices(false) runs, and then the
        // login screen replaces this one; both 401 and 403 replies come here.
        DriverManager.getInstance().removeToken();
        updateAndHandleServices(false);

        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    //region EVENTS

    public void onEventMainThread(AvailableDriverEvent event) {
        // The event may arrive after this screen has already begun finishing, for example right
        // after a successful sendFreeNow; the check keeps it from starting MainActivity a second
        // time.
        if (!isFinishing()) {
            onAvailableState();
        }
    }


    //endregion

    protected void showDefaultError() {
        // Shared by the offline path and by any unhandled failure status.
        Toast.makeText(this, getString(R.string.error_conection), Toast.LENGTH_SHORT).show();
    }
}
