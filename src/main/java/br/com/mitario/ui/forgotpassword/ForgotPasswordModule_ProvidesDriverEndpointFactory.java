/*
 * Supplies DriverEndpoint instances from ForgotPasswordModule.providesDriverEndpoint. get,
 * provideInstance and proxyProvidesDriverEndpoint form a chain of delegation that ends in a null
 * check.
 */
package br.com.mitario.ui.forgotpassword;

import br.com.mitario.data.net.okhttp.driver.DriverEndpoint;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ForgotPasswordModule_ProvidesDriverEndpointFactory implements Factory<DriverEndpoint> {
  private final ForgotPasswordModule module;

  public ForgotPasswordModule_ProvidesDriverEndpointFactory(ForgotPasswordModule module) {  
    this.module = module;
  }

  @Override
  public DriverEndpoint get() {
    return provideInstance(module);
  }

  public static DriverEndpoint provideInstance(ForgotPasswordModule module) {
    return proxyProvidesDriverEndpoint(module);
  }

  public static ForgotPasswordModule_ProvidesDriverEndpointFactory create(ForgotPasswordModule module) {  
    return new ForgotPasswordModule_ProvidesDriverEndpointFactory(module);
  }

  /**
   * A null result from the module fails here with a NullPointerException, instead of reaching
   * whatever depends on the endpoint.
   */
  public static DriverEndpoint proxyProvidesDriverEndpoint(ForgotPasswordModule instance) {
    return Preconditions.checkNotNull(instance.providesDriverEndpoint(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
