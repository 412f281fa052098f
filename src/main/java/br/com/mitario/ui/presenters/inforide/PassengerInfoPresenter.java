package br.com.mitario.ui.presenters.inforide;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.managers.DriverManager;
import br.com.mitario.models.Driver;
import br.com.mitario.models.Passenger;
import br.com.mitario.models.Ride;
import br.com.mitario.ui.factories.RideHeaderInfo;
import br.com.mitario.ui.presenters.bases.BaseInfoPresenter;

public class PassengerInfoPresenter extends BaseInfoPresenter {
    private final RideHeaderInfo mInfo;

    public PassengerInfoPresenter(RideHeaderInfo info, int layoutId, Context context) {
        super(layoutId, context);
        mInfo = info;
    }

    @Override
    public View buildPresenter() {
        Ride ride = mInfo.getRide();
        Passenger passenger = mInfo.getPassenger();
        Driver driver = DriverManager.getInstance().getDriver();
        TextView passengerName = (TextView) mInfoView.findViewById(R.id.tv_passenger_name);
        // The ride must be non-null here. For a shared ride with a shuttle driver the count
        // excludes this passenger: a map of 3 gives "Name (+2)".
        if (ride.isShared() && driver.isServiceShuttle()) {
            passengerName.setText(passenger.name + " (+" + (ride.passengerMap.size() - 1) + ")");
        } else {
            passengerName.setText(passenger.name);
        }
        return mInfoView;
    }
}
