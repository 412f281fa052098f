/*
 * Builds RemoteLoginDataSource objects for Dagger from a SessionEndpoint and Preferences. Both
 * providers are captured at construction. get() passes them to provideInstance, which resolves
 * each once and constructs a new data source. No data source or dependency is retained by the
 * factory itself.
 */
package br.com.mitario.data.repository.datasource;

import br.com.mitario.data.net.okhttp.session.SessionEndpoint;
import br.com.mitario.data.preferences.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteLoginDataSource_Factory implements Factory<RemoteLoginDataSource> {
  private final Provider<SessionEndpoint> sessionEndpointProvider;

  private final Provider<Preferences> preferencesProvider;

  public RemoteLoginDataSource_Factory(
      Provider<SessionEndpoint> sessionEndpointProvider, Provider<Preferences> preferencesProvider) {
    this.sessionEndpointProvider = sessionEndpointProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public RemoteLoginDataSource get() {
    return provideInstance(sessionEndpointProvider, preferencesProvider);
  }

  /**
   * The SessionEndpoint provider is queried before the Preferences provider because Java evaluates
   * arguments left to right. A failure in the first lookup skips the second.
   */
  public static RemoteLoginDataSource provideInstance(
      Provider<SessionEndpoint> sessionEndpointProvider, Provider<Preferences> preferencesProvider) {
    return new RemoteLoginDataSource(sessionEndpointProvider.get(), preferencesProvider.get());
  }

  /**
   * Holds both providers unresolved, so obtaining an endpoint or preferences is deferred until a
   * data source is requested.
   */
  public static RemoteLoginDataSource_Factory create(
      Provider<SessionEndpoint> sessionEndpointProvider, Provider<Preferences> preferencesProvider) {
    return new RemoteLoginDataSource_Factory(sessionEndpointProvider, preferencesProvider);
  }

  /**
   * Argument order matches the data source constructor; both dependencies must already be built.
   */
  public static RemoteLoginDataSource newRemoteLoginDataSource(
      SessionEndpoint sessionEndpoint, Preferences preferences) {
    return new RemoteLoginDataSource(sessionEndpoint, preferences);
  }
}
