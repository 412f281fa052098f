/*
 * Builds a CompetitorsRepository for Dagger. Each get() asks the two data source providers for
 * values and passes them to SplashModule.providesCompetitorsRepository. The static create and
 * provideInstance methods let a component wire and resolve this binding without holding the
 * factory. proxyProvidesCompetitorsRepository is the one place that calls the module method and
 * rejects a null result.
 */
package br.com.mitario.ui.splash;

import br.com.mitario.core.data.competitors.ApplicationsDataSource;
import br.com.mitario.core.data.competitors.CompetitorsDataSource;
import br.com.mitario.core.data.competitors.CompetitorsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplashModule_ProvidesCompetitorsRepositoryFactory implements Factory<CompetitorsRepository> {
  private final SplashModule module;

  private final Provider<CompetitorsDataSource> competitorsDataSourceProvider;

  private final Provider<ApplicationsDataSource> applicationsDataSourceProvider;

  public SplashModule_ProvidesCompetitorsRepositoryFactory(
      SplashModule module,
      Provider<CompetitorsDataSource> competitorsDataSourceProvider,
      Provider<ApplicationsDataSource> applicationsDataSourceProvider) {
    this.module = module;
    this.competitorsDataSourceProvider = competitorsDataSourceProvider;
    this.applicationsDataSourceProvider = applicationsDataSourceProvider;
  }

  @Override
  public CompetitorsRepository get() {
    return provideInstance(module, competitorsDataSourceProvider, applicationsDataSourceProvider);
  }

  public static CompetitorsRepository provideInstance(
      SplashModule module,
      Provider<CompetitorsDataSource> competitorsDataSourceProvider,
      Provider<ApplicationsDataSource> applicationsDataSourceProvider) {
    // Both providers are called on every invocation, and the factory keeps no instance of its own,
    // so any reuse of data sources depends on what those providers return.
    return proxyProvidesCompetitorsRepository(module, competitorsDataSourceProvider.get(), applicationsDataSourceProvider.get());
  }

  public static SplashModule_ProvidesCompetitorsRepositoryFactory create(
      SplashModule module,
      Provider<CompetitorsDataSource> competitorsDataSourceProvider,
      Provider<ApplicationsDataSource> applicationsDataSourceProvider) {
    return new SplashModule_ProvidesCompetitorsRepositoryFactory(module, competitorsDataSourceProvider, applicationsDataSourceProvider);
  }

  public static CompetitorsRepository proxyProvidesCompetitorsRepository(SplashModule instance, CompetitorsDataSource competitorsDataSource, ApplicationsDataSource applicationsDataSource) {
    // A null from the module method becomes a NullPointerException with this message, so a missing
    // repository fails at creation instead of surfacing later where it is used.
    return Preconditions.checkNotNull(instance.providesCompetitorsRepository(competitorsDataSource, applicationsDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
