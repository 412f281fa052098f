/*
 * Sets InAppNotificationFragment's Preferences field for Dagger. injectMembers takes a value from
 * the provider on each call and passes it to the static injectMPreferences, which writes the field
 * directly. For that reason the field must stay non-private and in this package.
 */
package br.com.mitario.ui.fragments;

import br.com.mitario.data.preferences.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InAppNotificationFragment_MembersInjector implements MembersInjector<InAppNotificationFragment> {
  private final Provider<Preferences> mPreferencesProvider;

  public InAppNotificationFragment_MembersInjector(Provider<Preferences> mPreferencesProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
  }

  public static MembersInjector<InAppNotificationFragment> create(
      Provider<Preferences> mPreferencesProvider) {
    return new InAppNotificationFragment_MembersInjector(mPreferencesProvider);
  }

  @Override
  public void injectMembers(InAppNotificationFragment instance) {
    injectMPreferences(instance, mPreferencesProvider.get());
  }

  public static void injectMPreferences(InAppNotificationFragment instance,
      Preferences mPreferences) {
    instance.mPreferences = mPreferences;
  }
}
