/*
 * Builds a PersonalInvitationRepository from a local and a remote data source. Each source is
 * obtained from its own provider, and both are passed to
 * PersonalInvitationModule.providePersonalInvitationRepository. get() calls the static
 * provideInstance, which resolves both sources and then calls the proxy. The proxy invokes the
 * module and refuses a null result. This factory caches nothing, so each get() resolves both
 * sources again and asks the module for a repository again.
 */
package br.com.mitario.ui.di.module;

import br.com.mitario.data.repository.PersonalInvitationRepository;
import br.com.mitario.data.repository.datasource.PersonalInvitationLocalDataSource;
import br.com.mitario.data.repository.datasource.PersonalInvitationRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonalInvitationModule_ProvidePersonalInvitationRepositoryFactory implements Factory<PersonalInvitationRepository> {
  private final PersonalInvitationModule module;

  /**
   * Supplies the first argument. It is always resolved before the remote source.
   */
  private final Provider<PersonalInvitationLocalDataSource> personalInvitationLocalDataSourceProvider;

  /**
   * Supplies the second argument. If the local provider throws, this provider is never queried.
   */
  private final Provider<PersonalInvitationRemoteDataSource> personalInvitationRemoteDataSourceProvider;

  public PersonalInvitationModule_ProvidePersonalInvitationRepositoryFactory(PersonalInvitationModule module, Provider<PersonalInvitationLocalDataSource> personalInvitationLocalDataSourceProvider, Provider<PersonalInvitationRemoteDataSource> personalInvitationRemoteDataSourceProvider) {  
    this.module = module;
    this.personalInvitationLocalDataSourceProvider = personalInvitationLocalDataSourceProvider;
    this.personalInvitationRemoteDataSourceProvider = personalInvitationRemoteDataSourceProvider;
  }

  @Override
  public PersonalInvitationRepository get() {  
    return provideInstance(module, personalInvitationLocalDataSourceProvider, personalInvitationRemoteDataSourceProvider);
  }

  public static PersonalInvitationRepository provideInstance(PersonalInvitationModule module, Provider<PersonalInvitationLocalDataSource> personalInvitationLocalDataSourceProvider, Provider<PersonalInvitationRemoteDataSource> personalInvitationRemoteDataSourceProvider) {
    // Java evaluates arguments left to right, so the local source's get() runs before the remote
    // source's get(). Any exception from either provider stops the build before the module is
    // called.
    return proxyProvidePersonalInvitationRepository(module, personalInvitationLocalDataSourceProvider.get(), personalInvitationRemoteDataSourceProvider.get());
  }

  public static PersonalInvitationModule_ProvidePersonalInvitationRepositoryFactory create(PersonalInvitationModule module, Provider<PersonalInvitationLocalDataSource> personalInvitationLocalDataSourceProvider, Provider<PersonalInvitationRemoteDataSource> personalInvitationRemoteDataSourceProvider) {  
    return new PersonalInvitationModule_ProvidePersonalInvitationRepositoryFactory(module, personalInvitationLocalDataSourceProvider, personalInvitationRemoteDataSourceProvider);
  }

  /** Proxies {@link PersonalInvitationModule#providePersonalInvitationRepository(PersonalInvitationLocalDataSource, PersonalInvitationRemoteDataSource)}. */
  public static PersonalInvitationRepository proxyProvidePersonalInvitationRepository(PersonalInvitationModule instance, PersonalInvitationLocalDataSource localDataSource, PersonalInvitationRemoteDataSource remoteDataSource) {
    // checkNotNull throws NullPointerException with this message when the module returns null. The
    // check runs after both sources are already resolved.
    return Preconditions.checkNotNull(
        instance.providePersonalInvitationRepository(localDataSource, remoteDataSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
