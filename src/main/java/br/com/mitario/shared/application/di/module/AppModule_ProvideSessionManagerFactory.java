/*
 * Dagger factory for SessionManager, which the module builds from a Preferences object that the
 * provider supplies on each get. The session manager therefore depends on whatever Preferences
 * provider the factory is given. A null from provideSessionManager throws NullPointerException
 * through Preconditions.checkNotNull.
 */
package br.com.mitario.shared.application.di.module;

import br.com.mitario.data.preferences.Preferences;
import br.com.mitario.domain.manager.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSessionManagerFactory implements Factory<SessionManager> {
  private final AppModule module;
  private final Provider<Preferences> preferencesProvider;

  public AppModule_ProvideSessionManagerFactory(AppModule module,
      Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SessionManager get() {
    return provideInstance(module, preferencesProvider);
  }

  public static SessionManager provideInstance(AppModule module,
      Provider<Preferences> preferencesProvider) {
    // preferencesProvider.get() runs before the module method, on every call.
    return proxyProvideSessionManager(module, preferencesProvider.get());
  }

  public static AppModule_ProvideSessionManagerFactory create(AppModule module,
      Provider<Preferences> preferencesProvider) {
    return new AppModule_ProvideSessionManagerFactory(module, preferencesProvider);
  }

  public static SessionManager proxyProvideSessionManager(AppModule instance,
      Preferences preferences) {
    return Preconditions.checkNotNull(
        instance.provideSessionManager(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
