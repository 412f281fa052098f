/*
 * Supplies a LoginDataSource by calling SessionModule.providesRemoteSessionDataSource with a
 * SessionEndpoint and Preferences drawn from providers. get() passes through the static
 * provideInstance and then the null-checking proxy method, and nothing is cached between calls.
 */
package br.com.mitario.ui.di.module;

import br.com.mitario.data.net.okhttp.session.SessionEndpoint;
import br.com.mitario.data.preferences.Preferences;
import br.com.mitario.domain.repository.datasource.LoginDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvidesRemoteSessionDataSourceFactory implements Factory<LoginDataSource> {
  private final SessionModule module;

  private final Provider<SessionEndpoint> sessionEndpointProvider;

  private final Provider<Preferences> preferencesProvider;

  public SessionModule_ProvidesRemoteSessionDataSourceFactory(SessionModule module,
      Provider<SessionEndpoint> sessionEndpointProvider, Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.sessionEndpointProvider = sessionEndpointProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Both providers are looked up again on every call, so repeated get() calls return whatever the
   * module produces each time.
   */
  @Override
  public LoginDataSource get() {
    return provideInstance(module, sessionEndpointProvider, preferencesProvider);
  }

  public static LoginDataSource provideInstance(SessionModule module,
      Provider<SessionEndpoint> sessionEndpointProvider, Provider<Preferences> preferencesProvider) {
    // The endpoint provider is resolved before the preferences provider, following Java's
    // left-to-right argument order.
    return proxyProvidesRemoteSessionDataSource(module, sessionEndpointProvider.get(), preferencesProvider.get());
  }

  public static SessionModule_ProvidesRemoteSessionDataSourceFactory create(SessionModule module,
      Provider<SessionEndpoint> sessionEndpointProvider, Provider<Preferences> preferencesProvider) {
    // Gives the same result as the constructor.
    return new SessionModule_ProvidesRemoteSessionDataSourceFactory(module, sessionEndpointProvider, preferencesProvider);
  }

  public static LoginDataSource proxyProvidesRemoteSessionDataSource(SessionModule instance,
      SessionEndpoint sessionEndpoint, Preferences preferences) {
    // A null from the module method raises NullPointerException here, so it never reaches the
    // caller.
    return Preconditions.checkNotNull(instance.providesRemoteSessionDataSource(sessionEndpoint, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
