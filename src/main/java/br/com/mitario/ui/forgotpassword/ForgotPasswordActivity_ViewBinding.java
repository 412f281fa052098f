/*
 * Attaches debounced click listeners to the send-email and call-center buttons of a
 * ForgotPasswordActivity, forwarding the clicks to onSendEmail and onCallCenter. unbind removes
 * both listeners. Both buttons must exist in the view tree, or the lookup throws; unbind may run
 * only once.
 */
package br.com.mitario.ui.forgotpassword;

import android.support.annotation.UiThread;
import android.view.View;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  private View view2131361898;

  private View view2131361881;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // Uses the activity window's decor view as the root for the lookups, so the activity's content
    // must be in place before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btSendEmail, "method 'onSendEmail'");
    view2131361898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.btCallCenter, "method 'onCallCenter'");
    view2131361881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallCenter();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // A null target means unbind has already run, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131361898.setOnClickListener(null);
    view2131361898 = null;
    view2131361881.setOnClickListener(null);
    view2131361881 = null;
  }
}
