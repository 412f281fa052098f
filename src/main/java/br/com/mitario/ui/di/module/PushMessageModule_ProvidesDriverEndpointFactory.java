/*
 * Supplies a DriverEndpoint by calling PushMessageModule.providesDriverEndpoint, which takes no
 * dependencies. get() reaches the module through provideInstance and a proxy that turns a null
 * result into a NullPointerException.
 */
package br.com.mitario.ui.di.module;

import br.com.mitario.data.net.okhttp.driver.DriverEndpoint;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushMessageModule_ProvidesDriverEndpointFactory implements Factory<DriverEndpoint> {
  private final PushMessageModule module;

  public PushMessageModule_ProvidesDriverEndpointFactory(PushMessageModule module) {  
    this.module = module;
  }

  @Override
  public DriverEndpoint get() {  
    return provideInstance(module);
  }

  public static DriverEndpoint provideInstance(PushMessageModule module) {
    // Each call asks the module again. Whether the endpoint is new or shared is up to the module
    // method.
    return proxyProvidesDriverEndpoint(module);
  }

  public static PushMessageModule_ProvidesDriverEndpointFactory create(PushMessageModule module) {  
    return new PushMessageModule_ProvidesDriverEndpointFactory(module);
  }

  /** Proxies {@link PushMessageModule#providesDriverEndpoint()}. */
  public static DriverEndpoint proxyProvidesDriverEndpoint(PushMessageModule instance) {
    return Preconditions.checkNotNull(
        instance.providesDriverEndpoint(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
