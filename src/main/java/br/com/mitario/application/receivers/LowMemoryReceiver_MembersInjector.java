/*
 * Sets LowMemoryReceiver's preferences field for Dagger. injectMembers takes a Preferences from
 * the provider on each call and passes it to injectPreferences, which assigns the field directly,
 * so that field must be visible to classes in this package.
 */
package br.com.mitario.application.receivers;

import br.com.mitario.data.preferences.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LowMemoryReceiver_MembersInjector implements MembersInjector<LowMemoryReceiver> {
  private final Provider<Preferences> preferencesProvider;

  public LowMemoryReceiver_MembersInjector(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<LowMemoryReceiver> create(
      Provider<Preferences> preferencesProvider) {
    return new LowMemoryReceiver_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(LowMemoryReceiver instance) {
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(
      LowMemoryReceiver instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
