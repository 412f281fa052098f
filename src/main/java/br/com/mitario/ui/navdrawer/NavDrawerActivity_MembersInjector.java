/*
 * Injects the navigation drawer presenter into a NavDrawerActivity. The provider given to the
 * constructor or create is queried on each injectMembers call, and the static injectMPresenter
 * writes the package-visible mPresenter field directly.
 */
package br.com.mitario.ui.navdrawer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavDrawerActivity_MembersInjector implements MembersInjector<NavDrawerActivity> {
  private final Provider<NavDrawerPresenter> mPresenterProvider;

  public NavDrawerActivity_MembersInjector(Provider<NavDrawerPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NavDrawerActivity> create(
      Provider<NavDrawerPresenter> mPresenterProvider) {
    return new NavDrawerActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NavDrawerActivity instance) {
    // Calls get once per injection; whether that returns a shared instance depends on the
    // provider.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      NavDrawerActivity instance, NavDrawerPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
