/*
 * Connects the confirm and back buttons of a ConfirmNoShowDialogFragment layout to onClickConfirm
 * and onClickCancel. Both views are kept so unbind can detach their listeners.
 */
package br.com.mitario.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConfirmNoShowDialogFragment_ViewBinding implements Unbinder {
  private ConfirmNoShowDialogFragment target;

  private View view2131361928;

  private View view2131361925;

  @UiThread
  public ConfirmNoShowDialogFragment_ViewBinding(final ConfirmNoShowDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickConfirm'");
    view2131361928 = view;
    // DebouncingOnClickListener rejects taps that follow the first one too quickly, so a double
    // tap does not report confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickCancel'");
    view2131361925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws. Afterwards the stored views no longer call back into the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131361928.setOnClickListener(null);
    view2131361928 = null;
    view2131361925.setOnClickListener(null);
    view2131361925 = null;
  }
}
