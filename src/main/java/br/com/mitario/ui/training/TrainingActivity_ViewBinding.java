/*
 * Connects the btSend view of a TrainingActivity to its onButtonSendClick handler through Butter
 * Knife, and detaches that listener again on unbind.
 */
package br.com.mitario.ui.training;

import android.support.annotation.UiThread;
import android.view.View;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class TrainingActivity_ViewBinding implements Unbinder {
  private TrainingActivity target;

  private View btSendView;

  @UiThread
  public TrainingActivity_ViewBinding(TrainingActivity target) {
    // With only the activity given, views are looked up from its window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainingActivity_ViewBinding(final TrainingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if btSend is missing from source; the message names the method that needed it.
    view = Utils.findRequiredView(source, R.id.btSend, "method 'onButtonSendClick'");
    btSendView = view;
    // The debouncing listener filters rapid repeat clicks before they reach onButtonSendClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonSendClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btSendView.setOnClickListener(null);
    btSendView = null;
  }
}
