/*
 * Assembles a Retrofit instance from four inputs: an endpoint string, an Rx CallAdapter.Factory, a
 * Converter.Factory and an OkHttpClient. On get() each provider is resolved in that order, and the
 * values are handed to providesDefaultRetrofit, whose result must not be null. The constructor and
 * create only store the providers, so nothing is resolved until get() runs. The OkHttpClient input
 * is the type the OkHttp client factory in this package produces.
 */
package br.com.mitario.ui.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RetrofitModule_ProvidesDefaultRetrofitFactory implements Factory<Retrofit> {
  private final RetrofitModule module;

  /**
   * A plain Provider<String>; the string it returns becomes the endpoint argument of
   * providesDefaultRetrofit and is not checked here.
   */
  private final Provider<String> endpointProvider;

  private final Provider<CallAdapter.Factory> rxCallAdapterFactoryProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitModule_ProvidesDefaultRetrofitFactory(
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

  @Override
  public Retrofit get() {
    return provideInstance(module, endpointProvider, rxCallAdapterFactoryProvider, converterFactoryProvider, okHttpClientProvider);
  }

  public static Retrofit provideInstance(
      RetrofitModule module,
      Provider<String> endpointProvider,
      Provider<CallAdapter.Factory> rxCallAdapterFactoryProvider,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    // Evaluation order is endpoint, call adapter, converter, then client; if an earlier provider
    // throws, the later ones are never asked and the module method does not run.
    return proxyProvidesDefaultRetrofit(module, endpointProvider.get(), rxCallAdapterFactoryProvider.get(), converterFactoryProvider.get(), okHttpClientProvider.get());
  }

  public static RetrofitModule_ProvidesDefaultRetrofitFactory create(
      RetrofitModule module,
      Provider<String> endpointProvider,
      Provider<CallAdapter.Factory> rxCallAdapterFactoryProvider,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitModule_ProvidesDefaultRetrofitFactory(module, endpointProvider, rxCallAdapterFactoryProvider, converterFactoryProvider, okHttpClientProvider);
  }

  public static Retrofit proxyProvidesDefaultRetrofit(RetrofitModule instance, String endpoint,
      CallAdapter.Factory rxCallAdapterFactory, Converter.Factory converterFactory,
      OkHttpClient okHttpClient) {
    // Only the built Retrofit is null-checked; the four inputs pass through as they arrived.
    return Preconditions.checkNotNull(instance.providesDefaultRetrofit(endpoint, rxCallAdapterFactory, converterFactory, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
