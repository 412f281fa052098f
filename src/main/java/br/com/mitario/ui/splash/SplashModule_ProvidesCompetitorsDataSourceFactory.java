/*
 * Builds a CompetitorsDataSource from a Context through
 * SplashModule.providesCompetitorsDataSource. get() resolves the Context provider via
 * provideInstance, and the proxy calls the module, rejecting a null result with a
 * NullPointerException. The Context is fetched again on each get(), and no built instance is kept.
 */
package br.com.mitario.ui.splash;

import android.content.Context;

import br.com.mitario.core.data.competitors.CompetitorsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplashModule_ProvidesCompetitorsDataSourceFactory
    implements Factory<CompetitorsDataSource> {
  private final SplashModule module;

  private final Provider<Context> contextProvider;

  /**
   * Only stores its arguments; the Context is not read until get().
   */
  public SplashModule_ProvidesCompetitorsDataSourceFactory(
      SplashModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CompetitorsDataSource get() {
    return provideInstance(module, contextProvider);
  }

  public static CompetitorsDataSource provideInstance(
      SplashModule module, Provider<Context> contextProvider) {
    return proxyProvidesCompetitorsDataSource(module, contextProvider.get());
  }

  public static SplashModule_ProvidesCompetitorsDataSourceFactory create(
      SplashModule module, Provider<Context> contextProvider) {
    return new SplashModule_ProvidesCompetitorsDataSourceFactory(module, contextProvider);
  }

  /**
   * Because of the null check, get() either returns an instance or throws.
   */
  public static CompetitorsDataSource proxyProvidesCompetitorsDataSource(
      SplashModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesCompetitorsDataSource(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
