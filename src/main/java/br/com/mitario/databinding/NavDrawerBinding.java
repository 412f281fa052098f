/*
 * Declares the binding for the navigation drawer layout: seven views exposed as final fields, a
 * bindable driver view model read through getDriver and set through an abstract setDriver, and
 * static factories that inflate or bind the layout. The main activity binding holds one of these
 * for its included drawer and passes its own driver down through setDriver during its binding
 * pass.
 */
package br.com.mitario.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class NavDrawerBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.TextView driverCar;
  @NonNull
  public final android.widget.TextView driverCarPlate;
  @NonNull
  public final android.widget.TextView driverName;
  @NonNull
  public final android.widget.ImageView driverPicture;
  @NonNull
  public final android.widget.TextView driverRate;
  @NonNull
  public final br.com.mitario.ui.widgets.ScrimInsetsScrollView navDrawer;
  @NonNull
  public final android.widget.LinearLayout navDrawerItemsList;
  @Bindable
  protected br.com.mitario.ui.models.DriverViewModel mDriver;

  /**
   * Views arrive in the order the subclass resolves them; each is stored once in a final field.
   */
  protected NavDrawerBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
      , android.widget.TextView driverCar, android.widget.TextView driverCarPlate,
      android.widget.TextView driverName, android.widget.ImageView driverPicture,
      android.widget.TextView driverRate,
      br.com.mitario.ui.widgets.ScrimInsetsScrollView navDrawer,
      android.widget.LinearLayout navDrawerItemsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.driverCar = driverCar;
    this.driverCarPlate = driverCarPlate;
    this.driverName = driverName;
    this.driverPicture = driverPicture;
    this.driverRate = driverRate;
    this.navDrawer = navDrawer;
    this.navDrawerItemsList = navDrawerItemsList;
  }
  /**
   * Abstract; the concrete binding decides how a new driver reaches the views.
   */
  public abstract void setDriver(@Nullable br.com.mitario.ui.models.DriverViewModel driver);
  @Nullable
  public br.com.mitario.ui.models.DriverViewModel getDriver() {
    return mDriver;
  }
  @NonNull
  public static br.com.mitario.databinding.NavDrawerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static br.com.mitario.databinding.NavDrawerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<NavDrawerBinding>inflate(inflater, br.com.mitario.R.layout.nav_drawer, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static br.com.mitario.databinding.NavDrawerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static br.com.mitario.databinding.NavDrawerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<NavDrawerBinding>inflate(inflater, br.com.mitario.R.layout.nav_drawer, null, false, bindingComponent);
  }
  /**
   * Binds a view that already shows this layout, using the default component.
   */
  public static br.com.mitario.databinding.NavDrawerBinding bind(@NonNull android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static br.com.mitario.databinding.NavDrawerBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Casts the inherited bind's general result to this binding type.
    return (br.com.mitario.databinding.NavDrawerBinding)bind(bindingComponent, view, br.com.mitario.R.layout.nav_drawer);
  }
}
