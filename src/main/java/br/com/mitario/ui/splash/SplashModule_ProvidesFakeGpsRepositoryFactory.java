/*
 * Supplies a FakeGpsRepository through Dagger. get() resolves an ApplicationsDataSource and an
 * Android Context from their providers and hands both to SplashModule.providesFakeGpsRepository.
 * The factory stores no repository, so every get() goes through the module again. create and
 * provideInstance expose the same path statically for component code.
 */
package br.com.mitario.ui.splash;

import android.content.Context;

import br.com.mitario.core.data.competitors.ApplicationsDataSource;
import br.com.mitario.core.data.fakegps.FakeGpsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplashModule_ProvidesFakeGpsRepositoryFactory implements Factory<FakeGpsRepository> {
  private final SplashModule module;

  private final Provider<ApplicationsDataSource> applicationsDataSourceProvider;

  private final Provider<Context> contextProvider;

  public SplashModule_ProvidesFakeGpsRepositoryFactory(
      SplashModule module,
      Provider<ApplicationsDataSource> applicationsDataSourceProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.applicationsDataSourceProvider = applicationsDataSourceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FakeGpsRepository get() {
    return provideInstance(module, applicationsDataSourceProvider, contextProvider);
  }

  public static FakeGpsRepository provideInstance(
      SplashModule module,
      Provider<ApplicationsDataSource> applicationsDataSourceProvider,
      Provider<Context> contextProvider) {
    // The providers are resolved in argument order, the applications data source first and then
    // the context, each time this runs.
    return proxyProvidesFakeGpsRepository(module, applicationsDataSourceProvider.get(), contextProvider.get());
  }

  public static SplashModule_ProvidesFakeGpsRepositoryFactory create(
      SplashModule module,
      Provider<ApplicationsDataSource> applicationsDataSourceProvider,
      Provider<Context> contextProvider) {
    return new SplashModule_ProvidesFakeGpsRepositoryFactory(module, applicationsDataSourceProvider, contextProvider);
  }

  public static FakeGpsRepository proxyProvidesFakeGpsRepository(SplashModule instance, ApplicationsDataSource applicationsDataSource, Context context) {
    // The module method must not return null; checkNotNull turns a null into a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.providesFakeGpsRepository(applicationsDataSource, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
