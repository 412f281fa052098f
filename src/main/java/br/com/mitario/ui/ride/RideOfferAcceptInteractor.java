/*
 * Gives the accept presenter access to Android resources, app state and two bound services. It
 * binds RideOfferService and DriverService with BIND_AUTO_CREATE and stores each binder's service
 * once it connects. acceptRide and startDriverService call those stored services, so they depend
 * on the matching connection having completed. A CountDownTimer reports only its finish to the
 * presenter, and unbindService releases both connections, so both bind methods must have run
 * first.
 */
package br.com.mitario.ui.ride;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.application.services.DriverService;
import br.com.mitario.application.services.RideOfferService;
import br.com.mitario.domain.RideOffer;
import br.com.mitario.ui.di.DriverInjector;

public class RideOfferAcceptInteractor implements RideOfferAcceptContract.Interactor {

  /**
   * This is the tick interval for the accept countdown, and because onTick does nothing, it only
   * sets how often the timer wakes.
   */
  private static final long COUNT_DOWN_INTERVAL_IN_MILLIS = 50;

  private Context mContext;
  private RideOfferService mRideOfferService;
  private ServiceConnection mRideOfferServiceConnection;
  private ServiceConnection mDriverServiceConnection;
  private DriverService mDriverService;

  public RideOfferAcceptInteractor(Context context) {
    this.mContext = context;
  }

  @Override
  public int getWhiteColor() {
    return ContextCompat.getColor(mContext, R.color.white);
  }

  @Override
  public int getGreenColor() {
    return ContextCompat.getColor(mContext, R.color.green_eighty);
  }

  @Override
  public String getCountryCode() {
    return AppState.getInstance().getArea().getCountry();
  }

  @Override
  public void bindRideOfferService(@NonNull final RideOfferServiceConnectionListener callback) {
    // Each bind call creates a new connection object, and unbindService releases whichever one was
    // stored last.
    mRideOfferServiceConnection = new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName name, IBinder service) {
        RideOfferService.RideOfferServiceBinder rideOfferBinder =
            (RideOfferService.RideOfferServiceBinder) service;
        mRideOfferService = rideOfferBinder.getService();
      }

      @Override
      public void onServiceDisconnected(ComponentName name) {
        // Only disconnection reaches the callback; on connect the service is just stored.
        callback.onRideOfferServiceDisconnected();
      }
    };

    Intent rideOfferServiceIntent = new Intent(mContext, RideOfferService.class);
    mContext.bindService(rideOfferServiceIntent, mRideOfferServiceConnection,
        Context.BIND_AUTO_CREATE);
  }

  @Override
  public void startAcceptCountDownTimer(@NonNull final AcceptTimer callbackTimer, long time) {
    // The timer is started but not stored. For a time of 15000 it ticks every 50 ms and calls
    // onAcceptTimerFinished once, about 15 seconds after start.
    new CountDownTimer(time, COUNT_DOWN_INTERVAL_IN_MILLIS) {
      @Override
      public void onTick(long visibilityTiming) {
      }

      @Override
      public void onFinish() {
        callbackTimer.onAcceptTimerFinished();
      }
    }.start();
  }

  @Override
  public String formatTipWithMoneySymbol(int tip) {
    // Formatting is delegated to DriverInjector's currency rules, called with this context and the
    // tip amount.
    return DriverInjector.getCurrencyRules().format(mContext, tip, true);
  }

  @Override
  public void unbindService() {
    // Android throws IllegalArgumentException when unbinding a connection that was never bound, so
    // bindRideOfferService and bindDriverService must both run before this.
    mContext.unbindService(mRideOfferServiceConnection);
    mContext.unbindService(mDriverServiceConnection);
  }

  @Override
  public void bindDriverService() {

    mDriverServiceConnection = new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName name, IBinder service) {
        DriverService.DriverServiceBinder driverBinder =
            (DriverService.DriverServiceBinder) service;
        mDriverService = driverBinder.getService();
        // Pending driver-service tasks are cancelled as soon as this screen connects, and
        // startDriverService later asks the same service to fetch rides.
        mDriverService.cancelPendingTasks();
      }

      @Override
      public void onServiceDisconnected(ComponentName name) {

      }
    };

    Intent driverServiceIntent = new Intent(mContext, DriverService.class);
    mContext.bindService(driverServiceIntent, mDriverServiceConnection,
        Context.BIND_AUTO_CREATE);
  }

  @Override
  public void startDriverService() {
    mDriverService.fetchRides();
  }

  @Override
  public void acceptRide(RideOffer rideOffer) {
    // The rideOffer argument is not used, because acceptRideOffer takes no arguments.
    mRideOfferService.acceptRideOffer();
  }
}
