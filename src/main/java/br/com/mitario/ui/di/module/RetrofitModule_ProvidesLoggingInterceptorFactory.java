/*
 * Supplies a HttpLoggingInterceptor that may be null. Unlike its siblings, it is marked @Nullable
 * and returns the module's result without a null check, so get() can yield null. The OkHttp client
 * factory in this package passes such a value straight into providesOkHttpClient.
 */
package br.com.mitario.ui.di.module;

import dagger.internal.Factory;

import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.Nullable;

public final class RetrofitModule_ProvidesLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final RetrofitModule module;

  public RetrofitModule_ProvidesLoggingInterceptorFactory(RetrofitModule module) {
    this.module = module;
  }

  @Override
  @Nullable
  public HttpLoggingInterceptor get() {
    return provideInstance(module);
  }

  @Nullable
  public static HttpLoggingInterceptor provideInstance(RetrofitModule module) {
    return proxyProvidesLoggingInterceptor(module);
  }

  public static RetrofitModule_ProvidesLoggingInterceptorFactory create(RetrofitModule module) {
    return new RetrofitModule_ProvidesLoggingInterceptorFactory(module);
  }

  @Nullable
  public static HttpLoggingInterceptor proxyProvidesLoggingInterceptor(RetrofitModule instance) {
    return instance.providesLoggingInterceptor();
  }
}
