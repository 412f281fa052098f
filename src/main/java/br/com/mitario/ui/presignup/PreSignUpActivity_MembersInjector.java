/*
 * Dagger calls injectMembers on an activity that already exists; it takes one value from each
 * provider and stores it in the activity's sessionManager and presenter fields. The static inject
 * methods set one field from a ready value, without going through a provider.
 */
package br.com.mitario.ui.presignup;

import br.com.mitario.domain.manager.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of an existing PreSignUpActivity. It never creates the activity.
 */
public final class PreSignUpActivity_MembersInjector implements MembersInjector<PreSignUpActivity> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<PreSignUpContract.Presenter> presenterProvider;

  public PreSignUpActivity_MembersInjector(Provider<SessionManager> sessionManagerProvider,
      Provider<PreSignUpContract.Presenter> presenterProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PreSignUpActivity> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<PreSignUpContract.Presenter> presenterProvider) {
    return new PreSignUpActivity_MembersInjector(sessionManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PreSignUpActivity instance) {
    // The session manager is set before the presenter, and whether get() returns a new or shared
    // instance depends on each provider's scope.
    injectSessionManager(instance, sessionManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectSessionManager(PreSignUpActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectPresenter(PreSignUpActivity instance,
      PreSignUpContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
