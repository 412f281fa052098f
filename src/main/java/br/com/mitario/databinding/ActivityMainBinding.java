package br.com.mitario.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * This binding is for the activity_main layout, and driver is its only variable. It passes the
 * driver down to the nav_drawer include.
 */
public abstract class ActivityMainBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final android.support.v4.widget.DrawerLayout drawerLayout;
  @NonNull
  public final android.widget.LinearLayout fragContainer;
  @Bindable
  protected br.com.mitario.ui.models.DriverViewModel mDriver;

  protected ActivityMainBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
      , android.support.v4.widget.DrawerLayout drawerLayout,
      android.widget.LinearLayout fragContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.fragContainer = fragContainer;
  }
  public abstract void setDriver(@Nullable br.com.mitario.ui.models.DriverViewModel driver);
}
