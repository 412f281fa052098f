/*
 * Supplies Preferences to a TutorialFragment: injectMembers asks the Provider given to the
 * constructor or to create for a value on each call. The static injectMPreferences then writes
 * that value straight into the fragment's package-private field.
 */
package br.com.mitario.ui.fragments.tutorial;

import br.com.mitario.data.preferences.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TutorialFragment_MembersInjector
    implements MembersInjector<TutorialFragment> {
  private final Provider<Preferences> mPreferencesProvider;

  public TutorialFragment_MembersInjector(Provider<Preferences> mPreferencesProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
  }

  public static MembersInjector<TutorialFragment> create(
      Provider<Preferences> mPreferencesProvider) {
    return new TutorialFragment_MembersInjector(mPreferencesProvider);
  }

  @Override
  public void injectMembers(TutorialFragment instance) {
    injectMPreferences(instance, mPreferencesProvider.get());
  }

  public static void injectMPreferences(
      TutorialFragment instance, Preferences mPreferences) {
    instance.mPreferences = mPreferences;
  }
}
