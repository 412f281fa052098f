/*
 * Declares the view, interactor and presenter roles for a screen that shows a list of ride offers.
 * The interactor works with the ride offer service and reports back through three listener types.
 * These cover service connection, with the offers already held, idle-state changes, and newly
 * arrived offers, which the view shows through updateRideOffers. Changes to busy or available
 * status report their server result asynchronously through an EndpointCallback of BusyResult
 * rather than a return value.
 */
package br.com.mitario.ui.ride;

import br.com.mitario.data.net.okhttp.EndpointCallback;
import br.com.mitario.data.net.okhttp.driver.BusyResult;
import br.com.mitario.domain.Availability;
import br.com.mitario.domain.RideOffer;

import java.util.List;

public interface RideOfferContract {

  interface View {

    void finishView();

    void hideProgress();

    void setAvailableStatus();

    void setBusyStatus();

    void updateRideOffers(List<RideOffer> rideOfferList);
  }

  interface Interactor {

    void bindRideOfferService(RideOfferServiceConnectionListener callback);

    void onStop();

    void setAvailability(Availability availability);

    void unbindService();

    void setAvailableStatus(final EndpointCallback<BusyResult> callback);

    void setBusyStatus(final EndpointCallback<BusyResult> callback);

    void setIdleStateListener(OnStateChangedListener listener);

    void setNewRidesListener(NewRidesListener listener);

    void clearRideOfferService();

    boolean isBusy();

    boolean isFree();

    void stopHornSound();

    interface RideOfferServiceConnectionListener {

      void onRideOfferServiceConnected(List<RideOffer> existingRideOfferList);

      void onRideOfferServiceDisconnected();
    }

    interface OnStateChangedListener {

      void onIdleState();
    }

    interface NewRidesListener {

      void notifyNewRides(List<RideOffer> rideOfferList);
    }
  }

  interface Presenter {

    void connectRideOfferService();

    void changeBusyStatus();
  }
}
