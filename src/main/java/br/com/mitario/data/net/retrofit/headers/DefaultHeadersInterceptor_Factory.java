/*
 * Dagger factory that builds DefaultHeadersInterceptor from a Provider of Location. Each get()
 * call fetches a Location from the provider at that moment and constructs a new interceptor with
 * it, with no caching here. create wraps a provider in a factory, and newDefaultHeadersInterceptor
 * takes a Location directly instead of going through a provider.
 */
package br.com.mitario.data.net.retrofit.headers;

import android.location.Location;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultHeadersInterceptor_Factory implements Factory<DefaultHeadersInterceptor> {
  private final Provider<Location> latestLocationProvider;

  public DefaultHeadersInterceptor_Factory(Provider<Location> latestLocationProvider) {
    this.latestLocationProvider = latestLocationProvider;
  }

  @Override
  public DefaultHeadersInterceptor get() {
    return provideInstance(latestLocationProvider);
  }

  public static DefaultHeadersInterceptor provideInstance(
      Provider<Location> latestLocationProvider) {
    return new DefaultHeadersInterceptor(latestLocationProvider.get());
  }

  public static DefaultHeadersInterceptor_Factory create(
      Provider<Location> latestLocationProvider) {
    return new DefaultHeadersInterceptor_Factory(latestLocationProvider);
  }

  public static DefaultHeadersInterceptor newDefaultHeadersInterceptor(Location latestLocation) {
    return new DefaultHeadersInterceptor(latestLocation);
  }
}
