/*
 * Builds an ApplicationsDataSource from a Context through
 * SplashModule.providesApplicationsDataSource. get() resolves the Context provider via
 * provideInstance, and the proxy calls the module, rejecting a null result with a
 * NullPointerException. The Context is fetched again on each get(), and the factory keeps no built
 * instance.
 */
package br.com.mitario.ui.splash;

import android.content.Context;

import br.com.mitario.core.data.competitors.ApplicationsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplashModule_ProvidesApplicationsDataSourceFactory implements Factory<ApplicationsDataSource> {
  private final SplashModule module;

  private final Provider<Context> contextProvider;

  /**
   * Only stores its arguments; the Context is not read until get().
   */
  public SplashModule_ProvidesApplicationsDataSourceFactory(
      SplashModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ApplicationsDataSource get() {
    return provideInstance(module, contextProvider);
  }

  public static ApplicationsDataSource provideInstance(
      SplashModule module, Provider<Context> contextProvider) {
    return proxyProvidesApplicationsDataSource(module, contextProvider.get());
  }

  public static SplashModule_ProvidesApplicationsDataSourceFactory create(
      SplashModule module, Provider<Context> contextProvider) {
    return new SplashModule_ProvidesApplicationsDataSourceFactory(module, contextProvider);
  }

  /**
   * Because of the null check, get() either returns an instance or throws.
   */
  public static ApplicationsDataSource proxyProvidesApplicationsDataSource(
      SplashModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesApplicationsDataSource(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
