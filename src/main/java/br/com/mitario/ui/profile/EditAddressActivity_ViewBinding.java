/*
 * Connects EditAddressActivity to its layout through ButterKnife. The constructor looks up the
 * five EditText fields and the send button by id, assigns them into the activity and routes button
 * clicks to onButtonSendClicked. unbind reverses this, clearing the fields and the click listener.
 */
package br.com.mitario.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditAddressActivity_ViewBinding implements Unbinder {
  private EditAddressActivity target;

  /**
   * Keeps the send button so that unbind can detach its listener.
   */
  private View view2131361918;

  @UiThread
  public EditAddressActivity_ViewBinding(EditAddressActivity target) {
    // Uses the window's decor view as the root in which the ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing id or a wrong view type fails here rather than later, when the
    // field is first used.
    target.mEtStreet = Utils.findRequiredViewAsType(source, R.id.et_street, "field 'mEtStreet'", EditText.class);
    target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'mEtNumber'", EditText.class);
    target.mEtNeighborhood = Utils.findRequiredViewAsType(source, R.id.et_neighborhood, "field 'mEtNeighborhood'", EditText.class);
    target.mEtCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'mEtCity'", EditText.class);
    target.mEtState = Utils.findRequiredViewAsType(source, R.id.et_state, "field 'mEtState'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onButtonSendClicked'");
    view2131361918 = view;
    // DebouncingOnClickListener ignores a further click that arrives before the current one has
    // been handled, so a quick double tap calls onButtonSendClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonSendClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAddressActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtStreet = null;
    target.mEtNumber = null;
    target.mEtNeighborhood = null;
    target.mEtCity = null;
    target.mEtState = null;

    view2131361918.setOnClickListener(null);
    view2131361918 = null;
  }
}
