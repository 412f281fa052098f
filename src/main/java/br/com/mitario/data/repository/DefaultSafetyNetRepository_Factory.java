/*
 * Supplies DefaultSafetyNetRepository to Dagger from providers of a SafetyNet data source and a
 * SafetyNet cache. get forwards to provideInstance, which resolves both providers on every call
 * and builds a new repository each time. create stores the providers, and
 * newDefaultSafetyNetRepository accepts ready instances directly.
 */
package br.com.mitario.data.repository;

import br.com.mitario.data.repository.cache.SafetyNetCache;
import br.com.mitario.domain.repository.datasource.SafetyNetDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultSafetyNetRepository_Factory
    implements Factory<DefaultSafetyNetRepository> {
  /**
   * Stored unresolved; it is resolved only inside provideInstance.
   */
  private final Provider<SafetyNetDataSource> safetyNetDataSourceProvider;

  private final Provider<SafetyNetCache> safetyNetCacheProvider;

  public DefaultSafetyNetRepository_Factory(
      Provider<SafetyNetDataSource> safetyNetDataSourceProvider,
      Provider<SafetyNetCache> safetyNetCacheProvider) {
    this.safetyNetDataSourceProvider = safetyNetDataSourceProvider;
    this.safetyNetCacheProvider = safetyNetCacheProvider;
  }

  @Override
  public DefaultSafetyNetRepository get() {
    return provideInstance(safetyNetDataSourceProvider, safetyNetCacheProvider);
  }

  public static DefaultSafetyNetRepository provideInstance(
      Provider<SafetyNetDataSource> safetyNetDataSourceProvider,
      Provider<SafetyNetCache> safetyNetCacheProvider) {
    // Here the data source comes before the cache, the reverse of the push message factory,
    // following this repository's own constructor.
    return new DefaultSafetyNetRepository(
        safetyNetDataSourceProvider.get(), safetyNetCacheProvider.get());
  }

  public static DefaultSafetyNetRepository_Factory create(
      Provider<SafetyNetDataSource> safetyNetDataSourceProvider,
      Provider<SafetyNetCache> safetyNetCacheProvider) {
    return new DefaultSafetyNetRepository_Factory(
        safetyNetDataSourceProvider, safetyNetCacheProvider);
  }

  public static DefaultSafetyNetRepository newDefaultSafetyNetRepository(
      SafetyNetDataSource safetyNetDataSource, SafetyNetCache safetyNetCache) {
    return new DefaultSafetyNetRepository(safetyNetDataSource, safetyNetCache);
  }
}
