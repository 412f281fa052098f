package br.com.mitario.shared.application.di.component;

import android.content.Context;
import br.com.mitario.application.EasyApp;
import br.com.mitario.application.receivers.LowMemoryReceiver;
import br.com.mitario.application.receivers.LowMemoryReceiver_MembersInjector;
import br.com.mitario.application.receivers.di.ReceiverBuilder_BindLowMemoryReceiver;
import br.com.mitario.application.receivers.di.ReceiverBuilder_BindMessageReceiver;
import br.com.mitario.application.receivers.di.ReceiverBuilder_BindUpdateStatusReceiver;
import br.com.mitario.core.rx.SchedulerProvider;
import br.com.mitario.data.net.retrofit.AppInfoServices;
import br.com.mitario.data.net.retrofit.headers.AreaHeadersInterceptor;
import br.com.mitario.data.net.retrofit.headers.DefaultHeadersInterceptor;
import br.com.mitario.data.net.retrofit.headers.SessionHeadersInterceptor;
import br.com.mitario.data.preferences.Preferences;
import br.com.mitario.data.repository.PersonalInvitationRepository;
import br.com.mitario.data.repository.datasource.PersonalInvitationLocalDataSource;
import br.com.mitario.data.repository.datasource.PersonalInvitationRemoteDataSource;
import br.com.mitario.data.service.PublishCompetitorsService;
import br.com.mitario.data.service.PublishCompetitorsService_MembersInjector;
import br.com.mitario.domain.Area;
import br.com.mitario.domain.interactor.GetPersonalInvitation;
import br.com.mitario.domain.interactor.SavePersonalInvitation;
import br.com.mitario.domain.manager.SessionManager;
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
import br.com.mitario.ui.activities.MessageReceiver;
import br.com.mitario.ui.activities.MessageReceiver_MembersInjector;
import br.com.mitario.ui.activities.UpdateStatusReceiver;
import br.com.mitario.ui.activities.UpdateStatusReceiver_MembersInjector;
import br.com.mitario.ui.di.module.ActivityBuilder_BindMigrationActivity;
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
import br.com.mitario.ui.di.module.ServiceBuilder_BindPublishCompetitorsService;
import br.com.mitario.ui.di.module.TrackerModule;
import br.com.mitario.ui.di.module.TrackerModule_ProvidesAdjustTrackerFactory;
import br.com.mitario.ui.di.module.TrackerModule_ProvidesAmplitudeTrackerFactory;
import br.com.mitario.ui.di.module.TrackerModule_ProvidesEasyTrackerFactory;
import br.com.mitario.ui.invitation.MigrationActivity;
import br.com.mitario.ui.invitation.MigrationActivity_MembersInjector;
import br.com.mitario.ui.invitation.MigrationPresenter;
import br.com.mitario.ui.splash.SplashModule;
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

public final class DaggerAppComponent implements AppComponent {
  /**
   * The subcomponents read these outer fields inside their own initialize methods. They must
   * therefore be set before any subcomponent builder's build() runs, or the factories receive
   * nulls.
   */
  private AppModule appModule;

  private Provider<EasyApp> seedInstanceProvider;

  private AppModule_ProvidesLatestLocationFactory providesLatestLocationProvider;

  private RetrofitModule retrofitModule;

  private PersonalInvitationModule personalInvitationModule;

  private TrackerModule trackerModule;

