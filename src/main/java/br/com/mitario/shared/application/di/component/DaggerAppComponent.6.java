package br.com.mitario.shared.application.di.component;
import android.content.Context;
import br.com.mitario.application.EasyApp;
import br.com.mitario.core.data.competitors.ApplicationsDataSource;
import br.com.mitario.core.data.competitors.CompetitorsDataSource;
import br.com.mitario.core.data.competitors.CompetitorsRepository;
import br.com.mitario.core.data.fakegps.FakeGpsRepository;
import br.com.mitario.core.rx.SchedulerProvider;
import br.com.mitario.data.entity.converters.SafetyNetConverter_Factory;
import br.com.mitario.data.net.retrofit.AppInfoServices;
import br.com.mitario.data.net.retrofit.headers.AreaHeadersInterceptor;
import br.com.mitario.data.net.retrofit.headers.DefaultHeadersInterceptor;
import br.com.mitario.data.net.retrofit.headers.SessionHeadersInterceptor;
import br.com.mitario.data.preferences.Preferences;
import br.com.mitario.data.repository.PersonalInvitationRepository;
import br.com.mitario.data.repository.cache.SafetyNetCache;
import br.com.mitario.data.repository.datasource.PersonalInvitationLocalDataSource;
import br.com.mitario.data.repository.datasource.PersonalInvitationRemoteDataSource;
import br.com.mitario.domain.Area;
import br.com.mitario.domain.interactor.CheckUpdate_Factory;
import br.com.mitario.domain.interactor.GetMockPermissionApps;
import br.com.mitario.domain.interactor.GetPersonalInvitation;
import br.com.mitario.domain.interactor.GetSafetyNet_Factory;
import br.com.mitario.domain.interactor.SavePersonalInvitation_Factory;
import br.com.mitario.domain.interactor.SplashDelay_Factory;
import br.com.mitario.domain.manager.SessionManager;
import br.com.mitario.domain.repository.MigrationRepository;
import br.com.mitario.domain.repository.SafetyNetRepository;
import br.com.mitario.domain.repository.datasource.CheckUpdateDataSource;
import br.com.mitario.domain.repository.datasource.SafetyNetDataSource;
import br.com.mitario.shared.application.di.module.AppModule;
import br.com.mitario.shared.application.di.module.AppModule_ApplicationFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidePreferencesFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvideSessionManagerFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidesCurrentAreaFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidesLatestLocationFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidesSchedulerProviderFactory;
import br.com.mitario.tracking.EasyTracker;
import br.com.mitario.tracking.adjust.event.args.AdjustEventArgs;
import br.com.mitario.tracking.amplitude.event.args.AmplitudeEventArgs;
import br.com.mitario.tracking.tracker.Tracker;
import br.com.mitario.tracking.tracker.TrackerFactory_Factory;
import br.com.mitario.ui.di.module.ActivityBuilder_BindEasyCreditsBalanceActivity;
import br.com.mitario.ui.di.module.ActivityBuilder_BindSplashActivity;
import br.com.mitario.ui.di.module.PersonalInvitationModule;
import br.com.mitario.ui.di.module.PersonalInvitationModule_ProvideGetPersonalInvitationFactory;
import br.com.mitario.ui.di.module.PersonalInvitationModule_ProvidePersonalInvitationLocalDataSourceFactory;
import br.com.mitario.ui.di.module.PersonalInvitationModule_ProvidePersonalInvitationRemoteDataSourceFactory;
import br.com.mitario.ui.di.module.PersonalInvitationModule_ProvidePersonalInvitationRepositoryFactory;
import br.com.mitario.ui.di.module.RetrofitModule;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesApiHostFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesAreaHeadersFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesConverterFactoryFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesDefaultHeadersFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesLoggingInterceptorFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesRxCallAdapterFactoryFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesSessionHeadersFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesSessionOkHttpClientFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesSessionRetrofitFactory;
import br.com.mitario.ui.di.module.SafetyNetModule;
import br.com.mitario.ui.di.module.SafetyNetModule_ProvidesSafetyNetCacheFactory;
import br.com.mitario.ui.di.module.SafetyNetModule_ProvidesSafetyNetDataSourceFactory;
import br.com.mitario.ui.di.module.SafetyNetModule_ProvidesSafetyNetRepositoryFactory;
import br.com.mitario.ui.di.module.TrackerModule;
import br.com.mitario.ui.di.module.TrackerModule_ProvidesAdjustTrackerFactory;
import br.com.mitario.ui.di.module.TrackerModule_ProvidesAmplitudeTrackerFactory;
import br.com.mitario.ui.di.module.TrackerModule_ProvidesEasyTrackerFactory;
import br.com.mitario.ui.migration.MigrationModule;
import br.com.mitario.ui.migration.MigrationModule_ProvideMigrationRepositoryFactory;
import br.com.mitario.ui.splash.SplashActivity;
import br.com.mitario.ui.splash.SplashActivity_MembersInjector;
import br.com.mitario.ui.splash.SplashContract;
import br.com.mitario.ui.splash.SplashModule;
import br.com.mitario.ui.splash.SplashModule_ProvideSplashPresenterFactory;
import br.com.mitario.ui.splash.SplashModule_ProvidesAppInfoServicesFactory;
import br.com.mitario.ui.splash.SplashModule_ProvidesApplicationsDataSourceFactory;
import br.com.mitario.ui.splash.SplashModule_ProvidesCheckAppWithMockPermissionFactory;
import br.com.mitario.ui.splash.SplashModule_ProvidesCheckUpdateDataSourceFactory;
import br.com.mitario.ui.splash.SplashModule_ProvidesCompetitorsDataSourceFactory;
import br.com.mitario.ui.splash.SplashModule_ProvidesCompetitorsRepositoryFactory;
import br.com.mitario.ui.splash.SplashModule_ProvidesFakeGpsRepositoryFactory;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Builds the application object graph. Modules and the application instance held here are read by
 * every activity subcomponent through DaggerAppComponent.this, so all of them share the same
 * module objects.
 */
