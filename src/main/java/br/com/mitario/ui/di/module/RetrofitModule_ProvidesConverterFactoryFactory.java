/*
 * Supplies the Retrofit Converter.Factory, needing no inputs besides the module. Every get() calls
 * providesConverterFactory and throws a NullPointerException if the module returns null. The
 * default Retrofit factory in this package takes a Converter.Factory as one of its inputs.
 */
package br.com.mitario.ui.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Converter;

public final class RetrofitModule_ProvidesConverterFactoryFactory implements Factory<Converter.Factory> {
  private final RetrofitModule module;

  public RetrofitModule_ProvidesConverterFactoryFactory(RetrofitModule module) {
    this.module = module;
  }

  @Override
  public Converter.Factory get() {
    return provideInstance(module);
  }

  public static Converter.Factory provideInstance(RetrofitModule module) {
    return proxyProvidesConverterFactory(module);
  }

  public static RetrofitModule_ProvidesConverterFactoryFactory create(RetrofitModule module) {
    return new RetrofitModule_ProvidesConverterFactoryFactory(module);
  }

  public static Converter.Factory proxyProvidesConverterFactory(RetrofitModule instance) {
    return Preconditions.checkNotNull(instance.providesConverterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
