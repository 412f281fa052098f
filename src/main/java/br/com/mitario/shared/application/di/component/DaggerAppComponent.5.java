package br.com.mitario.shared.application.di.component;
import android.content.ContentResolver;
import android.content.Context;

import br.com.mitario.application.AppState;
import br.com.mitario.application.EasyApp;
import br.com.mitario.core.data.competitors.ApplicationsDataSource;
import br.com.mitario.core.data.competitors.CompetitorsDataSource;
import br.com.mitario.core.data.competitors.CompetitorsRepository;
import br.com.mitario.core.rx.SchedulerProvider;
import br.com.mitario.data.entity.converters.AreaDataConverter_Factory;
import br.com.mitario.data.entity.converters.SafetyNetConverter_Factory;
import br.com.mitario.data.net.okhttp.driver.DriverEndpoint;
import br.com.mitario.data.net.okhttp.session.SessionEndpoint_Factory;
import br.com.mitario.data.net.retrofit.AppInfoServices;
import br.com.mitario.data.net.retrofit.headers.AreaHeadersInterceptor;
import br.com.mitario.data.net.retrofit.headers.DefaultHeadersInterceptor;
import br.com.mitario.data.preferences.Preferences;
import br.com.mitario.data.repository.PersonalInvitationRepository;
import br.com.mitario.data.repository.cache.SafetyNetCache;
import br.com.mitario.data.repository.datasource.PersonalInvitationLocalDataSource;
import br.com.mitario.data.repository.datasource.PersonalInvitationRemoteDataSource;
import br.com.mitario.data.sync.EasySync_Factory;
import br.com.mitario.domain.Area;
import br.com.mitario.domain.interactor.CheckUpdate_Factory;
import br.com.mitario.domain.interactor.GetMockPermissionApps;
import br.com.mitario.domain.interactor.GetPersonalInvitation;
import br.com.mitario.domain.interactor.GetPushMessages;
import br.com.mitario.domain.interactor.GetSafetyNet_Factory;
import br.com.mitario.domain.interactor.Login;
import br.com.mitario.domain.interactor.NewDeviceLogin;
import br.com.mitario.domain.interactor.ValidatePhone;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.domain.manager.SessionManager;
import br.com.mitario.domain.repository.MigrationRepository;
import br.com.mitario.domain.repository.PushMessageRepository;
import br.com.mitario.domain.repository.SafetyNetRepository;
import br.com.mitario.domain.repository.SessionRepository;
import br.com.mitario.domain.repository.cache.PushMessageCache;
import br.com.mitario.domain.repository.datasource.CheckUpdateDataSource;
import br.com.mitario.domain.repository.datasource.DeviceDataSource;
import br.com.mitario.domain.repository.datasource.LoginDataSource;
import br.com.mitario.domain.repository.datasource.PushMessageDataSource;
import br.com.mitario.domain.repository.datasource.SafetyNetDataSource;
import br.com.mitario.domain.repository.datasource.SessionDataSource;
import br.com.mitario.domain.repository.datasource.ValidatePhoneDataSource;
import br.com.mitario.shared.application.di.module.AppModule;
import br.com.mitario.shared.application.di.module.AppModule_ApplicationFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidePreferencesFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvideSessionManagerFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidesContentResolverFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidesLocalDeviceDataSourceFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidesSchedulerProviderFactory;
import br.com.mitario.tracking.EasyTracker;
import br.com.mitario.tracking.adjust.event.args.AdjustEventArgs;
import br.com.mitario.tracking.amplitude.event.args.AmplitudeEventArgs;
import br.com.mitario.tracking.tracker.Tracker;
import br.com.mitario.tracking.tracker.TrackerFactory_Factory;
import br.com.mitario.ui.di.module.ActivityBuilder_BindLoginActivity;
import br.com.mitario.ui.di.module.ActivityBuilder_BindSplashActivity;
import br.com.mitario.ui.di.module.ActivityBuilder_BindWelcomeActivity;
import br.com.mitario.ui.di.module.PushMessageModule;
import br.com.mitario.ui.di.module.PushMessageModule_ProvidesDriverEndpointFactory;
import br.com.mitario.ui.di.module.PushMessageModule_ProvidesPushMessageCacheFactory;
import br.com.mitario.ui.di.module.PushMessageModule_ProvidesPushMessageRepositoryFactory;
import br.com.mitario.ui.di.module.PushMessageModule_ProvidesRemotePushMessageDataSourceFactory;
import br.com.mitario.ui.di.module.SafetyNetModule;
import br.com.mitario.ui.di.module.SafetyNetModule_ProvidesSafetyNetCacheFactory;
import br.com.mitario.ui.di.module.SafetyNetModule_ProvidesSafetyNetDataSourceFactory;
import br.com.mitario.ui.di.module.SafetyNetModule_ProvidesSafetyNetRepositoryFactory;
import br.com.mitario.ui.di.module.SessionModule;
import br.com.mitario.ui.di.module.SessionModule_ProvidesAppStateFactory;
import br.com.mitario.ui.di.module.SessionModule_ProvidesDriverManagerFactory;
import br.com.mitario.ui.di.module.SessionModule_ProvidesLocalSessionDataSourceFactory;
import br.com.mitario.ui.di.module.SessionModule_ProvidesRemoteSessionDataSourceFactory;
import br.com.mitario.ui.di.module.SessionModule_ProvidesRemoteValidatePhoneDataSourceFactory;
import br.com.mitario.ui.di.module.SessionModule_ProvidesSessionRepositoryFactory;
import br.com.mitario.ui.di.module.TrackerModule;
import br.com.mitario.ui.di.module.TrackerModule_ProvidesAdjustTrackerFactory;
import br.com.mitario.ui.di.module.TrackerModule_ProvidesAmplitudeTrackerFactory;
import br.com.mitario.ui.di.module.TrackerModule_ProvidesEasyTrackerFactory;
import br.com.mitario.ui.login.LoginActivity;
import br.com.mitario.ui.login.LoginActivity_MembersInjector;
import br.com.mitario.ui.login.LoginPresenter;
import br.com.mitario.ui.migration.MigrationModule;
import br.com.mitario.ui.migration.MigrationModule_ProvideMigrationRepositoryFactory;
import br.com.mitario.ui.splash.SplashContract;
import br.com.mitario.ui.welcome.WelcomeActivity;
import br.com.mitario.ui.welcome.WelcomeActivity_MembersInjector;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;
import retrofit2.Converter;

