/*
 * Binds a NoMovementFragmentDialog to its inflated layout. The constructor stores the waiting text
 * view on the target and attaches debounced click listeners to two buttons, which call openChat
 * and closeDialog on the target. The two button views are kept in fields only so that unbind can
 * detach their listeners. unbind may run once; it clears the target's view field and both
 * listeners.
 */
package br.com.mitario.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NoMovementFragmentDialog_ViewBinding implements Unbinder {
  private NoMovementFragmentDialog target;

  private View view2131362488;

  private View view2131361965;

  @UiThread
  public NoMovementFragmentDialog_ViewBinding(final NoMovementFragmentDialog target, View source) {
    this.target = target;

    View view;
    target.tvWaiting = Utils.findRequiredViewAsType(source, R.id.tv_waiting, "field 'tvWaiting'", TextView.class);
    // findRequiredView throws if the id is absent from source, so the layout must contain both
    // btn_open_chat and btn_close_dialog.
    view = Utils.findRequiredView(source, R.id.btn_open_chat, "method 'openChat'");
    view2131362488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_dialog, "method 'closeDialog'");
    view2131361965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoMovementFragmentDialog target = this.target;
    // A second unbind call lands here, because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWaiting = null;

    view2131362488.setOnClickListener(null);
    view2131362488 = null;
    view2131361965.setOnClickListener(null);
    view2131361965 = null;
  }
}
