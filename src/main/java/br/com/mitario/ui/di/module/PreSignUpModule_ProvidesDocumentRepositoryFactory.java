/*
 * Supplies a DocumentRepository from three dependencies: an UploaderService, a DocumentConverter
 * and a Gson GsonBuilder. They are resolved from their providers and passed to
 * PreSignUpModule.providesDocumentRepository. get() delegates to the static provideInstance, which
 * resolves the three in order and calls the null-checking proxy. Each get() resolves all three
 * again and calls the module again.
 */
package br.com.mitario.ui.di.module;

import br.com.mitario.data.entity.retrofit.converter.DocumentConverter;
import br.com.mitario.data.net.retrofit.UploaderService;
import br.com.mitario.domain.repository.DocumentRepository;

import com.google.gson.GsonBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreSignUpModule_ProvidesDocumentRepositoryFactory implements Factory<DocumentRepository> {
  private final PreSignUpModule module;

  private final Provider<UploaderService> uploaderServiceProvider;

  private final Provider<DocumentConverter> documentConverterProvider;

  /**
   * A GsonBuilder is mutable. Whether two repositories share one builder depends on how this
   * provider is bound.
   */
  private final Provider<GsonBuilder> gsonBuilderProvider;

  public PreSignUpModule_ProvidesDocumentRepositoryFactory(PreSignUpModule module, Provider<UploaderService> uploaderServiceProvider, Provider<DocumentConverter> documentConverterProvider, Provider<GsonBuilder> gsonBuilderProvider) {  
    this.module = module;
    this.uploaderServiceProvider = uploaderServiceProvider;
    this.documentConverterProvider = documentConverterProvider;
    this.gsonBuilderProvider = gsonBuilderProvider;
  }

  @Override
  public DocumentRepository get() {  
    return provideInstance(module, uploaderServiceProvider, documentConverterProvider, gsonBuilderProvider);
  }

  public static DocumentRepository provideInstance(PreSignUpModule module, Provider<UploaderService> uploaderServiceProvider, Provider<DocumentConverter> documentConverterProvider, Provider<GsonBuilder> gsonBuilderProvider) {
    // Arguments are evaluated left to right: uploader service, then converter, then Gson builder.
    // If any provider throws, the later ones are not queried and the module is not called.
    return proxyProvidesDocumentRepository(module, uploaderServiceProvider.get(), documentConverterProvider.get(), gsonBuilderProvider.get());
  }

  public static PreSignUpModule_ProvidesDocumentRepositoryFactory create(PreSignUpModule module, Provider<UploaderService> uploaderServiceProvider, Provider<DocumentConverter> documentConverterProvider, Provider<GsonBuilder> gsonBuilderProvider) {  
    return new PreSignUpModule_ProvidesDocumentRepositoryFactory(module, uploaderServiceProvider, documentConverterProvider, gsonBuilderProvider);
  }

  /** Proxies {@link PreSignUpModule#providesDocumentRepository(UploaderService, DocumentConverter, GsonBuilder)}. */
  public static DocumentRepository proxyProvidesDocumentRepository(PreSignUpModule instance, UploaderService uploaderService, DocumentConverter documentConverter, GsonBuilder gsonBuilder) {
    // If the module returns null, checkNotNull throws NullPointerException with this message
    // instead of handing null to the caller.
    return Preconditions.checkNotNull(
        instance.providesDocumentRepository(uploaderService, documentConverter, gsonBuilder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
