/*
 * Fills a passenger header view with the passenger's name and, for shuttle drivers on shared
 * rides, a count of the other riders. The view comes from the base class as mInfoView;
 * buildPresenter only sets the name field and returns that view.
 */
package br.com.mitario.ui.presenters.inforide;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.domain.Driver;
import br.com.mitario.domain.Passenger;
import br.com.mitario.domain.Ride;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.ui.factories.RideHeaderArgs;
import br.com.mitario.ui.presenters.bases.BaseInfoPresenter;

public class PassengerView extends BaseInfoPresenter {
    /**
     * The driver service whose shared rides show the other passengers' count.
     */
    private static final String SERVICE_SHUTTLE = "shuttle";

    private final RideHeaderArgs mInfo;

    public PassengerView(RideHeaderArgs info, int layoutId, Context context) {
        super(layoutId, context);
        mInfo = info;
    }

    @Override
    public View buildPresenter() {
        Ride ride = mInfo.getRide();
        Passenger passenger = mInfo.getPassenger();
        // The driver comes from the DriverManager singleton, not from the arguments, so it must
        // already be set when the header is built.
        Driver driver = DriverManager.getInstance().getDriver();
        TextView passengerName = (TextView) mInfoView.findViewById(R.id.tv_passenger_name);
        // Example: three entries in passengerMap and a driver service of "Shuttle" in any letter
        // case give "Name (+2)". A single entry or any other service shows the name alone.
        if (ride.passengerMap.size() > 1 && SERVICE_SHUTTLE.equalsIgnoreCase(driver.service)) {
            passengerName.setText(passenger.getName() + " (+" + (ride.passengerMap.size() - 1) + ")");
        } else {
            passengerName.setText(passenger.getName());
        }
        return mInfoView;
    }
}
