/*
 * Supplies the SessionHeadersInterceptor by calling the module's no-argument
 * providesSessionHeaders and null-checking the result. Unlike the default and area header
 * interceptors, it takes no injected inputs, so the factory holds only the module.
 */
package br.com.mitario.ui.di.module;

import br.com.mitario.data.net.retrofit.headers.SessionHeadersInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitModule_ProvidesSessionHeadersFactory implements Factory<SessionHeadersInterceptor> {
  private final RetrofitModule module;

  public RetrofitModule_ProvidesSessionHeadersFactory(RetrofitModule module) {
    this.module = module;
  }

  @Override
  public SessionHeadersInterceptor get() {
    // No caching in this class: each call asks the module afresh, so any sharing of one
    // interceptor depends on the module or on how this factory is wrapped.
    return provideInstance(module);
  }

  public static SessionHeadersInterceptor provideInstance(RetrofitModule module) {
    return proxyProvidesSessionHeaders(module);
  }

  public static RetrofitModule_ProvidesSessionHeadersFactory create(RetrofitModule module) {
    return new RetrofitModule_ProvidesSessionHeadersFactory(module);
  }

  public static SessionHeadersInterceptor proxyProvidesSessionHeaders(RetrofitModule instance) {
    return Preconditions.checkNotNull(instance.providesSessionHeaders(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
