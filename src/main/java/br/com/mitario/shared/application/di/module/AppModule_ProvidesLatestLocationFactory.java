/*
 * Dagger factory for the latest Location, read from the module with no inputs on every get. A null
 * location is not allowed: Preconditions.checkNotNull throws NullPointerException with the message
 * shown.
 */
package br.com.mitario.shared.application.di.module;

import android.location.Location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesLatestLocationFactory implements Factory<Location> {
  private final AppModule module;

  public AppModule_ProvidesLatestLocationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Location get() {
    // Nothing is cached, so each call reads the module again.
    return provideInstance(module);
  }

  public static Location provideInstance(AppModule module) {
    return proxyProvidesLatestLocation(module);
  }

  public static AppModule_ProvidesLatestLocationFactory create(AppModule module) {
    return new AppModule_ProvidesLatestLocationFactory(module);
  }

  public static Location proxyProvidesLatestLocation(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providesLatestLocation(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
