/*
 * Sends taps on the low-storage button to LowStorageWarningActivity.openStorage through a
 * debouncing listener; no view is stored in the activity. unbind may run only once: it drops the
 * target and removes the listener, and a second call throws IllegalStateException.
 */
package br.com.mitario.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LowStorageWarningActivity_ViewBinding implements Unbinder {
  private LowStorageWarningActivity target;

  /**
   * The only view kept, so that unbind can detach its listener.
   */
  private View viewLowStorageButton;

  @UiThread
  public LowStorageWarningActivity_ViewBinding(LowStorageWarningActivity target) {
    // Without an explicit root, the window's decor view is the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LowStorageWarningActivity_ViewBinding(final LowStorageWarningActivity target, View source) {
    this.target = target;

    View view;
    // The button must exist in the layout; the description names the bound method in the error.
    view = Utils.findRequiredView(source, R.id.low_storage_button, "method 'openStorage'");
    viewLowStorageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openStorage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewLowStorageButton.setOnClickListener(null);
    viewLowStorageButton = null;
  }
}
