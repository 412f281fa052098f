/*
 * Builds a SessionDataSource by calling SessionModule's providesLocalSessionDataSource with a
 * Context, AppState, AreaDataConverter, DriverManager and EasySync taken from their providers. The
 * instance method get() passes its stored module and providers to the static provideInstance. That
 * method resolves each provider once per call and hands the values to
 * proxyProvidesLocalSessionDataSource, which rejects a null result. Nothing is cached here, so
 * every get() runs the whole chain again.
 */
package br.com.mitario.ui.di.module;

import android.content.Context;

import br.com.mitario.application.AppState;
import br.com.mitario.data.entity.converters.AreaDataConverter;
import br.com.mitario.data.sync.EasySync;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.domain.repository.datasource.SessionDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvidesLocalSessionDataSourceFactory implements Factory<SessionDataSource> {
  /**
   * Holds the module whose provides method does the construction; the same module object is used
   * on every call.
   */
  private final SessionModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<AreaDataConverter> areaDataConverterProvider;

  private final Provider<DriverManager> driverManagerProvider;

  private final Provider<EasySync> easySyncProvider;

  public SessionModule_ProvidesLocalSessionDataSourceFactory(SessionModule module,
      Provider<Context> contextProvider, Provider<AppState> appStateProvider, Provider<AreaDataConverter> areaDataConverterProvider, Provider<DriverManager> driverManagerProvider, Provider<EasySync> easySyncProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appStateProvider = appStateProvider;
    this.areaDataConverterProvider = areaDataConverterProvider;
    this.driverManagerProvider = driverManagerProvider;
    this.easySyncProvider = easySyncProvider;
  }

  /**
   * Each call runs provideInstance again, so any reuse of the returned data source must come from
   * the providers or the module, not from this factory.
   */
  @Override
  public SessionDataSource get() {
    return provideInstance(module, contextProvider, appStateProvider, areaDataConverterProvider, driverManagerProvider, easySyncProvider);
  }

  public static SessionDataSource provideInstance(SessionModule module,
      Provider<Context> contextProvider, Provider<AppState> appStateProvider, Provider<AreaDataConverter> areaDataConverterProvider, Provider<DriverManager> driverManagerProvider, Provider<EasySync> easySyncProvider) {
    // Java evaluates these provider get() calls left to right, so Context is resolved first and
    // EasySync last. If any provider throws, the module method is never reached.
    return proxyProvidesLocalSessionDataSource(module, contextProvider.get(), appStateProvider.get(), areaDataConverterProvider.get(), driverManagerProvider.get(), easySyncProvider.get());
  }

  /**
   * Gives the same result as calling the constructor with these arguments.
   */
  public static SessionModule_ProvidesLocalSessionDataSourceFactory create(SessionModule module,
      Provider<Context> contextProvider, Provider<AppState> appStateProvider, Provider<AreaDataConverter> areaDataConverterProvider, Provider<DriverManager> driverManagerProvider, Provider<EasySync> easySyncProvider) {
    return new SessionModule_ProvidesLocalSessionDataSourceFactory(module, contextProvider, appStateProvider, areaDataConverterProvider, driverManagerProvider, easySyncProvider);
  }

  public static SessionDataSource proxyProvidesLocalSessionDataSource(SessionModule instance,
      Context context, AppState appState, AreaDataConverter areaDataConverter, DriverManager driverManager, EasySync easySync) {
    // checkNotNull turns a null from the module method into a NullPointerException carrying this
    // message, so callers of get() never receive null.
    return Preconditions.checkNotNull(instance.providesLocalSessionDataSource(context, appState, areaDataConverter, driverManager, easySync), "Cannot return null from a non-@Nullable @Provides method");
  }
}
