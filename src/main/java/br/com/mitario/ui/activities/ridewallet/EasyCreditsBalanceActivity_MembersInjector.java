/*
 * Fills the activity's two @Inject fields from Dagger providers. Each injectMembers call takes a
 * fresh get() from each provider and writes it straight into the fields, which is why those fields
 * are package-visible rather than private. The static inject methods let a single field be set on
 * its own, for example in a test.
 */
package br.com.mitario.ui.activities.ridewallet;

import br.com.mitario.core.rx.SchedulerProvider;
import br.com.mitario.domain.interactor.GetPersonalInvitation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EasyCreditsBalanceActivity_MembersInjector
    implements MembersInjector<EasyCreditsBalanceActivity> {
  private final Provider<GetPersonalInvitation> mGetPersonalInvitationProvider;

  private final Provider<SchedulerProvider> mSchedulerProvider;

  public EasyCreditsBalanceActivity_MembersInjector(
      Provider<GetPersonalInvitation> mGetPersonalInvitationProvider,
      Provider<SchedulerProvider> mSchedulerProvider) {
    this.mGetPersonalInvitationProvider = mGetPersonalInvitationProvider;
    this.mSchedulerProvider = mSchedulerProvider;
  }

  public static MembersInjector<EasyCreditsBalanceActivity> create(
      Provider<GetPersonalInvitation> mGetPersonalInvitationProvider,
      Provider<SchedulerProvider> mSchedulerProvider) {
    return new EasyCreditsBalanceActivity_MembersInjector(
        mGetPersonalInvitationProvider, mSchedulerProvider);
  }

  /**
   * Must run before onCreate subscribes, since setUpCydazaMigration uses both fields.
   */
  @Override
  public void injectMembers(EasyCreditsBalanceActivity instance) {
    injectMGetPersonalInvitation(instance, mGetPersonalInvitationProvider.get());
    injectMSchedulerProvider(instance, mSchedulerProvider.get());
  }

  public static void injectMGetPersonalInvitation(EasyCreditsBalanceActivity instance,
      GetPersonalInvitation mGetPersonalInvitation) {
    instance.mGetPersonalInvitation = mGetPersonalInvitation;
  }

  public static void injectMSchedulerProvider(EasyCreditsBalanceActivity instance,
      SchedulerProvider mSchedulerProvider) {
    instance.mSchedulerProvider = mSchedulerProvider;
  }
}
