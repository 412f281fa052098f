/*
 * Supplies a DocumentConverter by calling PreSignUpModule.providesDocumentConverter, which takes
 * no dependencies. get() goes through the static provideInstance to a proxy that rejects a null
 * result.
 */
package br.com.mitario.ui.di.module;

import br.com.mitario.data.entity.retrofit.converter.DocumentConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreSignUpModule_ProvidesDocumentConverterFactory implements Factory<DocumentConverter> {
  private final PreSignUpModule module;

  public PreSignUpModule_ProvidesDocumentConverterFactory(PreSignUpModule module) {  
    this.module = module;
  }

  @Override
  public DocumentConverter get() {  
    return provideInstance(module);
  }

  public static DocumentConverter provideInstance(PreSignUpModule module) {
    // No providers are involved, so the only work is the module call and its null check.
    return proxyProvidesDocumentConverter(module);
  }

  public static PreSignUpModule_ProvidesDocumentConverterFactory create(PreSignUpModule module) {  
    return new PreSignUpModule_ProvidesDocumentConverterFactory(module);
  }

  /** Proxies {@link PreSignUpModule#providesDocumentConverter()}. */
  public static DocumentConverter proxyProvidesDocumentConverter(PreSignUpModule instance) {
    return Preconditions.checkNotNull(
        instance.providesDocumentConverter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
