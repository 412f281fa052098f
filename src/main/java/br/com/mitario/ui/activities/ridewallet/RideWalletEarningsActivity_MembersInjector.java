/*
 * Fills the two injected fields of the earnings activity. The constructor keeps one Provider per
 * field. injectMembers takes a value from each provider and writes it into the activity's field
 * through a static helper. The helpers can also be called directly with an already obtained value.
 */
package br.com.mitario.ui.activities.ridewallet;

import br.com.mitario.core.rx.SchedulerProvider;
import br.com.mitario.domain.interactor.GetPersonalInvitation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RideWalletEarningsActivity_MembersInjector
    implements MembersInjector<RideWalletEarningsActivity> {
  private final Provider<GetPersonalInvitation> mGetPersonalInvitationProvider;

  private final Provider<SchedulerProvider> mSchedulerProvider;

  public RideWalletEarningsActivity_MembersInjector(
      Provider<GetPersonalInvitation> mGetPersonalInvitationProvider,
      Provider<SchedulerProvider> mSchedulerProvider) {
    this.mGetPersonalInvitationProvider = mGetPersonalInvitationProvider;
    this.mSchedulerProvider = mSchedulerProvider;
  }

  public static MembersInjector<RideWalletEarningsActivity> create(
      Provider<GetPersonalInvitation> mGetPersonalInvitationProvider,
      Provider<SchedulerProvider> mSchedulerProvider) {
    return new RideWalletEarningsActivity_MembersInjector(
        mGetPersonalInvitationProvider, mSchedulerProvider);
  }

  @Override
  public void injectMembers(RideWalletEarningsActivity instance) {
    // The invitation interactor is injected before the scheduler provider; both must be set before
    // setUpCydazaMigration runs, since it uses both.
    injectMGetPersonalInvitation(instance, mGetPersonalInvitationProvider.get());
    injectMSchedulerProvider(instance, mSchedulerProvider.get());
  }

  public static void injectMGetPersonalInvitation(
      RideWalletEarningsActivity instance,
      GetPersonalInvitation mGetPersonalInvitation) {
    instance.mGetPersonalInvitation = mGetPersonalInvitation;
  }

  public static void injectMSchedulerProvider(
      RideWalletEarningsActivity instance,
      SchedulerProvider mSchedulerProvider) {
    instance.mSchedulerProvider = mSchedulerProvider;
  }
}
