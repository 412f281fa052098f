/*
 * Binds a RideWalletTransactionDetailDialogFragment to its inflated layout. The constructor looks
 * up sixteen views in source by id, types each as LinearLayout or TextView, and assigns it to the
 * matching fragment field. It then attaches a debounced click listener to the OK button, which
 * calls onOkClick. Every lookup is required, so a layout missing one of these ids fails when the
 * binding is constructed, not later when the fragment first uses the view. unbind undoes all of
 * this once: it nulls all sixteen fields and removes the listener, and a second call throws.
 */
package br.com.mitario.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RideWalletTransactionDetailDialogFragment_ViewBinding implements Unbinder {
  private RideWalletTransactionDetailDialogFragment target;

  /**
   * Kept only so that unbind can remove the OK button's click listener.
   */
  private View view2131361895;

  @UiThread
  public RideWalletTransactionDetailDialogFragment_ViewBinding(
      final RideWalletTransactionDetailDialogFragment target, View source) {
    // The target must be stored before the listener below is attached, because the listener reads
    // it when clicked.
    this.target = target;

    View view;
    target.mPanelPickup = Utils.findRequiredViewAsType(source, R.id.panelPickup, "field 'mPanelPickup'", LinearLayout.class);
    target.mTxtPickup = Utils.findRequiredViewAsType(source, R.id.txtPickup, "field 'mTxtPickup'", TextView.class);
    target.mPanelDestination = Utils.findRequiredViewAsType(source, R.id.panelDestination, "field 'mPanelDestination'", LinearLayout.class);
    target.mTxtDestination = Utils.findRequiredViewAsType(source, R.id.txtDestination, "field 'mTxtDestination'", TextView.class);
    target.mPanelReference = Utils.findRequiredViewAsType(source, R.id.panelReference, "field 'mPanelReference'", LinearLayout.class);
    target.mTxtRideValueRow = Utils.findRequiredViewAsType(source, R.id.txtRideValueRow, "field 'mTxtRideValueRow'", LinearLayout.class);
    target.mTxtReference = Utils.findRequiredViewAsType(source, R.id.txtReference, "field 'mTxtReference'", TextView.class);
    target.mTxtPassenger = Utils.findRequiredViewAsType(source, R.id.txtPassenger, "field 'mTxtPassenger'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mTxtRideValue = Utils.findRequiredViewAsType(source, R.id.txtRideValue, "field 'mTxtRideValue'", TextView.class);
    target.mTxtRideCode = Utils.findRequiredViewAsType(source, R.id.txtRideCode, "field 'mTxtRideCode'", TextView.class);
    target.mTxtTransactionDate = Utils.findRequiredViewAsType(source, R.id.txtTransactionDate, "field 'mTxtTransactionDate'", TextView.class);
    target.mRideProcessedLayout = Utils.findRequiredViewAsType(source, R.id.rideProcessedRow, "field 'mRideProcessedLayout'", LinearLayout.class);
    target.mRideDepositDateLayout = Utils.findRequiredViewAsType(source, R.id.rideDepositDateRow, "field 'mRideDepositDateLayout'", LinearLayout.class);
    target.mTxtRideProcessed = Utils.findRequiredViewAsType(source, R.id.txtRideProcessed, "field 'mTxtRideProcessed'", TextView.class);
    target.mTxtDepositDate = Utils.findRequiredViewAsType(source, R.id.txtDepositDate, "field 'mTxtDepositDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btOk, "method 'onOkClick'");
    view2131361895 = view;
    // The debouncing listener collapses rapid repeat taps, so a double tap does not call onOkClick
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RideWalletTransactionDetailDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call fails the check above instead of nulling
    // the fields again.
    this.target = null;

    target.mPanelPickup = null;
    target.mTxtPickup = null;
    target.mPanelDestination = null;
    target.mTxtDestination = null;
    target.mPanelReference = null;
    target.mTxtRideValueRow = null;
    target.mTxtReference = null;
    target.mTxtPassenger = null;
    target.mTitle = null;
    target.mTxtRideValue = null;
    target.mTxtRideCode = null;
    target.mTxtTransactionDate = null;
    target.mRideProcessedLayout = null;
    target.mRideDepositDateLayout = null;
    target.mTxtRideProcessed = null;
    target.mTxtDepositDate = null;

    // The listener is removed before the field is dropped, so the button no longer holds a
    // callback into the fragment.
    view2131361895.setOnClickListener(null);
    view2131361895 = null;
  }
}
