/*
 * Builds an OkHttpClient from three interceptors: default headers, area headers and HTTP logging.
 * get() resolves each provider in that order and passes the results to providesOkHttpClient, which
 * must return a non-null client. The logging value is forwarded with no null check, so a null from
 * the logging factory reaches the module unchanged. The Retrofit factory in this package takes an
 * OkHttpClient as its last input.
 */
package br.com.mitario.ui.di.module;

import br.com.mitario.data.net.retrofit.headers.AreaHeadersInterceptor;
import br.com.mitario.data.net.retrofit.headers.DefaultHeadersInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class RetrofitModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final RetrofitModule module;

  private final Provider<DefaultHeadersInterceptor> defaultHeadersInterceptorProvider;

  private final Provider<AreaHeadersInterceptor> areaHeadersInterceptorProvider;

  /**
   * Values from this provider are forwarded as they are, null included.
   */
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public RetrofitModule_ProvidesOkHttpClientFactory(
      RetrofitModule module,
      Provider<DefaultHeadersInterceptor> defaultHeadersInterceptorProvider,
      Provider<AreaHeadersInterceptor> areaHeadersInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.defaultHeadersInterceptorProvider = defaultHeadersInterceptorProvider;
    this.areaHeadersInterceptorProvider = areaHeadersInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, defaultHeadersInterceptorProvider, areaHeadersInterceptorProvider, loggingInterceptorProvider);
  }

  public static OkHttpClient provideInstance(
      RetrofitModule module,
      Provider<DefaultHeadersInterceptor> defaultHeadersInterceptorProvider,
      Provider<AreaHeadersInterceptor> areaHeadersInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    // Resolution order is default headers, area headers, then logging; when bound to this
    // package's factories, the first step reads a Location and the second an Area.
    return proxyProvidesOkHttpClient(module, defaultHeadersInterceptorProvider.get(), areaHeadersInterceptorProvider.get(), loggingInterceptorProvider.get());
  }

  public static RetrofitModule_ProvidesOkHttpClientFactory create(
      RetrofitModule module,
      Provider<DefaultHeadersInterceptor> defaultHeadersInterceptorProvider,
      Provider<AreaHeadersInterceptor> areaHeadersInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new RetrofitModule_ProvidesOkHttpClientFactory(module, defaultHeadersInterceptorProvider, areaHeadersInterceptorProvider, loggingInterceptorProvider);
  }

  public static OkHttpClient proxyProvidesOkHttpClient(RetrofitModule instance,
      DefaultHeadersInterceptor defaultHeadersInterceptor,
      AreaHeadersInterceptor areaHeadersInterceptor, HttpLoggingInterceptor loggingInterceptor) {
    // Only the client is checked for null; the interceptors passed in are not checked here.
    return Preconditions.checkNotNull(instance.providesOkHttpClient(defaultHeadersInterceptor, areaHeadersInterceptor, loggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
