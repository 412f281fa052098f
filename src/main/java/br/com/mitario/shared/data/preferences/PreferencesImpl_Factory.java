/*
 * Builds PreferencesImpl objects from a SharedPreferences dependency. The provider passed to
 * create() is kept, and each get() asks it for a SharedPreferences and passes that to a new
 * PreferencesImpl, so nothing is cached here.
 */
package br.com.mitario.shared.data.preferences;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesImpl_Factory implements Factory<PreferencesImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  public PreferencesImpl_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PreferencesImpl get() {
    return provideInstance(preferencesProvider);
  }

  /**
   * get() uses this shared static path; newPreferencesImpl does the same for a caller that already
   * holds a SharedPreferences and has no provider.
   */
  public static PreferencesImpl provideInstance(Provider<SharedPreferences> preferencesProvider) {
    return new PreferencesImpl(preferencesProvider.get());
  }

  public static PreferencesImpl_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new PreferencesImpl_Factory(preferencesProvider);
  }

  public static PreferencesImpl newPreferencesImpl(SharedPreferences preferences) {
    return new PreferencesImpl(preferences);
  }
}
