package br.com.mitario.shared.application.di.component;

import android.content.Context;

import br.com.mitario.application.AppState;
import br.com.mitario.application.EasyApp;
import br.com.mitario.core.rx.SchedulerProvider;
import br.com.mitario.data.net.retrofit.UploaderService;
import br.com.mitario.data.net.retrofit.headers.AppIdHeadersInterceptor;
import br.com.mitario.data.net.retrofit.headers.AreaHeadersInterceptor;
import br.com.mitario.data.net.retrofit.headers.DefaultHeadersInterceptor;
import br.com.mitario.data.net.retrofit.headers.SessionHeadersInterceptor;
import br.com.mitario.data.preferences.Preferences;
import br.com.mitario.data.repository.PersonalInvitationRepository;
import br.com.mitario.data.repository.datasource.PersonalInvitationLocalDataSource;
import br.com.mitario.data.repository.datasource.PersonalInvitationRemoteDataSource;
import br.com.mitario.domain.Area;
import br.com.mitario.domain.interactor.CreateDocument;
import br.com.mitario.domain.interactor.GetPersonalInvitation;
import br.com.mitario.domain.interactor.UpdateDocument;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.domain.manager.SessionManager;
import br.com.mitario.domain.repository.DocumentRepository;
import br.com.mitario.shared.application.di.module.AppModule;
import br.com.mitario.shared.application.di.module.AppModule_ApplicationFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidePreferencesFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvideSessionManagerFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidesCurrentAreaFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidesGsonBuilderFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidesLatestLocationFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidesSchedulerProviderFactory;
import br.com.mitario.tracking.EasyTracker;
import br.com.mitario.tracking.adjust.event.args.AdjustEventArgs;
import br.com.mitario.tracking.amplitude.event.args.AmplitudeEventArgs;
import br.com.mitario.tracking.tracker.Tracker;
import br.com.mitario.tracking.tracker.TrackerFactory_Factory;
import br.com.mitario.ui.activities.MainActivity;
import br.com.mitario.ui.activities.MainActivity_MembersInjector;
import br.com.mitario.ui.activities.ProfileActivity;
import br.com.mitario.ui.activities.ProfileActivity_MembersInjector;
import br.com.mitario.ui.di.module.ActivityBuilder_BindMainActivity;
import br.com.mitario.ui.di.module.ActivityBuilder_BindProfileActivity;
import br.com.mitario.ui.di.module.PersonalInvitationModule;
import br.com.mitario.ui.di.module.PersonalInvitationModule_ProvideGetPersonalInvitationFactory;
import br.com.mitario.ui.di.module.PersonalInvitationModule_ProvidePersonalInvitationLocalDataSourceFactory;
import br.com.mitario.ui.di.module.PersonalInvitationModule_ProvidePersonalInvitationRemoteDataSourceFactory;
import br.com.mitario.ui.di.module.PersonalInvitationModule_ProvidePersonalInvitationRepositoryFactory;
import br.com.mitario.ui.di.module.PreSignUpModule;
import br.com.mitario.ui.di.module.PreSignUpModule_ProvidesDocumentConverterFactory;
import br.com.mitario.ui.di.module.PreSignUpModule_ProvidesDocumentRepositoryFactory;
import br.com.mitario.ui.di.module.PreSignUpModule_ProvidesUploaderServiceFactory;
import br.com.mitario.ui.di.module.RetrofitModule;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesApiHostFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesAppIdHeadersFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesAreaHeadersFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesConverterFactoryFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesDefaultHeadersFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesLoggingInterceptorFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesRxCallAdapterFactoryFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesSessionHeadersFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesSessionOkHttpClientFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesSessionRetrofitFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesUploaderHostFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesUploaderOkHttpClientFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesUploaderRetrofitFactory;
import br.com.mitario.ui.di.module.SessionModule;
import br.com.mitario.ui.di.module.SessionModule_ProvidesAppStateFactory;
import br.com.mitario.ui.di.module.SessionModule_ProvidesDriverManagerFactory;
import br.com.mitario.ui.di.module.TrackerModule;
import br.com.mitario.ui.di.module.TrackerModule_ProvidesAdjustTrackerFactory;
import br.com.mitario.ui.di.module.TrackerModule_ProvidesAmplitudeTrackerFactory;
import br.com.mitario.ui.di.module.TrackerModule_ProvidesEasyTrackerFactory;
import br.com.mitario.ui.navdrawer.NavDrawerActivity_MembersInjector;
import br.com.mitario.ui.navdrawer.NavDrawerPresenter;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.gson.GsonBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Root component that builds one subcomponent per activity injection. Each subcomponent keeps its
 * own cache of providers, so objects cached in the MainActivity graph are never shared with the
 * ProfileActivity graph or with a later MainActivity injection.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Read by every subcomponent's initialize through DaggerAppComponent.this. It and the other
   * module fields must be assigned before any subcomponent is built, because the factories capture
   * the reference present at creation time.
   */
  private AppModule appModule;

  private Provider<EasyApp> seedInstanceProvider;

  private SessionModule sessionModule;

  /**
   * Kept as a bare factory rather than a cached provider, so each get() on it goes back to the
   * module instead of reusing one value.
   */
  private AppModule_ProvidesLatestLocationFactory providesLatestLocationProvider;

  private TrackerModule trackerModule;

  private PersonalInvitationModule personalInvitationModule;

  private RetrofitModule retrofitModule;

  /**
   * Collects the MainActivity to inject. build() refuses to run until seedInstance has been given
   * a non-null value.
   */
  private final class MainActivitySubcomponentBuilder
      extends ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder {
    private MainActivity seedInstance;

    @Override
    public void seedInstance(MainActivity instance) {
      // A null instance fails here with a NullPointerException, so build() only ever sees null
      // when seedInstance was never called.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityBuilder_BindMainActivity.MainActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }
  }

  /**
   * Per-activity graph for MainActivity. Every provider is created in initialize, and each
   * SingleCheck wrapper caches its first result for the lifetime of this object only.
   */
  private final class MainActivitySubcomponentImpl
      implements ActivityBuilder_BindMainActivity.MainActivitySubcomponent {
    private Provider<Context> applicationProvider;

    private Provider<PersonalInvitationLocalDataSource> providePersonalInvitationLocalDataSourceProvider;

    private Provider<String> providesApiHostProvider;

    private Provider<CallAdapter.Factory> providesRxCallAdapterFactoryProvider;

    private Provider<Converter.Factory> providesConverterFactoryProvider;

    private Provider<DefaultHeadersInterceptor> providesDefaultHeadersProvider;

    private Provider<Area> providesCurrentAreaProvider;

    private Provider<AreaHeadersInterceptor> providesAreaHeadersProvider;

    private Provider<SessionHeadersInterceptor> providesSessionHeadersProvider;

    private Provider<HttpLoggingInterceptor> providesLoggingInterceptorProvider;

    private Provider<OkHttpClient> providesSessionOkHttpClientProvider;

    private Provider<Retrofit> providesSessionRetrofitProvider;

    private Provider<PersonalInvitationRemoteDataSource> providePersonalInvitationRemoteDataSourceProvider;

    private Provider<PersonalInvitationRepository> providePersonalInvitationRepositoryProvider;

    private Provider<GetPersonalInvitation> provideGetPersonalInvitationProvider;

    private Provider<DriverManager> providesDriverManagerProvider;

    private Provider<AppState> providesAppStateProvider;

    private Provider<Tracker<AdjustEventArgs>> providesAdjustTrackerProvider;

    private Provider<Tracker<AmplitudeEventArgs>> providesAmplitudeTrackerProvider;

    private TrackerFactory_Factory trackerFactoryProvider;

    private Provider<EasyTracker> providesEasyTrackerProvider;

    private Provider<SchedulerProvider> providesSchedulerProvider;

    private Provider<Preferences> providePreferencesProvider;

    private Provider<SessionManager> provideSessionManagerProvider;

    /**
     * Wiring happens once in the constructor. No provider field is reassigned afterwards.
     */
    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Returns a new presenter on every call. Its five collaborators come from cached providers, so
     * repeated injections share those collaborators but not the presenter.
     */
    private NavDrawerPresenter getNavDrawerPresenter() {
      return new NavDrawerPresenter(provideGetPersonalInvitationProvider.get(), providesDriverManagerProvider.get(), providesAppStateProvider.get(), providesEasyTrackerProvider.get(), providesSchedulerProvider.get());
    }

    /**
     * Order matters here. Each factory receives the provider fields that already exist at the
     * moment it is created. Moving a line above the lines that assign its inputs would pass in
     * null, and that null would only surface on the first get(). SingleCheck calls no factory
     * here, so no client, Retrofit or repository is built until injection asks for one.
     */
    private void initialize(final MainActivitySubcomponentBuilder builder) {
      // Each subcomponent wraps the application binding in its own cache, so this graph and the
      // ProfileActivity graph each hold a separate cached reference.
      this.applicationProvider = SingleCheck.provider(AppModule_ApplicationFactory.create(DaggerAppComponent.this.appModule, DaggerAppComponent.this.seedInstanceProvider));
      this.providePersonalInvitationLocalDataSourceProvider = SingleCheck.provider(PersonalInvitationModule_ProvidePersonalInvitationLocalDataSourceFactory.create(DaggerAppComponent.this.personalInvitationModule, applicationProvider));
      this.providesApiHostProvider = SingleCheck.provider(RetrofitModule_ProvidesApiHostFactory.create(DaggerAppComponent.this.retrofitModule, applicationProvider));
      this.providesRxCallAdapterFactoryProvider = SingleCheck.provider(RetrofitModule_ProvidesRxCallAdapterFactoryFactory.create(DaggerAppComponent.this.retrofitModule));
      this.providesConverterFactoryProvider = SingleCheck.provider(RetrofitModule_ProvidesConverterFactoryFactory.create(DaggerAppComponent.this.retrofitModule));
      // Uses the root's uncached location factory as its input, but the resulting interceptor is
      // itself cached once per subcomponent.
      this.providesDefaultHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesDefaultHeadersFactory.create(DaggerAppComponent.this.retrofitModule, DaggerAppComponent.this.providesLatestLocationProvider));
      this.providesCurrentAreaProvider = SingleCheck.provider(AppModule_ProvidesCurrentAreaFactory.create(DaggerAppComponent.this.appModule));
      this.providesAreaHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesAreaHeadersFactory.create(DaggerAppComponent.this.retrofitModule, providesCurrentAreaProvider));
      this.providesSessionHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionHeadersFactory.create(DaggerAppComponent.this.retrofitModule));
      this.providesLoggingInterceptorProvider = SingleCheck.provider(RetrofitModule_ProvidesLoggingInterceptorFactory.create(DaggerAppComponent.this.retrofitModule));
      // The session client takes the default, area, session and logging interceptors in that
      // argument order. The uploader client in ProfileActivity swaps the area interceptor for the
      // app-id one.
      this.providesSessionOkHttpClientProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionOkHttpClientFactory.create(DaggerAppComponent.this.retrofitModule, providesDefaultHeadersProvider, providesAreaHeadersProvider, providesSessionHeadersProvider, providesLoggingInterceptorProvider));
      // The session Retrofit combines the API host, the call adapter, the converter and the
      // session client. It is built on the first get() of any provider that depends on it.
      this.providesSessionRetrofitProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionRetrofitFactory.create(DaggerAppComponent.this.retrofitModule, providesApiHostProvider, providesRxCallAdapterFactoryProvider, providesConverterFactoryProvider, providesSessionOkHttpClientProvider));
      this.providePersonalInvitationRemoteDataSourceProvider = SingleCheck.provider(PersonalInvitationModule_ProvidePersonalInvitationRemoteDataSourceFactory.create(DaggerAppComponent.this.personalInvitationModule, providesSessionRetrofitProvider));
      this.providePersonalInvitationRepositoryProvider = SingleCheck.provider(PersonalInvitationModule_ProvidePersonalInvitationRepositoryFactory.create(DaggerAppComponent.this.personalInvitationModule, providePersonalInvitationLocalDataSourceProvider, providePersonalInvitationRemoteDataSourceProvider));
      this.provideGetPersonalInvitationProvider = SingleCheck.provider(PersonalInvitationModule_ProvideGetPersonalInvitationFactory.create(DaggerAppComponent.this.personalInvitationModule, providePersonalInvitationRepositoryProvider));
      this.providesDriverManagerProvider = SingleCheck.provider(SessionModule_ProvidesDriverManagerFactory.create(DaggerAppComponent.this.sessionModule));
      this.providesAppStateProvider = SingleCheck.provider(SessionModule_ProvidesAppStateFactory.create(DaggerAppComponent.this.sessionModule));
      this.providesAdjustTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesAdjustTrackerFactory.create(DaggerAppComponent.this.trackerModule, applicationProvider));
      this.providesAmplitudeTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesAmplitudeTrackerFactory.create(DaggerAppComponent.this.trackerModule));
      // Left uncached, so each get() builds a new TrackerFactory. Only one get() happens, because
      // the EasyTracker provider that uses it is cached.
      this.trackerFactoryProvider = TrackerFactory_Factory.create(providesAdjustTrackerProvider, providesAmplitudeTrackerProvider);
      this.providesEasyTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesEasyTrackerFactory.create(DaggerAppComponent.this.trackerModule, trackerFactoryProvider));
      this.providesSchedulerProvider = SingleCheck.provider(AppModule_ProvidesSchedulerProviderFactory.create(DaggerAppComponent.this.appModule));
      this.providePreferencesProvider = SingleCheck.provider(AppModule_ProvidePreferencesFactory.create(DaggerAppComponent.this.appModule, applicationProvider));
      // Depends only on preferences and the application. It is not touched by the presenter chain
      // and is first built during injectMainActivity.
      this.provideSessionManagerProvider = SingleCheck.provider(AppModule_ProvideSessionManagerFactory.create(DaggerAppComponent.this.appModule, providePreferencesProvider));
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    @CanIgnoreReturnValue
    private MainActivity injectMainActivity(MainActivity instance) {
      // The presenter is injected first, and getting it forces the whole invitation, Retrofit and
      // OkHttp chain to build. The session manager and the tracker follow. The tracker is the same
      // cached instance the presenter received.
      NavDrawerActivity_MembersInjector.injectMPresenter(instance, getNavDrawerPresenter());
      MainActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
      MainActivity_MembersInjector.injectMEasyTracker(instance, providesEasyTrackerProvider.get());
      return instance;
    }
  }

  /**
   * Unlike the MainActivity builder, this one also owns the PreSignUpModule that the Profile graph
   * uses.
   */
  private final class ProfileActivitySubcomponentBuilder
      extends ActivityBuilder_BindProfileActivity.ProfileActivitySubcomponent.Builder {
    private ProfileActivity seedInstance;

    private PreSignUpModule preSignUpModule;

    @Override
    public void seedInstance(ProfileActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityBuilder_BindProfileActivity.ProfileActivitySubcomponent build() {
      // A default module is created when none was set. This runs before the seedInstance check, so
      // a failing build still leaves a module assigned.
      if (preSignUpModule == null) {
        this.preSignUpModule = new PreSignUpModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(ProfileActivity.class.getCanonicalName() + " must be set");
      }
      return new ProfileActivitySubcomponentImpl(this);
    }
  }

  /**
   * Per-activity graph for ProfileActivity. It talks to the uploader host instead of the API host
   * and caches its own copies of the shared bindings.
   */
  private final class ProfileActivitySubcomponentImpl
      implements ActivityBuilder_BindProfileActivity.ProfileActivitySubcomponent {
    private Provider<Context> applicationProvider;

    private Provider<String> providesUploaderHostProvider;

    private Provider<CallAdapter.Factory> providesRxCallAdapterFactoryProvider;

    private Provider<Converter.Factory> providesConverterFactoryProvider;

    private Provider<DefaultHeadersInterceptor> providesDefaultHeadersProvider;

    private Provider<AppIdHeadersInterceptor> providesAppIdHeadersProvider;

    private Provider<SessionHeadersInterceptor> providesSessionHeadersProvider;

    private Provider<HttpLoggingInterceptor> providesLoggingInterceptorProvider;

    private Provider<OkHttpClient> providesUploaderOkHttpClientProvider;

    private Provider<Retrofit> providesUploaderRetrofitProvider;

    private Provider<UploaderService> providesUploaderServiceProvider;

    private PreSignUpModule_ProvidesDocumentConverterFactory providesDocumentConverterProvider;

    private Provider<GsonBuilder> providesGsonBuilderProvider;

    private Provider<DocumentRepository> providesDocumentRepositoryProvider;

    private Provider<Preferences> providePreferencesProvider;

    private ProfileActivitySubcomponentImpl(ProfileActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * CreateDocument and UpdateDocument are new objects on every call. Both wrap the same cached
     * DocumentRepository, so they share one uploader client.
     */
    private CreateDocument getCreateDocument() {
      return new CreateDocument(providesDocumentRepositoryProvider.get());
    }

    private UpdateDocument getUpdateDocument() {
      return new UpdateDocument(providesDocumentRepositoryProvider.get());
    }

    private void initialize(final ProfileActivitySubcomponentBuilder builder) {
      this.applicationProvider = SingleCheck.provider(AppModule_ApplicationFactory.create(DaggerAppComponent.this.appModule, DaggerAppComponent.this.seedInstanceProvider));
      // Placed early because it needs only the application provider. Its position relative to the
      // uploader chain does not matter.
      this.providePreferencesProvider = SingleCheck.provider(AppModule_ProvidePreferencesFactory.create(DaggerAppComponent.this.appModule, applicationProvider));
      this.providesUploaderHostProvider = SingleCheck.provider(RetrofitModule_ProvidesUploaderHostFactory.create(DaggerAppComponent.this.retrofitModule, applicationProvider));
      this.providesRxCallAdapterFactoryProvider = SingleCheck.provider(RetrofitModule_ProvidesRxCallAdapterFactoryFactory.create(DaggerAppComponent.this.retrofitModule));
      this.providesConverterFactoryProvider = SingleCheck.provider(RetrofitModule_ProvidesConverterFactoryFactory.create(DaggerAppComponent.this.retrofitModule));
      this.providesDefaultHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesDefaultHeadersFactory.create(DaggerAppComponent.this.retrofitModule, DaggerAppComponent.this.providesLatestLocationProvider));
      this.providesAppIdHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesAppIdHeadersFactory.create(DaggerAppComponent.this.retrofitModule));
      this.providesSessionHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionHeadersFactory.create(DaggerAppComponent.this.retrofitModule));
      this.providesLoggingInterceptorProvider = SingleCheck.provider(RetrofitModule_ProvidesLoggingInterceptorFactory.create(DaggerAppComponent.this.retrofitModule));
      // The interceptor arguments are the default, app-id, session and logging interceptors, in
      // that order.
      this.providesUploaderOkHttpClientProvider = SingleCheck.provider(RetrofitModule_ProvidesUploaderOkHttpClientFactory.create(DaggerAppComponent.this.retrofitModule, providesDefaultHeadersProvider, providesAppIdHeadersProvider, providesSessionHeadersProvider, providesLoggingInterceptorProvider));
      this.providesUploaderRetrofitProvider = SingleCheck.provider(RetrofitModule_ProvidesUploaderRetrofitFactory.create(DaggerAppComponent.this.retrofitModule, providesUploaderHostProvider, providesRxCallAdapterFactoryProvider, providesConverterFactoryProvider, providesUploaderOkHttpClientProvider));
      // builder.preSignUpModule is never null here, because build() assigns a default before
      // constructing this object.
      this.providesUploaderServiceProvider = SingleCheck.provider(PreSignUpModule_ProvidesUploaderServiceFactory.create(builder.preSignUpModule, providesUploaderRetrofitProvider));
      // Left uncached, so the repository factory can get a new converter whenever it asks. The
      // repository itself is cached, though, so in practice it asks once.
      this.providesDocumentConverterProvider = PreSignUpModule_ProvidesDocumentConverterFactory.create(builder.preSignUpModule);
      this.providesGsonBuilderProvider = SingleCheck.provider(AppModule_ProvidesGsonBuilderFactory.create(DaggerAppComponent.this.appModule));
      // Needs the uploader service, the converter and the Gson builder to be assigned first. That
      // is why this line comes last.
      this.providesDocumentRepositoryProvider = SingleCheck.provider(PreSignUpModule_ProvidesDocumentRepositoryFactory.create(builder.preSignUpModule, providesUploaderServiceProvider, providesDocumentConverterProvider, providesGsonBuilderProvider));
    }

    @Override
    public void inject(ProfileActivity activity) {
      injectProfileActivity(activity);
    }

    @CanIgnoreReturnValue
    private ProfileActivity injectProfileActivity(ProfileActivity instance) {
      // Preferences is cached per subcomponent, so it is the same object on every injection
      // through this graph. The two document interactors are new each time.
      ProfileActivity_MembersInjector.injectMPreferences(instance, providePreferencesProvider.get());
      ProfileActivity_MembersInjector.injectMCreateDocument(instance, getCreateDocument());
      ProfileActivity_MembersInjector.injectMUpdateDocument(instance, getUpdateDocument());
      return instance;
    }
  }
}
