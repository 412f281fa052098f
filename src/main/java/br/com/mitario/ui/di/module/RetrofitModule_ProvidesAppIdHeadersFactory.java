/*
 * Supplies the AppIdHeadersInterceptor, which the module builds with no inputs, so this factory
 * holds only the module and has no providers to resolve. Each get() calls providesAppIdHeaders
 * again and null-checks the result.
 */
package br.com.mitario.ui.di.module;

import br.com.mitario.data.net.retrofit.headers.AppIdHeadersInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitModule_ProvidesAppIdHeadersFactory implements Factory<AppIdHeadersInterceptor> {
  private final RetrofitModule module;

  public RetrofitModule_ProvidesAppIdHeadersFactory(RetrofitModule module) {
    this.module = module;
  }

  @Override
  public AppIdHeadersInterceptor get() {
    // There is no memoisation, so two get() calls can return two interceptors if the module
    // creates a new one each time.
    return provideInstance(module);
  }

  public static AppIdHeadersInterceptor provideInstance(RetrofitModule module) {
    return proxyProvidesAppIdHeaders(module);
  }

  public static RetrofitModule_ProvidesAppIdHeadersFactory create(RetrofitModule module) {
    return new RetrofitModule_ProvidesAppIdHeadersFactory(module);
  }

  public static AppIdHeadersInterceptor proxyProvidesAppIdHeaders(RetrofitModule instance) {
    return Preconditions.checkNotNull(instance.providesAppIdHeaders(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
