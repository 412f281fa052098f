/*
 * Connects a BlockActivity's view fields and click handlers to the views under a source view, and
 * later disconnects them. The constructor looks up each required view by id, casts it and stores
 * it in the target's field. It then attaches debouncing click listeners that call
 * onClickCallCenter and onClickClose. unbind nulls those fields, removes both listeners and clears
 * the target, so it can run only once per binding.
 */
package br.com.mitario.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BlockActivity_ViewBinding<T extends BlockActivity> implements Unbinder {
  protected T target;

  /**
   * Kept, along with closeView, only so unbind can remove the listener attached to it.
   */
  private View btCallCenterView;

  private View closeView;

  @UiThread
  public BlockActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field description when the id is missing or the
    // view has another type, so a layout without one of these views fails here rather than later.
    target.mLlBlockReason = Utils.findRequiredViewAsType(source, R.id.llBlockReason, "field 'mLlBlockReason'", LinearLayout.class);
    target.mLlBoxInfo = Utils.findRequiredViewAsType(source, R.id.llBoxInfoSite, "field 'mLlBoxInfo'", LinearLayout.class);
    target.mLlBilling = Utils.findRequiredViewAsType(source, R.id.llBilling, "field 'mLlBilling'", LinearLayout.class);
    target.mValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'mValue'", TextView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'mCode'", TextView.class);
    target.mBlockReason = Utils.findRequiredViewAsType(source, R.id.tvBlockReason, "field 'mBlockReason'", TextView.class);
    target.mBlockTip = Utils.findRequiredViewAsType(source, R.id.tvBlockTip, "field 'mBlockTip'", TextView.class);
    target.mBlocklabel = Utils.findRequiredViewAsType(source, R.id.tvBlockLabel, "field 'mBlocklabel'", TextView.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.tvLogin, "field 'mLogin'", TextView.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.tvPassword, "field 'mPassword'", TextView.class);
    target.mBlockExpiration = Utils.findRequiredViewAsType(source, R.id.tvBlockExpiration, "field 'mBlockExpiration'", TextView.class);
    // The call center button is both a field and a click target, so it is found once as a plain
    // View, then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btCallCenter, "field 'mBtCallCenter' and method 'onClickCallCenter'");
    target.mBtCallCenter = Utils.castView(view, R.id.btCallCenter, "field 'mBtCallCenter'", Button.class);
    btCallCenterView = view;
    // The ButterKnife debouncing listener drops clicks that follow the first one too closely, so
    // one tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCallCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.btClose, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, since the fields and listeners were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlBlockReason = null;
    target.mLlBoxInfo = null;
    target.mLlBilling = null;
    target.mValue = null;
    target.mCode = null;
    target.mBlockReason = null;
    target.mBlockTip = null;
    target.mBlocklabel = null;
    target.mLogin = null;
    target.mPassword = null;
    target.mBlockExpiration = null;
    target.mBtCallCenter = null;

    btCallCenterView.setOnClickListener(null);
    btCallCenterView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
