package br.com.mitario.shared.application.di.component;

import android.content.Context;
import br.com.mitario.application.EasyApp;
import br.com.mitario.application.receivers.di.ReceiverBuilder_BindLowMemoryReceiver;
import br.com.mitario.application.receivers.di.ReceiverBuilder_BindMessageReceiver;
import br.com.mitario.application.receivers.di.ReceiverBuilder_BindUpdateStatusReceiver;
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
import br.com.mitario.domain.interactor.SavePersonalInvitation;
import br.com.mitario.domain.manager.SessionManager;
import br.com.mitario.shared.application.di.module.AppModule;
import br.com.mitario.shared.application.di.module.AppModule_ApplicationFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidePreferencesFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidesLatestLocationFactory;
import br.com.mitario.ui.di.module.ActivityBuilder_BindBlockActivity;
import br.com.mitario.ui.di.module.ActivityBuilder_BindCreateAccount;
import br.com.mitario.ui.di.module.ActivityBuilder_BindEasyCreditsBalanceActivity;
import br.com.mitario.ui.di.module.ActivityBuilder_BindForgotPasswordActivity;
import br.com.mitario.ui.di.module.ActivityBuilder_BindLoginActivity;
import br.com.mitario.ui.di.module.ActivityBuilder_BindMainActivity;
import br.com.mitario.ui.di.module.ActivityBuilder_BindMessageActivity;
import br.com.mitario.ui.di.module.ActivityBuilder_BindMigrationActivity;
import br.com.mitario.ui.di.module.ActivityBuilder_BindNavDrawerActivity;
import br.com.mitario.ui.di.module.ActivityBuilder_BindPreSignUpActivity;
import br.com.mitario.ui.di.module.ActivityBuilder_BindProfileActivity;
import br.com.mitario.ui.di.module.ActivityBuilder_BindRideWalletActivity;
import br.com.mitario.ui.di.module.ActivityBuilder_BindSplashActivity;
import br.com.mitario.ui.di.module.ActivityBuilder_BindWelcomeActivity;
import br.com.mitario.ui.di.module.FragmentBuilder_BindInAppNotificationFragment;
import br.com.mitario.ui.di.module.FragmentBuilder_BindLobbyFragment;
import br.com.mitario.ui.di.module.FragmentBuilder_BindRideFragment;
import br.com.mitario.ui.di.module.FragmentBuilder_BindTutorialFragment;
import br.com.mitario.ui.di.module.PersonalInvitationModule;
import br.com.mitario.ui.di.module.RetrofitModule;
import br.com.mitario.ui.di.module.ServiceBuilder_BindPublishCompetitorsService;
import br.com.mitario.ui.di.module.SessionModule;
import br.com.mitario.ui.di.module.TrackerModule;
import br.com.mitario.ui.fragments.tutorial.TutorialFragment;
import br.com.mitario.ui.fragments.tutorial.TutorialFragment_MembersInjector;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Root component for the application. It keeps the modules handed to its builder and one builder
 * provider for each activity, fragment, receiver and service subcomponent.
 */
public final class DaggerAppComponent implements AppComponent {
  private AppModule appModule;

  private PersonalInvitationModule personalInvitationModule;

  private SessionModule sessionModule;

  private RetrofitModule retrofitModule;

  private TrackerModule trackerModule;

  /**
   * Holds the EasyApp instance the builder was seeded with. Subcomponents read it when they need
   * the application Context.
   */
  private Provider<EasyApp> seedInstanceProvider;

  private Provider<ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent.Builder>
      loginActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindPreSignUpActivity.PreSignUpActivitySubcomponent.Builder>
      preSignUpActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindCreateAccount.CreateAccountActivitySubcomponent.Builder>
      createAccountActivitySubcomponentBuilderProvider;

  private Provider<FragmentBuilder_BindRideFragment.RideFragmentSubcomponent.Builder>
      rideFragmentSubcomponentBuilderProvider;

