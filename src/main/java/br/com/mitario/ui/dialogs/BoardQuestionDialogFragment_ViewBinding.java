/*
 * Fills the five view fields of a BoardQuestionDialogFragment by id from an inflated layout and
 * clears them again on unbind. findRequiredViewAsType throws if an id is missing or the view has
 * another type, so the layout must contain all five.
 */
package br.com.mitario.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BoardQuestionDialogFragment_ViewBinding implements Unbinder {
  private BoardQuestionDialogFragment target;

  @UiThread
  public BoardQuestionDialogFragment_ViewBinding(BoardQuestionDialogFragment target,
      View source) {
    this.target = target;

    target.mButtonNoShow = Utils.findRequiredViewAsType(source, R.id.btn_no_show, "field 'mButtonNoShow'", Button.class);
    target.mTimerView = Utils.findRequiredViewAsType(source, R.id.text_time_counter, "field 'mTimerView'", TextView.class);
    target.mTimerInfo = Utils.findRequiredViewAsType(source, R.id.text_time_info, "field 'mTimerInfo'", TextView.class);
    target.mWaitingTimeText = Utils.findRequiredViewAsType(source, R.id.label_waiting_time, "field 'mWaitingTimeText'", TextView.class);
    target.mRlTimerCounter = Utils.findRequiredViewAsType(source, R.id.layout_time_counter, "field 'mRlTimerCounter'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardQuestionDialogFragment target = this.target;
    // A second unbind is an error. The target is cleared before the views so this binding cannot
    // be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the old view tree be collected while the fragment itself
    // lives on.
    target.mButtonNoShow = null;
    target.mTimerView = null;
    target.mTimerInfo = null;
    target.mWaitingTimeText = null;
    target.mRlTimerCounter = null;
  }
}
