/*
 * Fills the three injected fields of a LoginActivity with a tracker, a presenter and a session
 * manager taken from Dagger providers. create builds the injector from the providers.
 * injectMembers then asks each provider for a value in turn and hands it to the matching static
 * setter, which writes the field directly. The static setters can also be called on their own with
 * ready-made values, bypassing the providers.
 */
package br.com.mitario.ui.login;

import br.com.mitario.domain.manager.SessionManager;
import br.com.mitario.tracking.EasyTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<EasyTracker> easyTrackerProvider;

  private final Provider<LoginPresenter> presenterProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public LoginActivity_MembersInjector(Provider<EasyTracker> easyTrackerProvider,
      Provider<LoginPresenter> presenterProvider,
      Provider<SessionManager> sessionManagerProvider) {  
    this.easyTrackerProvider = easyTrackerProvider;
    this.presenterProvider = presenterProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<EasyTracker> easyTrackerProvider,
      Provider<LoginPresenter> presenterProvider,
      Provider<SessionManager> sessionManagerProvider) {  
    return new LoginActivity_MembersInjector(easyTrackerProvider, presenterProvider, sessionManagerProvider);
  }

  /**
   * Each call asks every provider again, so whether the activity gets a shared or a fresh object
   * depends on how the providers were bound, not on this class.
   */
  @Override
  public void injectMembers(LoginActivity instance) {  
    injectEasyTracker(instance, easyTrackerProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  /**
   * Writes the field directly, so the field must be visible from this package; nothing here checks
   * the value for null.
   */
  public static void injectEasyTracker(LoginActivity instance, EasyTracker easyTracker) {
    instance.easyTracker = easyTracker;
  }

  public static void injectPresenter(LoginActivity instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSessionManager(LoginActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
