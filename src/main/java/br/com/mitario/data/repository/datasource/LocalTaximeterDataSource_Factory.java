/*
 * Creates LocalTaximeterDataSource objects for Dagger from a ContentResolver. get() resolves the
 * resolver through the stored provider via provideInstance and returns a new data source on each
 * call, holding no state beyond the provider.
 */
package br.com.mitario.data.repository.datasource;

import android.content.ContentResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalTaximeterDataSource_Factory implements Factory<LocalTaximeterDataSource> {
  private final Provider<ContentResolver> contentResolverProvider;

  public LocalTaximeterDataSource_Factory(Provider<ContentResolver> contentResolverProvider) {
    this.contentResolverProvider = contentResolverProvider;
  }

  @Override
  public LocalTaximeterDataSource get() {
    return provideInstance(contentResolverProvider);
  }

  /**
   * Queries the provider once per build; whether successive data sources share a resolver depends
   * on that provider.
   */
  public static LocalTaximeterDataSource provideInstance(
      Provider<ContentResolver> contentResolverProvider) {
    return new LocalTaximeterDataSource(contentResolverProvider.get());
  }

  /**
   * Stores the provider without resolving it, deferring lookup to get().
   */
  public static LocalTaximeterDataSource_Factory create(
      Provider<ContentResolver> contentResolverProvider) {
    return new LocalTaximeterDataSource_Factory(contentResolverProvider);
  }

  /**
   * Skips the provider for callers that already own a ContentResolver.
   */
  public static LocalTaximeterDataSource newLocalTaximeterDataSource(
      ContentResolver contentResolver) {
    return new LocalTaximeterDataSource(contentResolver);
  }
}
