/*
 * Supplies the API host string by giving a Context to the module's providesApiHost and refusing a
 * null answer. The string is worked out again on every get(), using whatever Context the provider
 * returns at that moment.
 */
package br.com.mitario.ui.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RetrofitModule_ProvidesApiHostFactory implements Factory<String> {
  private final RetrofitModule module;

  private final Provider<Context> contextProvider;

  public RetrofitModule_ProvidesApiHostFactory(
      RetrofitModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, contextProvider);
  }

  public static String provideInstance(
      RetrofitModule module,
      Provider<Context> contextProvider) {
    return proxyProvidesApiHost(module, contextProvider.get());
  }

  public static RetrofitModule_ProvidesApiHostFactory create(
      RetrofitModule module,
      Provider<Context> contextProvider) {
    return new RetrofitModule_ProvidesApiHostFactory(module, contextProvider);
  }

  public static String proxyProvidesApiHost(RetrofitModule instance, Context context) {
    // A missing host fails fast with a NullPointerException here instead of being injected as
    // null.
    return Preconditions.checkNotNull(instance.providesApiHost(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
