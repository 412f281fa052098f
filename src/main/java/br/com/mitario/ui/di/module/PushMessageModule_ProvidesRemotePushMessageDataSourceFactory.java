/*
 * Produces a PushMessageDataSource by pulling a DriverEndpoint from its provider and passing it to
 * the module's providesRemotePushMessageDataSource. Each get() repeats that work, so it yields a
 * new data source unless the module reuses one. A null return from the module becomes a
 * NullPointerException.
 */
package br.com.mitario.ui.di.module;

import br.com.mitario.data.net.okhttp.driver.DriverEndpoint;
import br.com.mitario.domain.repository.datasource.PushMessageDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PushMessageModule_ProvidesRemotePushMessageDataSourceFactory implements Factory<PushMessageDataSource> {
  private final PushMessageModule module;

  /**
   * Supplies the endpoint handed to the module; it is read only when get() or provideInstance
   * runs, not at construction.
   */
  private final Provider<DriverEndpoint> driverEndpointProvider;

  public PushMessageModule_ProvidesRemotePushMessageDataSourceFactory(
      PushMessageModule module,
      Provider<DriverEndpoint> driverEndpointProvider) {
    this.module = module;
    this.driverEndpointProvider = driverEndpointProvider;
  }

  @Override
  public PushMessageDataSource get() {
    return provideInstance(module, driverEndpointProvider);
  }

  public static PushMessageDataSource provideInstance(
      PushMessageModule module,
      Provider<DriverEndpoint> driverEndpointProvider) {
    return proxyProvidesRemotePushMessageDataSource(module, driverEndpointProvider.get());
  }

  public static PushMessageModule_ProvidesRemotePushMessageDataSourceFactory create(
      PushMessageModule module,
      Provider<DriverEndpoint> driverEndpointProvider) {
    return new PushMessageModule_ProvidesRemotePushMessageDataSourceFactory(module, driverEndpointProvider);
  }

  public static PushMessageDataSource proxyProvidesRemotePushMessageDataSource(
      PushMessageModule instance, DriverEndpoint driverEndpoint) {
    // The return type is only the PushMessageDataSource interface; the module method decides which
    // implementation comes back.
    return Preconditions.checkNotNull(instance.providesRemotePushMessageDataSource(driverEndpoint), "Cannot return null from a non-@Nullable @Provides method");
  }
}