  /**
   * One subcomponent per injected PublishCompetitorsService. Injection sets its AppInfoServices
   * and GsonBuilder members from this subcomponent's providers.
   */
  private final class PublishCompetitorsServiceSubcomponentImpl
      implements ServiceBuilder_BindPublishCompetitorsService.PublishCompetitorsServiceSubcomponent {
    private Provider<AppInfoServices> providesAppInfoServicesProvider;

    private Provider<GsonBuilder> providesGsonBuilderProvider;

    private PublishCompetitorsServiceSubcomponentImpl(PublishCompetitorsServiceSubcomponentBuilder builder) {
    }

    @Override
    public void inject(PublishCompetitorsService publishCompetitorsService) {
      injectPublishCompetitorsService(publishCompetitorsService);
    }

    /**
     * The return value lets the injector be used in chained calls. inject() discards it, which the
     * annotation permits.
     */
    @CanIgnoreReturnValue
    private PublishCompetitorsService injectPublishCompetitorsService(
        PublishCompetitorsService instance) {
      PublishCompetitorsService_MembersInjector.injectAppInfoServices(instance, providesAppInfoServicesProvider.get());
      PublishCompetitorsService_MembersInjector.injectGsonBuilder(instance, providesGsonBuilderProvider.get());
      return instance;
    }
  }

