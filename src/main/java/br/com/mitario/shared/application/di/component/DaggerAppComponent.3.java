package br.com.mitario.shared.application.di.component;

import android.content.Context;

import br.com.mitario.application.EasyApp;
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
import br.com.mitario.domain.Area;
import br.com.mitario.domain.interactor.GetPersonalInvitation;
import br.com.mitario.domain.manager.SessionManager;
import br.com.mitario.shared.application.di.module.AppModule;
import br.com.mitario.shared.application.di.module.AppModule_ApplicationFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidePreferencesFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvideSessionManagerFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidesCurrentAreaFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidesGsonBuilderFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidesLatestLocationFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidesSchedulerProviderFactory;
import br.com.mitario.ui.di.module.FragmentBuilder_BindInAppNotificationFragment;
import br.com.mitario.ui.di.module.FragmentBuilder_BindLobbyFragment;
import br.com.mitario.ui.di.module.FragmentBuilder_BindRideFragment;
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
import br.com.mitario.ui.fragments.InAppNotificationFragment;
import br.com.mitario.ui.fragments.InAppNotificationFragment_MembersInjector;
import br.com.mitario.ui.fragments.LobbyFragment;
import br.com.mitario.ui.fragments.LobbyFragment_MembersInjector;
import br.com.mitario.ui.fragments.RideFragment;
import br.com.mitario.ui.fragments.RideFragment_MembersInjector;
import br.com.mitario.ui.ride.RideContract;
import br.com.mitario.ui.ride.RideModule;
import br.com.mitario.ui.ride.RideModule_ProvideRidePresenterFactory;
import br.com.mitario.ui.splash.SplashModule;
import br.com.mitario.ui.splash.SplashModule_ProvidesAppInfoServicesFactory;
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
 * Dagger component implementation for the app. Each subcomponent builder and impl is an inner
 * class so it can read the app-wide modules and providers below through DaggerAppComponent.this.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Shared by every subcomponent. Each subcomponent wraps it in its own application provider, so
   * the Context is fetched again per subcomponent and cached there.
   */
  private Provider<EasyApp> seedInstanceProvider;

  private AppModule appModule;

  /**
   * Used without a SingleCheck wrapper. Each subcomponent's default-headers provider holds this
   * same provider object.
   */
  private AppModule_ProvidesLatestLocationFactory providesLatestLocationProvider;

  private PersonalInvitationModule personalInvitationModule;

  private RetrofitModule retrofitModule;

  /**
   * The module falls back to a new default instance when unset. The service instance has no
   * fallback and must be seeded before build().
   */
  private final class PublishCompetitorsServiceSubcomponentBuilder
      extends ServiceBuilder_BindPublishCompetitorsService.PublishCompetitorsServiceSubcomponent.Builder {
    private SplashModule splashModule;

    private PublishCompetitorsService seedInstance;

    @Override
    public ServiceBuilder_BindPublishCompetitorsService.PublishCompetitorsServiceSubcomponent build() {
      // A module already supplied to the builder is kept. Only a missing one is replaced by a new
      // SplashModule.
      if (splashModule == null) {
        this.splashModule = new SplashModule();
      }
      // Failing here keeps a subcomponent from being built without the object it belongs to. The
      // message carries the class name, for example "...PublishCompetitorsService must be set".
      if (seedInstance == null) {
        throw new IllegalStateException(PublishCompetitorsService.class.getCanonicalName() + " must be set");
      }
      return new PublishCompetitorsServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PublishCompetitorsService instance) {
      // A null argument fails at once with a NullPointerException. Without this it would pass and
      // fail later at build().
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Holds the Retrofit chain up to AppInfoServices. Every provider here is cached per instance of
   * this class, so two services get two separate OkHttpClient and Retrofit objects.
   */
  private final class PublishCompetitorsServiceSubcomponentImpl
      implements ServiceBuilder_BindPublishCompetitorsService.PublishCompetitorsServiceSubcomponent {
    private Provider<GsonBuilder> providesGsonBuilderProvider;

    private Provider<Context> applicationProvider;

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

    private Provider<AppInfoServices> providesAppInfoServicesProvider;

    private PublishCompetitorsServiceSubcomponentImpl(
        DaggerAppComponent.PublishCompetitorsServiceSubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Assignment order matters. A provider passed into a later factory must already be assigned,
     * or the factory receives null. Nothing is built here: module methods run only when get() is
     * first called.
     */
    private void initialize(
        final DaggerAppComponent.PublishCompetitorsServiceSubcomponentBuilder builder) {
      // SingleCheck caches the first value for this subcomponent only. Under concurrent first
      // calls it may compute more than once, so it gives no strict single-instance guarantee.
      this.applicationProvider = SingleCheck.provider(AppModule_ApplicationFactory.create(DaggerAppComponent.this.appModule, DaggerAppComponent.this.seedInstanceProvider));
      this.providesApiHostProvider = SingleCheck.provider(RetrofitModule_ProvidesApiHostFactory.create(DaggerAppComponent.this.retrofitModule, applicationProvider));
      this.providesRxCallAdapterFactoryProvider = SingleCheck.provider(RetrofitModule_ProvidesRxCallAdapterFactoryFactory.create(DaggerAppComponent.this.retrofitModule));
      this.providesConverterFactoryProvider = SingleCheck.provider(RetrofitModule_ProvidesConverterFactoryFactory.create(DaggerAppComponent.this.retrofitModule));
      this.providesDefaultHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesDefaultHeadersFactory.create(DaggerAppComponent.this.retrofitModule, DaggerAppComponent.this.providesLatestLocationProvider));
      this.providesCurrentAreaProvider = SingleCheck.provider(AppModule_ProvidesCurrentAreaFactory.create(DaggerAppComponent.this.appModule));
      this.providesAreaHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesAreaHeadersFactory.create(DaggerAppComponent.this.retrofitModule, providesCurrentAreaProvider));
      this.providesSessionHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionHeadersFactory.create(DaggerAppComponent.this.retrofitModule));
      this.providesLoggingInterceptorProvider = SingleCheck.provider(RetrofitModule_ProvidesLoggingInterceptorFactory.create(DaggerAppComponent.this.retrofitModule));
      // All four interceptor providers must be assigned above this line. The client is built only
      // when the Retrofit provider below first asks for it.
      this.providesSessionOkHttpClientProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionOkHttpClientFactory.create(DaggerAppComponent.this.retrofitModule, providesDefaultHeadersProvider, providesAreaHeadersProvider, providesSessionHeadersProvider, providesLoggingInterceptorProvider));
      // Depends on both the host provider and the client provider. Moving either assignment below
      // this line passes null.
      this.providesSessionRetrofitProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionRetrofitFactory.create(DaggerAppComponent.this.retrofitModule, providesApiHostProvider, providesRxCallAdapterFactoryProvider, providesConverterFactoryProvider, providesSessionOkHttpClientProvider));
      // Reads the module from the builder, which build() has already filled. Calling this before
      // build() could see a null module.
      this.providesAppInfoServicesProvider = SingleCheck.provider(SplashModule_ProvidesAppInfoServicesFactory.create(builder.splashModule, providesSessionRetrofitProvider));
      // Takes no provider arguments, so it can sit anywhere in this method.
      this.providesGsonBuilderProvider = SingleCheck.provider(AppModule_ProvidesGsonBuilderFactory.create(DaggerAppComponent.this.appModule));
    }
  }

  /**
   * There is no module field here. build() only requires the seeded fragment.
   */
  private final class LobbyFragmentSubcomponentBuilder
      extends FragmentBuilder_BindLobbyFragment.LobbyFragmentSubcomponent.Builder {
    private LobbyFragment seedInstance;

    @Override
    public FragmentBuilder_BindLobbyFragment.LobbyFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LobbyFragment.class.getCanonicalName() + " must be set");
      }
      return new LobbyFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LobbyFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builds the personal-invitation stack and its session Retrofit chain. Everything is cached per
   * fragment subcomponent, so a new subcomponent means a new OkHttpClient.
   */
  private final class LobbyFragmentSubcomponentImpl
      implements FragmentBuilder_BindLobbyFragment.LobbyFragmentSubcomponent {
    private Provider<Preferences> providePreferencesProvider;

    private Provider<SessionManager> provideSessionManagerProvider;

    private Provider<PersonalInvitationLocalDataSource> providePersonalInvitationLocalDataSourceProvider;

    private Provider<Context> applicationProvider;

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

    private Provider<SchedulerProvider> providesSchedulerProvider;

    private LobbyFragmentSubcomponentImpl(
        DaggerAppComponent.LobbyFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Order follows dependencies. The application provider comes first because preferences, the
     * local data source and the API host all take it. The Retrofit chain must exist before the
     * remote data source, and both data sources before the repository.
     */
    private void initialize(final DaggerAppComponent.LobbyFragmentSubcomponentBuilder builder) {
      this.applicationProvider = SingleCheck.provider(AppModule_ApplicationFactory.create(DaggerAppComponent.this.appModule, DaggerAppComponent.this.seedInstanceProvider));
      this.providePreferencesProvider = SingleCheck.provider(AppModule_ProvidePreferencesFactory.create(DaggerAppComponent.this.appModule, applicationProvider));
      // Gets this subcomponent's cached preferences provider. So the SessionManager and the
      // fragment's mPreferences field receive the same Preferences instance, barring concurrent
      // first calls.
      this.provideSessionManagerProvider = SingleCheck.provider(AppModule_ProvideSessionManagerFactory.create(DaggerAppComponent.this.appModule, providePreferencesProvider));
      this.providePersonalInvitationLocalDataSourceProvider = SingleCheck.provider(PersonalInvitationModule_ProvidePersonalInvitationLocalDataSourceFactory.create(DaggerAppComponent.this.personalInvitationModule, applicationProvider));
      this.providesApiHostProvider = SingleCheck.provider(RetrofitModule_ProvidesApiHostFactory.create(DaggerAppComponent.this.retrofitModule, applicationProvider));
      this.providesRxCallAdapterFactoryProvider = SingleCheck.provider(RetrofitModule_ProvidesRxCallAdapterFactoryFactory.create(DaggerAppComponent.this.retrofitModule));
      this.providesConverterFactoryProvider = SingleCheck.provider(RetrofitModule_ProvidesConverterFactoryFactory.create(DaggerAppComponent.this.retrofitModule));
      this.providesDefaultHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesDefaultHeadersFactory.create(DaggerAppComponent.this.retrofitModule, DaggerAppComponent.this.providesLatestLocationProvider));
      this.providesCurrentAreaProvider = SingleCheck.provider(AppModule_ProvidesCurrentAreaFactory.create(DaggerAppComponent.this.appModule));
      this.providesAreaHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesAreaHeadersFactory.create(DaggerAppComponent.this.retrofitModule, providesCurrentAreaProvider));
      this.providesSessionHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionHeadersFactory.create(DaggerAppComponent.this.retrofitModule));
      this.providesLoggingInterceptorProvider = SingleCheck.provider(RetrofitModule_ProvidesLoggingInterceptorFactory.create(DaggerAppComponent.this.retrofitModule));
      this.providesSessionOkHttpClientProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionOkHttpClientFactory.create(DaggerAppComponent.this.retrofitModule, providesDefaultHeadersProvider, providesAreaHeadersProvider, providesSessionHeadersProvider, providesLoggingInterceptorProvider));
      this.providesSessionRetrofitProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionRetrofitFactory.create(DaggerAppComponent.this.retrofitModule, providesApiHostProvider, providesRxCallAdapterFactoryProvider, providesConverterFactoryProvider, providesSessionOkHttpClientProvider));
      this.providePersonalInvitationRemoteDataSourceProvider = SingleCheck.provider(PersonalInvitationModule_ProvidePersonalInvitationRemoteDataSourceFactory.create(DaggerAppComponent.this.personalInvitationModule, providesSessionRetrofitProvider));
      // Both data-source providers must already be assigned. This line only links them; the
      // repository is built on the first get().
      this.providePersonalInvitationRepositoryProvider = SingleCheck.provider(PersonalInvitationModule_ProvidePersonalInvitationRepositoryFactory.create(DaggerAppComponent.this.personalInvitationModule, providePersonalInvitationLocalDataSourceProvider, providePersonalInvitationRemoteDataSourceProvider));
      this.provideGetPersonalInvitationProvider = SingleCheck.provider(PersonalInvitationModule_ProvideGetPersonalInvitationFactory.create(DaggerAppComponent.this.personalInvitationModule, providePersonalInvitationRepositoryProvider));
      this.providesSchedulerProvider = SingleCheck.provider(AppModule_ProvidesSchedulerProviderFactory.create(DaggerAppComponent.this.appModule));
    }

    @Override
    public void inject(LobbyFragment fragment) {
      injectLobbyFragment(fragment);
    }

    /**
     * Each get() below may build its whole dependency chain on first use. Injecting
     * mGetPersonalInvitation is what first triggers the network client build for this
     * subcomponent.
     */
    @CanIgnoreReturnValue
    private LobbyFragment injectLobbyFragment(LobbyFragment instance) {
      // SessionManager is requested before Preferences. That is only call order: the Preferences
      // value is cached in this subcomponent either way.
      LobbyFragment_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
      LobbyFragment_MembersInjector.injectMPreferences(instance, providePreferencesProvider.get());
      LobbyFragment_MembersInjector.injectMGetPersonalInvitation(instance, provideGetPersonalInvitationProvider.get());
      LobbyFragment_MembersInjector.injectMSavePersonalInvitation(instance, getSavePersonalInvitation());
      LobbyFragment_MembersInjector.injectMSchedulerProvider(instance, providesSchedulerProvider.get());
      return instance;
    }
  }

  /**
   * If no RideModule is set on the builder, build() supplies a new default one.
   */
  private final class RideFragmentSubcomponentBuilder
      extends FragmentBuilder_BindRideFragment.RideFragmentSubcomponent.Builder {
    private RideModule rideModule;

    private RideFragment seedInstance;

    @Override
    public FragmentBuilder_BindRideFragment.RideFragmentSubcomponent build() {
      // A RideModule supplied by the caller is kept. Only a missing one is replaced.
      if (rideModule == null) {
        this.rideModule = new RideModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(RideFragment.class.getCanonicalName() + " must be set");
      }
      return new RideFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RideFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class RideFragmentSubcomponentImpl
      implements FragmentBuilder_BindRideFragment.RideFragmentSubcomponent {
    private Provider<Preferences> providePreferencesProvider;

    private Provider<Context> applicationProvider;

    private Provider<SessionManager> provideSessionManagerProvider;

    private Provider<RideContract.Presenter> provideRidePresenterProvider;

    private RideFragmentSubcomponentImpl(
        DaggerAppComponent.RideFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The presenter provider reads the module from the builder, so this must run after build() has
     * set it. The application provider must precede the preferences provider, which must precede
     * the session manager provider.
     */
    private void initialize(final DaggerAppComponent.RideFragmentSubcomponentBuilder builder) {
      this.applicationProvider = SingleCheck.provider(AppModule_ApplicationFactory.create(DaggerAppComponent.this.appModule, DaggerAppComponent.this.seedInstanceProvider));
      this.providePreferencesProvider = SingleCheck.provider(AppModule_ProvidePreferencesFactory.create(DaggerAppComponent.this.appModule, applicationProvider));
      this.provideSessionManagerProvider = SingleCheck.provider(AppModule_ProvideSessionManagerFactory.create(DaggerAppComponent.this.appModule, providePreferencesProvider));
      this.provideRidePresenterProvider = SingleCheck.provider(RideModule_ProvideRidePresenterFactory.create(builder.rideModule));
    }

    @Override
    public void inject(RideFragment fragment) {
      injectRideFragment(fragment);
    }

    /**
     * Returns the same instance it was given. Callers may ignore the result, as inject() does.
     */
    @CanIgnoreReturnValue
    private RideFragment injectRideFragment(RideFragment instance) {
      RideFragment_MembersInjector.injectMPreferences(instance, providePreferencesProvider.get());
      RideFragment_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
      RideFragment_MembersInjector.injectMPresenter(instance, provideRidePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Only the seeded fragment is required. There is no module to default.
   */
  private final class InAppNotificationFragmentSubcomponentBuilder
      extends FragmentBuilder_BindInAppNotificationFragment.InAppNotificationFragmentSubcomponent.Builder {
    private InAppNotificationFragment seedInstance;

    @Override
    public FragmentBuilder_BindInAppNotificationFragment.InAppNotificationFragmentSubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(InAppNotificationFragment.class.getCanonicalName() + " must be set");
      }
      return new InAppNotificationFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(InAppNotificationFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class InAppNotificationFragmentSubcomponentImpl
      implements FragmentBuilder_BindInAppNotificationFragment.InAppNotificationFragmentSubcomponent {
    private Provider<Context> applicationProvider;

    private Provider<Preferences> providePreferencesProvider;

    private InAppNotificationFragmentSubcomponentImpl(
        DaggerAppComponent.InAppNotificationFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The application provider is assigned first because the preferences factory takes it as an
     * argument.
     */
    private void initialize(final DaggerAppComponent.InAppNotificationFragmentSubcomponentBuilder builder) {
      this.applicationProvider = SingleCheck.provider(AppModule_ApplicationFactory.create(DaggerAppComponent.this.appModule, DaggerAppComponent.this.seedInstanceProvider));
      this.providePreferencesProvider = SingleCheck.provider(AppModule_ProvidePreferencesFactory.create(DaggerAppComponent.this.appModule, applicationProvider));
    }

    @Override
    public void inject(InAppNotificationFragment fragment) {
      injectInAppNotificationFragment(fragment);
    }

    @CanIgnoreReturnValue
    private InAppNotificationFragment injectInAppNotificationFragment(
        InAppNotificationFragment instance) {
      // The first call builds Preferences for this subcomponent. Later injects through the same
      // subcomponent reuse that cached value.
      InAppNotificationFragment_MembersInjector.injectMPreferences(instance, providePreferencesProvider.get());
      return instance;
    }
  }
}
