/*
 * Builds a CheckUpdateDataSource by passing AppInfoServices to
 * SplashModule.providesCheckUpdateDataSource; its input is the type that
 * SplashModule_ProvidesAppInfoServicesFactory produces. get() resolves the AppInfoServices
 * provider through provideInstance, and the proxy calls the module, throwing a
 * NullPointerException if it returns null. Both steps run on every get(), since this factory holds
 * no built value.
 */
package br.com.mitario.ui.splash;

import br.com.mitario.data.net.retrofit.AppInfoServices;
import br.com.mitario.domain.repository.datasource.CheckUpdateDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplashModule_ProvidesCheckUpdateDataSourceFactory implements Factory<CheckUpdateDataSource> {
  private final SplashModule module;

  /**
   * Resolved lazily, once per get().
   */
  private final Provider<AppInfoServices> appInfoServicesProvider;

  public SplashModule_ProvidesCheckUpdateDataSourceFactory(
      SplashModule module, Provider<AppInfoServices> appInfoServicesProvider) {
    this.module = module;
    this.appInfoServicesProvider = appInfoServicesProvider;
  }

  @Override
  public CheckUpdateDataSource get() {
    return provideInstance(module, appInfoServicesProvider);
  }

  public static CheckUpdateDataSource provideInstance(
      SplashModule module, Provider<AppInfoServices> appInfoServicesProvider) {
    return proxyProvidesCheckUpdateDataSource(module, appInfoServicesProvider.get());
  }

  public static SplashModule_ProvidesCheckUpdateDataSourceFactory create(
      SplashModule module, Provider<AppInfoServices> appInfoServicesProvider) {
    return new SplashModule_ProvidesCheckUpdateDataSourceFactory(module, appInfoServicesProvider);
  }

  /**
   * Takes a resolved AppInfoServices directly, so callers holding one can skip the provider.
   */
  public static CheckUpdateDataSource proxyProvidesCheckUpdateDataSource(
      SplashModule instance, AppInfoServices appInfoServices) {
    return Preconditions.checkNotNull(
        instance.providesCheckUpdateDataSource(appInfoServices),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
