/*
 * Dagger factory for Preferences: get takes a Context from its provider and passes it to the
 * module's providePreferences. A null from the module becomes a NullPointerException through
 * Preconditions.checkNotNull.
 */
package br.com.mitario.shared.application.di.module;

import android.content.Context;

import br.com.mitario.data.preferences.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePreferencesFactory implements Factory<Preferences> {
  private final AppModule module;
  private final Provider<Context> contextProvider;

  public AppModule_ProvidePreferencesFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Preferences get() {
    // Nothing is cached here, so each call repeats both the Context lookup and the module call.
    return provideInstance(module, contextProvider);
  }

  public static Preferences provideInstance(AppModule module, Provider<Context> contextProvider) {
    return proxyProvidePreferences(module, contextProvider.get());
  }

  public static AppModule_ProvidePreferencesFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvidePreferencesFactory(module, contextProvider);
  }

  public static Preferences proxyProvidePreferences(AppModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providePreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
