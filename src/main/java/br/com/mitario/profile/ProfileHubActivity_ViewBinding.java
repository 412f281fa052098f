/*
 * Connects ProfileHubActivity to its layout. The constructor finds each required view in source
 * and stores the buttons and text views in the activity's fields. It also routes clicks on the car
 * data, bank details and documents buttons to the matching onClick methods. unbind later clears
 * those fields and listeners.
 */
package br.com.mitario.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProfileHubActivity_ViewBinding<T extends ProfileHubActivity> implements Unbinder {
  protected T target;

  /**
   * View references are kept only so unbind can detach their click listeners.
   */
  private View view2131689804;

  private View view2131689805;

  private View view2131689803;

  @UiThread
  public ProfileHubActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.bt_car_data, "field 'mBtCarData' and method 'onClickCarData'");
    target.mBtCarData = Utils.castView(view, R.id.bt_car_data, "field 'mBtCarData'", Button.class);
    view2131689804 = view;
    // The debouncing listener collapses rapid repeated taps into one call to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCarData(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_bank_details, "field 'mBtBankDetails' and method 'onClickBankDetails'");
    target.mBtBankDetails = Utils.castView(view, R.id.bt_bank_details, "field 'mBtBankDetails'", Button.class);
    view2131689805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBankDetails(clicked);
      }
    });
    target.mDriverName = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'mDriverName'", TextView.class);
    target.mDriverCarAndPlate = Utils.findRequiredViewAsType(source, R.id.driver_car_and_plate, "field 'mDriverCarAndPlate'", TextView.class);
    // bt_documents has no field in the activity, only a click handler, so this view is held here
    // alone.
    view = Utils.findRequiredView(source, R.id.bt_documents, "method 'onClickDocuments'");
    view2131689803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDocuments(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtCarData = null;
    target.mBtBankDetails = null;
    target.mDriverName = null;
    target.mDriverCarAndPlate = null;

    view2131689804.setOnClickListener(null);
    view2131689804 = null;
    view2131689805.setOnClickListener(null);
    view2131689805 = null;
    view2131689803.setOnClickListener(null);
    view2131689803 = null;

    this.target = null;
  }
}
