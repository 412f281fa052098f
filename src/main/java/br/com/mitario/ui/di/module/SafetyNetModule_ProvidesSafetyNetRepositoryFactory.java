/*
 * Supplies a SafetyNetRepository by resolving a SafetyNetDataSource and a SafetyNetCache, then
 * passing both to SafetyNetModule.providesSafetyNetRepository. Each get() resolves both providers
 * and calls the module method again. Whether repositories built by separate calls share one cache
 * or one data source depends on how those providers are scoped, not on this factory. A null from
 * the module method ends in a NullPointerException.
 */
package br.com.mitario.ui.di.module;

import br.com.mitario.data.repository.cache.SafetyNetCache;
import br.com.mitario.domain.repository.SafetyNetRepository;
import br.com.mitario.domain.repository.datasource.SafetyNetDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SafetyNetModule_ProvidesSafetyNetRepositoryFactory implements Factory<SafetyNetRepository> {
  private final SafetyNetModule module;

  /**
   * Data source provider; each get() takes a value from it, which may be a new instance unless it
   * is scoped elsewhere.
   */
  private final Provider<SafetyNetDataSource> safetyNetDataSourceProvider;

  /**
   * Cache provider, resolved per call; sharing one cache across repositories requires that this
   * provider return the same instance.
   */
  private final Provider<SafetyNetCache> safetyNetCacheProvider;

  public SafetyNetModule_ProvidesSafetyNetRepositoryFactory(
      SafetyNetModule module,
      Provider<SafetyNetDataSource> safetyNetDataSourceProvider,
      Provider<SafetyNetCache> safetyNetCacheProvider) {
    this.module = module;
    this.safetyNetDataSourceProvider = safetyNetDataSourceProvider;
    this.safetyNetCacheProvider = safetyNetCacheProvider;
  }

  @Override public SafetyNetRepository get() {
    return provideInstance(module, safetyNetDataSourceProvider, safetyNetCacheProvider);
  }

  public static SafetyNetRepository provideInstance(SafetyNetModule module,
      Provider<SafetyNetDataSource> safetyNetDataSourceProvider, Provider<SafetyNetCache> safetyNetCacheProvider) {
    // The data source is resolved before the cache, so an exception from the data source provider
    // means the cache provider is not asked.
    return proxyProvidesSafetyNetRepository(module, safetyNetDataSourceProvider.get(), safetyNetCacheProvider.get());
  }

  public static SafetyNetModule_ProvidesSafetyNetRepositoryFactory create(
      SafetyNetModule module,
      Provider<SafetyNetDataSource> safetyNetDataSourceProvider,
      Provider<SafetyNetCache> safetyNetCacheProvider) {
    return new SafetyNetModule_ProvidesSafetyNetRepositoryFactory(module, safetyNetDataSourceProvider, safetyNetCacheProvider);
  }

  public static SafetyNetRepository proxyProvidesSafetyNetRepository(
      SafetyNetModule instance, SafetyNetDataSource safetyNetDataSource, SafetyNetCache safetyNetCache) {
    // Rejects a null repository from the module method with a NullPointerException and this
    // message.
    return Preconditions.checkNotNull(instance.providesSafetyNetRepository(safetyNetDataSource, safetyNetCache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
