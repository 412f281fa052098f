/*
 * Provides RemoteCheckUpdateDataSource objects to Dagger around an AppInfoServices dependency. The
 * factory keeps just the provider. get() calls provideInstance, which fetches the services object
 * and constructs a new data source every time.
 */
package br.com.mitario.data.repository.datasource;

import br.com.mitario.data.net.retrofit.AppInfoServices;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteCheckUpdateDataSource_Factory
    implements Factory<RemoteCheckUpdateDataSource> {
  private final Provider<AppInfoServices> appInfoServicesProvider;

  public RemoteCheckUpdateDataSource_Factory(Provider<AppInfoServices> appInfoServicesProvider) {
    this.appInfoServicesProvider = appInfoServicesProvider;
  }

  @Override
  public RemoteCheckUpdateDataSource get() {
    return provideInstance(appInfoServicesProvider);
  }

  /**
   * Static path reused by get(). One provider lookup happens per data source, at build time rather
   * than at factory creation.
   */
  public static RemoteCheckUpdateDataSource provideInstance(
      Provider<AppInfoServices> appInfoServicesProvider) {
    return new RemoteCheckUpdateDataSource(appInfoServicesProvider.get());
  }

  /**
   * Records the provider only; no AppInfoServices object exists yet.
   */
  public static RemoteCheckUpdateDataSource_Factory create(
      Provider<AppInfoServices> appInfoServicesProvider) {
    return new RemoteCheckUpdateDataSource_Factory(appInfoServicesProvider);
  }

  /**
   * For callers holding a concrete AppInfoServices, avoiding any provider.
   */
  public static RemoteCheckUpdateDataSource newRemoteCheckUpdateDataSource(
      AppInfoServices appInfoServices) {
    return new RemoteCheckUpdateDataSource(appInfoServices);
  }
}
