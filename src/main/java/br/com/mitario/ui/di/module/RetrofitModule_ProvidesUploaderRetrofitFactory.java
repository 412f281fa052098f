/*
 * Supplies a Retrofit instance by resolving an endpoint, a call adapter factory, a converter
 * factory and an OkHttpClient, then passing them to RetrofitModule.providesUploaderRetrofit. The
 * constructor stores the providers, and each get() resolves all four again and calls the module
 * method again, unless scoping outside this factory caches the result. A null return from the
 * module method is turned into a NullPointerException.
 */
package br.com.mitario.ui.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RetrofitModule_ProvidesUploaderRetrofitFactory implements Factory<Retrofit> {
  private final RetrofitModule module;

  /**
   * Endpoint string for the module method; it is resolved again on each get().
   */
  private final Provider<String> endpointProvider;

  private final Provider<CallAdapter.Factory> rxCallAdapterFactoryProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  /**
   * Client handed to the module method; it is taken from this provider on every call.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitModule_ProvidesUploaderRetrofitFactory(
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
    // Arguments are resolved in order: endpoint, call adapter, converter, then client. If an
    // earlier provider fails, the later ones are not called.
    return proxyProvidesUploaderRetrofit(module, endpointProvider.get(), rxCallAdapterFactoryProvider.get(), converterFactoryProvider.get(), okHttpClientProvider.get());
  }

  public static RetrofitModule_ProvidesUploaderRetrofitFactory create(
      RetrofitModule module,
      Provider<String> endpointProvider,
      Provider<CallAdapter.Factory> rxCallAdapterFactoryProvider,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitModule_ProvidesUploaderRetrofitFactory(module, endpointProvider, rxCallAdapterFactoryProvider, converterFactoryProvider, okHttpClientProvider);
  }

  public static Retrofit proxyProvidesUploaderRetrofit(
      RetrofitModule instance,
      String endpoint,
      CallAdapter.Factory rxCallAdapterFactory,
      Converter.Factory converterFactory,
      OkHttpClient okHttpClient) {
    // A null Retrofit from the module method fails here with a NullPointerException and this
    // message.
    return Preconditions.checkNotNull(instance.providesUploaderRetrofit(endpoint, rxCallAdapterFactory, converterFactory, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
