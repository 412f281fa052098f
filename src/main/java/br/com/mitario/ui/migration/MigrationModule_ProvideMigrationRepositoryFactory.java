/*
 * Supplies a MigrationRepository to Dagger by calling provideMigrationRepository on a
 * MigrationModule instance with a Context taken from a provider. get goes through provideInstance,
 * which resolves the Context and hands it to the proxy method, where the result is checked for
 * null. Nothing is cached here, so every get makes a fresh call to the module.
 */
package br.com.mitario.ui.migration;

import android.content.Context;

import br.com.mitario.domain.repository.MigrationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MigrationModule_ProvideMigrationRepositoryFactory implements Factory<MigrationRepository> {
  private final MigrationModule module;

  private final Provider<Context> contextProvider;

  public MigrationModule_ProvideMigrationRepositoryFactory(MigrationModule module,
      Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MigrationRepository get() {  
    return provideInstance(module, contextProvider);
  }

  public static MigrationRepository provideInstance(MigrationModule module, Provider<Context> contextProvider) {
    return proxyProvideMigrationRepository(module, contextProvider.get());
  }

  public static MigrationModule_ProvideMigrationRepositoryFactory create(MigrationModule module,
      Provider<Context> contextProvider) {  
    return new MigrationModule_ProvideMigrationRepositoryFactory(module, contextProvider);
  }

  public static MigrationRepository proxyProvideMigrationRepository(MigrationModule instance, Context context) {
    // A null from the module throws a NullPointerException carrying this message instead of
    // reaching the code that asked for the repository.
    return Preconditions.checkNotNull(instance.provideMigrationRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
