/*
 * Builds DefaultPersonalInvitationRepository instances for Dagger from providers of its local and
 * remote data sources. get delegates to provideInstance, which asks both providers for an instance
 * on every call, so the factory keeps no repository between calls. create only wraps the
 * providers. newDefaultPersonalInvitationRepository builds from data sources the caller already
 * holds, without going through providers.
 */
package br.com.mitario.data.repository;

import br.com.mitario.data.repository.datasource.PersonalInvitationLocalDataSource;
import br.com.mitario.data.repository.datasource.PersonalInvitationRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultPersonalInvitationRepository_Factory
        implements Factory<DefaultPersonalInvitationRepository> {
  /**
   * Stored unresolved; this provider is queried only when get runs.
   */
  private final Provider<PersonalInvitationLocalDataSource>
      personalInvitationLocalDataSourceProvider;

  private final Provider<PersonalInvitationRemoteDataSource>
      personalInvitationRemoteDataSourceProvider;

  public DefaultPersonalInvitationRepository_Factory(
      Provider<PersonalInvitationLocalDataSource> personalInvitationLocalDataSourceProvider,
      Provider<PersonalInvitationRemoteDataSource> personalInvitationRemoteDataSourceProvider) {
    this.personalInvitationLocalDataSourceProvider = personalInvitationLocalDataSourceProvider;
    this.personalInvitationRemoteDataSourceProvider = personalInvitationRemoteDataSourceProvider;
  }

  @Override
  public DefaultPersonalInvitationRepository get() {
    return provideInstance(
        personalInvitationLocalDataSourceProvider, personalInvitationRemoteDataSourceProvider);
  }

  /**
   * The local source is obtained before the remote one and passed in the constructor's parameter
   * order. Two calls to get therefore produce two separate repositories, each fed by fresh
   * provider lookups.
   */
  public static DefaultPersonalInvitationRepository provideInstance(
      Provider<PersonalInvitationLocalDataSource> personalInvitationLocalDataSourceProvider,
      Provider<PersonalInvitationRemoteDataSource> personalInvitationRemoteDataSourceProvider) {
    return new DefaultPersonalInvitationRepository(
        personalInvitationLocalDataSourceProvider.get(),
        personalInvitationRemoteDataSourceProvider.get());
  }

  public static DefaultPersonalInvitationRepository_Factory create(
      Provider<PersonalInvitationLocalDataSource> personalInvitationLocalDataSourceProvider,
      Provider<PersonalInvitationRemoteDataSource> personalInvitationRemoteDataSourceProvider) {
    return new DefaultPersonalInvitationRepository_Factory(
        personalInvitationLocalDataSourceProvider, personalInvitationRemoteDataSourceProvider);
  }

  /**
   * Skips providers entirely, so a caller already holding both data sources can build a repository
   * directly.
   */
  public static DefaultPersonalInvitationRepository newDefaultPersonalInvitationRepository(
      PersonalInvitationLocalDataSource personalInvitationLocalDataSource,
      PersonalInvitationRemoteDataSource personalInvitationRemoteDataSource) {
    return new DefaultPersonalInvitationRepository(
        personalInvitationLocalDataSource, personalInvitationRemoteDataSource);
  }
}
