/*
 * Supplies DefaultSessionRepository to Dagger from providers of a login data source and a session
 * data source. get delegates to provideInstance, which resolves both providers on each call and
 * constructs a new repository. create only wraps the providers, and newDefaultSessionRepository
 * builds from instances the caller already has.
 */
package br.com.mitario.data.repository;

import br.com.mitario.domain.repository.datasource.LoginDataSource;
import br.com.mitario.domain.repository.datasource.SessionDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultSessionRepository_Factory
    implements Factory<DefaultSessionRepository> {
  /**
   * Stored unresolved; it is queried only when a repository is built.
   */
  private final Provider<LoginDataSource> loginDataSourceProvider;

  private final Provider<SessionDataSource> sessionDataSourceProvider;

  public DefaultSessionRepository_Factory(
      Provider<LoginDataSource> loginDataSourceProvider,
      Provider<SessionDataSource> sessionDataSourceProvider) {
    this.loginDataSourceProvider = loginDataSourceProvider;
    this.sessionDataSourceProvider = sessionDataSourceProvider;
  }

  @Override
  public DefaultSessionRepository get() {
    return provideInstance(loginDataSourceProvider, sessionDataSourceProvider);
  }

  public static DefaultSessionRepository provideInstance(
      Provider<LoginDataSource> loginDataSourceProvider,
      Provider<SessionDataSource> sessionDataSourceProvider) {
    // The login source is fetched first and the session source second. Because each get calls both
    // providers again, whether the sources are shared between repositories depends on how the
    // providers themselves are scoped.
    return new DefaultSessionRepository(
        loginDataSourceProvider.get(), sessionDataSourceProvider.get());
  }

  public static DefaultSessionRepository_Factory create(
      Provider<LoginDataSource> loginDataSourceProvider,
      Provider<SessionDataSource> sessionDataSourceProvider) {
    return new DefaultSessionRepository_Factory(
        loginDataSourceProvider, sessionDataSourceProvider);
  }

  public static DefaultSessionRepository newDefaultSessionRepository(
      LoginDataSource loginDataSource, SessionDataSource sessionDataSource) {
    return new DefaultSessionRepository(loginDataSource, sessionDataSource);
  }
}
