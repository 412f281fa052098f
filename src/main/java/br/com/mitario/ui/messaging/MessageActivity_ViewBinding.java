/*
 * Wires three views of a MessageActivity layout to its handlers and later undoes that wiring. The
 * constructor looks up each view by id under the source view, keeps a reference to it, and
 * attaches a listener that calls back into the activity: two debounced click listeners and one
 * list item listener. unbind clears the target and detaches every listener, and may be called only
 * once.
 */
package br.com.mitario.ui.messaging;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  private View view2131362558;

  private View view2131362193;

  private View view2131362228;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing under the source view; the description string
    // naming the handler is used in that error.
    view = Utils.findRequiredView(source, R.id.tv_default_message, "method 'onDefaultMessageClicked'");
    view2131362558 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // onDefaultMessageClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDefaultMessageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send, "method 'onSendButtonClicked'");
    view2131362193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSendButtonClicked();
      }
    });
    // The view is cast to AdapterView, so this id must point to a list-type view or the cast
    // throws; only the position is forwarded, the row view and row id are ignored.
    view = Utils.findRequiredView(source, R.id.list_default_message, "method 'onItemClick$driver_13_32_12_327_easyRelease'");
    view2131362228 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick$driver_13_32_12_327_easyRelease(position);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are detached so the views no longer hold references to the activity after
    // unbinding.
    view2131362558.setOnClickListener(null);
    view2131362558 = null;
    view2131362193.setOnClickListener(null);
    view2131362193 = null;
    ((AdapterView<?>) view2131362228).setOnItemClickListener(null);
    view2131362228 = null;
  }
}
