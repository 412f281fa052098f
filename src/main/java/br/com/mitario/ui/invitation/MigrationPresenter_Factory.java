/*
 * Builds MigrationPresenter instances for Dagger. The factory holds one provider per constructor
 * dependency. Each get call goes through provideInstance, which asks every provider for a value
 * and passes the four results to the presenter constructor in a fixed order: invitation getter,
 * invitation saver, tracker, then scheduler provider. create wraps a set of providers into a
 * factory, while newMigrationPresenter skips providers altogether and takes dependencies that are
 * already built.
 */
package br.com.mitario.ui.invitation;

import br.com.mitario.core.rx.SchedulerProvider;
import br.com.mitario.domain.interactor.GetPersonalInvitation;
import br.com.mitario.domain.interactor.SavePersonalInvitation;
import br.com.mitario.tracking.EasyTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MigrationPresenter_Factory implements Factory<MigrationPresenter> {
  private final Provider<GetPersonalInvitation> getPersonalInvitationProvider;
  private final Provider<SavePersonalInvitation> savePersonalInvitationProvider;
  private final Provider<EasyTracker> easyTrackerProvider;
  private final Provider<SchedulerProvider> schedulerProvider;

  public MigrationPresenter_Factory(
      Provider<GetPersonalInvitation> getPersonalInvitationProvider,
      Provider<SavePersonalInvitation> savePersonalInvitationProvider,
      Provider<EasyTracker> easyTrackerProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.getPersonalInvitationProvider = getPersonalInvitationProvider;
    this.savePersonalInvitationProvider = savePersonalInvitationProvider;
    this.easyTrackerProvider = easyTrackerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * No instance is cached here, so every call returns a new presenter.
   */
  @Override
  public MigrationPresenter get() {
    return provideInstance(
        getPersonalInvitationProvider,
        savePersonalInvitationProvider,
        easyTrackerProvider,
        schedulerProvider);
  }

  public static MigrationPresenter provideInstance(
      Provider<GetPersonalInvitation> getPersonalInvitationProvider,
      Provider<SavePersonalInvitation> savePersonalInvitationProvider,
      Provider<EasyTracker> easyTrackerProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    // Each provider's get runs once per presenter built. A provider that creates objects therefore
    // gives each presenter its own dependencies.
    return new MigrationPresenter(
        getPersonalInvitationProvider.get(),
        savePersonalInvitationProvider.get(),
        easyTrackerProvider.get(),
        schedulerProvider.get());
  }

  public static MigrationPresenter_Factory create(
      Provider<GetPersonalInvitation> getPersonalInvitationProvider,
      Provider<SavePersonalInvitation> savePersonalInvitationProvider,
      Provider<EasyTracker> easyTrackerProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new MigrationPresenter_Factory(
        getPersonalInvitationProvider,
        savePersonalInvitationProvider,
        easyTrackerProvider,
        schedulerProvider);
  }

  /**
   * Bypasses the providers entirely. The arguments are passed straight through in the
   * constructor's order, so that order must stay in step with MigrationPresenter.
   */
  public static MigrationPresenter newMigrationPresenter(
      GetPersonalInvitation getPersonalInvitation,
      SavePersonalInvitation savePersonalInvitation,
      EasyTracker easyTracker,
      SchedulerProvider schedulerProvider) {
    return new MigrationPresenter(
        getPersonalInvitation,
        savePersonalInvitation,
        easyTracker,
        schedulerProvider);
  }
}
