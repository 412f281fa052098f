/*
 * Dagger factory for ContentResolver: each get takes a Context from the provider and hands it to
 * the module's providesContentResolver. Preconditions.checkNotNull throws NullPointerException
 * when the module returns null.
 */
package br.com.mitario.shared.application.di.module;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesContentResolverFactory implements Factory<ContentResolver> {
  private final AppModule module;
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesContentResolverFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentResolver get() {
    return provideInstance(module, contextProvider);
  }

  public static ContentResolver provideInstance(AppModule module,
      Provider<Context> contextProvider) {
    // Static, so it can be called with any Context provider without building a factory instance.
    return proxyProvidesContentResolver(module, contextProvider.get());
  }

  public static AppModule_ProvidesContentResolverFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesContentResolverFactory(module, contextProvider);
  }

  public static ContentResolver proxyProvidesContentResolver(AppModule instance,
      Context context) {
    return Preconditions.checkNotNull(
        instance.providesContentResolver(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
