/*
 * Sets the mSessionManager field of an UpdateStatusReceiver from a Provider. It calls get() on
 * each injection, so whether receivers share one SessionManager depends on how the provider is
 * scoped.
 */
package br.com.mitario.ui.activities;

import br.com.mitario.domain.manager.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateStatusReceiver_MembersInjector implements MembersInjector<UpdateStatusReceiver> {
  private final Provider<SessionManager> mSessionManagerProvider;

  public UpdateStatusReceiver_MembersInjector(Provider<SessionManager> mSessionManagerProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
  }

  public static MembersInjector<UpdateStatusReceiver> create(
      Provider<SessionManager> mSessionManagerProvider) {
    return new UpdateStatusReceiver_MembersInjector(mSessionManagerProvider);
  }

  @Override
  public void injectMembers(UpdateStatusReceiver instance) {
    injectMSessionManager(instance, mSessionManagerProvider.get());
  }

  /**
   * Static entry point that assigns an already obtained SessionManager, which is why the field
   * cannot be private.
   */
  public static void injectMSessionManager(
      UpdateStatusReceiver instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }
}
