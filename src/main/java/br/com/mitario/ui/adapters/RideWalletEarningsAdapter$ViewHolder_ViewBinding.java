/*
 * Binds the eight TextView fields of the wallet statement row holder to views found by id inside a
 * row view, and clears them again on unbind. The constructor looks each view up by id and fills
 * the holder's fields. unbind nulls the stored target before clearing the fields, so bindings can
 * be cleared once per binding object.
 */
package br.com.mitario.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RideWalletEarningsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it stays set until unbind, and null here means the
   * bindings were already cleared.
   */
  private RideWalletEarningsAdapter.ViewHolder target;

  @UiThread
  public RideWalletEarningsAdapter$ViewHolder_ViewBinding(RideWalletEarningsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each ButterKnife lookup throws if the id is absent from the row or is not a TextView, and
    // the message names the field that failed.
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtValue = Utils.findRequiredViewAsType(source, R.id.txtValue, "field 'txtValue'", TextView.class);
    target.txtStatementType = Utils.findRequiredViewAsType(source, R.id.txtStatementType, "field 'txtStatementType'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
    target.txtFee = Utils.findRequiredViewAsType(source, R.id.txtFee, "field 'txtFee'", TextView.class);
    target.txtRideValue = Utils.findRequiredViewAsType(source, R.id.txtRideValue, "field 'txtRideValue'", TextView.class);
    target.arrowUp = Utils.findRequiredViewAsType(source, R.id.arrowUp, "field 'arrowUp'", TextView.class);
    target.arrowDown = Utils.findRequiredViewAsType(source, R.id.arrowDown, "field 'arrowDown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RideWalletEarningsAdapter.ViewHolder target = this.target;
    // The target is checked and nulled before the fields are cleared, so a second unbind throws
    // instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDate = null;
    target.txtValue = null;
    target.txtStatementType = null;
    target.txtDescription = null;
    target.txtFee = null;
    target.txtRideValue = null;
    target.arrowUp = null;
    target.arrowDown = null;
  }
}
