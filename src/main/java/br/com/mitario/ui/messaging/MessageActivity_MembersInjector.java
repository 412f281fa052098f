/*
 * Sets the preferences and tracker fields of a MessageActivity from two Dagger providers.
 * injectMembers fetches preferences first, then the tracker, passing each to a static setter that
 * assigns the field directly. The setters can also be used alone with values already in hand.
 */
package br.com.mitario.ui.messaging;

import br.com.mitario.data.preferences.Preferences;
import br.com.mitario.tracking.EasyTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageActivity_MembersInjector implements MembersInjector<MessageActivity> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<EasyTracker> easyTrackerProvider;

  public MessageActivity_MembersInjector(Provider<Preferences> preferencesProvider,
      Provider<EasyTracker> easyTrackerProvider) {  
    this.preferencesProvider = preferencesProvider;
    this.easyTrackerProvider = easyTrackerProvider;
  }

  public static MembersInjector<MessageActivity> create(Provider<Preferences> preferencesProvider,
      Provider<EasyTracker> easyTrackerProvider) {  
    return new MessageActivity_MembersInjector(preferencesProvider, easyTrackerProvider);
  }

  /**
   * Both fields are replaced on every call with whatever the providers return at that moment.
   */
  @Override
  public void injectMembers(MessageActivity instance) {  
    injectPreferences(instance, preferencesProvider.get());
    injectEasyTracker(instance, easyTrackerProvider.get());
  }

  public static void injectPreferences(MessageActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectEasyTracker(MessageActivity instance, EasyTracker easyTracker) {
    instance.easyTracker = easyTracker;
  }
}
