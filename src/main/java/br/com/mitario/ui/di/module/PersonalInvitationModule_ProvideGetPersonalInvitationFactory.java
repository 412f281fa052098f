/*
 * Supplies a GetPersonalInvitation to a Dagger graph. It takes a PersonalInvitationRepository from
 * its provider and passes it to PersonalInvitationModule.provideGetPersonalInvitation. The
 * instance get() hands off to the static provideInstance, which resolves the repository and calls
 * the static proxy, and the proxy rejects a null result. Nothing is cached, so each get() resolves
 * the repository and calls the module method again.
 */
package br.com.mitario.ui.di.module;

import br.com.mitario.data.repository.PersonalInvitationRepository;
import br.com.mitario.domain.interactor.GetPersonalInvitation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonalInvitationModule_ProvideGetPersonalInvitationFactory implements Factory<GetPersonalInvitation> {
  private final PersonalInvitationModule module;

  /**
   * Queried on every get(). Whether the same repository comes back each time depends on how this
   * provider is bound elsewhere.
   */
  private final Provider<PersonalInvitationRepository> personalInvitationRepositoryProvider;

  public PersonalInvitationModule_ProvideGetPersonalInvitationFactory(PersonalInvitationModule module, Provider<PersonalInvitationRepository> personalInvitationRepositoryProvider) {  
    this.module = module;
    this.personalInvitationRepositoryProvider = personalInvitationRepositoryProvider;
  }

  @Override
  public GetPersonalInvitation get() {  
    return provideInstance(module, personalInvitationRepositoryProvider);
  }

  public static GetPersonalInvitation provideInstance(PersonalInvitationModule module, Provider<PersonalInvitationRepository> personalInvitationRepositoryProvider) {
    return proxyProvideGetPersonalInvitation(module, personalInvitationRepositoryProvider.get());
  }

  public static PersonalInvitationModule_ProvideGetPersonalInvitationFactory create(PersonalInvitationModule module, Provider<PersonalInvitationRepository> personalInvitationRepositoryProvider) {  
    return new PersonalInvitationModule_ProvideGetPersonalInvitationFactory(module, personalInvitationRepositoryProvider);
  }

  /** Proxies {@link PersonalInvitationModule#provideGetPersonalInvitation(PersonalInvitationRepository)}. */
  public static GetPersonalInvitation proxyProvideGetPersonalInvitation(PersonalInvitationModule instance, PersonalInvitationRepository personalInvitationRepository) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // a caller never receives null.
    return Preconditions.checkNotNull(
        instance.provideGetPersonalInvitation(personalInvitationRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
