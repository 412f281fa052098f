/*
 * Supplies GetPersonalInvitation instances through Dagger's Factory contract. Each call builds a
 * new one from the personal invitation repository that its provider returns at that moment.
 */
package br.com.mitario.domain.interactor;

import br.com.mitario.data.repository.PersonalInvitationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPersonalInvitation_Factory implements Factory<GetPersonalInvitation> {
  private final Provider<PersonalInvitationRepository> personalInvitationRepositoryProvider;

  public GetPersonalInvitation_Factory(
      Provider<PersonalInvitationRepository> personalInvitationRepositoryProvider) {
    this.personalInvitationRepositoryProvider = personalInvitationRepositoryProvider;
  }

  /**
   * Delegates to provideInstance with the stored provider, giving a new GetPersonalInvitation on
   * each call.
   */
  @Override
  public GetPersonalInvitation get() {
    return provideInstance(personalInvitationRepositoryProvider);
  }

  public static GetPersonalInvitation provideInstance(
      Provider<PersonalInvitationRepository> personalInvitationRepositoryProvider) {
    return new GetPersonalInvitation(personalInvitationRepositoryProvider.get());
  }

  /**
   * Stores the provider without calling it, which defers fetching the repository until get.
   */
  public static GetPersonalInvitation_Factory create(
      Provider<PersonalInvitationRepository> personalInvitationRepositoryProvider) {
    return new GetPersonalInvitation_Factory(personalInvitationRepositoryProvider);
  }

  /**
   * Builds the use case from a repository the caller passes in, bypassing providers.
   */
  public static GetPersonalInvitation newGetPersonalInvitation(
      PersonalInvitationRepository personalInvitationRepository) {
    return new GetPersonalInvitation(personalInvitationRepository);
  }
}
