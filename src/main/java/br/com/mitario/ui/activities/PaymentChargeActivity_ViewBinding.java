/*
 * Connects PaymentChargeActivity's annotated view fields to the views of its window, and clears
 * them again. The one-argument constructor searches from the window's decor view. The two-argument
 * one looks up each required id under source and assigns it, passing the field name for error
 * messages. unbind() nulls all seven fields and can run only once.
 */
package br.com.mitario.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PaymentChargeActivity_ViewBinding implements Unbinder {
  private PaymentChargeActivity target;

  @UiThread
  public PaymentChargeActivity_ViewBinding(PaymentChargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentChargeActivity_ViewBinding(PaymentChargeActivity target, View source) {
    this.target = target;

    target.mDiscountInfo = Utils.findRequiredView(source, R.id.discount_info, "field 'mDiscountInfo'");
    target.mDiscountNotice = Utils.findRequiredView(source, R.id.discount_notice, "field 'mDiscountNotice'");
    // The AsType lookups also check that the found view is a TextView.
    target.mDiscountNoticeMessage = Utils.findRequiredViewAsType(source, R.id.discount_notice_message, "field 'mDiscountNoticeMessage'", TextView.class);
    target.mDiscountValue = Utils.findRequiredViewAsType(source, R.id.discount_value, "field 'mDiscountValue'", TextView.class);
    target.mActualFare = Utils.findRequiredViewAsType(source, R.id.actual_fare, "field 'mActualFare'", TextView.class);
    target.mSurgeMultiplierLabel = Utils.findRequiredViewAsType(source, R.id.surge_multiplier_label, "field 'mSurgeMultiplierLabel'", TextView.class);
    target.mBrandLabel = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mBrandLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentChargeActivity target = this.target;
    // A second unbind call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDiscountInfo = null;
    target.mDiscountNotice = null;
    target.mDiscountNoticeMessage = null;
    target.mDiscountValue = null;
    target.mActualFare = null;
    target.mSurgeMultiplierLabel = null;
    target.mBrandLabel = null;
  }
}
