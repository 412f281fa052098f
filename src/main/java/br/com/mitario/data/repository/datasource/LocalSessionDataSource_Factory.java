/*
 * Assembles LocalSessionDataSource objects for Dagger from five dependencies: a Context, AppState,
 * an AreaDataConverter, a DriverManager and an EasySync. The factory stores one provider per
 * dependency. Each get() forwards all five to provideInstance, which resolves them at that moment
 * and constructs a new data source. Because the providers are only read at build time, a
 * dependency bound per request yields fresh objects for each data source, while a shared binding
 * yields the same ones.
 */
package br.com.mitario.data.repository.datasource;

import android.content.Context;

import br.com.mitario.application.AppState;
import br.com.mitario.data.entity.converters.AreaDataConverter;
import br.com.mitario.data.sync.EasySync;
import br.com.mitario.domain.manager.DriverManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The five provider fields mirror the constructor parameters one to one; adding a dependency
 * requires a field, a constructor argument, and a matching argument in every static builder.
 */
public final class LocalSessionDataSource_Factory implements Factory<LocalSessionDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<AreaDataConverter> areaDataConverterProvider;

  private final Provider<DriverManager> driverManagerProvider;

  private final Provider<EasySync> easySyncProvider;

  /**
   * Only assigns the providers; none of the dependencies is created here.
   */
  public LocalSessionDataSource_Factory(
      Provider<Context> contextProvider,
      Provider<AppState> appStateProvider,
      Provider<AreaDataConverter> areaDataConverterProvider,
      Provider<DriverManager> driverManagerProvider,
      Provider<EasySync> easySyncProvider) {
    this.contextProvider = contextProvider;
    this.appStateProvider = appStateProvider;
    this.areaDataConverterProvider = areaDataConverterProvider;
    this.driverManagerProvider = driverManagerProvider;
    this.easySyncProvider = easySyncProvider;
  }

  @Override
  public LocalSessionDataSource get() {
    return provideInstance(
        contextProvider,
        appStateProvider,
        areaDataConverterProvider,
        driverManagerProvider,
        easySyncProvider);
  }

  /**
   * The five provider lookups run left to right in argument order: Context, AppState, converter,
   * DriverManager, then EasySync. If one lookup throws, the later ones never run and no data
   * source is returned.
   */
  public static LocalSessionDataSource provideInstance(
      Provider<Context> contextProvider,
      Provider<AppState> appStateProvider,
      Provider<AreaDataConverter> areaDataConverterProvider,
      Provider<DriverManager> driverManagerProvider,
      Provider<EasySync> easySyncProvider) {
    return new LocalSessionDataSource(
        contextProvider.get(),
        appStateProvider.get(),
        areaDataConverterProvider.get(),
        driverManagerProvider.get(),
        easySyncProvider.get());
  }

  /**
   * Same parameter order as the constructor and provideInstance; reordering providers of distinct
   * types would not compile, which guards against mismatched wiring.
   */
  public static LocalSessionDataSource_Factory create(
      Provider<Context> contextProvider,
      Provider<AppState> appStateProvider,
      Provider<AreaDataConverter> areaDataConverterProvider,
      Provider<DriverManager> driverManagerProvider,
      Provider<EasySync> easySyncProvider) {
    return new LocalSessionDataSource_Factory(
        contextProvider,
        appStateProvider,
        areaDataConverterProvider,
        driverManagerProvider,
        easySyncProvider);
  }

  /**
   * Direct construction from resolved objects, used when no providers are involved.
   */
  public static LocalSessionDataSource newLocalSessionDataSource(
      Context context,
      AppState appState,
      AreaDataConverter areaDataConverter,
      DriverManager driverManager,
      EasySync easySync) {
    return new LocalSessionDataSource(context, appState, areaDataConverter, driverManager, easySync);
  }
}
