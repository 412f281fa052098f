/*
 * Connects LocalInformationActivity to its layout. It looks up the send button, the form container
 * and the step indicator in a root view, stores them in the activity's fields, and sends button
 * clicks to onSendButtonClick through a debouncing listener. unbind undoes this once, clearing
 * those fields and the button's listener; a second call throws.
 */
package br.com.mitario.ui.activities;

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

public class LocalInformationActivity_ViewBinding implements Unbinder {
  private LocalInformationActivity target;

  /**
   * Kept so that unbind can detach the listener after the activity's button field is cleared.
   */
  private View viewBtSend;

  @UiThread
  public LocalInformationActivity_ViewBinding(LocalInformationActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalInformationActivity_ViewBinding(final LocalInformationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout has no such view, and its message names the field and
    // method that need it.
    view = Utils.findRequiredView(source, R.id.btSend, "field 'mButtonSend' and method 'onSendButtonClick'");
    target.mButtonSend = Utils.castView(view, R.id.btSend, "field 'mButtonSend'", Button.class);
    viewBtSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSendButtonClick(clickedView);
      }
    });
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mContainer'", LinearLayout.class);
    target.mStepIndicator = Utils.findRequiredViewAsType(source, R.id.stepperIndicator, "field 'mStepIndicator'", StepperIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalInformationActivity target = this.target;
    // target is nulled just below, so any second unbind lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonSend = null;
    target.mContainer = null;
    target.mStepIndicator = null;

    viewBtSend.setOnClickListener(null);
    viewBtSend = null;
  }
}
