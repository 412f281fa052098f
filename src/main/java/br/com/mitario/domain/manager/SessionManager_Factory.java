/*
 * Dagger factory for SessionManager. get() and provideInstance() pull a Preferences from the
 * provider and build a new SessionManager on each call, with no caching, while newSessionManager()
 * takes the Preferences directly.
 */
package br.com.mitario.domain.manager;

import br.com.mitario.data.preferences.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionManager_Factory implements Factory<SessionManager> {
  private final Provider<Preferences> preferencesProvider;

  public SessionManager_Factory(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SessionManager get() {
    return provideInstance(preferencesProvider);
  }

  public static SessionManager provideInstance(Provider<Preferences> preferencesProvider) {
    return new SessionManager(preferencesProvider.get());
  }

  public static SessionManager_Factory create(Provider<Preferences> preferencesProvider) {
    return new SessionManager_Factory(preferencesProvider);
  }

  /**
   * Skips the provider, for callers that already hold a Preferences.
   */
  public static SessionManager newSessionManager(Preferences preferences) {
    return new SessionManager(preferences);
  }
}