public final class DaggerAppComponent implements AppComponent {
  private AppModule appModule;

  private PersonalInvitationModule personalInvitationModule;

  private AppModule_ProvidesLatestLocationFactory providesLatestLocationProvider;

  private RetrofitModule retrofitModule;

  private Provider<EasyApp> seedInstanceProvider;

  private TrackerModule trackerModule;

  /**
   * Collects the SplashActivity and optional module overrides for one SplashActivity subcomponent.
   * Each build() call returns a new subcomponent with its own cached providers.
   */
  private final class SplashActivitySubcomponentBuilder extends ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent.Builder {
    private SplashModule splashModule;

    private MigrationModule migrationModule;

    private SafetyNetModule safetyNetModule;

    private SplashActivity seedInstance;

    @Override
    public ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent build() {
      // Modules not supplied to the builder fall back to their no-argument constructors, so
      // build() never leaves one null.
      if (splashModule == null) {
        this.splashModule = new SplashModule();
      }
      if (migrationModule == null) {
        this.migrationModule = new MigrationModule();
      }
      if (safetyNetModule == null) {
        this.safetyNetModule = new SafetyNetModule();
      }
      // The activity is the only required input. Calling build() without seedInstance throws
      // IllegalStateException naming SplashActivity, before any provider is created.
      if (seedInstance == null) {
        throw new IllegalStateException(SplashActivity.class.getCanonicalName() + " must be set");
      }
      return new SplashActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SplashActivity instance) {
      // A null activity is rejected here with a NullPointerException, so build() only ever sees a
      // non-null seed or none at all.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Holds provider fields for the EasyCreditsBalanceActivity subcomponent, typed like the matching
   * fields in SplashActivitySubcomponentImpl.
   */
  private final class EasyCreditsBalanceActivitySubcomponentImpl implements ActivityBuilder_BindEasyCreditsBalanceActivity.EasyCreditsBalanceActivitySubcomponent {
    private Provider<Context> applicationProvider;

    private Provider<DefaultHeadersInterceptor> providesDefaultHeadersProvider;

    private Provider<CallAdapter.Factory> providesRxCallAdapterFactoryProvider;

    private Provider<Area> providesCurrentAreaProvider;

    private Provider<String> providesApiHostProvider;

    private Provider<Converter.Factory> providesConverterFactoryProvider;

    private Provider<HttpLoggingInterceptor> providesLoggingInterceptorProvider;

    private Provider<AreaHeadersInterceptor> providesAreaHeadersProvider;

    private Provider<PersonalInvitationLocalDataSource> providePersonalInvitationLocalDataSourceProvider;

    private Provider<PersonalInvitationRemoteDataSource> providePersonalInvitationRemoteDataSourceProvider;

    private Provider<PersonalInvitationRepository> providePersonalInvitationRepositoryProvider;

    private Provider<GetPersonalInvitation> provideGetPersonalInvitationProvider;
  }

  /**
   * Provides the SplashActivity graph. It combines the outer AppModule, RetrofitModule,
   * PersonalInvitationModule and TrackerModule with the builder's SplashModule, MigrationModule
   * and SafetyNetModule.
   */
  private final class SplashActivitySubcomponentImpl implements ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent {
    private Provider<MigrationRepository> provideMigrationRepositoryProvider;

    private Provider<SplashContract.Presenter> provideSplashPresenterProvider;

    private Provider<EasyTracker> providesEasyTrackerProvider;

    private Provider<SessionManager> provideSessionManagerProvider;

    private Provider<Context> applicationProvider;

    private Provider<String> providesApiHostProvider;

    private Provider<CallAdapter.Factory> providesRxCallAdapterFactoryProvider;

    private Provider<Converter.Factory> providesConverterFactoryProvider;

    /**
     * Typed as the concrete factory rather than Provider, matching the uncached assignment in
     * initialize().
     */
    private AppModule_ProvidesLatestLocationFactory providesLatestLocationProvider;

    private Provider<DefaultHeadersInterceptor> providesDefaultHeadersProvider;

    private Provider<Area> providesCurrentAreaProvider;

    private Provider<AreaHeadersInterceptor> providesAreaHeadersProvider;

    private Provider<SessionHeadersInterceptor> providesSessionHeadersProvider;

    private Provider<HttpLoggingInterceptor> providesLoggingInterceptorProvider;

    private Provider<OkHttpClient> providesSessionOkHttpClientProvider;

    private Provider<Retrofit> providesSessionRetrofitProvider;

    private Provider<AppInfoServices> providesAppInfoServicesProvider;

    private Provider<CheckUpdateDataSource> providesCheckUpdateDataSourceProvider;

    private Provider<CompetitorsDataSource> providesCompetitorsDataSourceProvider;

    private Provider<ApplicationsDataSource> providesApplicationsDataSourceProvider;

    private Provider<CompetitorsRepository> providesCompetitorsRepositoryProvider;

    private CheckUpdate_Factory checkUpdateProvider;

    private Provider<SchedulerProvider> providesSchedulerProvider;

    private Provider<Preferences> providePreferencesProvider;

    private Provider<SafetyNetDataSource> providesSafetyNetDataSourceProvider;

    private Provider<SafetyNetCache> providesSafetyNetCacheProvider;

    private Provider<SafetyNetRepository> providesSafetyNetRepositoryProvider;

    private GetSafetyNet_Factory getSafetyNetProvider;

    private Provider<FakeGpsRepository> providesFakeGpsRepositoryProvider;

    private Provider<GetMockPermissionApps> providesCheckAppWithMockPermissionProvider;

    private Provider<PersonalInvitationLocalDataSource> providePersonalInvitationLocalDataSourceProvider;

    private Provider<PersonalInvitationRemoteDataSource> providePersonalInvitationRemoteDataSourceProvider;

    private Provider<PersonalInvitationRepository> providePersonalInvitationRepositoryProvider;

    private Provider<GetPersonalInvitation> provideGetPersonalInvitationProvider;

    private SavePersonalInvitation_Factory savePersonalInvitationProvider;

    private Provider<Tracker<AdjustEventArgs>> providesAdjustTrackerProvider;

    private Provider<Tracker<AmplitudeEventArgs>> providesAmplitudeTrackerProvider;

    private TrackerFactory_Factory trackerFactoryProvider;

    /**
     * All providers are wired before the constructor returns, but no object is created until the
     * first get().
     */
    private SplashActivitySubcomponentImpl(SplashActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Every create call below captures the provider fields it is given at the moment it runs. So a
     * provider must be assigned before any later line passes it on. Moving a line above its
     * dependency would hand a null field to the factory, and the failure would only show on the
     * first get().
     */
    private void initialize(SplashActivitySubcomponentBuilder builder) {
      // SingleCheck caches the first value returned by get() and hands that same object out
      // afterwards. The cache lives in this subcomponent instance, so each new
      // SplashActivitySubcomponentImpl builds its own application context provider, network stack
      // and repositories rather than sharing them.
      this.applicationProvider = SingleCheck.provider(AppModule_ApplicationFactory.create(DaggerAppComponent.this.appModule, DaggerAppComponent.this.seedInstanceProvider));
      this.provideMigrationRepositoryProvider = SingleCheck.provider(MigrationModule_ProvideMigrationRepositoryFactory.create(builder.migrationModule, applicationProvider));
      this.providesApiHostProvider = SingleCheck.provider(RetrofitModule_ProvidesApiHostFactory.create(DaggerAppComponent.this.retrofitModule, applicationProvider));
      this.providesRxCallAdapterFactoryProvider = SingleCheck.provider(RetrofitModule_ProvidesRxCallAdapterFactoryFactory.create(DaggerAppComponent.this.retrofitModule));
      this.providesConverterFactoryProvider = SingleCheck.provider(RetrofitModule_ProvidesConverterFactoryFactory.create(DaggerAppComponent.this.retrofitModule));
      // This factory is not wrapped in SingleCheck, so each get() calls the module again. Since
      // the default headers provider is cached, the module is asked only when that interceptor is
      // first built.
      this.providesLatestLocationProvider = AppModule_ProvidesLatestLocationFactory.create(DaggerAppComponent.this.appModule);
      this.providesDefaultHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesDefaultHeadersFactory.create(DaggerAppComponent.this.retrofitModule, providesLatestLocationProvider));
      this.providesCurrentAreaProvider = SingleCheck.provider(AppModule_ProvidesCurrentAreaFactory.create(DaggerAppComponent.this.appModule));
      this.providesAreaHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesAreaHeadersFactory.create(DaggerAppComponent.this.retrofitModule, providesCurrentAreaProvider));
      this.providesSessionHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionHeadersFactory.create(DaggerAppComponent.this.retrofitModule));
      this.providesLoggingInterceptorProvider = SingleCheck.provider(RetrofitModule_ProvidesLoggingInterceptorFactory.create(DaggerAppComponent.this.retrofitModule));
      // The session client gets the default, area, session and logging interceptors, passed in the
      // order the module method takes them. All four are cached, so the client is built once per
      // subcomponent.
      this.providesSessionOkHttpClientProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionOkHttpClientFactory.create(DaggerAppComponent.this.retrofitModule, providesDefaultHeadersProvider, providesAreaHeadersProvider, providesSessionHeadersProvider, providesLoggingInterceptorProvider));
      // The session Retrofit combines the API host, the Rx call adapter factory, the converter
      // factory and the session client. AppInfoServices and the remote invitation data source both
      // draw on this one cached Retrofit.
      this.providesSessionRetrofitProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionRetrofitFactory.create(DaggerAppComponent.this.retrofitModule, providesApiHostProvider, providesRxCallAdapterFactoryProvider, providesConverterFactoryProvider, providesSessionOkHttpClientProvider));
      this.providesAppInfoServicesProvider = SingleCheck.provider(SplashModule_ProvidesAppInfoServicesFactory.create(builder.splashModule, providesSessionRetrofitProvider));
      this.providesCheckUpdateDataSourceProvider = SingleCheck.provider(SplashModule_ProvidesCheckUpdateDataSourceFactory.create(builder.splashModule, providesAppInfoServicesProvider));
      this.providesCompetitorsDataSourceProvider = SingleCheck.provider(SplashModule_ProvidesCompetitorsDataSourceFactory.create(builder.splashModule, applicationProvider));
      this.providesApplicationsDataSourceProvider = SingleCheck.provider(SplashModule_ProvidesApplicationsDataSourceFactory.create(builder.splashModule, applicationProvider));
      this.providesCompetitorsRepositoryProvider = SingleCheck.provider(SplashModule_ProvidesCompetitorsRepositoryFactory.create(builder.splashModule, providesCompetitorsDataSourceProvider, providesApplicationsDataSourceProvider));
      // CheckUpdate is not cached here, so each get() makes a new instance. Its two data sources
      // are cached, so every instance shares the same ones within this subcomponent.
      this.checkUpdateProvider = CheckUpdate_Factory.create(providesCheckUpdateDataSourceProvider, providesCompetitorsRepositoryProvider);
      this.providesSchedulerProvider = SingleCheck.provider(AppModule_ProvidesSchedulerProviderFactory.create(DaggerAppComponent.this.appModule));
      this.providePreferencesProvider = SingleCheck.provider(AppModule_ProvidePreferencesFactory.create(DaggerAppComponent.this.appModule, applicationProvider));
      this.provideSessionManagerProvider = SingleCheck.provider(AppModule_ProvideSessionManagerFactory.create(DaggerAppComponent.this.appModule, providePreferencesProvider));
      // The SafetyNet converter factory is built inline with no inputs and is not cached.
      this.providesSafetyNetDataSourceProvider = SingleCheck.provider(SafetyNetModule_ProvidesSafetyNetDataSourceFactory.create(builder.safetyNetModule, applicationProvider, SafetyNetConverter_Factory.create()));
      this.providesSafetyNetCacheProvider = SingleCheck.provider(SafetyNetModule_ProvidesSafetyNetCacheFactory.create(builder.safetyNetModule));
      this.providesSafetyNetRepositoryProvider = SingleCheck.provider(SafetyNetModule_ProvidesSafetyNetRepositoryFactory.create(builder.safetyNetModule, providesSafetyNetDataSourceProvider, providesSafetyNetCacheProvider));
      this.getSafetyNetProvider = GetSafetyNet_Factory.create(providesSafetyNetRepositoryProvider);
      this.providesFakeGpsRepositoryProvider = SingleCheck.provider(SplashModule_ProvidesFakeGpsRepositoryFactory.create(builder.splashModule, providesApplicationsDataSourceProvider, applicationProvider));
      this.providesCheckAppWithMockPermissionProvider = SingleCheck.provider(SplashModule_ProvidesCheckAppWithMockPermissionFactory.create(builder.splashModule, providesFakeGpsRepositoryProvider));
      this.providePersonalInvitationLocalDataSourceProvider = SingleCheck.provider(PersonalInvitationModule_ProvidePersonalInvitationLocalDataSourceFactory.create(DaggerAppComponent.this.personalInvitationModule, applicationProvider));
      this.providePersonalInvitationRemoteDataSourceProvider = SingleCheck.provider(PersonalInvitationModule_ProvidePersonalInvitationRemoteDataSourceFactory.create(DaggerAppComponent.this.personalInvitationModule, providesSessionRetrofitProvider));
      this.providePersonalInvitationRepositoryProvider = SingleCheck.provider(PersonalInvitationModule_ProvidePersonalInvitationRepositoryFactory.create(DaggerAppComponent.this.personalInvitationModule, providePersonalInvitationLocalDataSourceProvider, providePersonalInvitationRemoteDataSourceProvider));
      this.provideGetPersonalInvitationProvider = SingleCheck.provider(PersonalInvitationModule_ProvideGetPersonalInvitationFactory.create(DaggerAppComponent.this.personalInvitationModule, providePersonalInvitationRepositoryProvider));
      this.savePersonalInvitationProvider = SavePersonalInvitation_Factory.create(providePersonalInvitationRepositoryProvider);
      // The presenter takes ten dependencies in a fixed order. Three of them are uncached
      // factories (checkUpdate, getSafetyNet, savePersonalInvitation), and SplashDelay is made
      // inline with no inputs. The presenter itself is cached, so all of these are resolved once,
      // when it is first requested.
      this.provideSplashPresenterProvider = SingleCheck.provider(SplashModule_ProvideSplashPresenterFactory.create(builder.splashModule, provideMigrationRepositoryProvider, checkUpdateProvider, providesSchedulerProvider, provideSessionManagerProvider, getSafetyNetProvider, SplashDelay_Factory.create(), providesCheckAppWithMockPermissionProvider, provideGetPersonalInvitationProvider, savePersonalInvitationProvider));
      this.providesAdjustTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesAdjustTrackerFactory.create(DaggerAppComponent.this.trackerModule, applicationProvider));
      this.providesAmplitudeTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesAmplitudeTrackerFactory.create(DaggerAppComponent.this.trackerModule));
      // The tracker factory is not cached. The Adjust and Amplitude trackers it receives are
      // cached, so only the EasyTracker built from it is shared.
      this.trackerFactoryProvider = TrackerFactory_Factory.create(providesAdjustTrackerProvider, providesAmplitudeTrackerProvider);
      this.providesEasyTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesEasyTrackerFactory.create(DaggerAppComponent.this.trackerModule, trackerFactoryProvider));
    }

    /**
     * Fills the activity's injected fields. Calling it again on another activity gives that
     * activity the same cached presenter, tracker and session manager.
     */
    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    /**
     * Returns the instance it was given so it can be chained. The annotation lets callers such as
     * inject() drop the result.
     */
    @CanIgnoreReturnValue
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      // Each get() builds that object's whole dependency chain on first use, so the first
      // injection is where network, repository and tracker setup actually runs. The three fields
      // are set in a fixed order: presenter, tracker, session manager.
      SplashActivity_MembersInjector.injectMSplashPresenter(instance, provideSplashPresenterProvider.get());
      SplashActivity_MembersInjector.injectMEasyTracker(instance, providesEasyTrackerProvider.get());
      // This is the cached session manager for this subcomponent. Any other get() on this provider
      // inside the subcomponent returns the same object.
      SplashActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
      return instance;
    }
  }
}
