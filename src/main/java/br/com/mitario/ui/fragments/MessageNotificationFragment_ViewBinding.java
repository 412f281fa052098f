/*
 * Binds the message notification fragment's two text fields and top layout, and wires the reply,
 * close and main container views to the fragment's click methods. unbind undoes both. The three
 * clickable views are kept in this object only so that unbind can remove their listeners, and a
 * second unbind throws because target is cleared on the first.
 */
package br.com.mitario.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MessageNotificationFragment_ViewBinding implements Unbinder {
  private MessageNotificationFragment target;

  private View view2131362375;

  private View view2131361965;

  private View view2131362254;

  @UiThread
  public MessageNotificationFragment_ViewBinding(final MessageNotificationFragment target,
      View source) {
    this.target = target;

    View view;
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", TextView.class);
    target.mTopView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'mTopView'", RelativeLayout.class);
    // These three views are bound for clicks only. Each listener is debounced across all debounced
    // views, so a tap on reply followed at once by a tap on close runs only replyClick.
    view = Utils.findRequiredView(source, R.id.reply, "method 'replyClick'");
    view2131362375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.replyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'closeClick'");
    view2131361965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_container, "method 'mainContainerClicked'");
    view2131362254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mainContainerClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment is copied to a local before the field is nulled, so the fields below can still
    // be cleared on it.
    MessageNotificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mMessage = null;
    target.mTopView = null;

    // The listeners hold the constructor's final target, so removing them is what stops these
    // views from reaching the fragment after unbind.
    view2131362375.setOnClickListener(null);
    view2131362375 = null;
    view2131361965.setOnClickListener(null);
    view2131361965 = null;
    view2131362254.setOnClickListener(null);
    view2131362254 = null;
  }
}
