/*
 * Connects the conversion screen's layout to its activity. The two-argument constructor looks up
 * each required view by id and stores it in the activity's fields. It also installs click and
 * focus listeners that forward to the activity's handler methods. unbind reverses this by clearing
 * those fields and detaching the listeners, and it may run only once per binding instance.
 */
package br.com.mitario.ui.activities.ridewallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RideWalletConversionActivity_ViewBinding implements Unbinder {
  private RideWalletConversionActivity target;

  private View mConvertValueView;

  private View mBtConvertView;

  @UiThread
  public RideWalletConversionActivity_ViewBinding(RideWalletConversionActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's whole layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RideWalletConversionActivity_ViewBinding(final RideWalletConversionActivity target,
      View source) {
    this.target = target;

    View view;
    // One view backs a field and two handlers, so it is looked up once and cast separately. A
    // failed lookup reports all three bindings in its message.
    view = Utils.findRequiredView(source, R.id.convert_value, "field 'mEtConvertValue', method 'onClickEditText', and method 'onConvertFocusChange'");
    target.mEtConvertValue = Utils.castView(view, R.id.convert_value, "field 'mEtConvertValue'", EditText.class);
    // Kept so unbind can detach the listeners set on this view.
    mConvertValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditText();
      }
    });
    // Focus changes fire on both gain and loss, and the boolean is ignored, so
    // onConvertFocusChange runs in both cases.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onConvertFocusChange();
      }
    });
    target.mCurrencyLabel = Utils.findRequiredViewAsType(source, R.id.convert_currency, "field 'mCurrencyLabel'", TextView.class);
    target.mCurrentBillingBalance = Utils.findRequiredViewAsType(source, R.id.current_billing_balance, "field 'mCurrentBillingBalance'", TextView.class);
    target.mConvertErrorMessage = Utils.findRequiredViewAsType(source, R.id.wallet_convert_error_message, "field 'mConvertErrorMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_convert, "method 'onClickConfirmButton'");
    mBtConvertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirmButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RideWalletConversionActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtConvertValue = null;
    target.mCurrencyLabel = null;
    target.mCurrentBillingBalance = null;
    target.mConvertErrorMessage = null;

    mConvertValueView.setOnClickListener(null);
    mConvertValueView.setOnFocusChangeListener(null);
    mConvertValueView = null;
    mBtConvertView.setOnClickListener(null);
    mBtConvertView = null;
  }
}
