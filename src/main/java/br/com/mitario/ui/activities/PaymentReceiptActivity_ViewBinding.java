/*
 * Fills PaymentReceiptActivity's @BindView fields for ButterKnife. The constructor finds each view
 * id in the source view and assigns the view to the target, and it fails when a view is missing or
 * has the wrong type. unbind clears the same fields. The one-argument constructor uses the
 * activity window's decor view as the source.
 */
package br.com.mitario.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PaymentReceiptActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null means the bindings are cleared.
   */
  private PaymentReceiptActivity target;

  @UiThread
  public PaymentReceiptActivity_ViewBinding(PaymentReceiptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentReceiptActivity_ViewBinding(PaymentReceiptActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error thrown when the view is missing or has the
    // wrong type.
    target.mPaymentMethodView = Utils.findRequiredViewAsType(source, R.id.txtLabelPaymentMethod, "field 'mPaymentMethodView'", TextView.class);
    target.mImgPayment = Utils.findRequiredViewAsType(source, R.id.imgPaymentMethod, "field 'mImgPayment'", ImageView.class);
    target.mActualFare = Utils.findRequiredViewAsType(source, R.id.txtFinalValue, "field 'mActualFare'", TextView.class);
    target.mActualDiscount = Utils.findRequiredViewAsType(source, R.id.actual_discount, "field 'mActualDiscount'", TextView.class);
    // mDiscountInfo is a plain View, so no type check is needed.
    target.mDiscountInfo = Utils.findRequiredView(source, R.id.discount_info, "field 'mDiscountInfo'");
    target.mBonusLabel = Utils.findRequiredViewAsType(source, R.id.txt_bonus_label, "field 'mBonusLabel'", TextView.class);
    target.mBonusValue = Utils.findRequiredViewAsType(source, R.id.txt_bonus_value, "field 'mBonusValue'", TextView.class);
    target.mDiscountInfoMessage = Utils.findRequiredViewAsType(source, R.id.discount_info_message, "field 'mDiscountInfoMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentReceiptActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPaymentMethodView = null;
    target.mImgPayment = null;
    target.mActualFare = null;
    target.mActualDiscount = null;
    target.mDiscountInfo = null;
    target.mBonusLabel = null;
    target.mBonusValue = null;
    target.mDiscountInfoMessage = null;
  }
}
