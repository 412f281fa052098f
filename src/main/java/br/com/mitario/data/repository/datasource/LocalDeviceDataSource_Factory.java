/*
 * Supplies LocalDeviceDataSource objects to Dagger. get() pulls a Context from the stored provider
 * through provideInstance and constructs a new data source on every call.
 */
package br.com.mitario.data.repository.datasource;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalDeviceDataSource_Factory implements Factory<LocalDeviceDataSource> {
  private final Provider<Context> contextProvider;

  public LocalDeviceDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalDeviceDataSource get() {
    return provideInstance(contextProvider);
  }

  /**
   * One Context lookup per build; sharing of that Context is decided by the provider's binding.
   */
  public static LocalDeviceDataSource provideInstance(Provider<Context> contextProvider) {
    return new LocalDeviceDataSource(contextProvider.get());
  }

  /**
   * Records the provider only; no Context is needed yet.
   */
  public static LocalDeviceDataSource_Factory create(Provider<Context> contextProvider) {
    return new LocalDeviceDataSource_Factory(contextProvider);
  }

  /**
   * Bypasses the provider when a Context is already available.
   */
  public static LocalDeviceDataSource newLocalDeviceDataSource(Context context) {
    return new LocalDeviceDataSource(context);
  }
}
