/*
 * Supplies an UploaderService by resolving Retrofit and passing it to
 * PreSignUpModule.providesUploaderService. get() delegates to the static provideInstance, which
 * resolves Retrofit and calls the proxy. The proxy rejects a null result. Each get() repeats this,
 * because nothing is cached.
 */
package br.com.mitario.ui.di.module;

import br.com.mitario.data.net.retrofit.UploaderService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PreSignUpModule_ProvidesUploaderServiceFactory implements Factory<UploaderService> {
  private final PreSignUpModule module;

  /**
   * Queried on every get(). Any reuse of one Retrofit instance comes from this provider's binding.
   */
  private final Provider<Retrofit> retrofitProvider;

  public PreSignUpModule_ProvidesUploaderServiceFactory(PreSignUpModule module, Provider<Retrofit> retrofitProvider) {  
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UploaderService get() {  
    return provideInstance(module, retrofitProvider);
  }

  public static UploaderService provideInstance(PreSignUpModule module, Provider<Retrofit> retrofitProvider) {
    // A null provider throws NullPointerException here. A null service from the module throws from
    // the proxy's checkNotNull.
    return proxyProvidesUploaderService(module, retrofitProvider.get());
  }

  public static PreSignUpModule_ProvidesUploaderServiceFactory create(PreSignUpModule module, Provider<Retrofit> retrofitProvider) {  
    return new PreSignUpModule_ProvidesUploaderServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link PreSignUpModule#providesUploaderService(Retrofit)}. */
  public static UploaderService proxyProvidesUploaderService(PreSignUpModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesUploaderService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
