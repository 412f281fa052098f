/*
 * Fills MainActivity's injected fields from three Dagger providers. The nav-drawer presenter goes
 * through the parent class's injector first, then the session manager and tracker are set. Each
 * provider's get is called once per injectMembers call, so whether instances are shared depends on
 * each provider's scoping.
 */
package br.com.mitario.ui.activities;

import br.com.mitario.domain.manager.SessionManager;
import br.com.mitario.tracking.EasyTracker;
import br.com.mitario.ui.navdrawer.NavDrawerActivity_MembersInjector;
import br.com.mitario.ui.navdrawer.NavDrawerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<NavDrawerPresenter> mPresenterProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<EasyTracker> mEasyTrackerProvider;

  public MainActivity_MembersInjector(
      Provider<NavDrawerPresenter> mPresenterProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<EasyTracker> mEasyTrackerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mEasyTrackerProvider = mEasyTrackerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<NavDrawerPresenter> mPresenterProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<EasyTracker> mEasyTrackerProvider) {
    return new MainActivity_MembersInjector(
        mPresenterProvider, mSessionManagerProvider, mEasyTrackerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The superclass field is injected before this class's own fields.
    NavDrawerActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMEasyTracker(instance, mEasyTrackerProvider.get());
  }

  /**
   * These static setters assign the fields directly, which needs them to be non-private and
   * visible within this package.
   */
  public static void injectMSessionManager(MainActivity instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMEasyTracker(MainActivity instance, EasyTracker mEasyTracker) {
    instance.mEasyTracker = mEasyTracker;
  }
}
