/*
 * Supplies an OfficeRepository by calling PreSignUpModule.providesOffices, which takes no
 * arguments. get() reaches the module through provideInstance and a proxy that rejects a null
 * result.
 */
package br.com.mitario.ui.di.module;

import br.com.mitario.data.repositories.OfficeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreSignUpModule_ProvidesOfficesFactory implements Factory<OfficeRepository> {
  private final PreSignUpModule module;

  public PreSignUpModule_ProvidesOfficesFactory(PreSignUpModule module) {  
    this.module = module;
  }

  @Override
  public OfficeRepository get() {  
    return provideInstance(module);
  }

  public static OfficeRepository provideInstance(PreSignUpModule module) {
    // Each call asks the module again. Whether the repository is new or shared is up to the module
    // method.
    return proxyProvidesOffices(module);
  }

  public static PreSignUpModule_ProvidesOfficesFactory create(PreSignUpModule module) {  
    return new PreSignUpModule_ProvidesOfficesFactory(module);
  }

  /** Proxies {@link PreSignUpModule#providesOffices()}. */
  public static OfficeRepository proxyProvidesOffices(PreSignUpModule instance) {
    return Preconditions.checkNotNull(
        instance.providesOffices(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
