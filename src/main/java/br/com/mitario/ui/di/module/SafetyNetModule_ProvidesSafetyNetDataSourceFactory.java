/*
 * Supplies a SafetyNetDataSource by resolving a Context and a SafetyNetConverter, then passing
 * both to SafetyNetModule.providesSafetyNetDataSource. The providers are stored at construction
 * and resolved on every get(), so each call builds through the module method again unless outside
 * scoping caches it. A null result becomes a NullPointerException.
 */
package br.com.mitario.ui.di.module;

import android.content.Context;

import br.com.mitario.data.entity.converters.SafetyNetConverter;
import br.com.mitario.domain.repository.datasource.SafetyNetDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SafetyNetModule_ProvidesSafetyNetDataSourceFactory implements Factory<SafetyNetDataSource> {
  private final SafetyNetModule module;

  /**
   * Context passed to the module method, resolved anew on each call.
   */
  private final Provider<Context> contextProvider;

  /**
   * Converter handed to the data source, resolved after the Context on every call.
   */
  private final Provider<SafetyNetConverter> safetyNetConverterProvider;

  public SafetyNetModule_ProvidesSafetyNetDataSourceFactory(
      SafetyNetModule module,
      Provider<Context> contextProvider,
      Provider<SafetyNetConverter> safetyNetConverterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.safetyNetConverterProvider = safetyNetConverterProvider;
  }

  @Override public SafetyNetDataSource get() {
    return provideInstance(module, contextProvider, safetyNetConverterProvider);
  }

  public static SafetyNetDataSource provideInstance(SafetyNetModule module,
      Provider<Context> contextProvider, Provider<SafetyNetConverter> safetyNetConverterProvider) {
    // The Context is resolved before the converter; if the Context provider throws, the converter
    // provider is never asked.
    return proxyProvidesSafetyNetDataSource(module, contextProvider.get(), safetyNetConverterProvider.get());
  }

  public static SafetyNetModule_ProvidesSafetyNetDataSourceFactory create(
      SafetyNetModule module,
      Provider<Context> contextProvider,
      Provider<SafetyNetConverter> safetyNetConverterProvider) {
    return new SafetyNetModule_ProvidesSafetyNetDataSourceFactory(module, contextProvider, safetyNetConverterProvider);
  }

  public static SafetyNetDataSource proxyProvidesSafetyNetDataSource(
      SafetyNetModule instance, Context context, SafetyNetConverter safetyNetConverter) {
    // A null data source from the module method becomes a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.providesSafetyNetDataSource(context, safetyNetConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
