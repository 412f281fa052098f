/*
 * Supplies RemotePushMessageDataSource objects to Dagger from a DriverEndpoint. get() hands the
 * stored provider to provideInstance, which resolves the endpoint at that moment and wraps it in a
 * new data source on every call.
 */
package br.com.mitario.data.repository.datasource;

import br.com.mitario.data.net.okhttp.driver.DriverEndpoint;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemotePushMessageDataSource_Factory
    implements Factory<RemotePushMessageDataSource> {
  private final Provider<DriverEndpoint> driverEndpointProvider;

  public RemotePushMessageDataSource_Factory(Provider<DriverEndpoint> driverEndpointProvider) {
    this.driverEndpointProvider = driverEndpointProvider;
  }

  @Override
  public RemotePushMessageDataSource get() {
    return provideInstance(driverEndpointProvider);
  }

  /**
   * Exactly one endpoint lookup per build; sharing of the endpoint is decided by the provider's
   * binding.
   */
  public static RemotePushMessageDataSource provideInstance(
      Provider<DriverEndpoint> driverEndpointProvider) {
    return new RemotePushMessageDataSource(driverEndpointProvider.get());
  }

  /**
   * Only stores the provider, so creating the factory triggers no endpoint lookup.
   */
  public static RemotePushMessageDataSource_Factory create(
      Provider<DriverEndpoint> driverEndpointProvider) {
    return new RemotePushMessageDataSource_Factory(driverEndpointProvider);
  }

  /**
   * Bypasses the provider for callers that already hold an endpoint.
   */
  public static RemotePushMessageDataSource newRemotePushMessageDataSource(
      DriverEndpoint driverEndpoint) {
    return new RemotePushMessageDataSource(driverEndpoint);
  }
}
