/*
 * Builds ForgotPasswordPresenter objects through their constructor, pulling the DriverEndpoint
 * from a provider on each get call. newForgotPasswordPresenter does the same with an endpoint
 * passed in directly.
 */
package br.com.mitario.ui.forgotpassword;

import br.com.mitario.data.net.okhttp.driver.DriverEndpoint;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgotPasswordPresenter_Factory implements Factory<ForgotPasswordPresenter> {
  private final Provider<DriverEndpoint> driverEndpointProvider;

  public ForgotPasswordPresenter_Factory(Provider<DriverEndpoint> driverEndpointProvider) {  
    this.driverEndpointProvider = driverEndpointProvider;
  }

  @Override
  public ForgotPasswordPresenter get() {
    return provideInstance(driverEndpointProvider);
  }

  public static ForgotPasswordPresenter provideInstance(Provider<DriverEndpoint> driverEndpointProvider) {
    // Each call constructs a fresh presenter and fetches the endpoint anew, so two get calls never
    // return the same presenter instance.
    return new ForgotPasswordPresenter(driverEndpointProvider.get());
  }

  public static ForgotPasswordPresenter_Factory create(Provider<DriverEndpoint> driverEndpointProvider) {  
    return new ForgotPasswordPresenter_Factory(driverEndpointProvider);
  }

  public static ForgotPasswordPresenter newForgotPasswordPresenter(DriverEndpoint driverEndpoint) {  
    return new ForgotPasswordPresenter(driverEndpoint);
  }
}
