/*
 * Connects EditCarDataActivity's annotated fields and click handlers to the views in its layout.
 * The constructor looks up each required view by id and assigns it to the matching activity field.
 * Clickable views get a DebouncingOnClickListener that calls the activity's handler. Each
 * clickable view is also kept in a field here, so unbind can detach its listener after clearing
 * the activity's references.
 */
package br.com.mitario.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditCarDataActivity_ViewBinding implements Unbinder {
  private EditCarDataActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners. btn_send has no activity
   * field, so this is its only reference here.
   */
  private View view2131362098;
  private View view2131362104;
  private View view2131362100;
  private View view2131361918;

  @UiThread
  public EditCarDataActivity_ViewBinding(EditCarDataActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set with
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditCarDataActivity_ViewBinding(final EditCarDataActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPlate = Utils.findRequiredViewAsType(source, R.id.et_plate, "field 'mEtPlate'", EditText.class);
    target.mEtYear = Utils.findRequiredViewAsType(source, R.id.et_year, "field 'mEtYear'", EditText.class);
    // Brand, model and color are both bound fields and click targets. Each is found once, cast to
    // EditText, and given a listener.
    view = Utils.findRequiredView(source, R.id.et_brand, "field 'mEtBrand' and method 'onBrandClick'");
    target.mEtBrand = Utils.castView(view, R.id.et_brand, "field 'mEtBrand'", EditText.class);
    view2131362098 = view;
    // DebouncingOnClickListener ignores a repeat tap that arrives before the previous click has
    // been handled, so a quick double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBrandClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_model, "field 'mEtModel' and method 'onModelClick'");
    target.mEtModel = Utils.castView(view, R.id.et_model, "field 'mEtModel'", EditText.class);
    view2131362104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_color, "field 'mEtColor' and method 'onColorClick'");
    target.mEtColor = Utils.castView(view, R.id.et_color, "field 'mEtColor'", EditText.class);
    view2131362100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorClick();
      }
    });
    target.mTvInvalidLabelYear = Utils.findRequiredViewAsType(source, R.id.invalid_label_year, "field 'mTvInvalidLabelYear'", TextView.class);
    target.mTvInvalidPlateLabel = Utils.findRequiredViewAsType(source, R.id.invalid_plate_label, "field 'mTvInvalidPlateLabel'", TextView.class);
    // The send button is only a click target; its View is passed through to onButtonSendClicked.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onButtonSendClicked'");
    view2131361918 = view;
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
    EditCarDataActivity target = this.target;
    // A second unbind fails at once instead of touching references that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the bound views.
    target.mEtPlate = null;
    target.mEtYear = null;
    target.mEtBrand = null;
    target.mEtModel = null;
    target.mEtColor = null;
    target.mTvInvalidLabelYear = null;
    target.mTvInvalidPlateLabel = null;

    view2131362098.setOnClickListener(null);
    view2131362098 = null;
    view2131362104.setOnClickListener(null);
    view2131362104 = null;
    view2131362100.setOnClickListener(null);
    view2131362100 = null;
    view2131361918.setOnClickListener(null);
    view2131361918 = null;
  }
}
