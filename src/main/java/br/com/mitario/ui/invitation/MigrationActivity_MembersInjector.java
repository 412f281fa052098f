/*
 * Injects a MigrationPresenter into an existing MigrationActivity. injectMembers takes a fresh
 * presenter from the provider and hands it to injectPresenter, which writes the activity's
 * presenter field directly. That field must therefore not be private, and injection must happen
 * before the activity uses the presenter.
 */
package br.com.mitario.ui.invitation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MigrationActivity_MembersInjector implements MembersInjector<MigrationActivity> {
  private final Provider<MigrationPresenter> presenterProvider;

  public MigrationActivity_MembersInjector(Provider<MigrationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MigrationActivity> create(
      Provider<MigrationPresenter> presenterProvider) {
    return new MigrationActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MigrationActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      MigrationActivity instance, MigrationPresenter presenter) {
    instance.presenter = presenter;
  }
}
