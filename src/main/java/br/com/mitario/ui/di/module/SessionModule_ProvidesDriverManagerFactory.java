/*
 * Supplies a DriverManager by calling SessionModule.providesDriverManager with no arguments and
 * failing on a null result. Every get() call reaches the module method again, so reuse of one
 * instance depends on the module or on outside scoping.
 */
package br.com.mitario.ui.di.module;

import br.com.mitario.domain.manager.DriverManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvidesDriverManagerFactory implements Factory<DriverManager> {
  private final SessionModule module;

  public SessionModule_ProvidesDriverManagerFactory(SessionModule module) {
    this.module = module;
  }

  @Override public DriverManager get() {
    return provideInstance(module);
  }

  public static DriverManager provideInstance(SessionModule module) {
    return proxyProvidesDriverManager(module);
  }

  public static SessionModule_ProvidesDriverManagerFactory create(SessionModule module) {
    return new SessionModule_ProvidesDriverManagerFactory(module);
  }

  public static DriverManager proxyProvidesDriverManager(SessionModule instance) {
    // A null DriverManager from the module method becomes a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.providesDriverManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
