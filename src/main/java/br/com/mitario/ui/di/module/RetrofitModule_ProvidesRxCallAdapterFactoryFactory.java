/*
 * Supplies the Retrofit CallAdapter.Factory that the default Retrofit factory in this package
 * takes as its Rx call adapter input. It needs only the module; each get() calls
 * providesRxCallAdapterFactory again and throws a NullPointerException if the result is null.
 */
package br.com.mitario.ui.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.CallAdapter;

public final class RetrofitModule_ProvidesRxCallAdapterFactoryFactory implements Factory<CallAdapter.Factory> {
  private final RetrofitModule module;

  public RetrofitModule_ProvidesRxCallAdapterFactoryFactory(RetrofitModule module) {
    this.module = module;
  }

  @Override
  public CallAdapter.Factory get() {
    return provideInstance(module);
  }

  public static CallAdapter.Factory provideInstance(RetrofitModule module) {
    return proxyProvidesRxCallAdapterFactory(module);
  }

  public static RetrofitModule_ProvidesRxCallAdapterFactoryFactory create(RetrofitModule module) {
    return new RetrofitModule_ProvidesRxCallAdapterFactoryFactory(module);
  }

  public static CallAdapter.Factory proxyProvidesRxCallAdapterFactory(RetrofitModule instance) {
    return Preconditions.checkNotNull(instance.providesRxCallAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
