/*
 * Supplies CheckUpdate instances through Dagger's Factory contract. Each call builds a new
 * CheckUpdate from a data source and a competitors repository, which are taken from their
 * providers at that moment.
 */
package br.com.mitario.domain.interactor;

import br.com.mitario.core.data.competitors.CompetitorsRepository;
import br.com.mitario.domain.repository.datasource.CheckUpdateDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckUpdate_Factory implements Factory<CheckUpdate> {
  private final Provider<CheckUpdateDataSource> checkUpdateDataSourceProvider;

  private final Provider<CompetitorsRepository> competitorsRepositoryProvider;

  public CheckUpdate_Factory(
      Provider<CheckUpdateDataSource> checkUpdateDataSourceProvider,
      Provider<CompetitorsRepository> competitorsRepositoryProvider) {
    this.checkUpdateDataSourceProvider = checkUpdateDataSourceProvider;
    this.competitorsRepositoryProvider = competitorsRepositoryProvider;
  }

  /**
   * Passes the providers held by this factory on to provideInstance, so every call builds a fresh
   * CheckUpdate.
   */
  @Override
  public CheckUpdate get() {
    return provideInstance(checkUpdateDataSourceProvider, competitorsRepositoryProvider);
  }

  public static CheckUpdate provideInstance(
      Provider<CheckUpdateDataSource> checkUpdateDataSourceProvider,
      Provider<CompetitorsRepository> competitorsRepositoryProvider) {
    return new CheckUpdate(
        checkUpdateDataSourceProvider.get(), competitorsRepositoryProvider.get());
  }

  /**
   * Wraps the providers without calling them; dependencies are resolved only when get runs.
   */
  public static CheckUpdate_Factory create(
      Provider<CheckUpdateDataSource> checkUpdateDataSourceProvider,
      Provider<CompetitorsRepository> competitorsRepositoryProvider) {
    return new CheckUpdate_Factory(
        checkUpdateDataSourceProvider, competitorsRepositoryProvider);
  }

  /**
   * Builds a CheckUpdate directly from instances the caller already has, with no providers
   * involved.
   */
  public static CheckUpdate newCheckUpdate(
      CheckUpdateDataSource checkUpdateDataSource,
      CompetitorsRepository competitorsRepository) {
    return new CheckUpdate(checkUpdateDataSource, competitorsRepository);
  }
}
