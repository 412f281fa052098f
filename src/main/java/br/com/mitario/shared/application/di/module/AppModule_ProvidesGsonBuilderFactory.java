/*
 * Dagger factory that asks the module for a GsonBuilder on each get and throws
 * NullPointerException through Preconditions.checkNotNull if the module returns null. It holds no
 * state beyond the module.
 */
package br.com.mitario.shared.application.di.module;

import com.google.gson.GsonBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesGsonBuilderFactory implements Factory<GsonBuilder> {
  private final AppModule module;

  public AppModule_ProvidesGsonBuilderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public GsonBuilder get() {
    // Whether callers share one builder depends on the module's method, since nothing is cached
    // here.
    return provideInstance(module);
  }

  public static GsonBuilder provideInstance(AppModule module) {
    return proxyProvidesGsonBuilder(module);
  }

  public static AppModule_ProvidesGsonBuilderFactory create(AppModule module) {
    return new AppModule_ProvidesGsonBuilderFactory(module);
  }

  public static GsonBuilder proxyProvidesGsonBuilder(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providesGsonBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
