/*
 * Dagger factory that builds AreaHeadersInterceptor from a Provider of Area. get() asks the
 * provider for an Area on each call and returns a new interceptor. create wraps a provider in a
 * factory, and newAreaHeadersInterceptor builds an interceptor from an Area the caller already
 * has.
 */
package br.com.mitario.data.net.retrofit.headers;

import br.com.mitario.domain.Area;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AreaHeadersInterceptor_Factory implements Factory<AreaHeadersInterceptor> {
  private final Provider<Area> areaProvider;

  public AreaHeadersInterceptor_Factory(Provider<Area> areaProvider) {
    this.areaProvider = areaProvider;
  }

  @Override
  public AreaHeadersInterceptor get() {
    return provideInstance(areaProvider);
  }

  public static AreaHeadersInterceptor provideInstance(Provider<Area> areaProvider) {
    return new AreaHeadersInterceptor(areaProvider.get());
  }

  public static AreaHeadersInterceptor_Factory create(Provider<Area> areaProvider) {
    return new AreaHeadersInterceptor_Factory(areaProvider);
  }

  public static AreaHeadersInterceptor newAreaHeadersInterceptor(Area area) {
    return new AreaHeadersInterceptor(area);
  }
}
