/*
 * Supplies a GetAreaDocuments by resolving a DocumentRepository and passing it to
 * PreSignUpModule.providesGetAreaDocuments. get() calls the static provideInstance, which resolves
 * the repository and calls the proxy. The proxy fails on a null result. Each get() builds anew,
 * with no caching in this class.
 */
package br.com.mitario.ui.di.module;

import br.com.mitario.domain.interactor.GetAreaDocuments;
import br.com.mitario.domain.repository.DocumentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreSignUpModule_ProvidesGetAreaDocumentsFactory implements Factory<GetAreaDocuments> {
  private final PreSignUpModule module;

  private final Provider<DocumentRepository> documentRepositoryProvider;

  public PreSignUpModule_ProvidesGetAreaDocumentsFactory(PreSignUpModule module, Provider<DocumentRepository> documentRepositoryProvider) {  
    this.module = module;
    this.documentRepositoryProvider = documentRepositoryProvider;
  }

  @Override
  public GetAreaDocuments get() {  
    return provideInstance(module, documentRepositoryProvider);
  }

  public static GetAreaDocuments provideInstance(PreSignUpModule module, Provider<DocumentRepository> documentRepositoryProvider) {
    // The repository is fetched here on every call, so each GetAreaDocuments receives whatever the
    // provider yields at that moment.
    return proxyProvidesGetAreaDocuments(module, documentRepositoryProvider.get());
  }

  public static PreSignUpModule_ProvidesGetAreaDocumentsFactory create(PreSignUpModule module, Provider<DocumentRepository> documentRepositoryProvider) {  
    return new PreSignUpModule_ProvidesGetAreaDocumentsFactory(module, documentRepositoryProvider);
  }

  /** Proxies {@link PreSignUpModule#providesGetAreaDocuments(DocumentRepository)}. */
  public static GetAreaDocuments proxyProvidesGetAreaDocuments(PreSignUpModule instance, DocumentRepository documentRepository) {
    // A null module throws NullPointerException on this call. A null return throws from
    // checkNotNull with this message.
    return Preconditions.checkNotNull(
        instance.providesGetAreaDocuments(documentRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
