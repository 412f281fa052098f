/*
 * Supplies DatabasePushMessageCache objects to Dagger. get() hands the held provider to
 * provideInstance, which pulls one ContentResolver from it and passes that to the constructor.
 * Each call builds a new cache, and this factory keeps no instance between calls.
 */
package br.com.mitario.data.repository.cache;

import android.content.ContentResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabasePushMessageCache_Factory implements Factory<DatabasePushMessageCache> {
  private final Provider<ContentResolver> contentResolverProvider;

  public DatabasePushMessageCache_Factory(Provider<ContentResolver> contentResolverProvider) {
    this.contentResolverProvider = contentResolverProvider;
  }

  @Override
  public DatabasePushMessageCache get() {
    return provideInstance(contentResolverProvider);
  }

  /**
   * Static form of get() for callers that hold only the provider. The provider is asked once per
   * build, so whether the ContentResolver is shared depends on its binding.
   */
  public static DatabasePushMessageCache provideInstance(
      Provider<ContentResolver> contentResolverProvider) {
    return new DatabasePushMessageCache(contentResolverProvider.get());
  }

  /**
   * Only stores the provider; no ContentResolver is resolved until get() runs.
   */
  public static DatabasePushMessageCache_Factory create(
      Provider<ContentResolver> contentResolverProvider) {
    return new DatabasePushMessageCache_Factory(contentResolverProvider);
  }

  /**
   * Bypasses the provider for callers that already hold a ContentResolver.
   */
  public static DatabasePushMessageCache newDatabasePushMessageCache(
      ContentResolver contentResolver) {
    return new DatabasePushMessageCache(contentResolver);
  }
}
