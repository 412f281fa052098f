/*
 * Connects EditCarDataActivity's annotated fields and handlers to the views of its layout. The
 * constructor finds each required view, casts it to the field's type and stores it in the
 * activity, then attaches listeners that forward brand selections and send clicks. unbind undoes
 * all of this and may run only once per binding.
 */
package br.com.mitario.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditCarDataActivity_ViewBinding<T extends EditCarDataActivity> implements Unbinder {
  protected T target;

  private View view2131689692;

  private View view2131689696;

  @UiThread
  public EditCarDataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPlate = Utils.findRequiredViewAsType(source, R.id.et_plate, "field 'mPlate'", EditText.class);
    target.mYear = Utils.findRequiredViewAsType(source, R.id.et_year, "field 'mYear'", EditText.class);
    // The brand spinner is both a field and a listener source, so it is found once and cast
    // afterward; the view is also kept so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.spinner_brand, "field 'mSpinnerBrand' and method 'onBrandItemSelected'");
    target.mSpinnerBrand = Utils.castView(view, R.id.spinner_brand, "field 'mSpinnerBrand'", Spinner.class);
    view2131689696 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onBrandItemSelected(p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.mSpinnerModel = Utils.findRequiredViewAsType(source, R.id.spinner_model, "field 'mSpinnerModel'", Spinner.class);
    target.mSpinnerColor = Utils.findRequiredViewAsType(source, R.id.spinner_color, "field 'mSpinnerColor'", Spinner.class);
    target.mTvInvalidLabelYear = Utils.findRequiredViewAsType(source, R.id.invalid_label_year, "field 'mTvInvalidLabelYear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_send, "method 'onButtonSendClicked'");
    view2131689692 = view;
    // A debouncing listener drops rapid repeat clicks on the send button before calling
    // onButtonSendClicked.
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
    T target = this.target;
    // A second call fails here because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPlate = null;
    target.mYear = null;
    target.mSpinnerBrand = null;
    target.mSpinnerModel = null;
    target.mSpinnerColor = null;
    target.mTvInvalidLabelYear = null;

    ((AdapterView<?>) view2131689696).setOnItemSelectedListener(null);
    view2131689696 = null;
    // Listeners are removed so the views no longer call into the activity after unbinding.
    view2131689692.setOnClickListener(null);
    view2131689692 = null;

    this.target = null;
  }
}
