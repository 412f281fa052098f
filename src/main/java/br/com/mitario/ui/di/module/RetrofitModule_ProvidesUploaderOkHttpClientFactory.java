/*
 * Supplies an OkHttpClient to the dependency graph by resolving default, app-id, session and
 * logging interceptors and passing them to RetrofitModule.providesUploaderOkHttpClient. Its inputs
 * differ from the session client factory's in one place: an AppIdHeadersInterceptor takes the
 * place of the area interceptor. The providers are stored at construction and resolved on every
 * get(), so sharing of clients or interceptors depends on the providers and any outside scoping.
 * The static methods repeat the same path without a factory instance, and a null result from the
 * module method raises a NullPointerException.
 */
package br.com.mitario.ui.di.module;

import br.com.mitario.data.net.retrofit.headers.AppIdHeadersInterceptor;
import br.com.mitario.data.net.retrofit.headers.DefaultHeadersInterceptor;
import br.com.mitario.data.net.retrofit.headers.SessionHeadersInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class RetrofitModule_ProvidesUploaderOkHttpClientFactory implements Factory<OkHttpClient> {
  private final RetrofitModule module;

  private final Provider<DefaultHeadersInterceptor> defaultHeadersInterceptorProvider;

  /**
   * Provides the app-id interceptor, which this client receives in the slot where the session
   * client takes an area interceptor.
   */
  private final Provider<AppIdHeadersInterceptor> appIdHeadersInterceptorProvider;

  private final Provider<SessionHeadersInterceptor> sessionHeadersInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public RetrofitModule_ProvidesUploaderOkHttpClientFactory(
      RetrofitModule module,
      Provider<DefaultHeadersInterceptor> defaultHeadersInterceptorProvider,
      Provider<AppIdHeadersInterceptor> appIdHeadersInterceptorProvider,
      Provider<SessionHeadersInterceptor> sessionHeadersInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.defaultHeadersInterceptorProvider = defaultHeadersInterceptorProvider;
    this.appIdHeadersInterceptorProvider = appIdHeadersInterceptorProvider;
    this.sessionHeadersInterceptorProvider = sessionHeadersInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override public OkHttpClient get() {
    return provideInstance(module, defaultHeadersInterceptorProvider, appIdHeadersInterceptorProvider, sessionHeadersInterceptorProvider, loggingInterceptorProvider);
  }

  public static OkHttpClient provideInstance(RetrofitModule module,
      Provider<DefaultHeadersInterceptor> defaultHeadersInterceptorProvider, Provider<AppIdHeadersInterceptor> appIdHeadersInterceptorProvider, Provider<SessionHeadersInterceptor> sessionHeadersInterceptorProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    // Providers are resolved in the order default, app-id, session, logging. An exception from one
    // prevents the later ones from running and the module method from being called.
    return proxyProvidesUploaderOkHttpClient(module, defaultHeadersInterceptorProvider.get(), appIdHeadersInterceptorProvider.get(), sessionHeadersInterceptorProvider.get(), loggingInterceptorProvider.get());
  }

  public static RetrofitModule_ProvidesUploaderOkHttpClientFactory create(
      RetrofitModule module,
      Provider<DefaultHeadersInterceptor> defaultHeadersInterceptorProvider,
      Provider<AppIdHeadersInterceptor> appIdHeadersInterceptorProvider,
      Provider<SessionHeadersInterceptor> sessionHeadersInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    // Only stores the module and providers; no interceptor is resolved until get() is called.
    return new RetrofitModule_ProvidesUploaderOkHttpClientFactory(module, defaultHeadersInterceptorProvider, appIdHeadersInterceptorProvider, sessionHeadersInterceptorProvider, loggingInterceptorProvider);
  }

  public static OkHttpClient proxyProvidesUploaderOkHttpClient(
      RetrofitModule instance,
      DefaultHeadersInterceptor defaultHeadersInterceptor,
      AppIdHeadersInterceptor appIdHeadersInterceptor,
      SessionHeadersInterceptor sessionHeadersInterceptor,
      HttpLoggingInterceptor loggingInterceptor) {
    // checkNotNull turns a null client from the module method into a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.providesUploaderOkHttpClient(defaultHeadersInterceptor, appIdHeadersInterceptor, sessionHeadersInterceptor, loggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
