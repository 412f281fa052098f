/*
 * Sets RideFragment's preferences, session manager and presenter fields from Dagger providers.
 * Each call to injectMembers asks every provider once, in the order preferences, session manager,
 * presenter, and assigns the results. The static inject methods let a caller set one field on its
 * own. Because providers are held instead of values, each injection gets whatever the provider
 * returns at that moment.
 */
package br.com.mitario.ui.fragments;

import br.com.mitario.data.preferences.Preferences;
import br.com.mitario.domain.manager.SessionManager;
import br.com.mitario.ui.ride.RideContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RideFragment_MembersInjector implements MembersInjector<RideFragment> {
  private final Provider<Preferences> mPreferencesProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<RideContract.Presenter> mPresenterProvider;

  /**
   * Stores the providers only; nothing is resolved until injectMembers runs.
   */
  public RideFragment_MembersInjector(
      Provider<Preferences> mPreferencesProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<RideContract.Presenter> mPresenterProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RideFragment> create(
      Provider<Preferences> mPreferencesProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<RideContract.Presenter> mPresenterProvider) {
    return new RideFragment_MembersInjector(
        mPreferencesProvider, mSessionManagerProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(RideFragment instance) {
    // Each get happens per injection, so two fragments may or may not share an instance, depending
    // on the provider's scope.
    injectMPreferences(instance, mPreferencesProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPreferences(
      RideFragment instance, Preferences mPreferences) {
    // Direct assignment means these RideFragment fields cannot be private.
    instance.mPreferences = mPreferences;
  }

  public static void injectMSessionManager(
      RideFragment instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMPresenter(
      RideFragment instance, RideContract.Presenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
