/*
 * Builds the AreaHeadersInterceptor from an Area: get() fetches an Area from its provider, passes
 * it to providesAreaHeaders and rejects a null interceptor. The OkHttp client factory in this
 * package takes an AreaHeadersInterceptor as one of its inputs.
 */
package br.com.mitario.ui.di.module;

import br.com.mitario.data.net.retrofit.headers.AreaHeadersInterceptor;
import br.com.mitario.domain.Area;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RetrofitModule_ProvidesAreaHeadersFactory implements Factory<AreaHeadersInterceptor> {
  private final RetrofitModule module;

  private final Provider<Area> areaProvider;

  public RetrofitModule_ProvidesAreaHeadersFactory(
      RetrofitModule module,
      Provider<Area> areaProvider) {
    this.module = module;
    this.areaProvider = areaProvider;
  }

  @Override
  public AreaHeadersInterceptor get() {
    return provideInstance(module, areaProvider);
  }

  public static AreaHeadersInterceptor provideInstance(
      RetrofitModule module,
      Provider<Area> areaProvider) {
    // The Area passed on is whichever one the provider returns when this runs; it is not
    // null-checked here, only the resulting interceptor is.
    return proxyProvidesAreaHeaders(module, areaProvider.get());
  }

  public static RetrofitModule_ProvidesAreaHeadersFactory create(
      RetrofitModule module,
      Provider<Area> areaProvider) {
    return new RetrofitModule_ProvidesAreaHeadersFactory(module, areaProvider);
  }

  public static AreaHeadersInterceptor proxyProvidesAreaHeaders(RetrofitModule instance, Area area) {
    return Preconditions.checkNotNull(instance.providesAreaHeaders(area), "Cannot return null from a non-@Nullable @Provides method");
  }
}
