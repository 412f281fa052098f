/*
 * Supplies an AppState by calling SessionModule.providesAppState, which takes no arguments, and
 * rejecting a null result. Each get() calls the module method again.
 */
package br.com.mitario.ui.di.module;

import br.com.mitario.application.AppState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvidesAppStateFactory implements Factory<AppState> {
  private final SessionModule module;

  public SessionModule_ProvidesAppStateFactory(SessionModule module) {
    this.module = module;
  }

  @Override public AppState get() {
    return provideInstance(module);
  }

  public static AppState provideInstance(SessionModule module) {
    return proxyProvidesAppState(module);
  }

  public static SessionModule_ProvidesAppStateFactory create(SessionModule module) {
    return new SessionModule_ProvidesAppStateFactory(module);
  }

  public static AppState proxyProvidesAppState(SessionModule instance) {
    // checkNotNull turns a null AppState from the module into a NullPointerException with this
    // message, so injection fails instead of passing null on.
    return Preconditions.checkNotNull(instance.providesAppState(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
