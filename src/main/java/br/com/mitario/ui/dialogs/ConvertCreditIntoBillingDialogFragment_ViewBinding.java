/*
 * Looks up the wallet balance text view and the credit option list by id in a
 * ConvertCreditIntoBillingDialogFragment layout, assigns them to its fields, and sets them back to
 * null on unbind. Each lookup throws if the id is absent or the view has a different type.
 */
package br.com.mitario.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ConvertCreditIntoBillingDialogFragment_ViewBinding implements Unbinder {
  private ConvertCreditIntoBillingDialogFragment target;

  @UiThread
  public ConvertCreditIntoBillingDialogFragment_ViewBinding(
      ConvertCreditIntoBillingDialogFragment target, View source) {
    this.target = target;

    target.mWalletBalanceAvailable = Utils.findRequiredViewAsType(source, R.id.wallet_balance_available, "field 'mWalletBalanceAvailable'", TextView.class);
    target.mCreditOptionList = Utils.findRequiredViewAsType(source, R.id.lv_credit_option, "field 'mCreditOptionList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConvertCreditIntoBillingDialogFragment target = this.target;
    // Calling unbind a second time throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWalletBalanceAvailable = null;
    target.mCreditOptionList = null;
  }
}
