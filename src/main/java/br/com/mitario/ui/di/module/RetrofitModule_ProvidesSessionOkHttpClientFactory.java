/*
 * Supplies an OkHttpClient to the dependency graph by resolving four interceptors from their
 * providers and passing them to RetrofitModule.providesSessionOkHttpClient. The constructor only
 * stores the module and the providers; nothing is resolved until get() runs. Each get() call asks
 * every provider again and calls the module method again, so whether clients or interceptors are
 * shared depends on those providers and on any scoping wrapped around this factory. The static
 * provideInstance and proxy methods run the same steps without a factory object. A null result
 * from the module method becomes a NullPointerException rather than reaching a dependent.
 */
package br.com.mitario.ui.di.module;

import br.com.mitario.data.net.retrofit.headers.AreaHeadersInterceptor;
import br.com.mitario.data.net.retrofit.headers.DefaultHeadersInterceptor;
import br.com.mitario.data.net.retrofit.headers.SessionHeadersInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class RetrofitModule_ProvidesSessionOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Module whose method builds the client; it is kept so that every get() can call that method
   * again.
   */
  private final RetrofitModule module;

  private final Provider<DefaultHeadersInterceptor> defaultHeadersInterceptorProvider;

  private final Provider<AreaHeadersInterceptor> areaHeadersInterceptorProvider;

  private final Provider<SessionHeadersInterceptor> sessionHeadersInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public RetrofitModule_ProvidesSessionOkHttpClientFactory(
      RetrofitModule module,
      Provider<DefaultHeadersInterceptor> defaultHeadersInterceptorProvider,
      Provider<AreaHeadersInterceptor> areaHeadersInterceptorProvider,
      Provider<SessionHeadersInterceptor> sessionHeadersInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.defaultHeadersInterceptorProvider = defaultHeadersInterceptorProvider;
    this.areaHeadersInterceptorProvider = areaHeadersInterceptorProvider;
    this.sessionHeadersInterceptorProvider = sessionHeadersInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override public OkHttpClient get() {
    return provideInstance(module, defaultHeadersInterceptorProvider, areaHeadersInterceptorProvider, sessionHeadersInterceptorProvider, loggingInterceptorProvider);
  }

  public static OkHttpClient provideInstance(RetrofitModule module,
      Provider<DefaultHeadersInterceptor> defaultHeadersInterceptorProvider, Provider<AreaHeadersInterceptor> areaHeadersInterceptorProvider, Provider<SessionHeadersInterceptor> sessionHeadersInterceptorProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    // Providers are resolved in parameter order: default, area, session, then logging. If one
    // throws, the later ones are never asked and the module method is not called.
    return proxyProvidesSessionOkHttpClient(module, defaultHeadersInterceptorProvider.get(), areaHeadersInterceptorProvider.get(), sessionHeadersInterceptorProvider.get(), loggingInterceptorProvider.get());
  }

  public static RetrofitModule_ProvidesSessionOkHttpClientFactory create(
      RetrofitModule module,
      Provider<DefaultHeadersInterceptor> defaultHeadersInterceptorProvider,
      Provider<AreaHeadersInterceptor> areaHeadersInterceptorProvider,
      Provider<SessionHeadersInterceptor> sessionHeadersInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    // Builds the factory without touching any provider, so creating it has no side effects beyond
    // storing the references.
    return new RetrofitModule_ProvidesSessionOkHttpClientFactory(module, defaultHeadersInterceptorProvider, areaHeadersInterceptorProvider, sessionHeadersInterceptorProvider, loggingInterceptorProvider);
  }

  public static OkHttpClient proxyProvidesSessionOkHttpClient(
      RetrofitModule instance,
      DefaultHeadersInterceptor defaultHeadersInterceptor,
      AreaHeadersInterceptor areaHeadersInterceptor,
      SessionHeadersInterceptor sessionHeadersInterceptor,
      HttpLoggingInterceptor loggingInterceptor) {
    // checkNotNull throws a NullPointerException carrying this message when the module method
    // returns null, so a dependent never receives a null client.
    return Preconditions.checkNotNull(instance.providesSessionOkHttpClient(defaultHeadersInterceptor, areaHeadersInterceptor, sessionHeadersInterceptor, loggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
