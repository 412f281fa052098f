/*
 * Supplies a GetAreaOffices by resolving an OfficeRepository and passing it to
 * PreSignUpModule.providesGetAreaOffices. get() delegates to the static provideInstance, which
 * resolves the repository and calls the null-checking proxy. Repeated get() calls repeat the full
 * chain, because nothing is stored between them.
 */
package br.com.mitario.ui.di.module;

import br.com.mitario.data.repositories.OfficeRepository;
import br.com.mitario.domain.GetAreaOffices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreSignUpModule_ProvidesGetAreaOfficesFactory implements Factory<GetAreaOffices> {
  private final PreSignUpModule module;

  private final Provider<OfficeRepository> officeRepositoryProvider;

  public PreSignUpModule_ProvidesGetAreaOfficesFactory(PreSignUpModule module, Provider<OfficeRepository> officeRepositoryProvider) {  
    this.module = module;
    this.officeRepositoryProvider = officeRepositoryProvider;
  }

  @Override
  public GetAreaOffices get() {  
    return provideInstance(module, officeRepositoryProvider);
  }

  public static GetAreaOffices provideInstance(PreSignUpModule module, Provider<OfficeRepository> officeRepositoryProvider) {
    // A null provider throws NullPointerException here, before the module method is reached.
    return proxyProvidesGetAreaOffices(module, officeRepositoryProvider.get());
  }

  public static PreSignUpModule_ProvidesGetAreaOfficesFactory create(PreSignUpModule module, Provider<OfficeRepository> officeRepositoryProvider) {  
    return new PreSignUpModule_ProvidesGetAreaOfficesFactory(module, officeRepositoryProvider);
  }

  /** Proxies {@link PreSignUpModule#providesGetAreaOffices(OfficeRepository)}. */
  public static GetAreaOffices proxyProvidesGetAreaOffices(PreSignUpModule instance, OfficeRepository officeRepository) {
    // checkNotNull turns a null from the module into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providesGetAreaOffices(officeRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
