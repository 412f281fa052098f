/*
 * Connects EditEmailActivity's send button and email field to its handler methods. A click on
 * bt_send calls onButtonSendClicked. Every text change in et_email calls onEditTextEmailChanged
 * with the current text cast to Editable. The views and the watcher are kept in fields so unbind
 * can detach them; no activity fields are assigned here.
 */
package br.com.mitario.ui.profile;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class EditEmailActivity_ViewBinding implements Unbinder {
  private EditEmailActivity target;
  private View view2131361918;
  private View view2131362101;
  /**
   * The watcher is kept because removeTextChangedListener needs the same instance that was added.
   */
  private TextWatcher view2131362101TextWatcher;

  @UiThread
  public EditEmailActivity_ViewBinding(EditEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditEmailActivity_ViewBinding(final EditEmailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_send, "method 'onButtonSendClicked'");
    view2131361918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonSendClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_email, "method 'onEditTextEmailChanged'");
    view2131362101 = view;
    view2131362101TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards. castParam checks that the CharSequence is an Editable
        // before the call.
        target.onEditTextEmailChanged(Utils.castParam(p0, "onTextChanged", 0, "onEditTextEmailChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131362101TextWatcher);
  }

  @Override
  public void unbind() {
    EditEmailActivity target = this.target;
    // Calling unbind twice throws rather than using views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131361918.setOnClickListener(null);
    view2131361918 = null;
    ((TextView) view2131362101).removeTextChangedListener(view2131362101TextWatcher);
    view2131362101TextWatcher = null;
    view2131362101 = null;
  }
}
