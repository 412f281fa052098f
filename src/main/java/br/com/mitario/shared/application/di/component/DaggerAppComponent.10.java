package br.com.mitario.shared.application.di.component;

import android.content.Context;

import br.com.mitario.application.AppState;
import br.com.mitario.application.EasyApp;
import br.com.mitario.core.rx.SchedulerProvider;
import br.com.mitario.data.net.retrofit.headers.AreaHeadersInterceptor;
import br.com.mitario.data.net.retrofit.headers.DefaultHeadersInterceptor;
import br.com.mitario.data.net.retrofit.headers.SessionHeadersInterceptor;
import br.com.mitario.data.preferences.Preferences;
import br.com.mitario.data.repository.PersonalInvitationRepository;
import br.com.mitario.data.repository.datasource.PersonalInvitationLocalDataSource;
import br.com.mitario.data.repository.datasource.PersonalInvitationRemoteDataSource;
import br.com.mitario.domain.Area;
import br.com.mitario.domain.interactor.GetPersonalInvitation;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.shared.application.di.module.AppModule;
import br.com.mitario.shared.application.di.module.AppModule_ApplicationFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidePreferencesFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidesCurrentAreaFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidesLatestLocationFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidesSchedulerProviderFactory;
import br.com.mitario.tracking.EasyTracker;
import br.com.mitario.tracking.adjust.event.args.AdjustEventArgs;
import br.com.mitario.tracking.amplitude.event.args.AmplitudeEventArgs;
import br.com.mitario.tracking.tracker.Tracker;
import br.com.mitario.tracking.tracker.TrackerFactory_Factory;
import br.com.mitario.ui.di.module.ActivityBuilder_BindMessageActivity;
import br.com.mitario.ui.di.module.ActivityBuilder_BindNavDrawerActivity;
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
import br.com.mitario.ui.di.module.SessionModule;
import br.com.mitario.ui.di.module.SessionModule_ProvidesAppStateFactory;
import br.com.mitario.ui.di.module.SessionModule_ProvidesDriverManagerFactory;
import br.com.mitario.ui.di.module.TrackerModule;
import br.com.mitario.ui.di.module.TrackerModule_ProvidesAdjustTrackerFactory;
import br.com.mitario.ui.di.module.TrackerModule_ProvidesAmplitudeTrackerFactory;
import br.com.mitario.ui.di.module.TrackerModule_ProvidesEasyTrackerFactory;
import br.com.mitario.ui.messaging.MessageActivity;
import br.com.mitario.ui.messaging.MessageActivity_MembersInjector;
import br.com.mitario.ui.navdrawer.NavDrawerActivity;
import br.com.mitario.ui.navdrawer.NavDrawerActivity_MembersInjector;
import br.com.mitario.ui.navdrawer.NavDrawerPresenter;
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
 * Holds the modules the activity subcomponents read when they wire their providers. Each
 * subcomponent builds its own provider graph from these modules, so nothing below is shared
 * between two subcomponent instances.
 */
public final class DaggerAppComponent implements AppComponent {
  private AppModule appModule;

  private PersonalInvitationModule personalInvitationModule;

  private AppModule_ProvidesLatestLocationFactory providesLatestLocationProvider;

  private RetrofitModule retrofitModule;

  private Provider<EasyApp> seedInstanceProvider;

  private SessionModule sessionModule;

  private TrackerModule trackerModule;

  /**
   * Collects the modules and the application instance. Only the application is required; any
   * module left unset is replaced by a default instance when the component is built.
   */
  private static final class Builder extends AppComponent.Builder {
    private AppModule appModule;

    private PersonalInvitationModule personalInvitationModule;

    private RetrofitModule retrofitModule;

    private SessionModule sessionModule;

    private TrackerModule trackerModule;

    private EasyApp seedInstance;

    @Override
    public void seedInstance(EasyApp seedInstance) {
      // Rejects null right away, so a null application fails here rather than later during
      // injection.
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }

    @Override
    public AppComponent build() {
      // The modules are filled in before the seed check, but a missing seed still aborts the
      // build, so the defaults are never used in that case.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (personalInvitationModule == null) {
        this.personalInvitationModule = new PersonalInvitationModule();
      }
      if (retrofitModule == null) {
        this.retrofitModule = new RetrofitModule();
      }
      if (sessionModule == null) {
        this.sessionModule = new SessionModule();
      }
      if (trackerModule == null) {
        this.trackerModule = new TrackerModule();
      }
      // The application is the only input with no default. Without it, every binding that needs
      // the application context could not be created.
      if (seedInstance == null) {
        throw new IllegalStateException(EasyApp.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }
  }

