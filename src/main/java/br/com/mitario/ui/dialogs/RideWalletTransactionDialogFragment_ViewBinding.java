/*
 * Binds a RideWalletTransactionDialogFragment to its view tree. The constructor looks up four text
 * views by id and stores them in the fragment's fields. It also attaches a debounced click
 * listener to the OK button, which forwards the clicked view to the fragment's dismiss method.
 * unbind clears the fields and detaches the listener, and may run only once; a second call throws.
 */
package br.com.mitario.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RideWalletTransactionDialogFragment_ViewBinding implements Unbinder {
  private RideWalletTransactionDialogFragment target;

  /**
   * Holds the OK button so that unbind can detach its listener later.
   */
  private View view2131361895;

  @UiThread
  public RideWalletTransactionDialogFragment_ViewBinding(
      final RideWalletTransactionDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mTxtTransactionValue = Utils.findRequiredViewAsType(source, R.id.txtTransactionValue, "field 'mTxtTransactionValue'", TextView.class);
    target.mTxtTransactionCode = Utils.findRequiredViewAsType(source, R.id.txtTransactionCode, "field 'mTxtTransactionCode'", TextView.class);
    target.mTxtTransactionDate = Utils.findRequiredViewAsType(source, R.id.txtTransactionDate, "field 'mTxtTransactionDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btOk, "method 'dismiss'");
    view2131361895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RideWalletTransactionDialogFragment target = this.target;
    // The target field doubles as the bound flag: null means unbind has already run, so a repeated
    // call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mTxtTransactionValue = null;
    target.mTxtTransactionCode = null;
    target.mTxtTransactionDate = null;

    view2131361895.setOnClickListener(null);
    view2131361895 = null;
  }
}
