/*
 * Assembles a PushMessageRepository from a PushMessageCache and a PushMessageDataSource, types
 * that the cache and remote-data-source factories in this package produce. On each get() both
 * providers are resolved, cache first and then data source, and the pair goes to the module's
 * providesPushMessageRepository. The result is null-checked before it is returned. The constructor
 * and create only store references, so nothing is built until get() runs.
 */
package br.com.mitario.ui.di.module;

import br.com.mitario.domain.repository.PushMessageRepository;
import br.com.mitario.domain.repository.cache.PushMessageCache;
import br.com.mitario.domain.repository.datasource.PushMessageDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PushMessageModule_ProvidesPushMessageRepositoryFactory implements Factory<PushMessageRepository> {
  private final PushMessageModule module;

  private final Provider<PushMessageCache> pushMessageCacheProvider;

  private final Provider<PushMessageDataSource> pushMessageDataSourceProvider;

  public PushMessageModule_ProvidesPushMessageRepositoryFactory(
      PushMessageModule module,
      Provider<PushMessageCache> pushMessageCacheProvider,
      Provider<PushMessageDataSource> pushMessageDataSourceProvider) {
    this.module = module;
    this.pushMessageCacheProvider = pushMessageCacheProvider;
    this.pushMessageDataSourceProvider = pushMessageDataSourceProvider;
  }

  @Override
  public PushMessageRepository get() {
    return provideInstance(module, pushMessageCacheProvider, pushMessageDataSourceProvider);
  }

  public static PushMessageRepository provideInstance(
      PushMessageModule module,
      Provider<PushMessageCache> pushMessageCacheProvider,
      Provider<PushMessageDataSource> pushMessageDataSourceProvider) {
    // Java evaluates arguments left to right, so the cache provider is asked before the
    // data-source provider; if either throws, the module method never runs.
    return proxyProvidesPushMessageRepository(module, pushMessageCacheProvider.get(), pushMessageDataSourceProvider.get());
  }

  public static PushMessageModule_ProvidesPushMessageRepositoryFactory create(
      PushMessageModule module,
      Provider<PushMessageCache> pushMessageCacheProvider,
      Provider<PushMessageDataSource> pushMessageDataSourceProvider) {
    return new PushMessageModule_ProvidesPushMessageRepositoryFactory(module, pushMessageCacheProvider, pushMessageDataSourceProvider);
  }

  public static PushMessageRepository proxyProvidesPushMessageRepository(PushMessageModule instance,
      PushMessageCache pushMessageCache, PushMessageDataSource pushMessageDataSource) {
    // A null repository from the module becomes a NullPointerException here rather than being
    // injected.
    return Preconditions.checkNotNull(instance.providesPushMessageRepository(pushMessageCache, pushMessageDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
