/*
 * Creates PreferredNavigators from a Preferences dependency. create() stores the provider, and
 * each get() asks it for a Preferences and builds a new PreferredNavigators from it. This class
 * caches nothing, so repeated calls give separate objects.
 */
package br.com.mitario.shared.presentation.navigator;

import br.com.mitario.shared.data.preferences.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferredNavigators_Factory implements Factory<PreferredNavigators> {
  private final Provider<Preferences> preferencesProvider;

  public PreferredNavigators_Factory(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PreferredNavigators get() {
    return provideInstance(preferencesProvider);
  }

  public static PreferredNavigators provideInstance(Provider<Preferences> preferencesProvider) {
    return new PreferredNavigators(preferencesProvider.get());
  }

  public static PreferredNavigators_Factory create(Provider<Preferences> preferencesProvider) {
    return new PreferredNavigators_Factory(preferencesProvider);
  }

  /**
   * For callers that already hold a Preferences; the stored provider is not involved.
   */
  public static PreferredNavigators newPreferredNavigators(Preferences preferences) {
    return new PreferredNavigators(preferences);
  }
}
