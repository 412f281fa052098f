/*
 * Dagger factory that supplies the app Context by passing the EasyApp from its provider to the
 * module's application method. get, provideInstance and proxyApplication form one chain, and the
 * last step throws NullPointerException with the message shown if the module returns null.
 */
package br.com.mitario.shared.application.di.module;

import android.content.Context;

import br.com.mitario.application.EasyApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ApplicationFactory implements Factory<Context> {
  private final AppModule module;
  private final Provider<EasyApp> applicationProvider;

  public AppModule_ApplicationFactory(AppModule module, Provider<EasyApp> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // No instance is kept; every call asks the provider and the module again.
    return provideInstance(module, applicationProvider);
  }

  public static Context provideInstance(AppModule module, Provider<EasyApp> applicationProvider) {
    return proxyApplication(module, applicationProvider.get());
  }

  public static AppModule_ApplicationFactory create(AppModule module, Provider<EasyApp> applicationProvider) {
    return new AppModule_ApplicationFactory(module, applicationProvider);
  }

  public static Context proxyApplication(AppModule instance, EasyApp application) {
    return Preconditions.checkNotNull(
        instance.application(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
