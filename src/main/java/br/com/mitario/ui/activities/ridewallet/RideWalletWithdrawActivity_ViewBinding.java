/*
 * Connects RideWalletWithdrawActivity's annotated fields to the views in its layout and wires the
 * click and focus handlers to its methods. The constructor looks up each required view under the
 * given root view. unbind later clears those fields and listeners, and it may run only once per
 * binding.
 */
package br.com.mitario.ui.activities.ridewallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RideWalletWithdrawActivity_ViewBinding implements Unbinder {
  private RideWalletWithdrawActivity target;

  /**
   * Kept so that unbind can detach listeners from the same view objects they were attached to.
   */
  private View view2131361922;
  private View view2131361921;
  private View view2131362683;

  @UiThread
  public RideWalletWithdrawActivity_ViewBinding(RideWalletWithdrawActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when
    // binding, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RideWalletWithdrawActivity_ViewBinding(final RideWalletWithdrawActivity target, View source) {
    this.target = target;

    View view;
    // One view serves as the amount field and also sends the click and focus callbacks.
    // findRequiredView fails with this description in its message if the id is missing.
    view = Utils.findRequiredView(source, R.id.withdraw_value, "field 'mEtWithdrawValue', method 'onClickEditText', and method 'onWithdrawFocusChange'");
    target.mEtWithdrawValue = Utils.castView(view, R.id.withdraw_value, "field 'mEtWithdrawValue'", EditText.class);
    view2131362683 = view;
    // The debouncing listener drops rapid repeat taps before calling the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditText();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onWithdrawFocusChange(p0, p1);
      }
    });
    target.mCurrencyLabel = Utils.findRequiredViewAsType(source, R.id.withdraw_currency, "field 'mCurrencyLabel'", TextView.class);
    target.mEarnedCredit = Utils.findRequiredViewAsType(source, R.id.wallet_withdraw_earned_credit, "field 'mEarnedCredit'", TextView.class);
    target.mBankAccountInfo = Utils.findRequiredViewAsType(source, R.id.wallet_withdraw_bank_account_info, "field 'mBankAccountInfo'", TextView.class);
    target.mWithdrawErrorMessage = Utils.findRequiredViewAsType(source, R.id.wallet_withdraw_error_message, "field 'mWithdrawErrorMessage'", TextView.class);
    // The withdraw button gets the same lookup, cast and debounced click wiring as the amount
    // field.
    view = Utils.findRequiredView(source, R.id.bt_withdraw, "field 'mBtWithdrawButton' and method 'onClickWithdrawButton'");
    target.mBtWithdrawButton = Utils.castView(view, R.id.bt_withdraw, "field 'mBtWithdrawButton'", Button.class);
    view2131361921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWithdrawButton();
      }
    });
    // The withdraw-all button is bound the same way, and its taps go to onClickWithdrawAllButton.
    view = Utils.findRequiredView(source, R.id.bt_withdraw_all, "field 'mBtWithdrawAllButton' and method 'onClickWithdrawAllButton'");
    target.mBtWithdrawAllButton = Utils.castView(view, R.id.bt_withdraw_all, "field 'mBtWithdrawAllButton'", Button.class);
    view2131361922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWithdrawAllButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RideWalletWithdrawActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.mEtWithdrawValue = null;
    target.mCurrencyLabel = null;
    target.mEarnedCredit = null;
    target.mBankAccountInfo = null;
    target.mWithdrawErrorMessage = null;
    target.mBtWithdrawButton = null;
    target.mBtWithdrawAllButton = null;

    // Listeners are removed so the views no longer call back into the target.
    view2131362683.setOnClickListener(null);
    view2131362683.setOnFocusChangeListener(null);
    view2131362683 = null;
    view2131361921.setOnClickListener(null);
    view2131361921 = null;
    view2131361922.setOnClickListener(null);
    view2131361922 = null;
  }
}