  private Provider<ReceiverBuilder_BindUpdateStatusReceiver
          .UpdateStatusReceiverSubcomponent
          .Builder>
      updateStatusReceiverSubcomponentBuilderProvider;

  private Provider<ReceiverBuilder_BindMessageReceiver.MessageReceiverSubcomponent.Builder>
      messageReceiverSubcomponentBuilderProvider;

  private Provider<ReceiverBuilder_BindLowMemoryReceiver.LowMemoryReceiverSubcomponent.Builder>
      lowMemoryReceiverSubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder>
      mainActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent.Builder>
      splashActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindNavDrawerActivity.NavDrawerActivitySubcomponent.Builder>
      navDrawerActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindProfileActivity.ProfileActivitySubcomponent.Builder>
      profileActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindWelcomeActivity.WelcomeActivitySubcomponent.Builder>
      welcomeActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindForgotPasswordActivity.ForgotPasswordActivitySubcomponent.Builder>
      forgotPasswordActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindBlockActivity.BlockActivitySubcomponent.Builder>
      blockActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindMigrationActivity.MigrationActivitySubcomponent.Builder>
      migrationActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindMessageActivity.MessageActivitySubcomponent.Builder>
      messageActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindRideWalletActivity.RideWalletEarningsActivitySubcomponent
          .Builder>
      rideWalletEarningsActivitySubcomponentBuilderProvider;

  private Provider<ServiceBuilder_BindPublishCompetitorsService
          .PublishCompetitorsServiceSubcomponent
          .Builder>
      publishCompetitorsServiceSubcomponentBuilderProvider;

  private Provider<FragmentBuilder_BindTutorialFragment.TutorialFragmentSubcomponent.Builder>
      tutorialFragmentSubcomponentBuilderProvider;

  private Provider<FragmentBuilder_BindLobbyFragment.LobbyFragmentSubcomponent.Builder>
      lobbyFragmentSubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindEasyCreditsBalanceActivity
          .EasyCreditsBalanceActivitySubcomponent
          .Builder>
      easyCreditsBalanceActivitySubcomponentBuilderProvider;

  private Provider<FragmentBuilder_BindInAppNotificationFragment.InAppNotificationFragmentSubcomponent.Builder>
      inAppNotificationFragmentSubcomponentBuilderProvider;

  /**
   * Created once from the app module and held for the component's lifetime. This factory itself
   * does no caching.
   */
  private AppModule_ProvidesLatestLocationFactory providesLatestLocationProvider;

