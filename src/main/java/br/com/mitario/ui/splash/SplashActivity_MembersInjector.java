/*
 * Fills the three @Inject fields of SplashActivity from providers. Each call to injectMembers
 * takes one value from each provider, in field order, and passes it to a static setter that writes
 * the field directly; this works because the fields are package-private and in the same package.
 * The static setters also let a caller inject a single field with a value it already holds.
 */
package br.com.mitario.ui.splash;

import br.com.mitario.domain.manager.SessionManager;
import br.com.mitario.tracking.EasyTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<SplashContract.Presenter> mSplashPresenterProvider;

  private final Provider<EasyTracker> mEasyTrackerProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs.
   */
  public SplashActivity_MembersInjector(
      Provider<SplashContract.Presenter> mSplashPresenterProvider,
      Provider<EasyTracker> mEasyTrackerProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    this.mSplashPresenterProvider = mSplashPresenterProvider;
    this.mEasyTrackerProvider = mEasyTrackerProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
  }

  /**
   * Static counterpart of the constructor, with the same three providers.
   */
  public static MembersInjector<SplashActivity> create(
      Provider<SplashContract.Presenter> mSplashPresenterProvider,
      Provider<EasyTracker> mEasyTrackerProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    return new SplashActivity_MembersInjector(
        mSplashPresenterProvider, mEasyTrackerProvider, mSessionManagerProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Each provider's get() is called once per injection, presenter first, then tracker, then
    // session manager.
    injectMSplashPresenter(instance, mSplashPresenterProvider.get());
    injectMEasyTracker(instance, mEasyTrackerProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
  }

  public static void injectMSplashPresenter(
      SplashActivity instance, SplashContract.Presenter mSplashPresenter) {
    instance.mSplashPresenter = mSplashPresenter;
  }

  public static void injectMEasyTracker(
      SplashActivity instance, EasyTracker mEasyTracker) {
    instance.mEasyTracker = mEasyTracker;
  }

  public static void injectMSessionManager(
      SplashActivity instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }
}
