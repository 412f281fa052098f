/*
 * Supplies a SafetyNetCache by calling SafetyNetModule.providesSafetyNetCache, which takes no
 * arguments, and rejects a null result. Each get() calls the module method again.
 */
package br.com.mitario.ui.di.module;

import br.com.mitario.data.repository.cache.SafetyNetCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SafetyNetModule_ProvidesSafetyNetCacheFactory implements Factory<SafetyNetCache> {
  private final SafetyNetModule module;

  public SafetyNetModule_ProvidesSafetyNetCacheFactory(SafetyNetModule module) {
    this.module = module;
  }

  @Override public SafetyNetCache get() {
    return provideInstance(module);
  }

  public static SafetyNetCache provideInstance(SafetyNetModule module) {
    return proxyProvidesSafetyNetCache(module);
  }

  public static SafetyNetModule_ProvidesSafetyNetCacheFactory create(SafetyNetModule module) {
    return new SafetyNetModule_ProvidesSafetyNetCacheFactory(module);
  }

  public static SafetyNetCache proxyProvidesSafetyNetCache(SafetyNetModule instance) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // dependents never see a null cache.
    return Preconditions.checkNotNull(instance.providesSafetyNetCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
