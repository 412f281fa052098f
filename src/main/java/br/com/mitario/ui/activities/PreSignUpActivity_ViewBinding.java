/*
 * Connects PreSignUpActivity to its layout on behalf of ButterKnife. The constructor looks up the
 * status text, the chat panel and the chat button in the source view, stores the first two in the
 * activity's fields, and routes chat clicks to onChatButtonClick through a debouncing listener.
 * unbind reverses all of this and may run only once.
 */
package br.com.mitario.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PreSignUpActivity_ViewBinding<T extends PreSignUpActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the chat button so that unbind can detach its click listener.
   */
  private View view2131689797;

  @UiThread
  public PreSignUpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when a view is missing or has the wrong type. The quoted field or
    // method name appears in that error.
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
    target.mChatLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'mChatLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.chat, "method 'onChatButtonClick'");
    view2131689797 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens the chat once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onChatButtonClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStatus = null;
    target.mChatLinearLayout = null;

    // Removes the listener and clears the fields so the views no longer reference the activity
    // through the click handler.
    view2131689797.setOnClickListener(null);
    view2131689797 = null;

    this.target = null;
  }
}
