/*
 * Assembles a SessionRepository by handing a LoginDataSource and a SessionDataSource to
 * SessionModule.providesSessionRepository. The two input types match what the
 * ProvidesRemoteSessionDataSource and ProvidesLocalSessionDataSource factories return. Because of
 * that, one get() here can set off those factories' chains when the providers are wired to them.
 */
package br.com.mitario.ui.di.module;

import br.com.mitario.domain.repository.SessionRepository;
import br.com.mitario.domain.repository.datasource.LoginDataSource;
import br.com.mitario.domain.repository.datasource.SessionDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvidesSessionRepositoryFactory implements Factory<SessionRepository> {
  private final SessionModule module;

  private final Provider<LoginDataSource> loginDataSourceProvider;

  private final Provider<SessionDataSource> sessionDataSourceProvider;

  public SessionModule_ProvidesSessionRepositoryFactory(SessionModule module,
      Provider<LoginDataSource> loginDataSourceProvider, Provider<SessionDataSource> sessionDataSourceProvider) {
    this.module = module;
    this.loginDataSourceProvider = loginDataSourceProvider;
    this.sessionDataSourceProvider = sessionDataSourceProvider;
  }

  /**
   * Every call resolves both data sources again and builds the repository through the module, with
   * no caching in this class.
   */
  @Override
  public SessionRepository get() {
    return provideInstance(module, loginDataSourceProvider, sessionDataSourceProvider);
  }

  public static SessionRepository provideInstance(SessionModule module,
      Provider<LoginDataSource> loginDataSourceProvider, Provider<SessionDataSource> sessionDataSourceProvider) {
    // The login source is requested before the session source. If the first provider throws, the
    // second is never asked.
    return proxyProvidesSessionRepository(module, loginDataSourceProvider.get(), sessionDataSourceProvider.get());
  }

  public static SessionModule_ProvidesSessionRepositoryFactory create(SessionModule module,
      Provider<LoginDataSource> loginDataSourceProvider, Provider<SessionDataSource> sessionDataSourceProvider) {
    return new SessionModule_ProvidesSessionRepositoryFactory(module, loginDataSourceProvider, sessionDataSourceProvider);
  }

  public static SessionRepository proxyProvidesSessionRepository(SessionModule instance,
      LoginDataSource loginDataSource, SessionDataSource sessionDataSource) {
    // A null from the module method raises NullPointerException with this message, so a repository
    // returned from get() is never null.
    return Preconditions.checkNotNull(instance.providesSessionRepository(loginDataSource, sessionDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
