/*
 * Produces a ValidatePhoneDataSource from SessionModule.providesRemoteValidatePhoneDataSource,
 * which needs only a SessionEndpoint. get() resolves the endpoint provider, passes the endpoint
 * through the static chain and rejects a null result.
 */
package br.com.mitario.ui.di.module;

import br.com.mitario.data.net.okhttp.session.SessionEndpoint;
import br.com.mitario.domain.repository.datasource.ValidatePhoneDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvidesRemoteValidatePhoneDataSourceFactory implements Factory<ValidatePhoneDataSource> {
  private final SessionModule module;

  private final Provider<SessionEndpoint> sessionEndpointProvider;

  public SessionModule_ProvidesRemoteValidatePhoneDataSourceFactory(SessionModule module,
      Provider<SessionEndpoint> sessionEndpointProvider) {
    this.module = module;
    this.sessionEndpointProvider = sessionEndpointProvider;
  }

  /**
   * No instance is stored, so each call asks the module for a data source again.
   */
  @Override
  public ValidatePhoneDataSource get() {
    return provideInstance(module, sessionEndpointProvider);
  }

  public static ValidatePhoneDataSource provideInstance(SessionModule module,
      Provider<SessionEndpoint> sessionEndpointProvider) {
    // The endpoint is fetched from its provider on every call. Whether that yields the same object
    // depends on the provider, not on this class.
    return proxyProvidesRemoteValidatePhoneDataSource(module, sessionEndpointProvider.get());
  }

  public static SessionModule_ProvidesRemoteValidatePhoneDataSourceFactory create(SessionModule module,
      Provider<SessionEndpoint> sessionEndpointProvider) {
    // Gives the same result as calling the constructor directly.
    return new SessionModule_ProvidesRemoteValidatePhoneDataSourceFactory(module, sessionEndpointProvider);
  }

  public static ValidatePhoneDataSource proxyProvidesRemoteValidatePhoneDataSource(
      SessionModule instance, SessionEndpoint sessionEndpoint) {
    // A null from the module method becomes a NullPointerException with this message instead of a
    // null return.
    return Preconditions.checkNotNull(instance.providesRemoteValidatePhoneDataSource(sessionEndpoint), "Cannot return null from a non-@Nullable @Provides method");
  }
}