  /**
   * This is a non-static inner class so the subcomponent can read the enclosing component's
   * modules. A builder cannot exist without a built DaggerAppComponent.
   */
  private final class MessageActivitySubcomponentBuilder
      extends ActivityBuilder_BindMessageActivity.MessageActivitySubcomponent.Builder {
    private MessageActivity seedInstance;

    @Override
    public void seedInstance(MessageActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }

    @Override
    public ActivityBuilder_BindMessageActivity.MessageActivitySubcomponent build() {
      // Unlike the setter, this catches the case where seedInstance was never called, and it names
      // the activity class in the message.
      if (seedInstance == null) {
        throw new IllegalStateException(MessageActivity.class.getCanonicalName() + " must be set");
      }
      return new MessageActivitySubcomponentImpl(this);
    }
  }

  /**
   * Supplies only preferences and the tracker to MessageActivity. Every provider is created again
   * for each subcomponent instance, so two MessageActivity injections get separate Preferences and
   * EasyTracker objects.
   */
  private final class MessageActivitySubcomponentImpl
      implements ActivityBuilder_BindMessageActivity.MessageActivitySubcomponent {
    private Provider<Context> applicationProvider;

    private Provider<Preferences> providePreferencesProvider;

    private Provider<Tracker<AdjustEventArgs>> providesAdjustTrackerProvider;

    private Provider<Tracker<AmplitudeEventArgs>> providesAmplitudeTrackerProvider;

    private Provider<EasyTracker> providesEasyTrackerProvider;

    private TrackerFactory_Factory trackerFactoryProvider;

    private MessageActivitySubcomponentImpl(MessageActivitySubcomponentBuilder builder) {

      this.initialize(builder);
    }

    /**
     * The order matters: each factory captures the provider field as it is at create time. Moving
     * a line above the provider it consumes would hand that factory a null provider.
     */
    private void initialize(final MessageActivitySubcomponentBuilder builder) {
      this.applicationProvider = SingleCheck.provider(AppModule_ApplicationFactory.create(DaggerAppComponent.this.appModule, DaggerAppComponent.this.seedInstanceProvider));
      this.providePreferencesProvider = SingleCheck.provider(AppModule_ProvidePreferencesFactory.create(DaggerAppComponent.this.appModule, this.applicationProvider));
      this.providesAdjustTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesAdjustTrackerFactory.create(DaggerAppComponent.this.trackerModule, this.applicationProvider));
      this.providesAmplitudeTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesAmplitudeTrackerFactory.create(DaggerAppComponent.this.trackerModule));
      // This one is not wrapped in SingleCheck, so each get() builds a new TrackerFactory. Only
      // the cached EasyTracker provider reads it, so within this subcomponent it is used once.
      this.trackerFactoryProvider = TrackerFactory_Factory.create(this.providesAdjustTrackerProvider, this.providesAmplitudeTrackerProvider);
      this.providesEasyTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesEasyTrackerFactory.create(DaggerAppComponent.this.trackerModule, this.trackerFactoryProvider));
    }

    @Override
    public void inject(MessageActivity activity) {
      injectMessageActivity(activity);
    }

    @CanIgnoreReturnValue
    private MessageActivity injectMessageActivity(MessageActivity instance) {
      // Each get() below returns the value cached by its SingleCheck wrapper. Repeated injects
      // into one subcomponent reuse the same objects.
      MessageActivity_MembersInjector.injectPreferences(instance, this.providePreferencesProvider.get());
      MessageActivity_MembersInjector.injectEasyTracker(instance, this.providesEasyTrackerProvider.get());
      return instance;
    }
  }

  private final class NavDrawerActivitySubcomponentBuilder
      extends ActivityBuilder_BindNavDrawerActivity.NavDrawerActivitySubcomponent.Builder {
    private NavDrawerActivity seedInstance;

    @Override
    public void seedInstance(NavDrawerActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }

    @Override
    public ActivityBuilder_BindNavDrawerActivity.NavDrawerActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(NavDrawerActivity.class.getCanonicalName() + " must be set");
      }
      return new NavDrawerActivitySubcomponentImpl(this);
    }
  }

  /**
   * Wires the whole chain behind NavDrawerPresenter, from the HTTP client up to the invitation use
   * case. All of it is scoped to this subcomponent instance, so a new subcomponent means a new
   * OkHttpClient and Retrofit.
   */
  private final class NavDrawerActivitySubcomponentImpl
      implements ActivityBuilder_BindNavDrawerActivity.NavDrawerActivitySubcomponent {
    private Provider<Context> applicationProvider;

    private Provider<GetPersonalInvitation> provideGetPersonalInvitationProvider;

    private Provider<PersonalInvitationLocalDataSource> providePersonalInvitationLocalDataSourceProvider;

    private Provider<PersonalInvitationRemoteDataSource> providePersonalInvitationRemoteDataSourceProvider;

    private Provider<PersonalInvitationRepository> providePersonalInvitationRepositoryProvider;

    private Provider<Tracker<AdjustEventArgs>> providesAdjustTrackerProvider;

    private Provider<Tracker<AmplitudeEventArgs>> providesAmplitudeTrackerProvider;

    private Provider<String> providesApiHostProvider;

    private Provider<AppState> providesAppStateProvider;

    private Provider<AreaHeadersInterceptor> providesAreaHeadersProvider;

    private Provider<Converter.Factory> providesConverterFactoryProvider;

    private Provider<Area> providesCurrentAreaProvider;

    private Provider<DefaultHeadersInterceptor> providesDefaultHeadersProvider;

    private Provider<DriverManager> providesDriverManagerProvider;

    private Provider<EasyTracker> providesEasyTrackerProvider;

    private Provider<HttpLoggingInterceptor> providesLoggingInterceptorProvider;

    private Provider<CallAdapter.Factory> providesRxCallAdapterFactoryProvider;

    private Provider<SchedulerProvider> providesSchedulerProvider;

    private Provider<SessionHeadersInterceptor> providesSessionHeadersProvider;

    private Provider<OkHttpClient> providesSessionOkHttpClientProvider;

    private Provider<Retrofit> providesSessionRetrofitProvider;

    private TrackerFactory_Factory trackerFactoryProvider;

    private NavDrawerActivitySubcomponentImpl(NavDrawerActivitySubcomponentBuilder builder) {

      this.initialize(builder);
    }

    /**
     * Returns a new presenter on every call. Only its dependencies are cached, so each inject gets
     * a fresh presenter built on the same cached collaborators.
     */
    private NavDrawerPresenter getNavDrawerPresenter() {
      return new NavDrawerPresenter(this.provideGetPersonalInvitationProvider.get(), this.providesDriverManagerProvider.get(), this.providesAppStateProvider.get(), this.providesEasyTrackerProvider.get(), this.providesSchedulerProvider.get());
    }

    /**
     * Providers are assigned in dependency order, and each field is set before any factory that
     * takes it. The network chain runs from interceptors to OkHttpClient, then Retrofit, then the
     * remote source, then the repository, and finally GetPersonalInvitation.
     */
    private void initialize(final NavDrawerActivitySubcomponentBuilder builder) {
      this.applicationProvider = SingleCheck.provider(AppModule_ApplicationFactory.create(DaggerAppComponent.this.appModule, DaggerAppComponent.this.seedInstanceProvider));
      this.providePersonalInvitationLocalDataSourceProvider = SingleCheck.provider(PersonalInvitationModule_ProvidePersonalInvitationLocalDataSourceFactory.create(DaggerAppComponent.this.personalInvitationModule, this.applicationProvider));
      this.providesApiHostProvider = SingleCheck.provider(RetrofitModule_ProvidesApiHostFactory.create(DaggerAppComponent.this.retrofitModule, this.applicationProvider));
      this.providesRxCallAdapterFactoryProvider = SingleCheck.provider(RetrofitModule_ProvidesRxCallAdapterFactoryFactory.create(DaggerAppComponent.this.retrofitModule));
      this.providesConverterFactoryProvider = SingleCheck.provider(RetrofitModule_ProvidesConverterFactoryFactory.create(DaggerAppComponent.this.retrofitModule));
      // The location provider comes from the enclosing component, not from this subcomponent,
      // unlike the other inputs here.
      this.providesDefaultHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesDefaultHeadersFactory.create(DaggerAppComponent.this.retrofitModule, DaggerAppComponent.this.providesLatestLocationProvider));
      this.providesCurrentAreaProvider = SingleCheck.provider(AppModule_ProvidesCurrentAreaFactory.create(DaggerAppComponent.this.appModule));
      this.providesAreaHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesAreaHeadersFactory.create(DaggerAppComponent.this.retrofitModule, this.providesCurrentAreaProvider));
      this.providesSessionHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionHeadersFactory.create(DaggerAppComponent.this.retrofitModule));
      this.providesLoggingInterceptorProvider = SingleCheck.provider(RetrofitModule_ProvidesLoggingInterceptorFactory.create(DaggerAppComponent.this.retrofitModule));
      // The client takes all four interceptor providers. All four must be assigned above this line
      // or the client factory captures null.
      this.providesSessionOkHttpClientProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionOkHttpClientFactory.create(DaggerAppComponent.this.retrofitModule, this.providesDefaultHeadersProvider, this.providesAreaHeadersProvider, this.providesSessionHeadersProvider, this.providesLoggingInterceptorProvider));
      // Retrofit needs the host, the call adapter, the converter and the client created above. The
      // invitation remote source is the only consumer shown.
      this.providesSessionRetrofitProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionRetrofitFactory.create(DaggerAppComponent.this.retrofitModule, this.providesApiHostProvider, this.providesRxCallAdapterFactoryProvider, this.providesConverterFactoryProvider, this.providesSessionOkHttpClientProvider));
      this.providePersonalInvitationRemoteDataSourceProvider = SingleCheck.provider(PersonalInvitationModule_ProvidePersonalInvitationRemoteDataSourceFactory.create(DaggerAppComponent.this.personalInvitationModule, this.providesSessionRetrofitProvider));
      this.providePersonalInvitationRepositoryProvider = SingleCheck.provider(PersonalInvitationModule_ProvidePersonalInvitationRepositoryFactory.create(DaggerAppComponent.this.personalInvitationModule, this.providePersonalInvitationLocalDataSourceProvider, this.providePersonalInvitationRemoteDataSourceProvider));
      this.provideGetPersonalInvitationProvider = SingleCheck.provider(PersonalInvitationModule_ProvideGetPersonalInvitationFactory.create(DaggerAppComponent.this.personalInvitationModule, this.providePersonalInvitationRepositoryProvider));
      this.providesDriverManagerProvider = SingleCheck.provider(SessionModule_ProvidesDriverManagerFactory.create(DaggerAppComponent.this.sessionModule));
      this.providesAppStateProvider = SingleCheck.provider(SessionModule_ProvidesAppStateFactory.create(DaggerAppComponent.this.sessionModule));
      this.providesAdjustTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesAdjustTrackerFactory.create(DaggerAppComponent.this.trackerModule, this.applicationProvider));
      this.providesAmplitudeTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesAmplitudeTrackerFactory.create(DaggerAppComponent.this.trackerModule));
      // This is uncached here too. The cached EasyTracker provider is its only reader, so one
      // factory instance is built per subcomponent.
      this.trackerFactoryProvider = TrackerFactory_Factory.create(this.providesAdjustTrackerProvider, this.providesAmplitudeTrackerProvider);
      this.providesEasyTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesEasyTrackerFactory.create(DaggerAppComponent.this.trackerModule, this.trackerFactoryProvider));
      this.providesSchedulerProvider = SingleCheck.provider(AppModule_ProvidesSchedulerProviderFactory.create(DaggerAppComponent.this.appModule));
    }

    /**
     * The public entry returns void. The private helper returns the instance only so callers may
     * chain, and its result may be ignored.
     */
    @Override
    public void inject(NavDrawerActivity activity) {
      injectNavDrawerActivity(activity);
    }

    @CanIgnoreReturnValue
    private NavDrawerActivity injectNavDrawerActivity(NavDrawerActivity instance) {
      // This builds the presenter at injection time. The activity then holds one presenter per
      // inject call.
      NavDrawerActivity_MembersInjector.injectMPresenter(instance, getNavDrawerPresenter());
      return instance;
    }
  }
}
