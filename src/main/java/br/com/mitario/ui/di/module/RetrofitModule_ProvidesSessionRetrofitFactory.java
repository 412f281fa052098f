/*
 * Supplies a Retrofit instance to the dependency graph by resolving an endpoint string, a call
 * adapter factory, a converter factory and an OkHttpClient, then passing them to
 * RetrofitModule.providesSessionRetrofit. The providers are stored at construction and resolved on
 * each get(), so every call builds through the module method again unless scoping outside this
 * factory caches the result. A null from the module method ends in a NullPointerException.
 */
package br.com.mitario.ui.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RetrofitModule_ProvidesSessionRetrofitFactory implements Factory<Retrofit> {
  private final RetrofitModule module;

  /**
   * Endpoint string passed to the module method; it is read again on every get().
   */
  private final Provider<String> endpointProvider;

  private final Provider<CallAdapter.Factory> rxCallAdapterFactoryProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitModule_ProvidesSessionRetrofitFactory(
      RetrofitModule module,
      Provider<String> endpointProvider,
      Provider<CallAdapter.Factory> rxCallAdapterFactoryProvider,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
    this.rxCallAdapterFactoryProvider = rxCallAdapterFactoryProvider;
    this.converterFactoryProvider = converterFactoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override public Retrofit get() {
    return provideInstance(module, endpointProvider, rxCallAdapterFactoryProvider, converterFactoryProvider, okHttpClientProvider);
  }

  public static Retrofit provideInstance(RetrofitModule module,
      Provider<String> endpointProvider, Provider<CallAdapter.Factory> rxCallAdapterFactoryProvider, Provider<Converter.Factory> converterFactoryProvider, Provider<OkHttpClient> okHttpClientProvider) {
    // Arguments are resolved in order: endpoint, call adapter, converter, then client. A failure
    // in an earlier provider skips the later ones.
    return proxyProvidesSessionRetrofit(module, endpointProvider.get(), rxCallAdapterFactoryProvider.get(), converterFactoryProvider.get(), okHttpClientProvider.get());
  }

  public static RetrofitModule_ProvidesSessionRetrofitFactory create(
      RetrofitModule module,
      Provider<String> endpointProvider,
      Provider<CallAdapter.Factory> rxCallAdapterFactoryProvider,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitModule_ProvidesSessionRetrofitFactory(module, endpointProvider, rxCallAdapterFactoryProvider, converterFactoryProvider, okHttpClientProvider);
  }

  public static Retrofit proxyProvidesSessionRetrofit(
      RetrofitModule instance,
      String endpoint,
      CallAdapter.Factory rxCallAdapterFactory,
      Converter.Factory converterFactory,
      OkHttpClient okHttpClient) {
    // Rejects a null Retrofit from the module method with a NullPointerException and this message.
    return Preconditions.checkNotNull(instance.providesSessionRetrofit(endpoint, rxCallAdapterFactory, converterFactory, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