public final class DaggerAppComponent implements AppComponent {
  /**
   * These three modules and seedInstanceProvider are read from the enclosing component each time a
   * subcomponent runs initialize, so they must be set before any activity subcomponent is built.
   */
  private AppModule appModule;

  private SessionModule sessionModule;

  private TrackerModule trackerModule;

  private Provider<EasyApp> seedInstanceProvider;

  /**
   * This subcomponent wires one LoginActivity: trackers, the session, safety-net, migration and
   * push-message data layers, and the presenter built from them.
   */
  private final class LoginActivitySubcomponentImpl implements ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent {
    private Provider<Context> applicationProvider;

    private TrackerFactory_Factory trackerFactoryProvider;

    private Provider<Tracker<AdjustEventArgs>> providesAdjustTrackerProvider;

    private Provider<Tracker<AmplitudeEventArgs>> providesAmplitudeTrackerProvider;

    private Provider<Preferences> providePreferencesProvider;

    private Provider<LoginDataSource> providesRemoteSessionDataSourceProvider;

    private Provider<AppState> providesAppStateProvider;

    private Provider<DriverManager> providesDriverManagerProvider;

    private Provider<DeviceDataSource> providesLocalDeviceDataSourceProvider;

    private Provider<SessionDataSource> providesLocalSessionDataSourceProvider;

    private Provider<SessionRepository> providesSessionRepositoryProvider;

    private Provider<SafetyNetDataSource> providesSafetyNetDataSourceProvider;

    private Provider<SafetyNetCache> providesSafetyNetCacheProvider;

    private Provider<SafetyNetRepository> providesSafetyNetRepositoryProvider;

    private Provider<MigrationRepository> provideMigrationRepositoryProvider;

    private Provider<ValidatePhoneDataSource> providesRemoteValidatePhoneDataSourceProvider;

    private Provider<EasyTracker> providesEasyTrackerProvider;

    private Provider<ContentResolver> providesContentResolverProvider;

    private Provider<PushMessageCache> providesPushMessageCacheProvider;

    private Provider<DriverEndpoint> providesDriverEndpointProvider;

    private Provider<PushMessageDataSource> providesRemotePushMessageDataSourceProvider;

    private Provider<PushMessageRepository> providesPushMessageRepositoryProvider;

    private Provider<SchedulerProvider> providesSchedulerProvider;

    private Provider<SessionManager> provideSessionManagerProvider;

