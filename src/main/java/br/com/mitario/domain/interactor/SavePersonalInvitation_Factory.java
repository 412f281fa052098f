/*
 * Builds SavePersonalInvitation objects for Dagger's injection graph. create wraps a repository
 * provider in a factory, and each get call pulls a repository from that provider and hands it to a
 * new use-case object. newSavePersonalInvitation skips providers for callers that already hold a
 * repository.
 */
package br.com.mitario.domain.interactor;

import br.com.mitario.data.repository.PersonalInvitationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SavePersonalInvitation_Factory implements Factory<SavePersonalInvitation> {
  private final Provider<PersonalInvitationRepository> personalInvitationRepositoryProvider;

  public SavePersonalInvitation_Factory(
      Provider<PersonalInvitationRepository> personalInvitationRepositoryProvider) {
    this.personalInvitationRepositoryProvider = personalInvitationRepositoryProvider;
  }

  @Override
  public SavePersonalInvitation get() {
    return provideInstance(personalInvitationRepositoryProvider);
  }

  /**
   * Calls get on the provider each time an instance is built, so whether the repository is shared
   * or fresh depends only on how that provider behaves.
   */
  public static SavePersonalInvitation provideInstance(Provider<PersonalInvitationRepository> personalInvitationRepositoryProvider) {
    return new SavePersonalInvitation(personalInvitationRepositoryProvider.get());
  }

  public static SavePersonalInvitation_Factory create(Provider<PersonalInvitationRepository> personalInvitationRepositoryProvider) {
    return new SavePersonalInvitation_Factory(personalInvitationRepositoryProvider);
  }

  public static SavePersonalInvitation newSavePersonalInvitation(
      PersonalInvitationRepository personalInvitationRepository) {
    return new SavePersonalInvitation(personalInvitationRepository);
  }
}
