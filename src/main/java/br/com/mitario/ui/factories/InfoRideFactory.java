package br.com.mitario.ui.factories;

import android.content.Context;
import android.view.View;

import br.com.mitario.R;
import br.com.mitario.ui.presenters.inforide.PassengerView;
import br.com.mitario.ui.presenters.inforide.RideWalletInfoPresenter;

public class InfoRideFactory {

    /**
     *Get the basic header for ride status fragments
     *
     * @param info {@link RideHeaderInfo}
     * @param ctx Context instance
     * @return the header view, or null for an unknown info type
     */
    public static View getInfoHeaderForRide(RideHeaderInfo info, Context ctx) {
        View view = null;
        switch (info.getInfoRideType()) {
            case RIDE_WALLET_INFO:
                // Wallet headers need only the wallet part; the passenger header takes the whole
                // info because it also reads the ride.
                view = new RideWalletInfoPresenter(info.getRideWalletInfo(), R.layout.info_ride_wallet, ctx)
                        .buildPresenter();
                break;
            case PASSENGER_INFO:
                view = new PassengerView(new RideHeaderArgs(info.getRide(), info.getPassenger()), R.layout.info_client, ctx)
                        .buildPresenter();
                break;
        }
        return view;
    }
}
