/*
 * Supplies UpdateDocument use cases for Dagger by pulling a DocumentRepository from a provider on
 * every get call; newUpdateDocument takes the repository directly.
 */
package br.com.mitario.domain.interactor;

import br.com.mitario.domain.repository.DocumentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateDocument_Factory implements Factory<UpdateDocument> {
  private final Provider<DocumentRepository> documentRepositoryProvider;

  public UpdateDocument_Factory(Provider<DocumentRepository> documentRepositoryProvider) {
    this.documentRepositoryProvider = documentRepositoryProvider;
  }

  @Override
  public UpdateDocument get() {
    return provideInstance(documentRepositoryProvider);
  }

  /**
   * A new UpdateDocument is built on every call and nothing is cached here, so two get calls give
   * two use cases that may or may not share a repository, depending on the provider.
   */
  public static UpdateDocument provideInstance(Provider<DocumentRepository> documentRepositoryProvider) {
    return new UpdateDocument(documentRepositoryProvider.get());
  }

  public static UpdateDocument_Factory create(Provider<DocumentRepository> documentRepositoryProvider) {
    return new UpdateDocument_Factory(documentRepositoryProvider);
  }

  public static UpdateDocument newUpdateDocument(DocumentRepository documentRepository) {
    return new UpdateDocument(documentRepository);
  }
}