  /**
   * Fills every provider field from the builder. The anonymous providers come first because they
   * need nothing from the builder. The module fields and the EasyApp seed are copied afterwards.
   */
  private void initialize(final DaggerAppComponent.Builder builder) {
    // Each get() on these providers returns a new builder, with nothing cached. Two lookups for
    // the same Android type therefore produce two independent subcomponents.
    this.navDrawerActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindNavDrawerActivity.NavDrawerActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindNavDrawerActivity.NavDrawerActivitySubcomponent.Builder get() {
            return new NavDrawerActivitySubcomponentBuilder();
          }
        };
    this.messageActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindMessageActivity.MessageActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindMessageActivity.MessageActivitySubcomponent.Builder get() {
            return new MessageActivitySubcomponentBuilder();
          }
        };
    this.profileActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindProfileActivity.ProfileActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindProfileActivity.ProfileActivitySubcomponent.Builder get() {
            return new ProfileActivitySubcomponentBuilder();
          }
        };
    this.mainActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };
    this.createAccountActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindCreateAccount.CreateAccountActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindCreateAccount.CreateAccountActivitySubcomponent.Builder get() {
            return new CreateAccountActivitySubcomponentBuilder();
          }
        };
    this.forgotPasswordActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindForgotPasswordActivity.ForgotPasswordActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindForgotPasswordActivity.ForgotPasswordActivitySubcomponent
                  .Builder
              get() {
            return new ForgotPasswordActivitySubcomponentBuilder();
          }
        };
    this.preSignUpActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindPreSignUpActivity.PreSignUpActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindPreSignUpActivity.PreSignUpActivitySubcomponent.Builder get() {
            return new PreSignUpActivitySubcomponentBuilder();
          }
        };
    this.blockActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindBlockActivity.BlockActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindBlockActivity.BlockActivitySubcomponent.Builder get() {
            return new BlockActivitySubcomponentBuilder();
          }
        };
    this.rideWalletEarningsActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindRideWalletActivity.RideWalletEarningsActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindRideWalletActivity.RideWalletEarningsActivitySubcomponent
                  .Builder
              get() {
            return new RideWalletEarningsActivitySubcomponentBuilder();
          }
        };
    this.easyCreditsBalanceActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindEasyCreditsBalanceActivity.EasyCreditsBalanceActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindEasyCreditsBalanceActivity.EasyCreditsBalanceActivitySubcomponent
                  .Builder
              get() {
            return new EasyCreditsBalanceActivitySubcomponentBuilder();
          }
        };
    this.splashActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent.Builder get() {
            return new SplashActivitySubcomponentBuilder();
          }
        };
    this.welcomeActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindWelcomeActivity.WelcomeActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindWelcomeActivity.WelcomeActivitySubcomponent.Builder get() {
            return new WelcomeActivitySubcomponentBuilder();
          }
        };
    this.loginActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent.Builder get() {
            return new LoginActivitySubcomponentBuilder();
          }
        };
    this.migrationActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindMigrationActivity.MigrationActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindMigrationActivity.MigrationActivitySubcomponent.Builder get() {
            return new MigrationActivitySubcomponentBuilder();
          }
        };
    this.lowMemoryReceiverSubcomponentBuilderProvider =
        new Provider<ReceiverBuilder_BindLowMemoryReceiver.LowMemoryReceiverSubcomponent.Builder>() {
          @Override
          public ReceiverBuilder_BindLowMemoryReceiver.LowMemoryReceiverSubcomponent.Builder get() {
            return new LowMemoryReceiverSubcomponentBuilder();
          }
        };
    this.messageReceiverSubcomponentBuilderProvider =
        new Provider<ReceiverBuilder_BindMessageReceiver.MessageReceiverSubcomponent.Builder>() {
          @Override
          public ReceiverBuilder_BindMessageReceiver.MessageReceiverSubcomponent.Builder get() {
            return new MessageReceiverSubcomponentBuilder();
          }
        };
    this.updateStatusReceiverSubcomponentBuilderProvider =
        new Provider<
            ReceiverBuilder_BindUpdateStatusReceiver
                .UpdateStatusReceiverSubcomponent
                .Builder>() {
          @Override
          public ReceiverBuilder_BindUpdateStatusReceiver.UpdateStatusReceiverSubcomponent.Builder
              get() {
            return new UpdateStatusReceiverSubcomponentBuilder();
          }
        };
    this.publishCompetitorsServiceSubcomponentBuilderProvider =
        new Provider<
            ServiceBuilder_BindPublishCompetitorsService
                .PublishCompetitorsServiceSubcomponent
                .Builder>() {
          @Override
          public ServiceBuilder_BindPublishCompetitorsService.PublishCompetitorsServiceSubcomponent
                  .Builder
              get() {
            return new PublishCompetitorsServiceSubcomponentBuilder();
          }
        };
    this.inAppNotificationFragmentSubcomponentBuilderProvider =
        new Provider<
            FragmentBuilder_BindInAppNotificationFragment
                .InAppNotificationFragmentSubcomponent
                .Builder>() {
          @Override
          public FragmentBuilder_BindInAppNotificationFragment
                  .InAppNotificationFragmentSubcomponent
                  .Builder
              get() {
            return new InAppNotificationFragmentSubcomponentBuilder();
          }
        };
    this.rideFragmentSubcomponentBuilderProvider =
        new Provider<FragmentBuilder_BindRideFragment.RideFragmentSubcomponent.Builder>() {
          @Override
          public FragmentBuilder_BindRideFragment.RideFragmentSubcomponent.Builder get() {
            return new RideFragmentSubcomponentBuilder();
          }
        };
    this.lobbyFragmentSubcomponentBuilderProvider =
        new Provider<FragmentBuilder_BindLobbyFragment.LobbyFragmentSubcomponent.Builder>() {
          @Override
          public FragmentBuilder_BindLobbyFragment.LobbyFragmentSubcomponent.Builder get() {
            return new LobbyFragmentSubcomponentBuilder();
          }
        };
    this.tutorialFragmentSubcomponentBuilderProvider =
        new Provider<FragmentBuilder_BindTutorialFragment.TutorialFragmentSubcomponent.Builder>() {
          @Override
          public FragmentBuilder_BindTutorialFragment.TutorialFragmentSubcomponent.Builder get() {
            return new TutorialFragmentSubcomponentBuilder();
          }
        };
    this.personalInvitationModule = builder.personalInvitationModule;
    this.appModule = builder.appModule;
    // Wraps the EasyApp instance passed to the builder so it can be read like any other
    // dependency. Application-scoped factories such as AppModule_ApplicationFactory read it
    // through this provider.
    this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
    this.retrofitModule = builder.retrofitModule;
    // Reads builder.appModule directly rather than this.appModule, so it does not depend on the
    // assignment two lines above. Keep both pointing at the same module instance.
    this.providesLatestLocationProvider = AppModule_ProvidesLatestLocationFactory.create(builder.appModule);
    this.sessionModule = builder.sessionModule;
    this.trackerModule = builder.trackerModule;
  }

  /**
   * Entry point called with the application object. All member injection for it happens in
   * injectEasyApp.
   */
  @Override
  public void inject(EasyApp app) {
    injectEasyApp(app);
  }

  /**
   * Injects the dispatching injectors that let activities, receivers, fragments, services and
   * content providers look up their subcomponents. The instance is returned only so calls can be
   * chained, and callers may ignore it.
   */
  @CanIgnoreReturnValue
  private EasyApp injectEasyApp(EasyApp instance) {
    DaggerApplication_MembersInjector.injectActivityInjector(
        instance, getDispatchingAndroidInjectorOfActivity());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(
        instance, getDispatchingAndroidInjectorOfBroadcastReceiver());
    DaggerApplication_MembersInjector.injectFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    DaggerApplication_MembersInjector.injectServiceInjector(
        instance, getDispatchingAndroidInjectorOfService());
    DaggerApplication_MembersInjector.injectContentProviderInjector(
        instance, getDispatchingAndroidInjectorOfContentProvider());
    // Marks the application as injected once the framework injectors are in place.
    // DaggerApplication relies on this flag to avoid injecting a second time.
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    // This is the support-library DaggerApplication_MembersInjector, not the imported
    // dagger.android one. It has the same simple name, so it must stay fully qualified. It injects
    // the support fragment injector separately from the platform fragment injector set above.
    dagger.android.support.DaggerApplication_MembersInjector.injectSupportFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment2());
    return instance;
  }

  /**
   * Subcomponent for a single TutorialFragment. Its only job is to set the fragment's preferences
   * field. Outer modules and the EasyApp seed are reached through DaggerAppComponent.this, so it
   * cannot outlive the outer component's state.
   */
  private final class TutorialFragmentSubcomponentImpl
      implements FragmentBuilder_BindTutorialFragment.TutorialFragmentSubcomponent {
    private Provider<Context> applicationProvider;

    private Provider<Preferences> providePreferencesProvider;

    private TutorialFragmentSubcomponentImpl(
        TutorialFragmentSubcomponentBuilder builder) {

      initialize(builder);
    }

    private void initialize(final TutorialFragmentSubcomponentBuilder builder) {
      // Built per subcomponent instance, so the cached Context lives only as long as this
      // TutorialFragment subcomponent. SingleCheck memoizes without locking, so under concurrent
      // first calls the factory may run more than once.
      this.applicationProvider = SingleCheck.provider(AppModule_ApplicationFactory.create(DaggerAppComponent.this.appModule, DaggerAppComponent.this.seedInstanceProvider));
      // Must follow the applicationProvider assignment. Otherwise the preferences factory would
      // capture a null provider and fail on first get().
      this.providePreferencesProvider = SingleCheck.provider(AppModule_ProvidePreferencesFactory.create(DaggerAppComponent.this.appModule, applicationProvider));
    }

    @Override
    public void inject(TutorialFragment fragment) {
      injectTutorialFragment(fragment);
    }

    @CanIgnoreReturnValue
    private TutorialFragment injectTutorialFragment(TutorialFragment instance) {
      // Preferences are resolved here, at injection time, not lazily inside the fragment. The
      // first injection creates them and later injections through the same subcomponent reuse the
      // cached value.
      TutorialFragment_MembersInjector.injectMPreferences(instance, providePreferencesProvider.get());
      return instance;
    }
  }

  /**
   * Collects the TutorialFragment before a subcomponent is built. A builder obtained from
   * tutorialFragmentSubcomponentBuilderProvider is fresh, so it is single-use by convention.
   */
  private final class TutorialFragmentSubcomponentBuilder
      extends FragmentBuilder_BindTutorialFragment.TutorialFragmentSubcomponent.Builder {
    private TutorialFragment seedInstance;

    @Override
    public FragmentBuilder_BindTutorialFragment.TutorialFragmentSubcomponent build() {
      // build() fails fast with IllegalStateException if seedInstance() was never called. The
      // message names the fragment class.
      if (seedInstance == null) {
        throw new IllegalStateException(TutorialFragment.class.getCanonicalName() + " must be set");
      }
      return new TutorialFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TutorialFragment instance) {
      // Rejects null immediately, so a null fragment never reaches build(). A second call replaces
      // the earlier fragment.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for the lobby fragment, whose graph covers session networking through to the
   * personal invitation use cases. Each provider field stands for one binding in that chain. The
   * Retrofit setup depends on the OkHttp client, interceptors and converter providers declared
   * above it.
   */
  private final class LobbyFragmentSubcomponentImpl
      implements FragmentBuilder_BindLobbyFragment.LobbyFragmentSubcomponent {
    private Provider<String> providesApiHostProvider;

    private Provider<OkHttpClient> providesSessionOkHttpClientProvider;

    private Provider<HttpLoggingInterceptor> providesLoggingInterceptorProvider;

    private Provider<AreaHeadersInterceptor> providesAreaHeadersProvider;

    private Provider<SessionHeadersInterceptor> providesSessionHeadersProvider;

    private Provider<DefaultHeadersInterceptor> providesDefaultHeadersProvider;

    private Provider<CallAdapter.Factory> providesRxCallAdapterFactoryProvider;

    private Provider<Converter.Factory> providesConverterFactoryProvider;

    private Provider<Retrofit> providesSessionRetrofitProvider;

    private Provider<Area> providesCurrentAreaProvider;

    private Provider<SessionManager> provideSessionManagerProvider;

    private Provider<Context> applicationProvider;

    private Provider<SchedulerProvider> providesSchedulerProvider;

    private Provider<Preferences> providePreferencesProvider;

    private Provider<PersonalInvitationLocalDataSource>
        providePersonalInvitationLocalDataSourceProvider;

    private Provider<PersonalInvitationRemoteDataSource>
        providePersonalInvitationRemoteDataSourceProvider;

    private Provider<PersonalInvitationRepository> providePersonalInvitationRepositoryProvider;

    private Provider<GetPersonalInvitation> provideGetPersonalInvitationProvider;

    private LobbyFragmentSubcomponentImpl(LobbyFragmentSubcomponentBuilder builder) {

      initialize(builder);
    }

    /**
     * Creates a new SavePersonalInvitation on every call, with no caching. Only the repository
     * comes from a provider, so any scoping applied to that provider is shared between instances.
     */
    private SavePersonalInvitation getSavePersonalInvitation() {
      return new SavePersonalInvitation(providePersonalInvitationRepositoryProvider.get());
    }
  }
}
