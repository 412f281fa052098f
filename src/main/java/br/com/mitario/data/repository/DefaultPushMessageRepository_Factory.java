/*
 * Supplies DefaultPushMessageRepository to Dagger from a provider of a push message cache and a
 * provider of a push message data source. Each get call goes through provideInstance, which
 * fetches both dependencies at that moment and builds a new repository. create and the constructor
 * only store the providers. newDefaultPushMessageRepository skips providers for callers that
 * already hold ready instances.
 */
package br.com.mitario.data.repository;

import br.com.mitario.domain.repository.cache.PushMessageCache;
import br.com.mitario.domain.repository.datasource.PushMessageDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultPushMessageRepository_Factory
    implements Factory<DefaultPushMessageRepository> {
  /**
   * Providers are kept rather than resolved, so neither dependency is obtained until get is first
   * called.
   */
  private final Provider<PushMessageCache> pushMessageCacheProvider;

  private final Provider<PushMessageDataSource> pushMessageDataSourceProvider;

  public DefaultPushMessageRepository_Factory(
      Provider<PushMessageCache> pushMessageCacheProvider,
      Provider<PushMessageDataSource> pushMessageDataSourceProvider) {
    this.pushMessageCacheProvider = pushMessageCacheProvider;
    this.pushMessageDataSourceProvider = pushMessageDataSourceProvider;
  }

  @Override
  public DefaultPushMessageRepository get() {
    return provideInstance(pushMessageCacheProvider, pushMessageDataSourceProvider);
  }

  public static DefaultPushMessageRepository provideInstance(
      Provider<PushMessageCache> pushMessageCacheProvider,
      Provider<PushMessageDataSource> pushMessageDataSourceProvider) {
    // The cache is fetched and passed first and the data source second, as the repository
    // constructor expects.
    return new DefaultPushMessageRepository(
        pushMessageCacheProvider.get(), pushMessageDataSourceProvider.get());
  }

  public static DefaultPushMessageRepository_Factory create(
      Provider<PushMessageCache> pushMessageCacheProvider,
      Provider<PushMessageDataSource> pushMessageDataSourceProvider) {
    return new DefaultPushMessageRepository_Factory(
        pushMessageCacheProvider, pushMessageDataSourceProvider);
  }

  public static DefaultPushMessageRepository newDefaultPushMessageRepository(
      PushMessageCache pushMessageCache, PushMessageDataSource pushMessageDataSource) {
    return new DefaultPushMessageRepository(pushMessageCache, pushMessageDataSource);
  }
}
