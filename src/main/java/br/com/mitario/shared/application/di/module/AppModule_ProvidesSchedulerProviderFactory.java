/*
 * Dagger factory that returns the module's SchedulerProvider on each get, with no other inputs. A
 * null from providesSchedulerProvider throws NullPointerException through
 * Preconditions.checkNotNull.
 */
package br.com.mitario.shared.application.di.module;

import br.com.mitario.core.rx.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesSchedulerProviderFactory implements Factory<SchedulerProvider> {
  private final AppModule module;

  public AppModule_ProvidesSchedulerProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    return provideInstance(module);
  }

  public static SchedulerProvider provideInstance(AppModule module) {
    return proxyProvidesSchedulerProvider(module);
  }

  /**
   * create does the same as the constructor; no instance or scheduler is cached.
   */
  public static AppModule_ProvidesSchedulerProviderFactory create(AppModule module) {
    return new AppModule_ProvidesSchedulerProviderFactory(module);
  }

  public static SchedulerProvider proxyProvidesSchedulerProvider(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providesSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
