/*
 * Supplies the uploader host string by resolving a Context and passing it to
 * RetrofitModule.providesUploaderHost, rejecting a null result. Each get() resolves the Context
 * and calls the module method again.
 */
package br.com.mitario.ui.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RetrofitModule_ProvidesUploaderHostFactory implements Factory<String> {
  private final RetrofitModule module;

  private final Provider<Context> contextProvider;

  public RetrofitModule_ProvidesUploaderHostFactory(
      RetrofitModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override public String get() {
    return provideInstance(module, contextProvider);
  }

  public static String provideInstance(RetrofitModule module,
      Provider<Context> contextProvider) {
    // The Context is resolved from its provider on every call, not cached in this factory.
    return proxyProvidesUploaderHost(module, contextProvider.get());
  }

  public static RetrofitModule_ProvidesUploaderHostFactory create(
      RetrofitModule module,
      Provider<Context> contextProvider) {
    return new RetrofitModule_ProvidesUploaderHostFactory(module, contextProvider);
  }

  public static String proxyProvidesUploaderHost(RetrofitModule instance, Context context) {
    // A null host from the module method becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesUploaderHost(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