    private LoginActivitySubcomponentImpl(
        LoginActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Nothing here is cached: each call makes a new Login around the subcomponent's cached
     * repositories.
     */
    private Login getLogin() {
      return new Login(providesSessionRepositoryProvider.get(), providesSafetyNetRepositoryProvider.get(), provideMigrationRepositoryProvider.get());
    }

    private ValidatePhone getValidatePhone() {
      return new ValidatePhone(providesRemoteValidatePhoneDataSourceProvider.get(), providesLocalDeviceDataSourceProvider.get());
    }

    private NewDeviceLogin getNewDeviceLogin() {
      return new NewDeviceLogin(providesSessionRepositoryProvider.get(), providesLocalDeviceDataSourceProvider.get(), providesSafetyNetRepositoryProvider.get(), provideMigrationRepositoryProvider.get());
    }

    private GetPushMessages getGetPushMessages() {
      return new GetPushMessages(providesPushMessageRepositoryProvider.get());
    }

    /**
     * This is built fresh on every call, and so are the four interactors it takes. Login and
     * NewDeviceLogin still share one SessionRepository, SafetyNetRepository and
     * MigrationRepository, because those come from the cached providers.
     */
    private LoginPresenter getLoginPresenter() {
      return new LoginPresenter(getLogin(), getValidatePhone(), getNewDeviceLogin(), getGetPushMessages(), providesAppStateProvider.get(), providesSchedulerProvider.get());
    }

    /**
     * The SingleCheck wrappers built here belong to this subcomponent object, so every value they
     * cache is shared within one LoginActivity injection only. A second LoginActivity, or a
     * WelcomeActivity, gets its own trackers, repositories and preferences. SingleCheck takes no
     * lock, so two threads calling get() for the first time at once may each build a value.
     */
    private void initialize(final LoginActivitySubcomponentBuilder builder) {
      // Each provider below captures the fields it depends on when it is created, so this order
      // matters: a provider has to be assigned before any later factory that takes it, or that
      // factory would hold null. The application context comes first because most of the chain
      // needs it.
      this.applicationProvider = SingleCheck.provider(AppModule_ApplicationFactory.create(appModule, seedInstanceProvider));
      this.providesAdjustTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesAdjustTrackerFactory.create(trackerModule, applicationProvider));
      this.providesAmplitudeTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesAmplitudeTrackerFactory.create(trackerModule));
      // Not wrapped in SingleCheck, so each get() builds a new TrackerFactory. It still receives
      // the same cached Adjust and Amplitude trackers, because it is handed their SingleCheck
      // providers.
      this.trackerFactoryProvider = TrackerFactory_Factory.create(providesAdjustTrackerProvider, providesAmplitudeTrackerProvider);
      this.providesEasyTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesEasyTrackerFactory.create(trackerModule, trackerFactoryProvider));
      this.providePreferencesProvider = SingleCheck.provider(AppModule_ProvidePreferencesFactory.create(appModule, applicationProvider));
      // SessionEndpoint_Factory.create() is also called for the validate-phone source. The two
      // cached data sources therefore each hold a separate endpoint rather than sharing one.
      this.providesRemoteSessionDataSourceProvider = SingleCheck.provider(SessionModule_ProvidesRemoteSessionDataSourceFactory.create(sessionModule, SessionEndpoint_Factory.create(), providePreferencesProvider));
      this.providesAppStateProvider = SingleCheck.provider(SessionModule_ProvidesAppStateFactory.create(sessionModule));
      this.providesDriverManagerProvider = SingleCheck.provider(SessionModule_ProvidesDriverManagerFactory.create(sessionModule));
      this.providesLocalSessionDataSourceProvider = SingleCheck.provider(SessionModule_ProvidesLocalSessionDataSourceFactory.create(sessionModule, applicationProvider, providesAppStateProvider, AreaDataConverter_Factory.create(), providesDriverManagerProvider, EasySync_Factory.create()));
      this.providesSessionRepositoryProvider = SingleCheck.provider(SessionModule_ProvidesSessionRepositoryFactory.create(sessionModule, providesRemoteSessionDataSourceProvider, providesLocalSessionDataSourceProvider));
      // These factories read the modules off the builder, so build() must have filled in any
      // module left null before this runs.
      this.providesSafetyNetDataSourceProvider = SingleCheck.provider(SafetyNetModule_ProvidesSafetyNetDataSourceFactory.create(builder.safetyNetModule, applicationProvider, SafetyNetConverter_Factory.create()));
      this.providesSafetyNetCacheProvider = SingleCheck.provider(SafetyNetModule_ProvidesSafetyNetCacheFactory.create(builder.safetyNetModule));
      this.providesSafetyNetRepositoryProvider = SingleCheck.provider(SafetyNetModule_ProvidesSafetyNetRepositoryFactory.create(builder.safetyNetModule, providesSafetyNetDataSourceProvider, providesSafetyNetCacheProvider));
      this.provideMigrationRepositoryProvider = SingleCheck.provider(MigrationModule_ProvideMigrationRepositoryFactory.create(builder.migrationModule, applicationProvider));
      this.providesRemoteValidatePhoneDataSourceProvider = SingleCheck.provider(SessionModule_ProvidesRemoteValidatePhoneDataSourceFactory.create(sessionModule, SessionEndpoint_Factory.create()));
      this.providesLocalDeviceDataSourceProvider = SingleCheck.provider(AppModule_ProvidesLocalDeviceDataSourceFactory.create(appModule, applicationProvider));
      this.providesContentResolverProvider = SingleCheck.provider(AppModule_ProvidesContentResolverFactory.create(appModule, applicationProvider));
      this.providesPushMessageCacheProvider = SingleCheck.provider(PushMessageModule_ProvidesPushMessageCacheFactory.create(builder.pushMessageModule, providesContentResolverProvider));
      this.providesDriverEndpointProvider = SingleCheck.provider(PushMessageModule_ProvidesDriverEndpointFactory.create(builder.pushMessageModule));
      this.providesRemotePushMessageDataSourceProvider = SingleCheck.provider(PushMessageModule_ProvidesRemotePushMessageDataSourceFactory.create(builder.pushMessageModule, providesDriverEndpointProvider));
      this.providesPushMessageRepositoryProvider = SingleCheck.provider(PushMessageModule_ProvidesPushMessageRepositoryFactory.create(builder.pushMessageModule, providesPushMessageCacheProvider, providesRemotePushMessageDataSourceProvider));
      this.providesSchedulerProvider = SingleCheck.provider(AppModule_ProvidesSchedulerProviderFactory.create(appModule));
      this.provideSessionManagerProvider = SingleCheck.provider(AppModule_ProvideSessionManagerFactory.create(appModule, providePreferencesProvider));
    }

    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }

    /**
     * The same instance is returned. inject ignores the return value.
     */
    @CanIgnoreReturnValue
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      // The tracker is injected first, then a new presenter, then the session manager. Every
      // LoginActivity gets its own LoginPresenter, while the tracker and session manager are the
      // values cached by this subcomponent.
      LoginActivity_MembersInjector.injectEasyTracker(instance, providesEasyTrackerProvider.get());
      LoginActivity_MembersInjector.injectPresenter(instance, getLoginPresenter());
      LoginActivity_MembersInjector.injectSessionManager(instance, provideSessionManagerProvider.get());
      return instance;
    }
  }

  private final class LoginActivitySubcomponentBuilder extends ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent.Builder {
    private SafetyNetModule safetyNetModule;

    private MigrationModule migrationModule;

    private PushMessageModule pushMessageModule;

    private LoginActivity seedInstance;

    @Override
    public ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent build() {
      // Modules that are not set are replaced with default instances. The seed activity has no
      // default and must be supplied through seedInstance.
      if (safetyNetModule == null) {
        this.safetyNetModule = new SafetyNetModule();
      }
      if (migrationModule == null) {
        this.migrationModule = new MigrationModule();
      }
      if (pushMessageModule == null) {
        this.pushMessageModule = new PushMessageModule();
      }
      // This is checked after the defaults are filled in. A missing seed fails with the activity's
      // canonical class name in the message, and no subcomponent is made. The stored seed is not
      // read by LoginActivitySubcomponentImpl.
      if (seedInstance == null) {
        throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
      }
      return new LoginActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LoginActivity instance) {
      // Preconditions.checkNotNull throws NullPointerException at once on null. A null seed is
      // caught here, before build() is reached.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * This subcomponent only needs the tracker chain. It builds that chain again rather than sharing
   * the login subcomponent's, so its EasyTracker is a separate instance.
   */
  private final class WelcomeActivitySubcomponentImpl implements ActivityBuilder_BindWelcomeActivity.WelcomeActivitySubcomponent {
    private Provider<Context> applicationProvider;

    private TrackerFactory_Factory trackerFactoryProvider;

    private Provider<Tracker<AdjustEventArgs>> providesAdjustTrackerProvider;

    private Provider<Tracker<AmplitudeEventArgs>> providesAmplitudeTrackerProvider;

    private Provider<EasyTracker> providesEasyTrackerProvider;

    private WelcomeActivitySubcomponentImpl(
        WelcomeActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The order is the same as in the login subcomponent: context, then the Adjust and Amplitude
     * trackers, then the factory that takes both, then EasyTracker.
     */
    private void initialize(final WelcomeActivitySubcomponentBuilder builder) {
      this.applicationProvider = SingleCheck.provider(AppModule_ApplicationFactory.create(appModule, seedInstanceProvider));
      this.providesAdjustTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesAdjustTrackerFactory.create(trackerModule, applicationProvider));
      this.providesAmplitudeTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesAmplitudeTrackerFactory.create(trackerModule));
      this.trackerFactoryProvider = TrackerFactory_Factory.create(providesAdjustTrackerProvider, providesAmplitudeTrackerProvider);
      this.providesEasyTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesEasyTrackerFactory.create(trackerModule, trackerFactoryProvider));
    }

    @Override
    public void inject(WelcomeActivity activity) {
      injectWelcomeActivity(activity);
    }

    @CanIgnoreReturnValue
    private WelcomeActivity injectWelcomeActivity(WelcomeActivity instance) {
      WelcomeActivity_MembersInjector.injectEasyTracker(instance, providesEasyTrackerProvider.get());
      return instance;
    }
  }

  /**
   * This builder takes no modules. The only required input is the seed activity.
   */
  private final class WelcomeActivitySubcomponentBuilder extends ActivityBuilder_BindWelcomeActivity.WelcomeActivitySubcomponent.Builder {
    private WelcomeActivity seedInstance;

    @Override
    public ActivityBuilder_BindWelcomeActivity.WelcomeActivitySubcomponent build() {
      // A missing seed fails here with the activity's canonical class name, before any provider is
      // created.
      if (seedInstance == null) {
        throw new IllegalStateException(WelcomeActivity.class.getCanonicalName() + " must be set");
      }
      return new WelcomeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WelcomeActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * This holds the providers for the splash screen's dependencies: update checking, safety net,
   * competitor apps, personal invitations, migration, session and trackers. The presenter itself
   * is reached through provideSplashPresenterProvider.
   */
  private final class SplashActivitySubcomponentImpl implements ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent {
    private Provider<Context> applicationProvider;

    private Provider<Preferences> providePreferencesProvider;

    private Provider<String> providesApiHostProvider;

    private Provider<Converter.Factory> providesConverterFactoryProvider;

    private Provider<DefaultHeadersInterceptor> providesDefaultHeadersProvider;

    private Provider<AreaHeadersInterceptor> providesAreaHeadersProvider;

    private Provider<AppInfoServices> providesAppInfoServicesProvider;

    private Provider<CheckUpdateDataSource> providesCheckUpdateDataSourceProvider;

    /**
     * This is held as the concrete factory type, not a Provider. Each get() makes a new
     * CheckUpdate unless it is wrapped where it is used.
     */
    private CheckUpdate_Factory checkUpdateProvider;

    private Provider<Area> providesCurrentAreaProvider;

    private GetSafetyNet_Factory getSafetyNetProvider;

    private Provider<ApplicationsDataSource> providesApplicationsDataSourceProvider;

    private Provider<CompetitorsDataSource> providesCompetitorsDataSourceProvider;

    private Provider<CompetitorsRepository> providesCompetitorsRepositoryProvider;

    private Provider<GetMockPermissionApps> providesCheckAppWithMockPermissionProvider;

    private Provider<PersonalInvitationRemoteDataSource> providePersonalInvitationRemoteDataSourceProvider;

    private Provider<PersonalInvitationLocalDataSource> providePersonalInvitationLocalDataSourceProvider;

    private Provider<PersonalInvitationRepository> providePersonalInvitationRepositoryProvider;

    private Provider<GetPersonalInvitation> provideGetPersonalInvitationProvider;

    private Provider<MigrationRepository> provideMigrationRepositoryProvider;

    private Provider<SessionManager> provideSessionManagerProvider;

    private Provider<Tracker<AdjustEventArgs>> providesAdjustTrackerProvider;

    private Provider<Tracker<AmplitudeEventArgs>> providesAmplitudeTrackerProvider;

    private Provider<SplashContract.Presenter> provideSplashPresenterProvider;

  }
}
