/*
 * Connects PassengersBoardingActivity to its layout: it binds the confirm button and the passenger
 * RecyclerView, and sends button clicks to confirmBoardedCarpoolers. unbind clears both fields and
 * the click listener, and a second unbind throws.
 */
package br.com.mitario.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PassengersBoardingActivity_ViewBinding implements Unbinder {
  private PassengersBoardingActivity target;

  /**
   * Kept only so unbind can detach the confirm button's listener.
   */
  private View view7f0a00e1;

  @UiThread
  public PassengersBoardingActivity_ViewBinding(PassengersBoardingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassengersBoardingActivity_ViewBinding(final PassengersBoardingActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and castView checks that the view is
    // a Button.
    view = Utils.findRequiredView(source, R.id.confirm_board_button, "field 'mConfirmButton' and method 'confirmBoardedCarpoolers'");
    target.mConfirmButton = Utils.castView(view, R.id.confirm_board_button, "field 'mConfirmButton'", Button.class);
    view7f0a00e1 = view;
    // Debouncing keeps a quick double tap from confirming, and so finishing, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmBoardedCarpoolers();
      }
    });
    target.mPassengersList = Utils.findRequiredViewAsType(source, R.id.passengers_list, "field 'mPassengersList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassengersBoardingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfirmButton = null;
    target.mPassengersList = null;

    // Detaching the listener drops the button's reference to the activity.
    view7f0a00e1.setOnClickListener(null);
    view7f0a00e1 = null;
  }
}
