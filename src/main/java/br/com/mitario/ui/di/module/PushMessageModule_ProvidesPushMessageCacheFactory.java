/*
 * Builds a PushMessageCache by taking a ContentResolver from its provider and passing it to the
 * module's providesPushMessageCache, then rejecting a null result. The static provideInstance and
 * proxy methods let callers build a cache without holding a factory object.
 */
package br.com.mitario.ui.di.module;

import android.content.ContentResolver;

import br.com.mitario.domain.repository.cache.PushMessageCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PushMessageModule_ProvidesPushMessageCacheFactory implements Factory<PushMessageCache> {
  /**
   * The module whose providesPushMessageCache method builds each cache.
   */
  private final PushMessageModule module;

  private final Provider<ContentResolver> contentResolverProvider;

  public PushMessageModule_ProvidesPushMessageCacheFactory(
      PushMessageModule module,
      Provider<ContentResolver> contentResolverProvider) {
    this.module = module;
    this.contentResolverProvider = contentResolverProvider;
  }

  @Override
  public PushMessageCache get() {
    // Nothing is cached here, so every call fetches a resolver and asks the module again; whether
    // one cache is reused depends on how this factory is wrapped.
    return provideInstance(module, contentResolverProvider);
  }

  public static PushMessageCache provideInstance(
      PushMessageModule module,
      Provider<ContentResolver> contentResolverProvider) {
    return proxyProvidesPushMessageCache(module, contentResolverProvider.get());
  }

  public static PushMessageModule_ProvidesPushMessageCacheFactory create(
      PushMessageModule module,
      Provider<ContentResolver> contentResolverProvider) {
    return new PushMessageModule_ProvidesPushMessageCacheFactory(module, contentResolverProvider);
  }

  public static PushMessageCache proxyProvidesPushMessageCache(PushMessageModule instance,
      ContentResolver contentResolver) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null, so a null cache is never handed to an injection site.
    return Preconditions.checkNotNull(instance.providesPushMessageCache(contentResolver), "Cannot return null from a non-@Nullable @Provides method");
  }
}
