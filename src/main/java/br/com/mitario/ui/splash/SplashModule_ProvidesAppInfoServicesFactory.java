/*
 * Builds AppInfoServices by passing a Retrofit instance to SplashModule.providesAppInfoServices.
 * get() resolves the Retrofit provider through provideInstance, then the proxy calls the module
 * and throws a NullPointerException if it returns null. Nothing is cached, so every get() repeats
 * both steps.
 */
package br.com.mitario.ui.splash;

import br.com.mitario.data.net.retrofit.AppInfoServices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SplashModule_ProvidesAppInfoServicesFactory implements Factory<AppInfoServices> {
  private final SplashModule module;

  /**
   * Resolved on each get(), not at construction.
   */
  private final Provider<Retrofit> retrofitProvider;

  public SplashModule_ProvidesAppInfoServicesFactory(
      SplashModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AppInfoServices get() {
    return provideInstance(module, retrofitProvider);
  }

  public static AppInfoServices provideInstance(
      SplashModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvidesAppInfoServices(module, retrofitProvider.get());
  }

  public static SplashModule_ProvidesAppInfoServicesFactory create(
      SplashModule module, Provider<Retrofit> retrofitProvider) {
    return new SplashModule_ProvidesAppInfoServicesFactory(module, retrofitProvider);
  }

  /**
   * Accepts a ready Retrofit, for callers that already hold one and can skip the provider.
   */
  public static AppInfoServices proxyProvidesAppInfoServices(SplashModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesAppInfoServices(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
