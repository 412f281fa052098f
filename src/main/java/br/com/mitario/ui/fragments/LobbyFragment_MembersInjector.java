/*
 * Fills the five dependency fields of a LobbyFragment from javax.inject providers. The
 * constructor, or the static create factory, stores one Provider per dependency. injectMembers
 * then calls get() on each provider in a fixed order and passes each result to a matching static
 * setter, which writes the fragment field directly. The static setters can also be called on their
 * own to set a single field. Because get() runs on every injectMembers call, whether a fragment
 * gets a shared or a fresh instance is decided by how each provider was bound, not here.
 */
package br.com.mitario.ui.fragments;

import br.com.mitario.core.rx.SchedulerProvider;
import br.com.mitario.data.preferences.Preferences;
import br.com.mitario.domain.interactor.GetPersonalInvitation;
import br.com.mitario.domain.interactor.SavePersonalInvitation;
import br.com.mitario.domain.manager.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LobbyFragment_MembersInjector implements MembersInjector<LobbyFragment> {
  /**
   * Providers are stored instead of values, so each dependency is resolved when a fragment is
   * injected, not when this injector is built.
   */
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<Preferences> mPreferencesProvider;

  private final Provider<GetPersonalInvitation> mGetPersonalInvitationProvider;

  private final Provider<SavePersonalInvitation> mSavePersonalInvitationProvider;

  private final Provider<SchedulerProvider> mSchedulerProvider;

  public LobbyFragment_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<Preferences> mPreferencesProvider,
      Provider<GetPersonalInvitation> mGetPersonalInvitationProvider,
      Provider<SavePersonalInvitation> mSavePersonalInvitationProvider,
      Provider<SchedulerProvider> mSchedulerProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mPreferencesProvider = mPreferencesProvider;
    this.mGetPersonalInvitationProvider = mGetPersonalInvitationProvider;
    this.mSavePersonalInvitationProvider = mSavePersonalInvitationProvider;
    this.mSchedulerProvider = mSchedulerProvider;
  }

  /**
   * Does the same work as the constructor but returns the MembersInjector interface type.
   */
  public static MembersInjector<LobbyFragment> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<Preferences> mPreferencesProvider,
      Provider<GetPersonalInvitation> mGetPersonalInvitationProvider,
      Provider<SavePersonalInvitation> mSavePersonalInvitationProvider,
      Provider<SchedulerProvider> mSchedulerProvider) {
    return new LobbyFragment_MembersInjector(
        mSessionManagerProvider, mPreferencesProvider, mGetPersonalInvitationProvider, mSavePersonalInvitationProvider, mSchedulerProvider);
  }

  @Override
  public void injectMembers(LobbyFragment instance) {
    // Dependencies are resolved one at a time. If a get() throws, the fields set before it keep
    // their values and the remaining fields stay unset.
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMPreferences(instance, mPreferencesProvider.get());
    injectMGetPersonalInvitation(instance, mGetPersonalInvitationProvider.get());
    injectMSavePersonalInvitation(instance, mSavePersonalInvitationProvider.get());
    injectMSchedulerProvider(instance, mSchedulerProvider.get());
  }

  /**
   * Writes the field directly, so the field must be visible from this package. The value is stored
   * as given, with no null check.
   */
  public static void injectMSessionManager(LobbyFragment instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMPreferences(LobbyFragment instance, Preferences mPreferences) {
    instance.mPreferences = mPreferences;
  }

  public static void injectMGetPersonalInvitation(LobbyFragment instance, GetPersonalInvitation mGetPersonalInvitation) {
    instance.mGetPersonalInvitation = mGetPersonalInvitation;
  }

  public static void injectMSavePersonalInvitation(LobbyFragment instance, SavePersonalInvitation mSavePersonalInvitation) {
    instance.mSavePersonalInvitation = mSavePersonalInvitation;
  }

  public static void injectMSchedulerProvider(LobbyFragment instance, SchedulerProvider mSchedulerProvider) {
    instance.mSchedulerProvider = mSchedulerProvider;
  }
}
