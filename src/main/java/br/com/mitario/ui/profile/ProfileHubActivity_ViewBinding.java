/*
 * Connects five buttons on the profile hub screen to their click handlers on ProfileHubActivity,
 * and later disconnects them. Each constructor looks up every button under the given root view,
 * keeps the view in its own field and attaches a debouncing listener that calls the matching
 * target method. The unbind method releases all of it and may run only once per binding.
 */
package br.com.mitario.ui.profile;

import android.support.annotation.UiThread;
import android.view.View;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class ProfileHubActivity_ViewBinding implements Unbinder {
  private ProfileHubActivity target;

  private View view2131361902;

  private View view2131361910;

  private View view2131361901;

  private View view2131361913;

  private View view2131361900;

  @UiThread
  public ProfileHubActivity_ViewBinding(ProfileHubActivity target) {
    // With one argument the activity's decor view is the search root, so the content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileHubActivity_ViewBinding(final ProfileHubActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, so the layout must contain all
    // five buttons or binding fails here.
    view = Utils.findRequiredView(source, R.id.bt_car_data, "method 'onClickCarData'");
    view2131361902 = view;
    // The debouncing listener ignores a click that comes right after another debounced click, so
    // fast double taps do not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCarData();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_driver_documents, "method 'onClickDocuments'");
    view2131361910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDocuments();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_bank_details, "method 'onClickBankDetails'");
    view2131361901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBankDetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_driver_email, "method 'onClickEditEmail'");
    view2131361913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_address, "method 'onClickEditAddress'");
    view2131361900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditAddress();
      }
    });
  }

  @Override
  public void unbind() {
    // The first call sets target to null, so any later call throws instead of clearing views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener stops the views from holding the anonymous listeners, which capture
    // the activity.
    view2131361902.setOnClickListener(null);
    view2131361902 = null;
    view2131361910.setOnClickListener(null);
    view2131361910 = null;
    view2131361901.setOnClickListener(null);
    view2131361901 = null;
    view2131361913.setOnClickListener(null);
    view2131361913 = null;
    view2131361900.setOnClickListener(null);
    view2131361900 = null;
  }
}
