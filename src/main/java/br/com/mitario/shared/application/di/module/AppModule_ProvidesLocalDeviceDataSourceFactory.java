/*
 * Dagger factory for the device data source: each get fetches a Context from its provider and
 * passes it to the module's providesLocalDeviceDataSource. A null from the module throws
 * NullPointerException through Preconditions.checkNotNull. The factory keeps only the module and
 * the provider.
 */
package br.com.mitario.shared.application.di.module;

import android.content.Context;

import br.com.mitario.domain.repository.datasource.DeviceDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesLocalDeviceDataSourceFactory implements Factory<DeviceDataSource> {
  private final AppModule module;
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesLocalDeviceDataSourceFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceDataSource get() {
    return provideInstance(module, contextProvider);
  }

  public static DeviceDataSource provideInstance(AppModule module,
      Provider<Context> contextProvider) {
    // The Context is fetched first, so a failing Context provider stops the chain before the
    // module runs.
    return proxyProvidesLocalDeviceDataSource(module, contextProvider.get());
  }

  public static AppModule_ProvidesLocalDeviceDataSourceFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesLocalDeviceDataSourceFactory(module, contextProvider);
  }

  public static DeviceDataSource proxyProvidesLocalDeviceDataSource(AppModule instance,
      Context context) {
    return Preconditions.checkNotNull(
        instance.providesLocalDeviceDataSource(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
