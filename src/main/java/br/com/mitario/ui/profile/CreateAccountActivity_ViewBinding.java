/*
 * Connects CreateAccountActivity to its layout. The constructor finds each required view by id,
 * casts it to the expected type and stores it in the activity's fields. It also attaches
 * listeners: clicks on the working-city field, the send button and the FAQ button, and item
 * selection on the country spinner, each forwarded to the matching activity method. The views that
 * got listeners are kept so unbind can detach them, and unbind also clears every field it set.
 * unbind works once; a second call throws.
 */
package br.com.mitario.ui.profile;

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

public class CreateAccountActivity_ViewBinding implements Unbinder {
  private CreateAccountActivity target;

  /**
   * These four views are the ones given listeners, kept only so unbind can remove those listeners.
   */
  private View view2131362112;

  private View view2131362457;

  private View view2131361898;

  private View view2131361889;

  @UiThread
  public CreateAccountActivity_ViewBinding(CreateAccountActivity target) {
    // Searches from the window's decor view, so the content view must already be set, which
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateAccountActivity_ViewBinding(final CreateAccountActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws, and the quoted text names the field in that error.
    target.mTxtDriverVersion = Utils.findRequiredViewAsType(source, R.id.txtDriverVersion, "field 'mTxtDriverVersion'", TextView.class);
    target.mTxtDdi = Utils.findRequiredViewAsType(source, R.id.tv_ddi, "field 'mTxtDdi'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_working_city, "field 'mEtWorkingCity' and method 'onWorkingCityClick'");
    target.mEtWorkingCity = Utils.castView(view, R.id.et_working_city, "field 'mEtWorkingCity'", EditText.class);
    view2131362112 = view;
    // The debouncing listener drops rapid repeated clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWorkingCityClick();
      }
    });
    target.mSpinnerServices = Utils.findRequiredViewAsType(source, R.id.spinner_service_type, "field 'mSpinnerServices'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.spinner_country, "field 'mSpinnerCountry' and method 'onItemSelectedSpinnerCountryCode'");
    target.mSpinnerCountry = Utils.castView(view, R.id.spinner_country, "field 'mSpinnerCountry'", Spinner.class);
    view2131362457 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the adapter view and position are passed, matching the activity's two-argument
        // handler.
        target.onItemSelectedSpinnerCountryCode(p0, p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.btSend, "method 'onClickButtonSend'");
    view2131361898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.btFaq, "method 'onClickBtFaq'");
    view2131361889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtFaq();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAccountActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.mTxtDriverVersion = null;
    target.mTxtDdi = null;
    target.mEtPhone = null;
    target.mEtEmail = null;
    target.mEtName = null;
    target.mEtPassword = null;
    target.mEtWorkingCity = null;
    target.mSpinnerServices = null;
    target.mSpinnerCountry = null;

    // Each listener is removed before its view reference is dropped.
    view2131362112.setOnClickListener(null);
    view2131362112 = null;
    ((AdapterView<?>) view2131362457).setOnItemSelectedListener(null);
    view2131362457 = null;
    view2131361898.setOnClickListener(null);
    view2131361898 = null;
    view2131361889.setOnClickListener(null);
    view2131361889 = null;
  }
}
