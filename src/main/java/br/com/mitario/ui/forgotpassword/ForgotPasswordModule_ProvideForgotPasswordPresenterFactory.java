/*
 * Supplies the forgot-password presenter by asking ForgotPasswordModule to build it from a
 * DriverEndpoint taken from the endpoint provider. get delegates to provideInstance, which
 * resolves the endpoint and calls proxyProvideForgotPasswordPresenter. If the module returns a
 * null presenter, that method throws a NullPointerException with the message shown.
 */
package br.com.mitario.ui.forgotpassword;

import br.com.mitario.data.net.okhttp.driver.DriverEndpoint;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ForgotPasswordModule_ProvideForgotPasswordPresenterFactory implements Factory<ForgotPasswordContract.Presenter> {
  private final ForgotPasswordModule module;

  private final Provider<DriverEndpoint> driverEndpointProvider;

  public ForgotPasswordModule_ProvideForgotPasswordPresenterFactory(ForgotPasswordModule module, Provider<DriverEndpoint> driverEndpointProvider) {
    this.module = module;
    this.driverEndpointProvider = driverEndpointProvider;
  }

  @Override
  public ForgotPasswordContract.Presenter get() {
    // No result is cached here: each get call fetches an endpoint from the provider and asks the
    // module for a presenter again.
    return provideInstance(module, driverEndpointProvider);
  }

  public static ForgotPasswordContract.Presenter provideInstance(ForgotPasswordModule module, Provider<DriverEndpoint> driverEndpointProvider) {
    return proxyProvideForgotPasswordPresenter(module, driverEndpointProvider.get());
  }

  public static ForgotPasswordModule_ProvideForgotPasswordPresenterFactory create(ForgotPasswordModule module, Provider<DriverEndpoint> driverEndpointProvider) {  
    return new ForgotPasswordModule_ProvideForgotPasswordPresenterFactory(module, driverEndpointProvider);
  }

  /**
   * Static entry point for callers that already hold an endpoint and do not need the provider.
   */
  public static ForgotPasswordContract.Presenter proxyProvideForgotPasswordPresenter(ForgotPasswordModule instance, DriverEndpoint driverEndpoint) {
    return Preconditions.checkNotNull(instance.provideForgotPasswordPresenter(driverEndpoint), "Cannot return null from a non-@Nullable @Provides method");
  }
}
