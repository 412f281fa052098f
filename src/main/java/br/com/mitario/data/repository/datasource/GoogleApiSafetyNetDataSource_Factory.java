/*
 * Builds GoogleApiSafetyNetDataSource objects for Dagger from a Context and a SafetyNetConverter.
 * Both providers are stored at construction. Each get() resolves them through provideInstance and
 * passes the results, in constructor order, to a new data source. Nothing is cached between calls.
 */
package br.com.mitario.data.repository.datasource;

import android.content.Context;

import br.com.mitario.data.entity.converters.SafetyNetConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleApiSafetyNetDataSource_Factory
    implements Factory<GoogleApiSafetyNetDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<SafetyNetConverter> safetyNetConverterProvider;

  public GoogleApiSafetyNetDataSource_Factory(
      Provider<Context> contextProvider, Provider<SafetyNetConverter> safetyNetConverterProvider) {
    this.contextProvider = contextProvider;
    this.safetyNetConverterProvider = safetyNetConverterProvider;
  }

  @Override
  public GoogleApiSafetyNetDataSource get() {
    return provideInstance(contextProvider, safetyNetConverterProvider);
  }

  /**
   * Java evaluates arguments left to right, so the Context provider is queried before the
   * converter provider. That ordering matters only if one provider's lookup affects the other.
   */
  public static GoogleApiSafetyNetDataSource provideInstance(
      Provider<Context> contextProvider, Provider<SafetyNetConverter> safetyNetConverterProvider) {
    return new GoogleApiSafetyNetDataSource(contextProvider.get(), safetyNetConverterProvider.get());
  }

  /**
   * Stores both providers without resolving either, so any failure in obtaining them surfaces at
   * get() time instead.
   */
  public static GoogleApiSafetyNetDataSource_Factory create(
      Provider<Context> contextProvider, Provider<SafetyNetConverter> safetyNetConverterProvider) {
    return new GoogleApiSafetyNetDataSource_Factory(contextProvider, safetyNetConverterProvider);
  }

  /**
   * Takes already built dependencies; the argument order must match the data source constructor.
   */
  public static GoogleApiSafetyNetDataSource newGoogleApiSafetyNetDataSource(
      Context context, SafetyNetConverter safetyNetConverter) {
    return new GoogleApiSafetyNetDataSource(context, safetyNetConverter);
  }
}