  private final class PublishCompetitorsServiceSubcomponentBuilder
      extends ServiceBuilder_BindPublishCompetitorsService.PublishCompetitorsServiceSubcomponent.Builder {
    private SplashModule splashModule;

    private PublishCompetitorsService seedInstance;

    /**
     * If no SplashModule was supplied, a default one is created here. The seed instance, however,
     * has no default, and build() fails without it.
     */
    @Override
    public ServiceBuilder_BindPublishCompetitorsService.PublishCompetitorsServiceSubcomponent build() {
      if (splashModule == null) {
        this.splashModule = new SplashModule();
      }
      // Building without a seed instance throws IllegalStateException, with the service's
      // canonical class name in the message.
      if (seedInstance == null) {
        throw new IllegalStateException(PublishCompetitorsService.class.getCanonicalName() + " must be set");
      }
      return new PublishCompetitorsServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PublishCompetitorsService instance) {
      // A null instance is rejected immediately by checkNotNull, so the only way build() sees null
      // is if seedInstance was never called.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Injects only the session manager into an UpdateStatusReceiver. The context and preferences
   * providers exist only to build that manager.
   */
  private final class UpdateStatusReceiverSubcomponentImpl
      implements ReceiverBuilder_BindUpdateStatusReceiver.UpdateStatusReceiverSubcomponent {
    private Provider<Context> applicationProvider;

    private Provider<Preferences> providePreferencesProvider;

    private Provider<SessionManager> provideSessionManagerProvider;

    private UpdateStatusReceiverSubcomponentImpl(UpdateStatusReceiverSubcomponentBuilder builder) {
      initialize(builder);
    }

    private void initialize(final UpdateStatusReceiverSubcomponentBuilder builder) {
      // Unlike the MigrationActivity graph, this one needs only context, preferences and session
      // manager. Preferences is created from the context and the session manager from preferences,
      // so the three lines must stay in this order.
      this.applicationProvider = SingleCheck.provider(AppModule_ApplicationFactory.create(appModule, seedInstanceProvider));
      this.providePreferencesProvider = SingleCheck.provider(AppModule_ProvidePreferencesFactory.create(appModule, applicationProvider));
      this.provideSessionManagerProvider = SingleCheck.provider(AppModule_ProvideSessionManagerFactory.create(appModule, providePreferencesProvider));
    }

    @Override
    public void inject(UpdateStatusReceiver updateStatusReceiver) {
      injectUpdateStatusReceiver(updateStatusReceiver);
    }

    @CanIgnoreReturnValue
    private UpdateStatusReceiver injectUpdateStatusReceiver(UpdateStatusReceiver instance) {
      // The session manager is created lazily here, on the first inject call, not when the
      // subcomponent is built.
      UpdateStatusReceiver_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
      return instance;
    }
  }

  private final class UpdateStatusReceiverSubcomponentBuilder
      extends ReceiverBuilder_BindUpdateStatusReceiver.UpdateStatusReceiverSubcomponent.Builder {
    private UpdateStatusReceiver seedInstance;

    /**
     * Same contract as the other builders: seedInstance must be called with a non-null receiver
     * before build(), or build() throws IllegalStateException.
     */
    @Override
    public ReceiverBuilder_BindUpdateStatusReceiver.UpdateStatusReceiverSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(UpdateStatusReceiver.class.getCanonicalName() + " must be set");
      }
      return new UpdateStatusReceiverSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(UpdateStatusReceiver instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Injects only Preferences into a MessageReceiver. The context provider feeds the preferences
   * factory.
   */
  private final class MessageReceiverSubcomponentImpl
      implements ReceiverBuilder_BindMessageReceiver.MessageReceiverSubcomponent {
    private Provider<Context> applicationProvider;

    private Provider<Preferences> providePreferencesProvider;

    private MessageReceiverSubcomponentImpl(MessageReceiverSubcomponentBuilder builder) {
      initialize(builder);
    }

    private void initialize(final MessageReceiverSubcomponentBuilder builder) {
      // Each receiver subcomponent wraps its own SingleCheck around the shared factories, so two
      // receivers injected separately may each get their own Preferences instance.
      this.applicationProvider = SingleCheck.provider(AppModule_ApplicationFactory.create(appModule, seedInstanceProvider));
      this.providePreferencesProvider = SingleCheck.provider(AppModule_ProvidePreferencesFactory.create(appModule, applicationProvider));
    }

    @Override
    public void inject(MessageReceiver messageReceiver) {
      injectMessageReceiver(messageReceiver);
    }

    @CanIgnoreReturnValue
    private MessageReceiver injectMessageReceiver(MessageReceiver instance) {
      MessageReceiver_MembersInjector.injectMPreferences(instance, providePreferencesProvider.get());
      return instance;
    }
  }

  private final class MessageReceiverSubcomponentBuilder
      extends ReceiverBuilder_BindMessageReceiver.MessageReceiverSubcomponent.Builder {
    private MessageReceiver seedInstance;

    @Override
    public ReceiverBuilder_BindMessageReceiver.MessageReceiverSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MessageReceiver.class.getCanonicalName() + " must be set");
      }
      return new MessageReceiverSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MessageReceiver instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same shape as the message receiver graph, but it goes through LowMemoryReceiver's own members
   * injector.
   */
  private final class LowMemoryReceiverSubcomponentImpl
      implements ReceiverBuilder_BindLowMemoryReceiver.LowMemoryReceiverSubcomponent {
    private Provider<Context> applicationProvider;

    private Provider<Preferences> providePreferencesProvider;

    private LowMemoryReceiverSubcomponentImpl(LowMemoryReceiverSubcomponentBuilder builder) {
      initialize(builder);
    }

    private void initialize(final LowMemoryReceiverSubcomponentBuilder builder) {
      this.applicationProvider = SingleCheck.provider(AppModule_ApplicationFactory.create(appModule, seedInstanceProvider));
      this.providePreferencesProvider = SingleCheck.provider(AppModule_ProvidePreferencesFactory.create(appModule, applicationProvider));
    }

    @Override
    public void inject(LowMemoryReceiver lowMemoryReceiver) {
      injectLowMemoryReceiver(lowMemoryReceiver);
    }

    @CanIgnoreReturnValue
    private LowMemoryReceiver injectLowMemoryReceiver(LowMemoryReceiver instance) {
      LowMemoryReceiver_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      return instance;
    }
  }

  private final class LowMemoryReceiverSubcomponentBuilder
      extends ReceiverBuilder_BindLowMemoryReceiver.LowMemoryReceiverSubcomponent.Builder {
    private LowMemoryReceiver seedInstance;

    @Override
    public ReceiverBuilder_BindLowMemoryReceiver.LowMemoryReceiverSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LowMemoryReceiver.class.getCanonicalName() + " must be set");
      }
      return new LowMemoryReceiverSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LowMemoryReceiver instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Carries the full network, repository and tracking graph that the migration presenter needs.
   * Every provider is created once in initialize and cached per subcomponent instance.
   */
  private final class MigrationActivitySubcomponentImpl
      implements ActivityBuilder_BindMigrationActivity.MigrationActivitySubcomponent {
    private Provider<EasyTracker> providesEasyTrackerProvider;

    private Provider<Tracker<AdjustEventArgs>> providesAdjustTrackerProvider;

    private Provider<Tracker<AmplitudeEventArgs>> providesAmplitudeTrackerProvider;

    private Provider<SchedulerProvider> providesSchedulerProvider;

    private Provider<PersonalInvitationRepository> providePersonalInvitationRepositoryProvider;

    private Provider<GetPersonalInvitation> provideGetPersonalInvitationProvider;

    private Provider<Context> applicationProvider;

    private Provider<Retrofit> providesSessionRetrofitProvider;

    private Provider<String> providesApiHostProvider;

    private Provider<CallAdapter.Factory> providesRxCallAdapterFactoryProvider;

    private Provider<Converter.Factory> providesConverterFactoryProvider;

    private Provider<OkHttpClient> providesSessionOkHttpClientProvider;

    private Provider<DefaultHeadersInterceptor> providesDefaultHeadersProvider;

    private Provider<AreaHeadersInterceptor> providesAreaHeadersProvider;

    private Provider<SessionHeadersInterceptor> providesSessionHeadersProvider;

    private Provider<HttpLoggingInterceptor> providesLoggingInterceptorProvider;

    private Provider<PersonalInvitationRemoteDataSource> providePersonalInvitationRemoteDataSourceProvider;

    private Provider<PersonalInvitationLocalDataSource> providePersonalInvitationLocalDataSourceProvider;

    private Provider<Area> providesCurrentAreaProvider;

    private TrackerFactory_Factory trackerFactoryProvider;

    private MigrationActivitySubcomponentImpl(MigrationActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * A new interactor is built on every call, but it always wraps the single cached repository of
     * this subcomponent.
     */
    private SavePersonalInvitation getSavePersonalInvitation() {
      return new SavePersonalInvitation(providePersonalInvitationRepositoryProvider.get());
    }

    /**
     * A new presenter is built on every call. Its collaborators come from cached providers, so
     * repeated calls within one subcomponent reuse the same tracker, scheduler and repository.
     */
    private MigrationPresenter getMigrationPresenter() {
      return new MigrationPresenter(provideGetPersonalInvitationProvider.get(), getSavePersonalInvitation(), providesEasyTrackerProvider.get(), providesSchedulerProvider.get());
    }

    /**
     * Order matters here: each factory captures the provider it is given at creation time, so
     * every provider must be assigned before it is passed on. The application context comes first
     * because the local data source, the API host and the Adjust tracker all read it.
     */
    private void initialize(final MigrationActivitySubcomponentBuilder builder) {
      // SingleCheck caches the first value it gets, so within one MigrationActivity subcomponent
      // every consumer shares one instance. A new subcomponent builds fresh wrappers, so nothing
      // here is shared across activity injections.
      this.applicationProvider = SingleCheck.provider(AppModule_ApplicationFactory.create(appModule, seedInstanceProvider));
      this.providePersonalInvitationLocalDataSourceProvider = SingleCheck.provider(PersonalInvitationModule_ProvidePersonalInvitationLocalDataSourceFactory.create(personalInvitationModule, applicationProvider));
      this.providesApiHostProvider = SingleCheck.provider(RetrofitModule_ProvidesApiHostFactory.create(retrofitModule, applicationProvider));
      this.providesRxCallAdapterFactoryProvider = SingleCheck.provider(RetrofitModule_ProvidesRxCallAdapterFactoryFactory.create(retrofitModule));
      this.providesConverterFactoryProvider = SingleCheck.provider(RetrofitModule_ProvidesConverterFactoryFactory.create(retrofitModule));
      // The latest-location factory is passed unwrapped. Only the resulting headers interceptor is
      // cached here.
      this.providesDefaultHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesDefaultHeadersFactory.create(retrofitModule, providesLatestLocationProvider));
      this.providesCurrentAreaProvider = SingleCheck.provider(AppModule_ProvidesCurrentAreaFactory.create(appModule));
      this.providesAreaHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesAreaHeadersFactory.create(retrofitModule, providesCurrentAreaProvider));
      this.providesSessionHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionHeadersFactory.create(retrofitModule));
      this.providesLoggingInterceptorProvider = SingleCheck.provider(RetrofitModule_ProvidesLoggingInterceptorFactory.create(retrofitModule));
      // The session client is assembled from the default, area, session and logging interceptors.
      // All four must be assigned above, or the factory would hold a null provider.
      this.providesSessionOkHttpClientProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionOkHttpClientFactory.create(retrofitModule, providesDefaultHeadersProvider, providesAreaHeadersProvider, providesSessionHeadersProvider, providesLoggingInterceptorProvider));
      // Retrofit depends on the host, call adapter, converter and session client, so it has to
      // follow all four of them.
      this.providesSessionRetrofitProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionRetrofitFactory.create(retrofitModule, providesApiHostProvider, providesRxCallAdapterFactoryProvider, providesConverterFactoryProvider, providesSessionOkHttpClientProvider));
      this.providePersonalInvitationRemoteDataSourceProvider = SingleCheck.provider(PersonalInvitationModule_ProvidePersonalInvitationRemoteDataSourceFactory.create(personalInvitationModule, providesSessionRetrofitProvider));
      // The repository combines the local and remote sources. It is cached, so
      // GetPersonalInvitation and SavePersonalInvitation in one subcomponent see the same
      // repository.
      this.providePersonalInvitationRepositoryProvider = SingleCheck.provider(PersonalInvitationModule_ProvidePersonalInvitationRepositoryFactory.create(personalInvitationModule, providePersonalInvitationLocalDataSourceProvider, providePersonalInvitationRemoteDataSourceProvider));
      this.provideGetPersonalInvitationProvider = SingleCheck.provider(PersonalInvitationModule_ProvideGetPersonalInvitationFactory.create(personalInvitationModule, providePersonalInvitationRepositoryProvider));
      this.providesAdjustTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesAdjustTrackerFactory.create(trackerModule, applicationProvider));
      this.providesAmplitudeTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesAmplitudeTrackerFactory.create(trackerModule));
      // This factory is not cached, so each get() would build a new TrackerFactory. The
      // EasyTracker provider wrapping it is cached, so it is asked only once per subcomponent.
      this.trackerFactoryProvider = TrackerFactory_Factory.create(providesAdjustTrackerProvider, providesAmplitudeTrackerProvider);
      this.providesEasyTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesEasyTrackerFactory.create(trackerModule, trackerFactoryProvider));
      this.providesSchedulerProvider = SingleCheck.provider(AppModule_ProvidesSchedulerProviderFactory.create(appModule));
    }

    @Override
    public void inject(MigrationActivity migrationActivity) {
      injectMigrationActivity(migrationActivity);
    }

    @CanIgnoreReturnValue
    private MigrationActivity injectMigrationActivity(MigrationActivity instance) {
      // The presenter is built fresh for each injected activity, so two activities never share
      // one.
      MigrationActivity_MembersInjector.injectPresenter(instance, getMigrationPresenter());
      return instance;
    }
  }

  private final class MigrationActivitySubcomponentBuilder
      extends ActivityBuilder_BindMigrationActivity.MigrationActivitySubcomponent.Builder {
    private MigrationActivity seedInstance;

    @Override
    public ActivityBuilder_BindMigrationActivity.MigrationActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MigrationActivity.class.getCanonicalName() + " must be set");
      }
      return new MigrationActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MigrationActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }
}
