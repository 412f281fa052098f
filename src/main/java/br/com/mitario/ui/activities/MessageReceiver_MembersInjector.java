/*
 * Supplies MessageReceiver's Preferences. injectMembers takes one instance from the provider on
 * each call and writes it through injectMPreferences. That method assigns the package-private
 * mPreferences field directly.
 */
package br.com.mitario.ui.activities;

import br.com.mitario.data.preferences.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageReceiver_MembersInjector implements MembersInjector<MessageReceiver> {
  private final Provider<Preferences> mPreferencesProvider;

  public MessageReceiver_MembersInjector(Provider<Preferences> mPreferencesProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
  }

  public static MembersInjector<MessageReceiver> create(Provider<Preferences> mPreferencesProvider) {    return new MessageReceiver_MembersInjector(mPreferencesProvider);
  }

  @Override
  public void injectMembers(MessageReceiver instance) {
    // get() is called once per injection, and the binding behind the provider decides whether
    // receivers share one instance.
    injectMPreferences(instance, mPreferencesProvider.get());
  }

  public static void injectMPreferences(MessageReceiver instance, Preferences mPreferences) {
    instance.mPreferences = mPreferences;
  }
}
