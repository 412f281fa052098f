/*
 * Butter Knife binding for BankDetailsActivity. The constructor fills the target's view fields
 * from the source view, and the click listener calls back into the target. The send button is also
 * kept here so that unbind can detach its listener.
 */
package br.com.mitario.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.badoualy.stepperindicator.StepperIndicator;

/**
 * Binds ll_main, btSend and stepperIndicator on the target and routes clicks on btSend to onButtonSendClicked.
 */
public class BankDetailsActivity_ViewBinding<T extends BankDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the send button so unbind can detach its listener after the target's fields are cleared.
   */
  private View view2131689611;

  @UiThread
  public BankDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the id is missing from the layout, instead of
    // leaving the field null.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btSend, "field 'mBtSend' and method 'onButtonSendClicked'");
    target.mBtSend = Utils.castView(view, R.id.btSend, "field 'mBtSend'", Button.class);
    view2131689611 = view;
    // The debouncing listener ignores clicks that arrive right after one was handled, so a quick
    // double tap calls onButtonSendClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonSendClicked(clicked);
      }
    });
    target.mStepIndicator = Utils.findRequiredViewAsType(source, R.id.stepperIndicator, "field 'mStepIndicator'", StepperIndicator.class);
  }

  /**
   * Clears the fields and the click listener. A second call throws IllegalStateException because
   * target is already null.
   */
  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.mBtSend = null;
    target.mStepIndicator = null;

    view2131689611.setOnClickListener(null);
    view2131689611 = null;

    this.target = null;
  }
}
