/*
 * Wires RideOfferAcceptActivity's annotated fields and click handlers to views found under a root
 * view, and undoes that wiring on unbind. The constructor looks up each required view by id and
 * attaches debouncing click listeners to the accept and back buttons. Those listeners forward to
 * onAcceptRideClicked and onBackButtonClicked. The two button views are kept in fields so that
 * unbind can detach their listeners.
 */
package br.com.mitario.ui.ride;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RideOfferAcceptActivity_ViewBinding implements Unbinder {
  private RideOfferAcceptActivity target;

  private View view2131361923;

  private View view2131361925;

  @UiThread
  public RideOfferAcceptActivity_ViewBinding(RideOfferAcceptActivity target) {
    // The window's decor view is the search root, so the content view must be set before this
    // runs; the activity calls ButterKnife.bind right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RideOfferAcceptActivity_ViewBinding(final RideOfferAcceptActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not the requested class,
    // and the quoted text names the field in that error.
    target.mViewTypeColor = Utils.findRequiredViewAsType(source, R.id.view_type_color, "field 'mViewTypeColor'", LinearLayout.class);
    target.mPaymentMethod = Utils.findRequiredViewAsType(source, R.id.payment_method, "field 'mPaymentMethod'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mTipContainer = Utils.findRequiredViewAsType(source, R.id.tip_container, "field 'mTipContainer'", LinearLayout.class);
    target.mTipValue = Utils.findRequiredViewAsType(source, R.id.tip_value, "field 'mTipValue'", TextView.class);
    target.mContainerReference = Utils.findRequiredViewAsType(source, R.id.reference_container, "field 'mContainerReference'", LinearLayout.class);
    target.mValueReference = Utils.findRequiredViewAsType(source, R.id.reference_value, "field 'mValueReference'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_accept_ride, "method 'onAcceptRideClicked'");
    view2131361923 = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one doClick call, so a double
    // tap accepts only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptRideClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackButtonClicked'");
    view2131361925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RideOfferAcceptActivity target = this.target;
    // A second unbind is an error rather than a no-op, and target is cleared first so that this
    // check catches it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewTypeColor = null;
    target.mPaymentMethod = null;
    target.mAddress = null;
    target.mTipContainer = null;
    target.mTipValue = null;
    target.mContainerReference = null;
    target.mValueReference = null;

    // Detaching the listeners drops the anonymous listeners' references to the activity.
    view2131361923.setOnClickListener(null);
    view2131361923 = null;
    view2131361925.setOnClickListener(null);
    view2131361925 = null;
  }
}
