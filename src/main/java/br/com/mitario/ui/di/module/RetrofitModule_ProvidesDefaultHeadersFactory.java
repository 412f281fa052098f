/*
 * Builds the DefaultHeadersInterceptor from a Location: get() pulls a Location from its provider,
 * hands it to providesDefaultHeaders, then null-checks the interceptor. The OkHttp client factory
 * in this package takes a DefaultHeadersInterceptor, alongside the area-headers and logging
 * interceptors.
 */
package br.com.mitario.ui.di.module;

import android.location.Location;

import br.com.mitario.data.net.retrofit.headers.DefaultHeadersInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RetrofitModule_ProvidesDefaultHeadersFactory implements Factory<DefaultHeadersInterceptor> {
  private final RetrofitModule module;

  /**
   * Queried once per get(); the Location passed on is whatever this provider returns at that
   * moment, and it goes to the module without a null check here.
   */
  private final Provider<Location> latestLocationProvider;

  public RetrofitModule_ProvidesDefaultHeadersFactory(
      RetrofitModule module,
      Provider<Location> latestLocationProvider) {
    this.module = module;
    this.latestLocationProvider = latestLocationProvider;
  }

  @Override
  public DefaultHeadersInterceptor get() {
    return provideInstance(module, latestLocationProvider);
  }

  public static DefaultHeadersInterceptor provideInstance(
      RetrofitModule module,
      Provider<Location> latestLocationProvider) {
    return proxyProvidesDefaultHeaders(module, latestLocationProvider.get());
  }

  public static RetrofitModule_ProvidesDefaultHeadersFactory create(
      RetrofitModule module,
      Provider<Location> latestLocationProvider) {
    return new RetrofitModule_ProvidesDefaultHeadersFactory(module, latestLocationProvider);
  }

  public static DefaultHeadersInterceptor proxyProvidesDefaultHeaders(RetrofitModule instance,
      Location latestLocation) {
    return Preconditions.checkNotNull(instance.providesDefaultHeaders(latestLocation), "Cannot return null from a non-@Nullable @Provides method");
  }
}
