/*
 * Binds a RideOfferActivity to its layout. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on the activity. It also attaches click listeners for
 * the refuse and accept buttons and resolves the primary color from resources. The one-argument
 * constructor uses the window's decor view as the lookup root. unbind() undoes this once: it
 * clears the activity's view fields and detaches both listeners, and a second call throws.
 */
package br.com.mitario.ui.activities;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RideOfferActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(), then set to null, which is how a repeated unbind() is detected.
   */
  private RideOfferActivity target;

  /**
   * Refuse button, kept only so unbind() can remove its click listener.
   */
  private View view7f0a0241;

  /**
   * Accept button, kept only so unbind() can remove its click listener.
   */
  private View view7f0a0008;

  @UiThread
  public RideOfferActivity_ViewBinding(RideOfferActivity target) {
    // The decor view covers the whole window, so this should run after the activity has set its
    // content view; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RideOfferActivity_ViewBinding(final RideOfferActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from source, and the quoted description
    // names the field or method in that error; the AsType variants also cast the view to the given
    // class.
    target.mEtaView = Utils.findRequiredViewAsType(source, R.id.eta, "field 'mEtaView'", TextView.class);
    target.mRideOfferInfoContainer = Utils.findRequiredView(source, R.id.ride_offer_info_container, "field 'mRideOfferInfoContainer'");
    target.mAcceptingContainer = Utils.findRequiredView(source, R.id.accepting_container, "field 'mAcceptingContainer'");
    target.mAcceptingProgressBar = Utils.findRequiredViewAsType(source, R.id.accepting_progress_bar, "field 'mAcceptingProgressBar'", ProgressBar.class);
    target.mAcceptingProgressValue = Utils.findRequiredViewAsType(source, R.id.accepting_progress_value, "field 'mAcceptingProgressValue'", TextView.class);
    target.mRideOfferTimeoutProgress = Utils.findRequiredViewAsType(source, R.id.ride_offer_timeout, "field 'mRideOfferTimeoutProgress'", ProgressBar.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mPickupAddressView = Utils.findRequiredViewAsType(source, R.id.pickup_address, "field 'mPickupAddressView'", TextView.class);
    target.mPickupReferenceView = Utils.findRequiredViewAsType(source, R.id.pickup_reference, "field 'mPickupReferenceView'", TextView.class);
    target.mDestinationAddressView = Utils.findRequiredViewAsType(source, R.id.destination_address, "field 'mDestinationAddressView'", TextView.class);
    target.mBrandView = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mBrandView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refuse_button, "method 'onRefuseButtonClick'");
    view7f0a0241 = view;
    // DebouncingOnClickListener drops clicks that follow too quickly, so a fast double tap reaches
    // onRefuseButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefuseButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.accept_button, "method 'onAcceptButtonClick'");
    view7f0a0008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptButtonClick();
      }
    });
    Context context = source.getContext();
    // Resolved through ContextCompat so the color lookup works the same on older API levels.
    target.mPrimaryColor = ContextCompat.getColor(context, R.color.yellow_easy_taxi);
  }

  @Override
  @CallSuper
  public void unbind() {
    RideOfferActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtaView = null;
    target.mRideOfferInfoContainer = null;
    target.mAcceptingContainer = null;
    target.mAcceptingProgressBar = null;
    target.mAcceptingProgressValue = null;
    target.mRideOfferTimeoutProgress = null;
    target.mTitleView = null;
    target.mPickupAddressView = null;
    target.mPickupReferenceView = null;
    target.mDestinationAddressView = null;
    target.mBrandView = null;

    // Removing the listeners drops the anonymous classes' references to the old target.
    view7f0a0241.setOnClickListener(null);
    view7f0a0241 = null;
    view7f0a0008.setOnClickListener(null);
    view7f0a0008 = null;
  }
}
