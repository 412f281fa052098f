/*
 * ButterKnife-style binder for PushHistoryActivity's two bound views. The one-argument constructor
 * looks them up from the window's decor view. findRequiredViewAsType throws if a view is missing
 * or has the wrong type. unbind nulls target before clearing the fields, so a second call throws
 * IllegalStateException.
 */
package br.com.mitario.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PushHistoryActivity_ViewBinding implements Unbinder {
  private PushHistoryActivity target;

  @UiThread
  public PushHistoryActivity_ViewBinding(PushHistoryActivity target) {
    // The decor view is the root of the whole window, so both ids are searched across the full
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushHistoryActivity_ViewBinding(PushHistoryActivity target, View source) {
    this.target = target;

    target.mPushHistoryList = Utils.findRequiredViewAsType(source, R.id.push_history_list, "field 'mPushHistoryList'", ListView.class);
    target.mPushHistoryEmptyView = Utils.findRequiredViewAsType(source, R.id.push_history_empty_view, "field 'mPushHistoryEmptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushHistoryActivity target = this.target;
    // Clearing target first makes unbind a one-shot call; a repeat hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPushHistoryList = null;
    target.mPushHistoryEmptyView = null;
  }
}
