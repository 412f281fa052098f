/*
 * Creates DefaultPersonalInvitationRemoteDataSource objects for Dagger around a
 * PersonalInvitationService. The factory holds only a provider. get() and provideInstance resolve
 * the service at build time and pass it to the constructor. Every call produces a new data source,
 * while the service it receives is whatever the provider returns then.
 */
package br.com.mitario.data.repository.datasource;

import br.com.mitario.data.net.retrofit.PersonalInvitationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultPersonalInvitationRemoteDataSource_Factory
    implements Factory<DefaultPersonalInvitationRemoteDataSource> {
  /**
   * Kept unresolved so the service lookup happens lazily, on each get().
   */
  private final Provider<PersonalInvitationService> personalInvitationServiceProvider;

  public DefaultPersonalInvitationRemoteDataSource_Factory(
      Provider<PersonalInvitationService> personalInvitationServiceProvider) {
    this.personalInvitationServiceProvider = personalInvitationServiceProvider;
  }

  @Override
  public DefaultPersonalInvitationRemoteDataSource get() {
    return provideInstance(personalInvitationServiceProvider);
  }

  /**
   * Shared by get() and by callers outside the factory. It performs exactly one provider lookup
   * per data source built.
   */
  public static DefaultPersonalInvitationRemoteDataSource provideInstance(
      Provider<PersonalInvitationService> personalInvitationServiceProvider) {
    return new DefaultPersonalInvitationRemoteDataSource(personalInvitationServiceProvider.get());
  }

  /**
   * Construction only records the provider; creating the factory has no side effect on the
   * service.
   */
  public static DefaultPersonalInvitationRemoteDataSource_Factory create(
      Provider<PersonalInvitationService> personalInvitationServiceProvider) {
    return new DefaultPersonalInvitationRemoteDataSource_Factory(personalInvitationServiceProvider);
  }

  /**
   * For callers holding a concrete service, so no provider is involved.
   */
  public static DefaultPersonalInvitationRemoteDataSource newDefaultPersonalInvitationRemoteDataSource(
      PersonalInvitationService personalInvitationService) {
    return new DefaultPersonalInvitationRemoteDataSource(personalInvitationService);
  }
}
