/*
 * Connects the earnings screen's layout to its activity. The two-argument constructor finds each
 * required view by id and writes it into the activity's fields. The withdraw and convert buttons
 * each get a click listener that forwards to the matching activity method. unbind clears the
 * fields and listeners and may run only once.
 */
package br.com.mitario.ui.activities.ridewallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RideWalletEarningsActivity_ViewBinding implements Unbinder {
  private RideWalletEarningsActivity target;

  private View mBtWithdrawView;

  private View mBtConvertView;

  @UiThread
  public RideWalletEarningsActivity_ViewBinding(RideWalletEarningsActivity target) {
    // The decor view as the root lets lookups reach every view in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RideWalletEarningsActivity_ViewBinding(final RideWalletEarningsActivity target,
      View source) {
    this.target = target;

    View view;
    // The button is looked up once, then stored as a field and wired to its click handler.
    view = Utils.findRequiredView(source, R.id.bt_withdraw, "field 'mBtWithdraw' and method 'onClickWithdrawButton'");
    target.mBtWithdraw = Utils.castView(view, R.id.bt_withdraw, "field 'mBtWithdraw'", Button.class);
    mBtWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWithdrawButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_convert, "field 'mBtConvert' and method 'onClickConvertCreditButton'");
    target.mBtConvert = Utils.castView(view, R.id.bt_convert, "field 'mBtConvert'", Button.class);
    mBtConvertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConvertCreditButton();
      }
    });
    // These views are only stored as fields; no listeners are attached.
    target.mBalanceLabel = Utils.findRequiredViewAsType(source, R.id.wallet_balance_value, "field 'mBalanceLabel'", TextView.class);
    target.mRlTransactionHistory = Utils.findRequiredViewAsType(source, R.id.body, "field 'mRlTransactionHistory'", RelativeLayout.class);
    target.mActionButtons = Utils.findRequiredViewAsType(source, R.id.action_buttons, "field 'mActionButtons'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RideWalletEarningsActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtWithdraw = null;
    target.mBtConvert = null;
    target.mBalanceLabel = null;
    target.mRlTransactionHistory = null;
    target.mActionButtons = null;

    // The stored button views are needed here because the activity fields were already cleared
    // above.
    mBtWithdrawView.setOnClickListener(null);
    mBtWithdrawView = null;
    mBtConvertView.setOnClickListener(null);
    mBtConvertView = null;
  }
}
