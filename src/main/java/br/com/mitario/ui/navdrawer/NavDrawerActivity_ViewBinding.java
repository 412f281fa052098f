/*
 * Binds the drawer header photo view into a NavDrawerActivity and clears it again on unbind. The
 * one-argument constructor searches the window's decor view, and the lookup throws if
 * driver_picture is missing or is not an ImageView.
 */
package br.com.mitario.ui.navdrawer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NavDrawerActivity_ViewBinding implements Unbinder {
  private NavDrawerActivity target;

  @UiThread
  public NavDrawerActivity_ViewBinding(NavDrawerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NavDrawerActivity_ViewBinding(NavDrawerActivity target, View source) {
    this.target = target;

    target.mDriverPhoto = Utils.findRequiredViewAsType(source, R.id.driver_picture, "field 'mDriverPhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavDrawerActivity target = this.target;
    // A second unbind throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDriverPhoto = null;
  }
}
