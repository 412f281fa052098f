/*
 * Binds the payment-waiting screen's views to PaymentWaitingActivity fields with ButterKnife. The
 * cancel and PIN buttons each get a field plus a click handler that forwards to the activity, and
 * the text view is stored as a plain View with no cast. All binding happens in the constructor,
 * and unbind reverses it and may run only once.
 */
package br.com.mitario.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PaymentWaitingActivity_ViewBinding implements Unbinder {
  private PaymentWaitingActivity target;

  private View view2131361882;

  private View view2131361896;

  @UiThread
  public PaymentWaitingActivity_ViewBinding(PaymentWaitingActivity target) {
    // The activity's decor view is the root searched, so each bound id must exist in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentWaitingActivity_ViewBinding(final PaymentWaitingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description in its message when the id is absent, so a
    // layout without btCancel stops binding here.
    view = Utils.findRequiredView(source, R.id.btCancel, "field 'mCancelButton' and method 'onCancelButtonClick'");
    target.mCancelButton = Utils.castView(view, R.id.btCancel, "field 'mCancelButton'", Button.class);
    // The view is kept so unbind can detach its listener later.
    view2131361882 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread's next
    // pass, so a double tap calls onCancelButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btPin, "field 'mPinButton' and method 'onPinButtonClick'");
    target.mPinButton = Utils.castView(view, R.id.btPin, "field 'mPinButton'", Button.class);
    view2131361896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPinButtonClick();
      }
    });
    // mPinText is assigned without a type check, so any view type with this id is accepted.
    target.mPinText = Utils.findRequiredView(source, R.id.txt, "field 'mPinText'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentWaitingActivity target = this.target;
    // The target is read and cleared first, so a second unbind throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelButton = null;
    target.mPinButton = null;
    target.mPinText = null;

    // Removing the listeners means the buttons no longer hold the anonymous listeners that
    // reference the activity.
    view2131361882.setOnClickListener(null);
    view2131361882 = null;
    view2131361896.setOnClickListener(null);
    view2131361896 = null;
  }
}
