/*
 * Supplies CreateDocument instances through Dagger's Factory contract, building a new one on each
 * call from the document repository its provider returns at that moment.
 */
package br.com.mitario.domain.interactor;

import br.com.mitario.domain.repository.DocumentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateDocument_Factory implements Factory<CreateDocument> {
  private final Provider<DocumentRepository> documentRepositoryProvider;

  public CreateDocument_Factory(Provider<DocumentRepository> documentRepositoryProvider) {
    this.documentRepositoryProvider = documentRepositoryProvider;
  }

  /**
   * Resolves the repository provider on every call, so each CreateDocument gets whatever the
   * provider returns then.
   */
  @Override
  public CreateDocument get() {
    return provideInstance(documentRepositoryProvider);
  }

  public static CreateDocument provideInstance(
      Provider<DocumentRepository> documentRepositoryProvider) {
    return new CreateDocument(documentRepositoryProvider.get());
  }

  public static CreateDocument_Factory create(
      Provider<DocumentRepository> documentRepositoryProvider) {
    return new CreateDocument_Factory(documentRepositoryProvider);
  }

  /**
   * Builds a CreateDocument from a repository the caller already holds, with no provider lookup.
   */
  public static CreateDocument newCreateDocument(DocumentRepository documentRepository) {
    return new CreateDocument(documentRepository);
  }
}
