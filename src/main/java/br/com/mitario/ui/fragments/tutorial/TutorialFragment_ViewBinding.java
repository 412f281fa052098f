/*
 * Binds the tutorial layout to TutorialFragment. The constructor finds the arrow image, the
 * passenger name text and the "got it" view in the source view, failing if any is missing or has
 * the wrong type, and sends clicks on the last one to closeFragment. unbind undoes this once, and
 * a second call throws.
 */
package br.com.mitario.ui.fragments.tutorial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TutorialFragment_ViewBinding implements Unbinder {
  private TutorialFragment target;

  /**
   * Keeps the clickable view so unbind can remove its listener.
   */
  private View view7f0a0301;

  @UiThread
  public TutorialFragment_ViewBinding(final TutorialFragment target, View source) {
    this.target = target;

    View view;
    target.mArrowUp = Utils.findRequiredViewAsType(source, R.id.arrow_up, "field 'mArrowUp'", ImageView.class);
    target.mPassengerName = Utils.findRequiredViewAsType(source, R.id.tv_passenger_name, "field 'mPassengerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_got_it, "method 'closeFragment'");
    view7f0a0301 = view;
    // The debouncing listener drops clicks that arrive right after a handled one, so a double tap
    // does not run closeFragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeFragment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails the null check above.
    this.target = null;

    target.mArrowUp = null;
    target.mPassengerName = null;

    view7f0a0301.setOnClickListener(null);
    view7f0a0301 = null;
  }
}
