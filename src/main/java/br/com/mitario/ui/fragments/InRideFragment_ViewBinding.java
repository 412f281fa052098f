/*
 * Binds InRideFragment's nine views from the inflated layout and sends taps on the directions
 * touch area to onTouchAreaDestination. The constructor writes each found view into the fragment's
 * fields and keeps the touch area view so unbind can detach its listener. unbind nulls every
 * field, removes that listener and drops the target, so a second call throws
 * IllegalStateException.
 */
package br.com.mitario.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InRideFragment_ViewBinding implements Unbinder {
  private InRideFragment target;

  /**
   * Held only so unbind can remove the click listener set on it.
   */
  private View touchAreaDirections;

  @UiThread
  public InRideFragment_ViewBinding(final InRideFragment target, View source) {
    this.target = target;

    View view;
    target.mTaximeterDebug = Utils.findRequiredViewAsType(source, R.id.taximeter, "field 'mTaximeterDebug'", LinearLayout.class);
    target.mPassengerInfo = Utils.findRequiredViewAsType(source, R.id.passenger_info, "field 'mPassengerInfo'", LinearLayout.class);
    target.mTaximeterDistance = Utils.findRequiredViewAsType(source, R.id.taximeter_distance, "field 'mTaximeterDistance'", TextView.class);
    target.mTaximeterTime = Utils.findRequiredViewAsType(source, R.id.taximeter_time, "field 'mTaximeterTime'", TextView.class);
    target.mTaximeterWaitingTime = Utils.findRequiredViewAsType(source, R.id.taximeter_waiting_time, "field 'mTaximeterWaitingTime'", TextView.class);
    target.mTvPassengerName = Utils.findRequiredViewAsType(source, R.id.tv_passenger_name, "field 'mTvPassengerName'", TextView.class);
    target.mTvAddressDestination = Utils.findRequiredViewAsType(source, R.id.tv_address_destination, "field 'mTvAddressDestination'", TextView.class);
    target.mTvPaymentMethod = Utils.findRequiredViewAsType(source, R.id.tv_payment_method, "field 'mTvPaymentMethod'", TextView.class);
    target.mBtChargeRide = Utils.findRequiredViewAsType(source, R.id.bt_charge_ride, "field 'mBtChargeRide'", Button.class);
    // The description names the handler method, so a missing id reports which handler could not be
    // wired.
    view = Utils.findRequiredView(source, R.id.touch_area_directions, "method 'onTouchAreaDestination'");
    touchAreaDirections = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a double tap does not start two navigation activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTouchAreaDestination();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InRideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTaximeterDebug = null;
    target.mPassengerInfo = null;
    target.mTaximeterDistance = null;
    target.mTaximeterTime = null;
    target.mTaximeterWaitingTime = null;
    target.mTvPassengerName = null;
    target.mTvAddressDestination = null;
    target.mTvPaymentMethod = null;
    target.mBtChargeRide = null;

    // Removing the listener stops a late tap from reaching a fragment whose views have been
    // released.
    touchAreaDirections.setOnClickListener(null);
    touchAreaDirections = null;
  }
}
