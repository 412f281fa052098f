/*
 * Declares the binding for the uneditable-fare payment layout: eight views exposed as final
 * fields, a bindable view model read through getViewModel and set through an abstract
 * setViewModel, and static factories that create the binding. Overloads without a component
 * argument delegate to a sibling with the default component; inflate paths end in
 * DataBindingUtil.inflate and bind paths in the inherited bind.
 */
package br.com.mitario.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class ActivityPaymentUneditableFareBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout actionContainer;
  @NonNull
  public final android.widget.TextView currencySymbol;
  @NonNull
  public final android.widget.ImageButton easyTextInputClearButton;
  @NonNull
  public final br.com.mitario.ui.widgets.EasyTextInputLayout easyTextInputLayout;
  @NonNull
  public final android.widget.EditText extraFeeInput;
  @NonNull
  public final android.widget.TextView fare;
  @NonNull
  public final android.widget.FrameLayout layoutNext;
  @NonNull
  public final android.widget.LinearLayout llAddExtraCharge;
  @Bindable
  protected br.com.mitario.ui.activities.PaymentUneditableFareActivityViewModel mViewModel;

  /**
   * The subclass passes the views in this fixed order after resolving them from the inflated
   * layout; the local field count tells the base class how many observable slots to track.
   */
  protected ActivityPaymentUneditableFareBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
      , android.widget.FrameLayout actionContainer, android.widget.TextView currencySymbol,
      android.widget.ImageButton easyTextInputClearButton,
      br.com.mitario.ui.widgets.EasyTextInputLayout easyTextInputLayout,
      android.widget.EditText extraFeeInput, android.widget.TextView fare,
      android.widget.FrameLayout layoutNext, android.widget.LinearLayout llAddExtraCharge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionContainer = actionContainer;
    this.currencySymbol = currencySymbol;
    this.easyTextInputClearButton = easyTextInputClearButton;
    this.easyTextInputLayout = easyTextInputLayout;
    this.extraFeeInput = extraFeeInput;
    this.fare = fare;
    this.layoutNext = layoutNext;
    this.llAddExtraCharge = llAddExtraCharge;
  }
  /**
   * Implemented by the subclass, which stores the value and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable br.com.mitario.ui.activities.PaymentUneditableFareActivityViewModel viewModel);
  @Nullable
  public br.com.mitario.ui.activities.PaymentUneditableFareActivityViewModel getViewModel() {
    return mViewModel;
  }
  @NonNull
  public static br.com.mitario.databinding.ActivityPaymentUneditableFareBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static br.com.mitario.databinding.ActivityPaymentUneditableFareBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<ActivityPaymentUneditableFareBinding>inflate(inflater, br.com.mitario.R.layout.activity_payment_uneditable_fare, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static br.com.mitario.databinding.ActivityPaymentUneditableFareBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static br.com.mitario.databinding.ActivityPaymentUneditableFareBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<ActivityPaymentUneditableFareBinding>inflate(inflater, br.com.mitario.R.layout.activity_payment_uneditable_fare, null, false, bindingComponent);
  }
  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static br.com.mitario.databinding.ActivityPaymentUneditableFareBinding bind(@NonNull android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static br.com.mitario.databinding.ActivityPaymentUneditableFareBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The inherited bind returns a general binding, so the cast narrows it to this type.
    return (br.com.mitario.databinding.ActivityPaymentUneditableFareBinding)bind(bindingComponent, view, br.com.mitario.R.layout.activity_payment_uneditable_fare);
  }
}
