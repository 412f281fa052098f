/*
 * Supplies the SchedulerProvider that RxModule's providesSchedulerProvider method returns. get()
 * goes through provideInstance to the proxy, which calls the module and refuses a null result.
 */
package br.com.mitario.shared.presentation.di;

import br.com.mitario.core.rx.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RxModule_ProvidesSchedulerProviderFactory implements Factory<SchedulerProvider> {
  private final RxModule module;

  public RxModule_ProvidesSchedulerProviderFactory(RxModule module) {
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    return provideInstance(module);
  }

  public static SchedulerProvider provideInstance(RxModule module) {
    return proxyProvidesSchedulerProvider(module);
  }

  public static RxModule_ProvidesSchedulerProviderFactory create(RxModule module) {
    return new RxModule_ProvidesSchedulerProviderFactory(module);
  }

  public static SchedulerProvider proxyProvidesSchedulerProvider(RxModule instance) {
    // A null from the module throws NullPointerException with this message, because the provides
    // method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.providesSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
