/*
 * Creates RemoteValidatePhoneDataSource objects for Dagger around a SessionEndpoint. The factory
 * holds only the provider. get() and provideInstance resolve the endpoint when a data source is
 * requested and construct a new one each time.
 */
package br.com.mitario.data.repository.datasource;

import br.com.mitario.data.net.okhttp.session.SessionEndpoint;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteValidatePhoneDataSource_Factory
    implements Factory<RemoteValidatePhoneDataSource> {
  private final Provider<SessionEndpoint> sessionEndpointProvider;

  public RemoteValidatePhoneDataSource_Factory(
      Provider<SessionEndpoint> sessionEndpointProvider) {
    this.sessionEndpointProvider = sessionEndpointProvider;
  }

  @Override
  public RemoteValidatePhoneDataSource get() {
    return provideInstance(sessionEndpointProvider);
  }

  /**
   * One provider lookup per data source. Any exception from the provider propagates out of get()
   * unchanged.
   */
  public static RemoteValidatePhoneDataSource provideInstance(
      Provider<SessionEndpoint> sessionEndpointProvider) {
    return new RemoteValidatePhoneDataSource(sessionEndpointProvider.get());
  }

  /**
   * Records the provider without resolving it, keeping factory creation free of endpoint lookups.
   */
  public static RemoteValidatePhoneDataSource_Factory create(
      Provider<SessionEndpoint> sessionEndpointProvider) {
    return new RemoteValidatePhoneDataSource_Factory(sessionEndpointProvider);
  }

  /**
   * Direct construction when a SessionEndpoint is already at hand.
   */
  public static RemoteValidatePhoneDataSource newRemoteValidatePhoneDataSource(
      SessionEndpoint sessionEndpoint) {
    return new RemoteValidatePhoneDataSource(sessionEndpoint);
  }
}
