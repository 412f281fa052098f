/*
 * Builds the app's dependency graph for dagger.android. The top-level component holds the app-wide
 * module objects and the EasyApp instance, and it injects EasyApp with one dispatching injector
 * per Android type. Each injector's map points a supported Activity, BroadcastReceiver, Service or
 * support Fragment class at a provider that returns a fresh subcomponent builder. When the
 * framework asks to inject an object, the injector looks up that object's class, seeds a new
 * builder with the instance and builds a subcomponent. That subcomponent's initialize wires cached
 * providers over the shared modules, and its inject sets the object's members. The modules, the
 * EasyApp provider and the latest-location factory are shared, while Context, Preferences, network
 * clients, repositories and trackers are cached inside each subcomponent. Callers must go through
 * builder(), seedInstance and build before inject, and the private constructors ensure initialize
 * has finished before any inject runs.
 */
package br.com.mitario.shared.application.di.component;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.Context;
import br.com.mitario.application.AppState;
import br.com.mitario.application.EasyApp;
import br.com.mitario.application.receivers.LowMemoryReceiver;
import br.com.mitario.application.receivers.LowMemoryReceiver_MembersInjector;
import br.com.mitario.application.receivers.di.ReceiverBuilder_BindLowMemoryReceiver;
import br.com.mitario.application.receivers.di.ReceiverBuilder_BindMessageReceiver;
import br.com.mitario.application.receivers.di.ReceiverBuilder_BindUpdateStatusReceiver;
import br.com.mitario.core.data.competitors.ApplicationsDataSource;
import br.com.mitario.core.data.competitors.CompetitorsDataSource;
import br.com.mitario.core.data.competitors.CompetitorsRepository;
import br.com.mitario.core.data.fakegps.FakeGpsRepository;
import br.com.mitario.core.rx.SchedulerProvider;
import br.com.mitario.data.entity.converters.AreaDataConverter_Factory;
import br.com.mitario.data.entity.converters.SafetyNetConverter_Factory;
import br.com.mitario.data.net.okhttp.driver.DriverEndpoint;
import br.com.mitario.data.net.okhttp.session.SessionEndpoint_Factory;
import br.com.mitario.data.net.retrofit.AppInfoServices;
import br.com.mitario.data.net.retrofit.UploaderService;
import br.com.mitario.data.net.retrofit.headers.AppIdHeadersInterceptor;
import br.com.mitario.data.net.retrofit.headers.AreaHeadersInterceptor;
import br.com.mitario.data.net.retrofit.headers.DefaultHeadersInterceptor;
import br.com.mitario.data.net.retrofit.headers.SessionHeadersInterceptor;
import br.com.mitario.data.preferences.Preferences;
import br.com.mitario.data.repositories.OfficeRepository;
import br.com.mitario.data.repository.PersonalInvitationRepository;
import br.com.mitario.data.repository.cache.SafetyNetCache;
import br.com.mitario.data.repository.datasource.PersonalInvitationLocalDataSource;
import br.com.mitario.data.repository.datasource.PersonalInvitationRemoteDataSource;
import br.com.mitario.data.service.PublishCompetitorsService;
import br.com.mitario.data.service.PublishCompetitorsService_MembersInjector;
import br.com.mitario.data.sync.EasySync_Factory;
import br.com.mitario.domain.Area;
import br.com.mitario.domain.GetAreaOffices;
import br.com.mitario.domain.interactor.CheckUpdate_Factory;
import br.com.mitario.domain.interactor.CreateDocument;
import br.com.mitario.domain.interactor.GetAreaDocuments;
import br.com.mitario.domain.interactor.GetMockPermissionApps;
import br.com.mitario.domain.interactor.GetPersonalInvitation;
import br.com.mitario.domain.interactor.GetPushMessages;
import br.com.mitario.domain.interactor.GetSafetyNet_Factory;
import br.com.mitario.domain.interactor.Login;
import br.com.mitario.domain.interactor.NewDeviceLogin;
import br.com.mitario.domain.interactor.SavePersonalInvitation;
import br.com.mitario.domain.interactor.SavePersonalInvitation_Factory;
import br.com.mitario.domain.interactor.SplashDelay_Factory;
import br.com.mitario.domain.interactor.UpdateDocument;
import br.com.mitario.domain.interactor.ValidatePhone;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.domain.manager.SessionManager;
import br.com.mitario.domain.repository.DocumentRepository;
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
import br.com.mitario.shared.application.di.module.AppModule_ProvidesCurrentAreaFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidesGsonBuilderFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidesLatestLocationFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidesLocalDeviceDataSourceFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidesSchedulerProviderFactory;
import br.com.mitario.tracking.EasyTracker;
import br.com.mitario.tracking.adjust.event.args.AdjustEventArgs;
import br.com.mitario.tracking.amplitude.event.args.AmplitudeEventArgs;
import br.com.mitario.tracking.tracker.Tracker;
import br.com.mitario.tracking.tracker.TrackerFactory_Factory;
import br.com.mitario.ui.activities.MainActivity;
import br.com.mitario.ui.activities.MainActivity_MembersInjector;
import br.com.mitario.ui.activities.MessageReceiver;
import br.com.mitario.ui.activities.MessageReceiver_MembersInjector;
import br.com.mitario.ui.activities.ProfileActivity;
import br.com.mitario.ui.activities.ProfileActivity_MembersInjector;
import br.com.mitario.ui.activities.UpdateStatusReceiver;
import br.com.mitario.ui.activities.UpdateStatusReceiver_MembersInjector;
import br.com.mitario.ui.activities.ridewallet.EasyCreditsBalanceActivity;
import br.com.mitario.ui.activities.ridewallet.EasyCreditsBalanceActivity_MembersInjector;
import br.com.mitario.ui.activities.ridewallet.RideWalletEarningsActivity;
import br.com.mitario.ui.activities.ridewallet.RideWalletEarningsActivity_MembersInjector;
import br.com.mitario.ui.block.BlockActivity;
import br.com.mitario.ui.block.BlockActivity_MembersInjector;
import br.com.mitario.ui.block.BlockContract;
import br.com.mitario.ui.di.module.AccountStatusModule;
import br.com.mitario.ui.di.module.AccountStatusModule_ProvidesBlockViewFactory;
import br.com.mitario.ui.di.module.AccountStatusModule_ProvidesPresenterFactory;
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
import br.com.mitario.ui.di.module.PersonalInvitationModule_ProvideGetPersonalInvitationFactory;
import br.com.mitario.ui.di.module.PersonalInvitationModule_ProvidePersonalInvitationLocalDataSourceFactory;
import br.com.mitario.ui.di.module.PersonalInvitationModule_ProvidePersonalInvitationRemoteDataSourceFactory;
import br.com.mitario.ui.di.module.PersonalInvitationModule_ProvidePersonalInvitationRepositoryFactory;
import br.com.mitario.ui.di.module.PreSignUpModule;
import br.com.mitario.ui.di.module.PreSignUpModule_ProvidesDocumentConverterFactory;
import br.com.mitario.ui.di.module.PreSignUpModule_ProvidesDocumentRepositoryFactory;
import br.com.mitario.ui.di.module.PreSignUpModule_ProvidesGetAreaDocumentsFactory;
import br.com.mitario.ui.di.module.PreSignUpModule_ProvidesGetAreaOfficesFactory;
import br.com.mitario.ui.di.module.PreSignUpModule_ProvidesOfficesFactory;
import br.com.mitario.ui.di.module.PreSignUpModule_ProvidesPreSignUpViewFactory;
import br.com.mitario.ui.di.module.PreSignUpModule_ProvidesPresenterFactory;
import br.com.mitario.ui.di.module.PreSignUpModule_ProvidesUploaderServiceFactory;
import br.com.mitario.ui.di.module.PushMessageModule;
import br.com.mitario.ui.di.module.PushMessageModule_ProvidesDriverEndpointFactory;
import br.com.mitario.ui.di.module.PushMessageModule_ProvidesPushMessageCacheFactory;
import br.com.mitario.ui.di.module.PushMessageModule_ProvidesPushMessageRepositoryFactory;
import br.com.mitario.ui.di.module.PushMessageModule_ProvidesRemotePushMessageDataSourceFactory;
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
import br.com.mitario.ui.di.module.SafetyNetModule;
import br.com.mitario.ui.di.module.SafetyNetModule_ProvidesSafetyNetCacheFactory;
import br.com.mitario.ui.di.module.SafetyNetModule_ProvidesSafetyNetDataSourceFactory;
import br.com.mitario.ui.di.module.SafetyNetModule_ProvidesSafetyNetRepositoryFactory;
import br.com.mitario.ui.di.module.ServiceBuilder_BindPublishCompetitorsService;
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
import br.com.mitario.ui.forgotpassword.ForgotPasswordActivity;
import br.com.mitario.ui.forgotpassword.ForgotPasswordActivity_MembersInjector;
import br.com.mitario.ui.forgotpassword.ForgotPasswordContract;
import br.com.mitario.ui.forgotpassword.ForgotPasswordModule;
import br.com.mitario.ui.forgotpassword.ForgotPasswordModule_ProvideForgotPasswordPresenterFactory;
import br.com.mitario.ui.forgotpassword.ForgotPasswordModule_ProvidesDriverEndpointFactory;
import br.com.mitario.ui.fragments.InAppNotificationFragment;
import br.com.mitario.ui.fragments.InAppNotificationFragment_MembersInjector;
import br.com.mitario.ui.fragments.LobbyFragment;
import br.com.mitario.ui.fragments.LobbyFragment_MembersInjector;
import br.com.mitario.ui.fragments.RideFragment;
import br.com.mitario.ui.fragments.RideFragment_MembersInjector;
import br.com.mitario.ui.fragments.tutorial.TutorialFragment;
import br.com.mitario.ui.fragments.tutorial.TutorialFragment_MembersInjector;
import br.com.mitario.ui.invitation.MigrationActivity;
import br.com.mitario.ui.invitation.MigrationActivity_MembersInjector;
import br.com.mitario.ui.invitation.MigrationPresenter;
import br.com.mitario.ui.login.LoginActivity;
import br.com.mitario.ui.login.LoginActivity_MembersInjector;
import br.com.mitario.ui.login.LoginPresenter;
import br.com.mitario.ui.messaging.MessageActivity;
import br.com.mitario.ui.messaging.MessageActivity_MembersInjector;
import br.com.mitario.ui.migration.MigrationModule;
import br.com.mitario.ui.migration.MigrationModule_ProvideMigrationRepositoryFactory;
import br.com.mitario.ui.navdrawer.NavDrawerActivity;
import br.com.mitario.ui.navdrawer.NavDrawerActivity_MembersInjector;
import br.com.mitario.ui.navdrawer.NavDrawerPresenter;
import br.com.mitario.ui.presignup.PreSignUpActivity;
import br.com.mitario.ui.presignup.PreSignUpActivity_MembersInjector;
import br.com.mitario.ui.presignup.PreSignUpContract;
import br.com.mitario.ui.profile.CreateAccountActivity;
import br.com.mitario.ui.profile.CreateAccountActivity_MembersInjector;
import br.com.mitario.ui.ride.RideContract;
import br.com.mitario.ui.ride.RideModule;
import br.com.mitario.ui.ride.RideModule_ProvideRidePresenterFactory;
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
import br.com.mitario.ui.welcome.WelcomeActivity;
import br.com.mitario.ui.welcome.WelcomeActivity_MembersInjector;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.gson.GsonBuilder;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Implements AppComponent. It can only be made through builder(), because the constructor is
 * private and takes the finished Builder. The fields fall into three groups: module objects copied
 * from the builder, two shared providers (the EasyApp wrapper and the latest-location factory),
 * and one builder provider for each injectable Android class. Every inner subcomponent class is
 * non-static, so it reads these fields through DaggerAppComponent.this when it is built.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * The single AppModule object for the component. Every subcomponent passes it to its Context,
   * Preferences, SessionManager, scheduler, area, Gson and device factories, so any state the
   * module holds is seen by all of them. What is not shared is the cached results, which live in
   * each subcomponent.
   */
  private AppModule appModule;

  /**
   * Passed into every personal-invitation factory in the nav drawer, main, wallet, credits,
   * splash, migration and lobby graphs. Each of those graphs still caches its own local source,
   * remote source, repository and use case built from this one module.
   */
  private PersonalInvitationModule personalInvitationModule;

  /**
   * Created once from the app module and held for the component's lifetime. This factory itself
   * does no caching.
   *
   * <p>Used without a SingleCheck wrapper. Each subcomponent's default-headers provider holds this
   * same provider object.
   */
  private AppModule_ProvidesLatestLocationFactory providesLatestLocationProvider;

  /**
   * Every host, interceptor, OkHttpClient and Retrofit factory in every subcomponent calls into
   * this one module object. The objects it returns are cached per subcomponent, not here.
   */
  private RetrofitModule retrofitModule;

  /**
   * Holds the EasyApp instance the builder was seeded with. Subcomponents read it when they need
   * the application Context.
   *
   * <p>Shared by every subcomponent. Each subcomponent wraps it in its own application provider, so
   * the Context is fetched again per subcomponent and cached there.
   */
  private Provider<EasyApp> seedInstanceProvider;

  /**
   * Used by the nav drawer and main graphs for DriverManager and AppState. The login graph also
   * uses it for those two and for its remote and local session sources, its session repository and
   * its phone-validation source.
   */
  private SessionModule sessionModule;

  /**
   * Source of both Tracker bindings and of EasyTracker. Each subcomponent that needs EasyTracker
   * builds its own chain from this module, so two activities get two EasyTracker objects.
   */
  private TrackerModule trackerModule;

  /**
   * Each builder-provider field is null until initialize assigns it an anonymous Provider whose
   * get returns a brand-new builder. The field is then put into one of the class-keyed maps, so a
   * lookup by class yields a fresh builder every time. This one is listed in the support-fragment
   * map.
   */
  private Provider<FragmentBuilder_BindRideFragment.RideFragmentSubcomponent.Builder>
      rideFragmentSubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder>
      mainActivitySubcomponentBuilderProvider;

  private Provider<ReceiverBuilder_BindUpdateStatusReceiver.UpdateStatusReceiverSubcomponent.Builder>
      updateStatusReceiverSubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindMessageActivity.MessageActivitySubcomponent.Builder>
      messageActivitySubcomponentBuilderProvider;

  private Provider<ReceiverBuilder_BindMessageReceiver.MessageReceiverSubcomponent.Builder>
      messageReceiverSubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindNavDrawerActivity.NavDrawerActivitySubcomponent.Builder>
      navDrawerActivitySubcomponentBuilderProvider;

  private Provider<FragmentBuilder_BindTutorialFragment.TutorialFragmentSubcomponent.Builder>
      tutorialFragmentSubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindRideWalletActivity.RideWalletEarningsActivitySubcomponent.Builder>
      rideWalletEarningsActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindEasyCreditsBalanceActivity.EasyCreditsBalanceActivitySubcomponent.Builder>
      easyCreditsBalanceActivitySubcomponentBuilderProvider;

  /**
   * Receiver builder providers such as this one are collected by the BroadcastReceiver map, which
   * has three entries.
   */
  private Provider<ReceiverBuilder_BindLowMemoryReceiver.LowMemoryReceiverSubcomponent.Builder>
      lowMemoryReceiverSubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindProfileActivity.ProfileActivitySubcomponent.Builder>
      profileActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindCreateAccount.CreateAccountActivitySubcomponent.Builder>
      createAccountActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindMigrationActivity.MigrationActivitySubcomponent.Builder>
      migrationActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent.Builder>
      loginActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindWelcomeActivity.WelcomeActivitySubcomponent.Builder>
      welcomeActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindPreSignUpActivity.PreSignUpActivitySubcomponent.Builder>
      preSignUpActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindForgotPasswordActivity.ForgotPasswordActivitySubcomponent.Builder>
      forgotPasswordActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindBlockActivity.BlockActivitySubcomponent.Builder>
      blockActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent.Builder>
      splashActivitySubcomponentBuilderProvider;

  private Provider<FragmentBuilder_BindInAppNotificationFragment.InAppNotificationFragmentSubcomponent.Builder>
      inAppNotificationFragmentSubcomponentBuilderProvider;

  /**
   * The only Service entry. getMapOfClassOfAndProviderOfFactoryOf3 wraps it in a one-entry map, so
   * PublishCompetitorsService is the only service this component can inject.
   */
  private Provider<ServiceBuilder_BindPublishCompetitorsService.PublishCompetitorsServiceSubcomponent.Builder>
      publishCompetitorsServiceSubcomponentBuilderProvider;

  private Provider<FragmentBuilder_BindLobbyFragment.LobbyFragmentSubcomponent.Builder>
      lobbyFragmentSubcomponentBuilderProvider;

  /**
   * Private so that only Builder.build, after its seed check, can create a component. Running
   * initialize here means every field is set before the object escapes to the caller.
   */
  private DaggerAppComponent(DaggerAppComponent.Builder builder) {
    initialize(builder);
  }

  /**
   * Caller flow: builder(), then seedInstance(app), then build(). Skipping seedInstance makes
   * build throw IllegalStateException, and passing null to seedInstance throws at once.
   */
  public static AppComponent.Builder builder() {
    return new DaggerAppComponent.Builder();
  }

  /**
   * Class-keyed factory map for Activities. It has 14 entries, matching the expected size given to
   * the ImmutableMap builder. The raw (Provider) casts are needed because Java generics are
   * invariant: a Provider of a specific subcomponent Builder is not a
   * Provider<AndroidInjector.Factory<? extends Activity>> even though the Builder is such a
   * factory. ImmutableMap.Builder.build throws IllegalArgumentException on a repeated key, so
   * adding the same Activity class twice would fail here.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    return ImmutableMap
        .<Class<? extends Activity>,
        Provider<AndroidInjector.Factory<? extends Activity>>>
                builderWithExpectedSize(14)
            .put(NavDrawerActivity.class, (Provider) navDrawerActivitySubcomponentBuilderProvider)
            .put(MessageActivity.class, (Provider) messageActivitySubcomponentBuilderProvider)
            .put(ProfileActivity.class, (Provider) profileActivitySubcomponentBuilderProvider)
            .put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider)
            .put(CreateAccountActivity.class, (Provider) createAccountActivitySubcomponentBuilderProvider)
            .put(ForgotPasswordActivity.class, (Provider) forgotPasswordActivitySubcomponentBuilderProvider)
            .put(PreSignUpActivity.class, (Provider) preSignUpActivitySubcomponentBuilderProvider)
            .put(BlockActivity.class, (Provider) blockActivitySubcomponentBuilderProvider)
            .put(RideWalletEarningsActivity.class, (Provider) rideWalletEarningsActivitySubcomponentBuilderProvider)
            .put(EasyCreditsBalanceActivity.class, (Provider) easyCreditsBalanceActivitySubcomponentBuilderProvider)
            .put(SplashActivity.class, (Provider) splashActivitySubcomponentBuilderProvider)
            .put(WelcomeActivity.class, (Provider) welcomeActivitySubcomponentBuilderProvider)
            .put(LoginActivity.class, (Provider) loginActivitySubcomponentBuilderProvider)
            .put(MigrationActivity.class, (Provider) migrationActivitySubcomponentBuilderProvider)
            .build();
  }

  /**
   * Returns a new dispatching injector on every call, built from a freshly made class map and an
   * empty String-keyed map. Only exact class lookups can therefore match. An Activity whose class
   * is not among the 14 keys has no factory, and the injector cannot inject it.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(),
        ImmutableMap.<String, Provider<AndroidInjector.Factory<? extends Activity>>>of());
  }

  /**
   * Three receiver entries. ImmutableMap.of takes alternating key and value arguments, so each
   * class must stay directly before its own builder provider; swapping two providers would
   * silently inject a receiver with the wrong subcomponent type and fail at the cast inside the
   * builder.
   */
  private Map<
          Class<? extends BroadcastReceiver>,
          Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>
      getMapOfClassOfAndProviderOfFactoryOf2() {
    return ImmutableMap
        .<Class<? extends BroadcastReceiver>,
        Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>
            of(
                LowMemoryReceiver.class, (Provider) lowMemoryReceiverSubcomponentBuilderProvider,
                MessageReceiver.class, (Provider) messageReceiverSubcomponentBuilderProvider,
                UpdateStatusReceiver.class, (Provider) updateStatusReceiverSubcomponentBuilderProvider);
  }

  /**
   * Same pattern as the Activity injector, over the three-entry receiver map and an empty
   * String-keyed map.
   */
  private DispatchingAndroidInjector<BroadcastReceiver>
      getDispatchingAndroidInjectorOfBroadcastReceiver() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf2(),
        ImmutableMap.<String, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>of());
  }

  /**
   * Framework android.app.Fragment classes get an injector over two empty maps, so no such
   * fragment can be injected through it. The four injectable fragments are support-library
   * fragments handled by getDispatchingAndroidInjectorOfFragment2.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        ImmutableMap
            .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>of(),
        ImmutableMap.<String, Provider<AndroidInjector.Factory<? extends Fragment>>>of());
  }

  /**
   * A one-entry map, so a lookup for any Service class other than PublishCompetitorsService finds
   * no factory.
   */
  private Map<
          Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>
      getMapOfClassOfAndProviderOfFactoryOf3() {
    return ImmutableMap
        .<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>of(
            PublishCompetitorsService.class, (Provider) publishCompetitorsServiceSubcomponentBuilderProvider);
  }

  /**
   * Wraps the one-entry service map. A new injector and map are made each call, as with the other
   * types.
   */
  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf3(),
        ImmutableMap.<String, Provider<AndroidInjector.Factory<? extends Service>>>of());
  }

  /**
   * Both maps are empty, so this injector can inject no ContentProvider. It exists only because
   * the application's base class expects a ContentProvider injector to be set.
   */
  private DispatchingAndroidInjector<ContentProvider>
      getDispatchingAndroidInjectorOfContentProvider() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        ImmutableMap
            .<Class<? extends ContentProvider>,
                Provider<AndroidInjector.Factory<? extends ContentProvider>>>
                of(),
        ImmutableMap.<String, Provider<AndroidInjector.Factory<? extends ContentProvider>>>of());
  }

  /**
   * Support-library fragment map with four entries: InAppNotificationFragment, RideFragment,
   * LobbyFragment and TutorialFragment. The keys use android.support.v4.app.Fragment, unlike
   * getDispatchingAndroidInjectorOfFragment, so a support fragment can only be found here.
   */
  private Map<
          Class<? extends android.support.v4.app.Fragment>,
          Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf4() {
    return ImmutableMap
        .<Class<? extends android.support.v4.app.Fragment>,
        Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
            of(
                InAppNotificationFragment.class,
                (Provider) inAppNotificationFragmentSubcomponentBuilderProvider,
                RideFragment.class, (Provider) rideFragmentSubcomponentBuilderProvider,
                LobbyFragment.class, (Provider) lobbyFragmentSubcomponentBuilderProvider,
                TutorialFragment.class, (Provider) tutorialFragmentSubcomponentBuilderProvider);
  }

  /**
   * Dispatching injector for support fragments, over the four-entry map and an empty String-keyed
   * map. It is handed to EasyApp by the support members injector in injectEasyApp.
   */
  private DispatchingAndroidInjector<android.support.v4.app.Fragment>
      getDispatchingAndroidInjectorOfFragment2() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf4(),
        ImmutableMap.<String, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>of());
  }

  /**
   * Assigns all 22 builder providers first and the shared module fields last. This order is still
   * correct because no anonymous provider's get runs until an injection happens, which is after
   * the constructor has returned. By then appModule, retrofitModule and the other fields that the
   * subcomponents read through DaggerAppComponent.this are set.
   */
  private void initialize(final DaggerAppComponent.Builder builder) {
    // Each anonymous provider below returns a new builder on every get. No builder is shared
    // between two lookups, and each injected object gets its own subcomponent, with its own caches
    // and no state left over from an earlier injection.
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
    // The module references are copied from the builder after build has replaced every null module
    // with a default instance, so these fields are never null.
    this.personalInvitationModule = builder.personalInvitationModule;
    this.appModule = builder.appModule;
    // InstanceFactory lets the already null-checked EasyApp be passed as a Provider. Each
    // subcomponent's application factory takes it in that form and derives the Context from it.
    this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
    this.retrofitModule = builder.retrofitModule;
    this.providesLatestLocationProvider = AppModule_ProvidesLatestLocationFactory.create(builder.appModule);
    this.sessionModule = builder.sessionModule;
    this.trackerModule = builder.trackerModule;
  }

  /**
   * Each call rebuilds all six dispatching injectors and their maps and sets them on the given
   * app. Calling it again replaces the app's injectors with new but equivalent ones.
   */
  @Override
  public void inject(EasyApp app) {
    injectEasyApp(app);
  }

  /**
   * Sets the Activity, BroadcastReceiver, framework Fragment, Service and ContentProvider
   * injectors through the base DaggerApplication members injector. It then marks the app as
   * injected and finally sets the support-fragment injector through the support variant. Every
   * get…() helper called here builds its map from the builder providers that initialize already
   * assigned, which is why inject only works on a fully constructed component.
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
    // Calls the app's injected-marker method only after the five framework injectors are in place.
    // The support-fragment injector is set on the next line through dagger.android.support's own
    // members injector.
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    dagger.android.support.DaggerApplication_MembersInjector.injectSupportFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment2());
    return instance;
  }

  /**
   * Holds the seed and the module objects until build. Nothing in this class assigns the module
   * fields before build, so each one ends up as a default instance made inside build.
   */
  private static final class Builder extends AppComponent.Builder {
    private AppModule appModule;

    private PersonalInvitationModule personalInvitationModule;

    private RetrofitModule retrofitModule;

    private SessionModule sessionModule;

    private TrackerModule trackerModule;

    private EasyApp seedInstance;

    /**
     * checkNotNull throws NullPointerException on a null argument, so a stored seed is never null.
     * build's own null check only catches the case where seedInstance was never called.
     */
    @Override
    public void seedInstance(EasyApp seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }

    @Override
    public AppComponent build() {
      // Every module is defaulted before the seed check, so a missing seed still throws
      // IllegalStateException, after the module objects have been made. Because nothing sets these
      // fields earlier, each null check here creates a fresh module.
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
      // The message is EasyApp's canonical class name followed by " must be set". The subcomponent
      // builders below use the same pattern with their own seed types.
      if (seedInstance == null) {
        throw new IllegalStateException(EasyApp.class.getCanonicalName() + " must be set");
      }
      // Hands the builder itself to the constructor, and initialize copies its fields. The builder
      // is not kept by the component afterwards.
      return new DaggerAppComponent(this);
    }
  }

  /**
   * This builder shape repeats for every subcomponent below. seedInstance stores a non-null
   * instance. build throws IllegalStateException if none was stored, and otherwise creates the
   * matching Impl from this builder. As a non-static inner class, the builder and the Impl it
   * creates can read the outer component's fields.
   */
  private final class NavDrawerActivitySubcomponentBuilder
      extends ActivityBuilder_BindNavDrawerActivity.NavDrawerActivitySubcomponent.Builder {
    /**
     * Stored only to satisfy build's check. This Impl's initialize never reads it, because
     * NavDrawerActivity's graph needs nothing from the activity instance itself.
     */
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
      // Reaching this line means a seed was set, because the null case returned through the
      // exception above.
      return new NavDrawerActivitySubcomponentImpl(this);
    }
  }

  /**
   * Graph for one NavDrawerActivity. It holds the personal-invitation use case over a session
   * Retrofit chain, plus driver manager, app state, tracker and scheduler, all of which feed a
   * NavDrawerPresenter that is set as the activity's only injected member.
   */
  private final class NavDrawerActivitySubcomponentImpl
      implements ActivityBuilder_BindNavDrawerActivity.NavDrawerActivitySubcomponent {
    /**
     * The Context derived from the shared EasyApp through AppModule. It is cached so that every
     * binding in this subcomponent that takes a Context receives the same object.
     */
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

    /**
     * Kept as the concrete factory type and not wrapped in SingleCheck, so it caches nothing
     * itself. It is only read by the EasyTracker factory, whose SingleCheck normally asks it once
     * per subcomponent.
     */
    private TrackerFactory_Factory trackerFactoryProvider;

    /**
     * initialize must finish here before inject can be called, because inject reads providers that
     * are null until then.
     */
    private NavDrawerActivitySubcomponentImpl(NavDrawerActivitySubcomponentBuilder builder) {

      this.initialize(builder);
    }

    /**
     * Builds a new presenter on each call. Its five arguments come from this subcomponent's cached
     * providers, so two calls would give two presenters sharing the same GetPersonalInvitation,
     * DriverManager, AppState, EasyTracker and scheduler. inject calls it once.
     */
    private NavDrawerPresenter getNavDrawerPresenter() {
      return new NavDrawerPresenter(this.provideGetPersonalInvitationProvider.get(), this.providesDriverManagerProvider.get(), this.providesAppStateProvider.get(), this.providesEasyTrackerProvider.get(), this.providesSchedulerProvider.get());
    }

    /**
     * Order matters because each create call stores the provider objects it is given. A provider
     * field must be assigned before any line that passes it on; moving the Retrofit line below the
     * remote data source line, for example, would pass null into that factory and fail on its
     * first get.
     */
    private void initialize(final NavDrawerActivitySubcomponentBuilder builder) {
      // AppModule turns the outer EasyApp provider into a Context. SingleCheck caches it here for
      // this subcomponent only, so each subcomponent fetches the Context once for itself.
      this.applicationProvider = SingleCheck.provider(AppModule_ApplicationFactory.create(DaggerAppComponent.this.appModule, DaggerAppComponent.this.seedInstanceProvider));
      // The local invitation source needs only the Context, so it can be built before any of the
      // network chain.
      this.providePersonalInvitationLocalDataSourceProvider = SingleCheck.provider(PersonalInvitationModule_ProvidePersonalInvitationLocalDataSourceFactory.create(DaggerAppComponent.this.personalInvitationModule, this.applicationProvider));
      this.providesApiHostProvider = SingleCheck.provider(RetrofitModule_ProvidesApiHostFactory.create(DaggerAppComponent.this.retrofitModule, this.applicationProvider));
      this.providesRxCallAdapterFactoryProvider = SingleCheck.provider(RetrofitModule_ProvidesRxCallAdapterFactoryFactory.create(DaggerAppComponent.this.retrofitModule));
      this.providesConverterFactoryProvider = SingleCheck.provider(RetrofitModule_ProvidesConverterFactoryFactory.create(DaggerAppComponent.this.retrofitModule));
      // The default-headers interceptor reads the outer latest-location factory, which does not
      // cache. SingleCheck caches the interceptor itself, so it is built once per subcomponent and
      // then reused by the session client.
      this.providesDefaultHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesDefaultHeadersFactory.create(DaggerAppComponent.this.retrofitModule, DaggerAppComponent.this.providesLatestLocationProvider));
      this.providesCurrentAreaProvider = SingleCheck.provider(AppModule_ProvidesCurrentAreaFactory.create(DaggerAppComponent.this.appModule));
      // The area-headers interceptor is built from the current Area, which is cached here on its
      // first get. The interceptor therefore holds the Area object read when this subcomponent
      // first asked for it.
      this.providesAreaHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesAreaHeadersFactory.create(DaggerAppComponent.this.retrofitModule, this.providesCurrentAreaProvider));
      this.providesSessionHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionHeadersFactory.create(DaggerAppComponent.this.retrofitModule));
      this.providesLoggingInterceptorProvider = SingleCheck.provider(RetrofitModule_ProvidesLoggingInterceptorFactory.create(DaggerAppComponent.this.retrofitModule));
      // The session client is built from four interceptors: default headers, area headers, session
      // headers and logging. Their order in this call is the order of the module method's
      // parameters, which the factory follows.
      this.providesSessionOkHttpClientProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionOkHttpClientFactory.create(DaggerAppComponent.this.retrofitModule, this.providesDefaultHeadersProvider, this.providesAreaHeadersProvider, this.providesSessionHeadersProvider, this.providesLoggingInterceptorProvider));
      // Retrofit for the API host is built from the host string read through the Context, the Rx
      // call adapter factory, the converter factory and the session client. All four are cached
      // above, so this Retrofit is built once per subcomponent.
      this.providesSessionRetrofitProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionRetrofitFactory.create(DaggerAppComponent.this.retrofitModule, this.providesApiHostProvider, this.providesRxCallAdapterFactoryProvider, this.providesConverterFactoryProvider, this.providesSessionOkHttpClientProvider));
      // The remote invitation source sits on the session Retrofit. The repository on the next line
      // combines it with the local source, and GetPersonalInvitation is built on top of that
      // repository.
      this.providePersonalInvitationRemoteDataSourceProvider = SingleCheck.provider(PersonalInvitationModule_ProvidePersonalInvitationRemoteDataSourceFactory.create(DaggerAppComponent.this.personalInvitationModule, this.providesSessionRetrofitProvider));
      this.providePersonalInvitationRepositoryProvider = SingleCheck.provider(PersonalInvitationModule_ProvidePersonalInvitationRepositoryFactory.create(DaggerAppComponent.this.personalInvitationModule, this.providePersonalInvitationLocalDataSourceProvider, this.providePersonalInvitationRemoteDataSourceProvider));
      this.provideGetPersonalInvitationProvider = SingleCheck.provider(PersonalInvitationModule_ProvideGetPersonalInvitationFactory.create(DaggerAppComponent.this.personalInvitationModule, this.providePersonalInvitationRepositoryProvider));
      // DriverManager and AppState come from SessionModule alone, with no other dependency, so
      // their position among these lines is free.
      this.providesDriverManagerProvider = SingleCheck.provider(SessionModule_ProvidesDriverManagerFactory.create(DaggerAppComponent.this.sessionModule));
      this.providesAppStateProvider = SingleCheck.provider(SessionModule_ProvidesAppStateFactory.create(DaggerAppComponent.this.sessionModule));
      // The first tracker needs the Context while the second needs nothing. TrackerFactory_Factory
      // combines the two, and the EasyTracker factory reads that combined factory.
      this.providesAdjustTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesAdjustTrackerFactory.create(DaggerAppComponent.this.trackerModule, this.applicationProvider));
      this.providesAmplitudeTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesAmplitudeTrackerFactory.create(DaggerAppComponent.this.trackerModule));
      this.trackerFactoryProvider = TrackerFactory_Factory.create(this.providesAdjustTrackerProvider, this.providesAmplitudeTrackerProvider);
      this.providesEasyTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesEasyTrackerFactory.create(DaggerAppComponent.this.trackerModule, this.trackerFactoryProvider));
      // The scheduler provider comes from AppModule with no inputs. It is assigned last, but
      // nothing above depends on it.
      this.providesSchedulerProvider = SingleCheck.provider(AppModule_ProvidesSchedulerProviderFactory.create(DaggerAppComponent.this.appModule));
    }

    /**
     * Entry point used through the dispatching injector. It only delegates to the private injector
     * method.
     */
    @Override
    public void inject(NavDrawerActivity activity) {
      injectNavDrawerActivity(activity);
    }

    @CanIgnoreReturnValue
    private NavDrawerActivity injectNavDrawerActivity(NavDrawerActivity instance) {
      // Sets only the presenter member, through NavDrawerActivity_MembersInjector. MainActivity's
      // subcomponent uses this same injector method for its presenter.
      NavDrawerActivity_MembersInjector.injectMPresenter(instance, getNavDrawerPresenter());
      return instance;
    }
  }

  /**
   * Same builder pattern as above, for MessageActivity, with no module of its own.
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
      if (seedInstance == null) {
        throw new IllegalStateException(MessageActivity.class.getCanonicalName() + " must be set");
      }
      return new MessageActivitySubcomponentImpl(this);
    }
  }

  /**
   * MessageActivity only needs Preferences and EasyTracker. This graph therefore builds the
   * Context, Preferences and the tracker chain and nothing network-related.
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
     * Preferences and the first tracker take the same cached Context, so both see one Context
     * object for this activity.
     */
    private void initialize(final MessageActivitySubcomponentBuilder builder) {
      this.applicationProvider = SingleCheck.provider(AppModule_ApplicationFactory.create(DaggerAppComponent.this.appModule, DaggerAppComponent.this.seedInstanceProvider));
      this.providePreferencesProvider = SingleCheck.provider(AppModule_ProvidePreferencesFactory.create(DaggerAppComponent.this.appModule, this.applicationProvider));
      this.providesAdjustTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesAdjustTrackerFactory.create(DaggerAppComponent.this.trackerModule, this.applicationProvider));
      this.providesAmplitudeTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesAmplitudeTrackerFactory.create(DaggerAppComponent.this.trackerModule));
      this.trackerFactoryProvider = TrackerFactory_Factory.create(this.providesAdjustTrackerProvider, this.providesAmplitudeTrackerProvider);
      this.providesEasyTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesEasyTrackerFactory.create(DaggerAppComponent.this.trackerModule, this.trackerFactoryProvider));
    }

    @Override
    public void inject(MessageActivity activity) {
      injectMessageActivity(activity);
    }

    @CanIgnoreReturnValue
    private MessageActivity injectMessageActivity(MessageActivity instance) {
      // Both members are set from cached providers, so repeated injection of the same subcomponent
      // would hand out the same Preferences and EasyTracker.
      MessageActivity_MembersInjector.injectPreferences(instance, this.providePreferencesProvider.get());
      MessageActivity_MembersInjector.injectEasyTracker(instance, this.providesEasyTrackerProvider.get());
      return instance;
    }
  }

  /**
   * Also owns a PreSignUpModule, which build creates when unset. Each ProfileActivity therefore
   * gets its own module object, unlike the outer modules shared app-wide.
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
      // The module is defaulted before the seed check, matching the outer builder's order.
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
   * Graph for creating and updating documents. It uses the uploader Retrofit chain instead of the
   * session one: the client takes app-id headers in place of area headers, and the host comes from
   * the uploader host factory.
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

    /**
     * Kept as the raw factory type with no SingleCheck around it, so it does not cache the
     * converter itself. The document repository's SingleCheck normally asks it only once.
     */
    private PreSignUpModule_ProvidesDocumentConverterFactory providesDocumentConverterProvider;

    private Provider<GsonBuilder> providesGsonBuilderProvider;

    private Provider<DocumentRepository> providesDocumentRepositoryProvider;

    private Provider<Preferences> providePreferencesProvider;

    private ProfileActivitySubcomponentImpl(ProfileActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * A new use case is made on each call, but it is built over the one DocumentRepository this
     * subcomponent caches. CreateDocument and UpdateDocument therefore work through the same
     * repository for a given ProfileActivity.
     */
    private CreateDocument getCreateDocument() {
      return new CreateDocument(providesDocumentRepositoryProvider.get());
    }

    private UpdateDocument getUpdateDocument() {
      return new UpdateDocument(providesDocumentRepositoryProvider.get());
    }

    /**
     * Preferences is assigned second here, right after the Context, but nothing in the uploader
     * chain depends on it. Within that chain each provider is assigned before the line that passes
     * it on.
     */
    private void initialize(final ProfileActivitySubcomponentBuilder builder) {
      this.applicationProvider = SingleCheck.provider(AppModule_ApplicationFactory.create(DaggerAppComponent.this.appModule, DaggerAppComponent.this.seedInstanceProvider));
      this.providePreferencesProvider = SingleCheck.provider(AppModule_ProvidePreferencesFactory.create(DaggerAppComponent.this.appModule, applicationProvider));
      this.providesUploaderHostProvider = SingleCheck.provider(RetrofitModule_ProvidesUploaderHostFactory.create(DaggerAppComponent.this.retrofitModule, applicationProvider));
      this.providesRxCallAdapterFactoryProvider = SingleCheck.provider(RetrofitModule_ProvidesRxCallAdapterFactoryFactory.create(DaggerAppComponent.this.retrofitModule));
      this.providesConverterFactoryProvider = SingleCheck.provider(RetrofitModule_ProvidesConverterFactoryFactory.create(DaggerAppComponent.this.retrofitModule));
      this.providesDefaultHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesDefaultHeadersFactory.create(DaggerAppComponent.this.retrofitModule, DaggerAppComponent.this.providesLatestLocationProvider));
      this.providesAppIdHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesAppIdHeadersFactory.create(DaggerAppComponent.this.retrofitModule));
      this.providesSessionHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionHeadersFactory.create(DaggerAppComponent.this.retrofitModule));
      this.providesLoggingInterceptorProvider = SingleCheck.provider(RetrofitModule_ProvidesLoggingInterceptorFactory.create(DaggerAppComponent.this.retrofitModule));
      // The uploader client combines default, app-id, session and logging interceptors. It has no
      // area-header interceptor, so requests from this client carry no current-Area headers from
      // that interceptor.
      this.providesUploaderOkHttpClientProvider = SingleCheck.provider(RetrofitModule_ProvidesUploaderOkHttpClientFactory.create(DaggerAppComponent.this.retrofitModule, providesDefaultHeadersProvider, providesAppIdHeadersProvider, providesSessionHeadersProvider, providesLoggingInterceptorProvider));
      this.providesUploaderRetrofitProvider = SingleCheck.provider(RetrofitModule_ProvidesUploaderRetrofitFactory.create(DaggerAppComponent.this.retrofitModule, providesUploaderHostProvider, providesRxCallAdapterFactoryProvider, providesConverterFactoryProvider, providesUploaderOkHttpClientProvider));
      // Reads the PreSignUpModule from this subcomponent's builder, not from the outer component,
      // so the uploader service is tied to this activity's module object.
      this.providesUploaderServiceProvider = SingleCheck.provider(PreSignUpModule_ProvidesUploaderServiceFactory.create(builder.preSignUpModule, providesUploaderRetrofitProvider));
      this.providesDocumentConverterProvider = PreSignUpModule_ProvidesDocumentConverterFactory.create(builder.preSignUpModule);
      this.providesGsonBuilderProvider = SingleCheck.provider(AppModule_ProvidesGsonBuilderFactory.create(DaggerAppComponent.this.appModule));
      // The repository takes the uploader service, the uncached converter factory and the cached
      // GsonBuilder. All three must already be assigned, which is why this line comes last.
      this.providesDocumentRepositoryProvider = SingleCheck.provider(PreSignUpModule_ProvidesDocumentRepositoryFactory.create(builder.preSignUpModule, providesUploaderServiceProvider, providesDocumentConverterProvider, providesGsonBuilderProvider));
    }

    @Override
    public void inject(ProfileActivity activity) {
      injectProfileActivity(activity);
    }

    @CanIgnoreReturnValue
    private ProfileActivity injectProfileActivity(ProfileActivity instance) {
      // Preferences first, then the two use cases. Each use case getter makes a new object, and
      // both share the cached repository.
      ProfileActivity_MembersInjector.injectMPreferences(instance, providePreferencesProvider.get());
      ProfileActivity_MembersInjector.injectMCreateDocument(instance, getCreateDocument());
      ProfileActivity_MembersInjector.injectMUpdateDocument(instance, getUpdateDocument());
      return instance;
    }
  }

  /**
   * Same builder pattern, for MainActivity. No subcomponent-specific module is needed.
   */
  private final class MainActivitySubcomponentBuilder
      extends ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder {
    private MainActivity seedInstance;

    @Override
    public void seedInstance(MainActivity instance) {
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
   * Subcomponent for MainActivity. It holds providers for the invitation, session, network, area
   * and tracking bindings.
   *
   * <p>Per-activity graph for MainActivity. Every provider is created in initialize, and each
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

    /**
     * Built from Preferences, which is built from the Context. The three are assigned in that
     * order at the end of initialize.
     */
    private Provider<SessionManager> provideSessionManagerProvider;

    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Same construction as the nav-drawer graph's presenter, but from this subcomponent's own
     * providers. MainActivity's presenter therefore shares none of its dependency objects with any
     * NavDrawerActivity's presenter.
     */
    private NavDrawerPresenter getNavDrawerPresenter() {
      return new NavDrawerPresenter(provideGetPersonalInvitationProvider.get(), providesDriverManagerProvider.get(), providesAppStateProvider.get(), providesEasyTrackerProvider.get(), providesSchedulerProvider.get());
    }

    /**
     * Same session and invitation chain as the nav-drawer graph, with Preferences and
     * SessionManager appended last because nothing earlier in the chain takes them.
     */
    private void initialize(final MainActivitySubcomponentBuilder builder) {
      this.applicationProvider = SingleCheck.provider(AppModule_ApplicationFactory.create(DaggerAppComponent.this.appModule, DaggerAppComponent.this.seedInstanceProvider));
      this.providePersonalInvitationLocalDataSourceProvider = SingleCheck.provider(PersonalInvitationModule_ProvidePersonalInvitationLocalDataSourceFactory.create(DaggerAppComponent.this.personalInvitationModule, applicationProvider));
      this.providesApiHostProvider = SingleCheck.provider(RetrofitModule_ProvidesApiHostFactory.create(DaggerAppComponent.this.retrofitModule, applicationProvider));
      this.providesRxCallAdapterFactoryProvider = SingleCheck.provider(RetrofitModule_ProvidesRxCallAdapterFactoryFactory.create(DaggerAppComponent.this.retrofitModule));
      this.providesConverterFactoryProvider = SingleCheck.provider(RetrofitModule_ProvidesConverterFactoryFactory.create(DaggerAppComponent.this.retrofitModule));
      this.providesDefaultHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesDefaultHeadersFactory.create(DaggerAppComponent.this.retrofitModule, DaggerAppComponent.this.providesLatestLocationProvider));
      // The current Area comes from AppModule with no inputs and is cached per subcomponent. The
      // area-headers interceptor below is built from that cached value.
      this.providesCurrentAreaProvider = SingleCheck.provider(AppModule_ProvidesCurrentAreaFactory.create(DaggerAppComponent.this.appModule));
      this.providesAreaHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesAreaHeadersFactory.create(DaggerAppComponent.this.retrofitModule, providesCurrentAreaProvider));
      this.providesSessionHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionHeadersFactory.create(DaggerAppComponent.this.retrofitModule));
      this.providesLoggingInterceptorProvider = SingleCheck.provider(RetrofitModule_ProvidesLoggingInterceptorFactory.create(DaggerAppComponent.this.retrofitModule));
      this.providesSessionOkHttpClientProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionOkHttpClientFactory.create(DaggerAppComponent.this.retrofitModule, providesDefaultHeadersProvider, providesAreaHeadersProvider, providesSessionHeadersProvider, providesLoggingInterceptorProvider));
      this.providesSessionRetrofitProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionRetrofitFactory.create(DaggerAppComponent.this.retrofitModule, providesApiHostProvider, providesRxCallAdapterFactoryProvider, providesConverterFactoryProvider, providesSessionOkHttpClientProvider));
      this.providePersonalInvitationRemoteDataSourceProvider = SingleCheck.provider(PersonalInvitationModule_ProvidePersonalInvitationRemoteDataSourceFactory.create(DaggerAppComponent.this.personalInvitationModule, providesSessionRetrofitProvider));
      this.providePersonalInvitationRepositoryProvider = SingleCheck.provider(PersonalInvitationModule_ProvidePersonalInvitationRepositoryFactory.create(DaggerAppComponent.this.personalInvitationModule, providePersonalInvitationLocalDataSourceProvider, providePersonalInvitationRemoteDataSourceProvider));
      this.provideGetPersonalInvitationProvider = SingleCheck.provider(PersonalInvitationModule_ProvideGetPersonalInvitationFactory.create(DaggerAppComponent.this.personalInvitationModule, providePersonalInvitationRepositoryProvider));
      this.providesDriverManagerProvider = SingleCheck.provider(SessionModule_ProvidesDriverManagerFactory.create(DaggerAppComponent.this.sessionModule));
      this.providesAppStateProvider = SingleCheck.provider(SessionModule_ProvidesAppStateFactory.create(DaggerAppComponent.this.sessionModule));
      this.providesAdjustTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesAdjustTrackerFactory.create(DaggerAppComponent.this.trackerModule, applicationProvider));
      this.providesAmplitudeTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesAmplitudeTrackerFactory.create(DaggerAppComponent.this.trackerModule));
      this.trackerFactoryProvider = TrackerFactory_Factory.create(providesAdjustTrackerProvider, providesAmplitudeTrackerProvider);
      this.providesEasyTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesEasyTrackerFactory.create(DaggerAppComponent.this.trackerModule, trackerFactoryProvider));
      this.providesSchedulerProvider = SingleCheck.provider(AppModule_ProvidesSchedulerProviderFactory.create(DaggerAppComponent.this.appModule));
      this.providePreferencesProvider = SingleCheck.provider(AppModule_ProvidePreferencesFactory.create(DaggerAppComponent.this.appModule, applicationProvider));
      // SessionManager reads the cached Preferences, so MainActivity's session manager and any
      // other Preferences user in this subcomponent share one Preferences object.
      this.provideSessionManagerProvider = SingleCheck.provider(AppModule_ProvideSessionManagerFactory.create(DaggerAppComponent.this.appModule, providePreferencesProvider));
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    @CanIgnoreReturnValue
    private MainActivity injectMainActivity(MainActivity instance) {
      // The presenter goes through NavDrawerActivity's members injector, while session manager and
      // tracker go through MainActivity's. The tracker set here is the same cached EasyTracker
      // object that the presenter received.
      NavDrawerActivity_MembersInjector.injectMPresenter(instance, getNavDrawerPresenter());
      MainActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
      MainActivity_MembersInjector.injectMEasyTracker(instance, providesEasyTrackerProvider.get());
      return instance;
    }
  }

  /**
   * Method order differs from the other builders, but behavior is the same: seedInstance rejects
   * null and build throws when no seed was stored.
   */
  private final class CreateAccountActivitySubcomponentBuilder
      extends ActivityBuilder_BindCreateAccount.CreateAccountActivitySubcomponent.Builder {
    private CreateAccountActivity seedInstance;

    @Override
    public ActivityBuilder_BindCreateAccount.CreateAccountActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            CreateAccountActivity.class.getCanonicalName() + " must be set");
      }
      return new CreateAccountActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CreateAccountActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Smallest activity graph: a Context and the Preferences built from it. These are the only two
   * providers this subcomponent holds.
   */
  private final class CreateAccountActivitySubcomponentImpl
      implements ActivityBuilder_BindCreateAccount.CreateAccountActivitySubcomponent {
    private Provider<Context> applicationProvider;
    private Provider<Preferences> providePreferencesProvider;

    private CreateAccountActivitySubcomponentImpl(CreateAccountActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The Context must be assigned first because the Preferences factory stores the application
     * provider it is given.
     */
    private void initialize(CreateAccountActivitySubcomponentBuilder builder) {
      this.applicationProvider =
          SingleCheck.provider(
              AppModule_ApplicationFactory.create(
                  DaggerAppComponent.this.appModule, DaggerAppComponent.this.seedInstanceProvider));

      this.providePreferencesProvider =
          SingleCheck.provider(
              AppModule_ProvidePreferencesFactory.create(
                  DaggerAppComponent.this.appModule, this.applicationProvider));
    }

    @Override
    public void inject(CreateAccountActivity activity) {
      injectCreateAccountActivity(activity);
    }

    @CanIgnoreReturnValue
    private CreateAccountActivity injectCreateAccountActivity(CreateAccountActivity instance) {
      // Injects only Preferences, the one member this activity receives.
      CreateAccountActivity_MembersInjector.injectMPreferences(instance, providePreferencesProvider.get());
      return instance;
    }
  }

  /**
   * Owns a ForgotPasswordModule, defaulted in build if unset, so each ForgotPasswordActivity gets
   * its own module object.
   */
  private final class ForgotPasswordActivitySubcomponentBuilder
      extends ActivityBuilder_BindForgotPasswordActivity.ForgotPasswordActivitySubcomponent.Builder {
    private ForgotPasswordModule forgotPasswordModule;

    private ForgotPasswordActivity seedInstance;

    @Override
    public ActivityBuilder_BindForgotPasswordActivity.ForgotPasswordActivitySubcomponent build() {
      if (forgotPasswordModule == null) {
        this.forgotPasswordModule = new ForgotPasswordModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(
            ForgotPasswordActivity.class.getCanonicalName() + " must be set");
      }
      return new ForgotPasswordActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ForgotPasswordActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Needs no Context. Both the DriverEndpoint and the presenter come from this subcomponent's
   * ForgotPasswordModule alone.
   */
  private final class ForgotPasswordActivitySubcomponentImpl
      implements ActivityBuilder_BindForgotPasswordActivity.ForgotPasswordActivitySubcomponent {
    private Provider<ForgotPasswordContract.Presenter> provideForgotPasswordPresenterProvider;
    private Provider<DriverEndpoint> providesDriverEndpointProvider;

    private ForgotPasswordActivitySubcomponentImpl(ForgotPasswordActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The endpoint provider is assigned before the presenter factory is created, because that
     * factory stores the endpoint provider.
     */
    private void initialize(ForgotPasswordActivitySubcomponentBuilder builder) {
      this.providesDriverEndpointProvider =
          SingleCheck.provider(
              ForgotPasswordModule_ProvidesDriverEndpointFactory.create(
                  builder.forgotPasswordModule));

      // The presenter is cached with SingleCheck, so every get within this subcomponent returns
      // the presenter built on the first call.
      this.provideForgotPasswordPresenterProvider =
          SingleCheck.provider(
              ForgotPasswordModule_ProvideForgotPasswordPresenterFactory.create(
                  builder.forgotPasswordModule, this.providesDriverEndpointProvider));
    }

    @Override
    public void inject(ForgotPasswordActivity activity) {
      injectForgotPasswordActivity(activity);
    }

    @CanIgnoreReturnValue
    private ForgotPasswordActivity injectForgotPasswordActivity(ForgotPasswordActivity instance) {
      // The single member set on the activity is its cached presenter.
      ForgotPasswordActivity_MembersInjector.injectPresenter(instance,
          provideForgotPasswordPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Owns a PreSignUpModule that build creates when unset. This module object feeds the view,
   * uploader, document, office and presenter bindings of one PreSignUpActivity.
   */
  private final class PreSignUpActivitySubcomponentBuilder
      extends ActivityBuilder_BindPreSignUpActivity.PreSignUpActivitySubcomponent.Builder {
    private PreSignUpModule preSignUpModule;

    private PreSignUpActivity seedInstance;

    @Override
    public ActivityBuilder_BindPreSignUpActivity.PreSignUpActivitySubcomponent build() {
      if (preSignUpModule == null) {
        this.preSignUpModule = new PreSignUpModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(
            PreSignUpActivity.class.getCanonicalName() + " must be set");
      }
      return new PreSignUpActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PreSignUpActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Declares the provider slots for the pre-sign-up activity graph.
   *
   * <p>Subcomponent for PreSignUpActivity. Each scoped provider here memoizes per subcomponent
   * instance, so two subcomponents never share these instances.
   */
  private final class PreSignUpActivitySubcomponentImpl
      implements ActivityBuilder_BindPreSignUpActivity.PreSignUpActivitySubcomponent {
    /**
     * Wraps the activity instance, not the EasyApp. It shadows the outer component's field of the
     * same name, which is why the application line below names
     * DaggerAppComponent.this.seedInstanceProvider explicitly.
     */
    private Provider<PreSignUpActivity> seedInstanceProvider;
    /**
     * The view comes from the activity through the module. It is held with DoubleCheck rather than
     * SingleCheck, as is the presenter.
     */
    private Provider<PreSignUpContract.View> providesPreSignUpViewProvider;
    private Provider<UploaderService> providesUploaderServiceProvider;
    private Provider<Context> applicationProvider;
    private Provider<DocumentRepository> providesDocumentRepositoryProvider;
    private Provider<GetAreaDocuments> providesGetAreaDocumentsProvider;
    private Provider<OfficeRepository> providesOfficesProvider;
    private Provider<GetAreaOffices> providesGetAreaOfficesProvider;
    private Provider<Preferences> providePreferencesProvider;
    private Provider<SessionManager> provideSessionManagerProvider;
    /**
     * The presenter field is also filled with DoubleCheck, so it is memoized under a lock. Every
     * get in this subcomponent returns the one presenter built over the cached view.
     */
    private Provider<PreSignUpContract.Presenter> providesPresenterProvider;
    private Provider<SchedulerProvider> providesSchedulerProvider;
    private Provider<Retrofit> providesUploaderRetrofitProvider;
    private Provider<String> providesUploaderHostProvider;
    private Provider<DefaultHeadersInterceptor> providesDefaultHeadersProvider;
    private Provider<AppIdHeadersInterceptor> providesAppIdHeadersProvider;
    private Provider<SessionHeadersInterceptor> providesSessionHeadersProvider;
    private Provider<HttpLoggingInterceptor> providesLoggingInterceptorProvider;
    private Provider<CallAdapter.Factory> providesRxCallAdapterFactoryProvider;
    private Provider<Converter.Factory> providesConverterFactoryProvider;
    private Provider<OkHttpClient> providesUploaderOkHttpClientProvider;
    /**
     * An uncached converter factory, like the one in the profile graph. The document repository
     * reads it once under its own SingleCheck.
     */
    private PreSignUpModule_ProvidesDocumentConverterFactory providesDocumentConverterProvider;
    private Provider<GsonBuilder> providesGsonBuilderProvider;

    private PreSignUpActivitySubcomponentImpl(PreSignUpActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The activity seed is wrapped first because the view factory needs it, and the view comes
     * before the presenter that stores the view provider. The uploader chain is built in
     * dependency order before the document repository and its use case.
     */
    private void initialize(PreSignUpActivitySubcomponentBuilder builder) {
      // InstanceFactory holds the activity that build already checked for null, so the view
      // factory always receives a non-null activity.
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // DoubleCheck memoizes with locking, so the view is created once per subcomponent even if
      // two threads ask at the same time. The presenter below receives this same cached view.
      this.providesPreSignUpViewProvider =
          DoubleCheck.provider(
              PreSignUpModule_ProvidesPreSignUpViewFactory.create(
                  builder.preSignUpModule, PreSignUpActivitySubcomponentImpl.this.seedInstanceProvider));

      // Qualified with DaggerAppComponent.this because the unqualified name here would mean this
      // class's PreSignUpActivity provider, not the EasyApp provider the application factory
      // needs.
      this.applicationProvider =
          SingleCheck.provider(
              AppModule_ApplicationFactory.create(
                  DaggerAppComponent.this.appModule, DaggerAppComponent.this.seedInstanceProvider));

      this.providesUploaderHostProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesUploaderHostFactory.create(
                  DaggerAppComponent.this.retrofitModule, this.applicationProvider));

      this.providesRxCallAdapterFactoryProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesRxCallAdapterFactoryFactory.create(
                  DaggerAppComponent.this.retrofitModule));

      this.providesConverterFactoryProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesConverterFactoryFactory.create(
                  DaggerAppComponent.this.retrofitModule));

      // Default headers read the outer component's latest-location factory, the same factory
      // object every subcomponent except the splash graph passes here.
      this.providesDefaultHeadersProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesDefaultHeadersFactory.create(
                  DaggerAppComponent.this.retrofitModule,
                  DaggerAppComponent.this.providesLatestLocationProvider));

      this.providesAppIdHeadersProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesAppIdHeadersFactory.create(
                  DaggerAppComponent.this.retrofitModule));

      this.providesSessionHeadersProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesSessionHeadersFactory.create(
                  DaggerAppComponent.this.retrofitModule));

      this.providesLoggingInterceptorProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesLoggingInterceptorFactory.create(
                  DaggerAppComponent.this.retrofitModule));

      // Same four-interceptor uploader client as in the profile graph: default, app-id, session
      // and logging. It is cached separately because this is a separate subcomponent.
      this.providesUploaderOkHttpClientProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesUploaderOkHttpClientFactory.create(
                  DaggerAppComponent.this.retrofitModule,
                  this.providesDefaultHeadersProvider,
                  this.providesAppIdHeadersProvider,
                  this.providesSessionHeadersProvider,
                  this.providesLoggingInterceptorProvider));

      // Retrofit for the uploader host, built from the host read through the Context, the Rx call
      // adapter factory, the converter factory and the uploader client.
      this.providesUploaderRetrofitProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesUploaderRetrofitFactory.create(
                  DaggerAppComponent.this.retrofitModule,
                  this.providesUploaderHostProvider,
                  this.providesRxCallAdapterFactoryProvider,
                  this.providesConverterFactoryProvider,
                  this.providesUploaderOkHttpClientProvider));

      // The uploader service is created from the uploader Retrofit through this subcomponent's
      // PreSignUpModule.
      this.providesUploaderServiceProvider =
          SingleCheck.provider(
              PreSignUpModule_ProvidesUploaderServiceFactory.create(
                  builder.preSignUpModule, this.providesUploaderRetrofitProvider));

      this.providesDocumentConverterProvider =
          PreSignUpModule_ProvidesDocumentConverterFactory.create(builder.preSignUpModule);

      this.providesGsonBuilderProvider =
          SingleCheck.provider(
              AppModule_ProvidesGsonBuilderFactory.create(DaggerAppComponent.this.appModule));

      // Repository over the uploader service, the uncached converter factory and the cached
      // GsonBuilder. GetAreaDocuments on the next line is built from it.
      this.providesDocumentRepositoryProvider =
          SingleCheck.provider(
              PreSignUpModule_ProvidesDocumentRepositoryFactory.create(
                  builder.preSignUpModule,
                  this.providesUploaderServiceProvider,
                  this.providesDocumentConverterProvider,
                  this.providesGsonBuilderProvider));

      this.providesGetAreaDocumentsProvider =
          SingleCheck.provider(
              PreSignUpModule_ProvidesGetAreaDocumentsFactory.create(
                  builder.preSignUpModule, this.providesDocumentRepositoryProvider));

      // The office repository comes from the module with no other inputs. GetAreaOffices is then
      // built from it.
      this.providesOfficesProvider =
          SingleCheck.provider(
              PreSignUpModule_ProvidesOfficesFactory.create(builder.preSignUpModule));

      this.providesGetAreaOfficesProvider =
          SingleCheck.provider(
              PreSignUpModule_ProvidesGetAreaOfficesFactory.create(
                  builder.preSignUpModule, this.providesOfficesProvider));

      // The scheduler provider must exist before the presenter line, which stores it. It is
      // assigned just before that line for this reason.
      this.providesSchedulerProvider =
          SingleCheck.provider(
              AppModule_ProvidesSchedulerProviderFactory.create(DaggerAppComponent.this.appModule));

      // The presenter takes the cached view, both area use cases and the scheduler, in the order
      // of the module method's parameters. Because the view provider is a DoubleCheck, the
      // presenter and any other reader see one view object.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              PreSignUpModule_ProvidesPresenterFactory.create(
                  builder.preSignUpModule,
                  this.providesPreSignUpViewProvider,
                  this.providesGetAreaDocumentsProvider,
                  this.providesGetAreaOfficesProvider,
                  this.providesSchedulerProvider));

      // Preferences and SessionManager are only read during injection, so they can be assigned
      // after the presenter.
      this.providePreferencesProvider =
          SingleCheck.provider(
              AppModule_ProvidePreferencesFactory.create(
                  DaggerAppComponent.this.appModule, this.applicationProvider));

      this.provideSessionManagerProvider =
          SingleCheck.provider(
              AppModule_ProvideSessionManagerFactory.create(
                  DaggerAppComponent.this.appModule, this.providePreferencesProvider));
    }

    @Override
    public void inject(PreSignUpActivity activity) {
      injectPreSignUpActivity(activity);
    }

    @CanIgnoreReturnValue
    private PreSignUpActivity injectPreSignUpActivity(PreSignUpActivity instance) {
      // Presenter first, then the session manager. Both are cached, so injecting the same activity
      // twice through this subcomponent would give the same two objects.
      PreSignUpActivity_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      PreSignUpActivity_MembersInjector.injectSessionManager(instance, provideSessionManagerProvider.get());
      return instance;
    }
  }

  /**
   * Owns an AccountStatusModule that build creates when unset. The module feeds the block view and
   * presenter.
   */
  private final class BlockActivitySubcomponentBuilder
      extends ActivityBuilder_BindBlockActivity.BlockActivitySubcomponent.Builder {
    private AccountStatusModule accountStatusModule;

    private BlockActivity seedInstance;

    @Override
    public void seedInstance(BlockActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityBuilder_BindBlockActivity.BlockActivitySubcomponent build() {
      if (accountStatusModule == null) {
        this.accountStatusModule = new AccountStatusModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(BlockActivity.class.getCanonicalName() + " must be set");
      }
      return new BlockActivitySubcomponentImpl(this);
    }
  }

  /**
   * Uses no outer module at all. Its three providers are the activity seed, the view made from it
   * and the presenter made from the view.
   */
  private final class BlockActivitySubcomponentImpl
      implements ActivityBuilder_BindBlockActivity.BlockActivitySubcomponent {
    private Provider<BlockContract.View> providesBlockViewProvider;

    private Provider<BlockContract.Presenter> providesPresenterProvider;

    private Provider<BlockActivity> seedInstanceProvider;

    private BlockActivitySubcomponentImpl(BlockActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The seed is wrapped first, then the view, then the presenter, because each factory stores
     * the provider created on the line before it. Both the view and the presenter use DoubleCheck,
     * so each is created once per subcomponent, under a lock.
     */
    private void initialize(final BlockActivitySubcomponentBuilder builder) {
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.providesBlockViewProvider =
          DoubleCheck.provider(
              AccountStatusModule_ProvidesBlockViewFactory.create(
                  builder.accountStatusModule, seedInstanceProvider));
      this.providesPresenterProvider =
          DoubleCheck.provider(
              AccountStatusModule_ProvidesPresenterFactory.create(
                  builder.accountStatusModule, providesBlockViewProvider));
    }

    @Override
    public void inject(BlockActivity activity) {
      injectBlockActivity(activity);
    }

    @CanIgnoreReturnValue
    private BlockActivity injectBlockActivity(BlockActivity instance) {
      // Sets only the presenter. The view reaches the presenter through the module, not through
      // this injector.
      BlockActivity_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Same builder pattern, for RideWalletEarningsActivity, with no module of its own.
   */
  private final class RideWalletEarningsActivitySubcomponentBuilder
      extends ActivityBuilder_BindRideWalletActivity.RideWalletEarningsActivitySubcomponent
          .Builder {
    private RideWalletEarningsActivity seedInstance;

    @Override
    public void seedInstance(RideWalletEarningsActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityBuilder_BindRideWalletActivity.RideWalletEarningsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            RideWalletEarningsActivity.class.getCanonicalName() + " must be set");
      }
      return new RideWalletEarningsActivitySubcomponentImpl(this);
    }
  }

  /**
   * Graph for the wallet earnings screen: the personal-invitation use case over the session
   * Retrofit chain, plus a scheduler. These are the two members it injects.
   */
  private final class RideWalletEarningsActivitySubcomponentImpl
      implements ActivityBuilder_BindRideWalletActivity.RideWalletEarningsActivitySubcomponent {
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

    private Provider<PersonalInvitationRemoteDataSource>
        providePersonalInvitationRemoteDataSourceProvider;

    private Provider<PersonalInvitationRepository> providePersonalInvitationRepositoryProvider;

    private Provider<GetPersonalInvitation> provideGetPersonalInvitationProvider;

    private Provider<SchedulerProvider> providesSchedulerProvider;

    private RideWalletEarningsActivitySubcomponentImpl(
        RideWalletEarningsActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The unqualified appModule, seedInstanceProvider, personalInvitationModule, retrofitModule
     * and providesLatestLocationProvider resolve to the outer component's fields, because this
     * class declares none with those names. This is the same wiring the nav-drawer graph writes
     * with DaggerAppComponent.this.
     */
    private void initialize(RideWalletEarningsActivitySubcomponentBuilder builder) {
      this.applicationProvider =
          SingleCheck.provider(
              AppModule_ApplicationFactory.create(appModule, seedInstanceProvider));
      this.providePersonalInvitationLocalDataSourceProvider =
          SingleCheck.provider(
              PersonalInvitationModule_ProvidePersonalInvitationLocalDataSourceFactory.create(
                  personalInvitationModule, applicationProvider));
      this.providesApiHostProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesApiHostFactory.create(retrofitModule, applicationProvider));
      this.providesRxCallAdapterFactoryProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesRxCallAdapterFactoryFactory.create(retrofitModule));
      this.providesConverterFactoryProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesConverterFactoryFactory.create(retrofitModule));
      this.providesDefaultHeadersProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesDefaultHeadersFactory.create(
                  retrofitModule, providesLatestLocationProvider));
      this.providesCurrentAreaProvider =
          SingleCheck.provider(AppModule_ProvidesCurrentAreaFactory.create(appModule));
      this.providesAreaHeadersProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesAreaHeadersFactory.create(retrofitModule, providesCurrentAreaProvider));
      this.providesSessionHeadersProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesSessionHeadersFactory.create(retrofitModule));
      this.providesLoggingInterceptorProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesLoggingInterceptorFactory.create(retrofitModule));
      // The session client is built from the default, area, session and logging interceptors
      // cached above, so it is created once for this activity.
      this.providesSessionOkHttpClientProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesSessionOkHttpClientFactory.create(
                  retrofitModule,
                  providesDefaultHeadersProvider,
                  providesAreaHeadersProvider,
                  providesSessionHeadersProvider,
                  providesLoggingInterceptorProvider));
      this.providesSessionRetrofitProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesSessionRetrofitFactory.create(
                  retrofitModule,
                  providesApiHostProvider,
                  providesRxCallAdapterFactoryProvider,
                  providesConverterFactoryProvider,
                  providesSessionOkHttpClientProvider));
      // Remote invitation source on the session Retrofit, then the repository over both sources,
      // then GetPersonalInvitation on top of the repository.
      this.providePersonalInvitationRemoteDataSourceProvider =
          SingleCheck.provider(
              PersonalInvitationModule_ProvidePersonalInvitationRemoteDataSourceFactory.create(
                  personalInvitationModule, providesSessionRetrofitProvider));
      this.providePersonalInvitationRepositoryProvider =
          SingleCheck.provider(
              PersonalInvitationModule_ProvidePersonalInvitationRepositoryFactory.create(
                  personalInvitationModule,
                  providePersonalInvitationLocalDataSourceProvider,
                  providePersonalInvitationRemoteDataSourceProvider));
      this.provideGetPersonalInvitationProvider =
          SingleCheck.provider(
              PersonalInvitationModule_ProvideGetPersonalInvitationFactory.create(
                  personalInvitationModule, providePersonalInvitationRepositoryProvider));
      this.providesSchedulerProvider =
          SingleCheck.provider(AppModule_ProvidesSchedulerProviderFactory.create(appModule));
    }

    @Override
    public void inject(RideWalletEarningsActivity activity) {
      injectRideWalletEarningsActivity(activity);
    }

    @CanIgnoreReturnValue
    private RideWalletEarningsActivity injectRideWalletEarningsActivity(
        RideWalletEarningsActivity instance) {
      // GetPersonalInvitation and the scheduler are both taken from SingleCheck providers, so
      // repeated gets within this subcomponent return the same objects.
      RideWalletEarningsActivity_MembersInjector.injectMGetPersonalInvitation(
          instance, provideGetPersonalInvitationProvider.get());
      RideWalletEarningsActivity_MembersInjector.injectMSchedulerProvider(
          instance, providesSchedulerProvider.get());
      return instance;
    }
  }

  /**
   * Same builder pattern, for EasyCreditsBalanceActivity, with no module of its own.
   */
  private final class EasyCreditsBalanceActivitySubcomponentBuilder
      extends ActivityBuilder_BindEasyCreditsBalanceActivity.EasyCreditsBalanceActivitySubcomponent
          .Builder {
    private EasyCreditsBalanceActivity seedInstance;

    @Override
    public void seedInstance(EasyCreditsBalanceActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityBuilder_BindEasyCreditsBalanceActivity.EasyCreditsBalanceActivitySubcomponent
        build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            EasyCreditsBalanceActivity.class.getCanonicalName() + " must be set");
      }
      return new EasyCreditsBalanceActivitySubcomponentImpl(this);
    }
  }

  /**
   * Holds provider fields for the EasyCreditsBalanceActivity subcomponent, typed like the matching
   * fields in SplashActivitySubcomponentImpl.
   *
   * <p>Object graph for one credits-balance activity. Every binding is wrapped in SingleCheck, so a
   * value is cached only inside this subcomponent instance. A second activity builds a second
   * OkHttpClient, Retrofit, repository and so on. SingleCheck uses no lock, so these caches assume
   * injection happens on one thread.
   */
  private final class EasyCreditsBalanceActivitySubcomponentImpl
      implements ActivityBuilder_BindEasyCreditsBalanceActivity.EasyCreditsBalanceActivitySubcomponent {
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

    private Provider<PersonalInvitationRemoteDataSource>
        providePersonalInvitationRemoteDataSourceProvider;

    private Provider<PersonalInvitationRepository> providePersonalInvitationRepositoryProvider;

    private Provider<GetPersonalInvitation> provideGetPersonalInvitationProvider;

    private Provider<SchedulerProvider> providesSchedulerProvider;

    private EasyCreditsBalanceActivitySubcomponentImpl(
        EasyCreditsBalanceActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Wiring matches the wallet earnings graph line for line. It has the same dependency order and
     * the same unqualified reads of the outer component's modules and shared providers.
     */
    private void initialize(EasyCreditsBalanceActivitySubcomponentBuilder builder) {
      this.applicationProvider =
          SingleCheck.provider(
              AppModule_ApplicationFactory.create(appModule, seedInstanceProvider));
      this.providePersonalInvitationLocalDataSourceProvider =
          SingleCheck.provider(
              PersonalInvitationModule_ProvidePersonalInvitationLocalDataSourceFactory.create(
                  personalInvitationModule, applicationProvider));
      this.providesApiHostProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesApiHostFactory.create(retrofitModule, applicationProvider));
      this.providesRxCallAdapterFactoryProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesRxCallAdapterFactoryFactory.create(retrofitModule));
      this.providesConverterFactoryProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesConverterFactoryFactory.create(retrofitModule));
      // Reads the outer latest-location factory through the unqualified name, since this class has
      // no field of its own by that name.
      this.providesDefaultHeadersProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesDefaultHeadersFactory.create(
                  retrofitModule, providesLatestLocationProvider));
      this.providesCurrentAreaProvider =
          SingleCheck.provider(AppModule_ProvidesCurrentAreaFactory.create(appModule));
      this.providesAreaHeadersProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesAreaHeadersFactory.create(retrofitModule, providesCurrentAreaProvider));
      this.providesSessionHeadersProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesSessionHeadersFactory.create(retrofitModule));
      this.providesLoggingInterceptorProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesLoggingInterceptorFactory.create(retrofitModule));
      this.providesSessionOkHttpClientProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesSessionOkHttpClientFactory.create(
                  retrofitModule,
                  providesDefaultHeadersProvider,
                  providesAreaHeadersProvider,
                  providesSessionHeadersProvider,
                  providesLoggingInterceptorProvider));
      this.providesSessionRetrofitProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesSessionRetrofitFactory.create(
                  retrofitModule,
                  providesApiHostProvider,
                  providesRxCallAdapterFactoryProvider,
                  providesConverterFactoryProvider,
                  providesSessionOkHttpClientProvider));
      this.providePersonalInvitationRemoteDataSourceProvider =
          SingleCheck.provider(
              PersonalInvitationModule_ProvidePersonalInvitationRemoteDataSourceFactory.create(
                  personalInvitationModule, providesSessionRetrofitProvider));
      this.providePersonalInvitationRepositoryProvider =
          SingleCheck.provider(
              PersonalInvitationModule_ProvidePersonalInvitationRepositoryFactory.create(
                  personalInvitationModule,
                  providePersonalInvitationLocalDataSourceProvider,
                  providePersonalInvitationRemoteDataSourceProvider));
      this.provideGetPersonalInvitationProvider =
          SingleCheck.provider(
              PersonalInvitationModule_ProvideGetPersonalInvitationFactory.create(
                  personalInvitationModule, providePersonalInvitationRepositoryProvider));
      this.providesSchedulerProvider =
          SingleCheck.provider(AppModule_ProvidesSchedulerProviderFactory.create(appModule));
    }

    @Override
    public void inject(EasyCreditsBalanceActivity activity) {
      injectEasyCreditsBalanceActivity(activity);
    }

    @CanIgnoreReturnValue
    private EasyCreditsBalanceActivity injectEasyCreditsBalanceActivity(
        EasyCreditsBalanceActivity instance) {
      // The same two members as the wallet earnings screen, each from this subcomponent's own
      // cache.
      EasyCreditsBalanceActivity_MembersInjector.injectMGetPersonalInvitation(
          instance, provideGetPersonalInvitationProvider.get());
      EasyCreditsBalanceActivity_MembersInjector.injectMSchedulerProvider(
          instance, providesSchedulerProvider.get());
      return instance;
    }
  }

  /**
   * Owns a SplashModule, a MigrationModule and a SafetyNetModule, each defaulted in build when
   * unset. One SplashActivity therefore gets its own three module objects.
   */
  private final class SplashActivitySubcomponentBuilder extends ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent.Builder {
    private SplashModule splashModule;

    private MigrationModule migrationModule;

    private SafetyNetModule safetyNetModule;

    private SplashActivity seedInstance;

    @Override
    public ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent build() {
      if (splashModule == null) {
        this.splashModule = new SplashModule();
      }
      if (migrationModule == null) {
        this.migrationModule = new MigrationModule();
      }
      if (safetyNetModule == null) {
        this.safetyNetModule = new SafetyNetModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(SplashActivity.class.getCanonicalName() + " must be set");
      }
      return new SplashActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SplashActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * This holds the providers for the splash screen's dependencies: update checking, safety net,
   * competitor apps, personal invitations, migration, session and trackers. The presenter itself is
   * reached through provideSplashPresenterProvider.
   *
   * <p>Provides the SplashActivity graph. It combines the outer AppModule, RetrofitModule,
   * PersonalInvitationModule and TrackerModule with the builder's SplashModule, MigrationModule and
   * SafetyNetModule.
   */
  private final class SplashActivitySubcomponentImpl implements ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent {
    private Provider<MigrationRepository> provideMigrationRepositoryProvider;

    /**
     * SingleCheck over the splash module's presenter factory, which takes ten inputs wired in
     * initialize. Every get in this subcomponent returns the first presenter built.
     */
    private Provider<SplashContract.Presenter> provideSplashPresenterProvider;

    private Provider<EasyTracker> providesEasyTrackerProvider;

    private Provider<SessionManager> provideSessionManagerProvider;

    private Provider<Context> applicationProvider;

    private Provider<String> providesApiHostProvider;

    private Provider<CallAdapter.Factory> providesRxCallAdapterFactoryProvider;

    private Provider<Converter.Factory> providesConverterFactoryProvider;

    /**
     * This subcomponent's own latest-location factory. Inside this class it shadows the outer
     * component's field of the same name, so the default-headers line here reads this one.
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

    /**
     * Raw factory for CheckUpdate, not cached. The presenter's SingleCheck normally asks it once,
     * so one CheckUpdate is built per presenter.
     */
    private CheckUpdate_Factory checkUpdateProvider;

    private Provider<SchedulerProvider> providesSchedulerProvider;

    private Provider<Preferences> providePreferencesProvider;

    private Provider<SafetyNetDataSource> providesSafetyNetDataSourceProvider;

    private Provider<SafetyNetCache> providesSafetyNetCacheProvider;

    private Provider<SafetyNetRepository> providesSafetyNetRepositoryProvider;

    /**
     * Uncached factory over the SafetyNet repository. It is only passed to the presenter factory.
     */
    private GetSafetyNet_Factory getSafetyNetProvider;

    private Provider<FakeGpsRepository> providesFakeGpsRepositoryProvider;

    private Provider<GetMockPermissionApps> providesCheckAppWithMockPermissionProvider;

    private Provider<PersonalInvitationLocalDataSource> providePersonalInvitationLocalDataSourceProvider;

    private Provider<PersonalInvitationRemoteDataSource> providePersonalInvitationRemoteDataSourceProvider;

    private Provider<PersonalInvitationRepository> providePersonalInvitationRepositoryProvider;

    private Provider<GetPersonalInvitation> provideGetPersonalInvitationProvider;

    /**
     * Uncached factory over the same invitation repository that GetPersonalInvitation uses. Saving
     * and reading invitations in the splash presenter therefore go through one repository.
     */
    private SavePersonalInvitation_Factory savePersonalInvitationProvider;

    private Provider<Tracker<AdjustEventArgs>> providesAdjustTrackerProvider;

    private Provider<Tracker<AmplitudeEventArgs>> providesAmplitudeTrackerProvider;

    private TrackerFactory_Factory trackerFactoryProvider;

    private SplashActivitySubcomponentImpl(SplashActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The Context comes first, then the migration repository, the session network chain, update
     * and competitor sources, SafetyNet, fake-GPS, invitations and finally the presenter, which
     * stores all of them. The trackers come after the presenter because the presenter does not
     * take them.
     */
    private void initialize(SplashActivitySubcomponentBuilder builder) {
      this.applicationProvider = SingleCheck.provider(AppModule_ApplicationFactory.create(DaggerAppComponent.this.appModule, DaggerAppComponent.this.seedInstanceProvider));
      // The migration repository is built from this subcomponent's MigrationModule and the cached
      // Context.
      this.provideMigrationRepositoryProvider = SingleCheck.provider(MigrationModule_ProvideMigrationRepositoryFactory.create(builder.migrationModule, applicationProvider));
      this.providesApiHostProvider = SingleCheck.provider(RetrofitModule_ProvidesApiHostFactory.create(DaggerAppComponent.this.retrofitModule, applicationProvider));
      this.providesRxCallAdapterFactoryProvider = SingleCheck.provider(RetrofitModule_ProvidesRxCallAdapterFactoryFactory.create(DaggerAppComponent.this.retrofitModule));
      this.providesConverterFactoryProvider = SingleCheck.provider(RetrofitModule_ProvidesConverterFactoryFactory.create(DaggerAppComponent.this.retrofitModule));
      // Created from the shared AppModule but stored in this class's own field. It has to be
      // assigned before the next line, which passes it to the default-headers factory.
      this.providesLatestLocationProvider = AppModule_ProvidesLatestLocationFactory.create(DaggerAppComponent.this.appModule);
      this.providesDefaultHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesDefaultHeadersFactory.create(DaggerAppComponent.this.retrofitModule, providesLatestLocationProvider));
      this.providesCurrentAreaProvider = SingleCheck.provider(AppModule_ProvidesCurrentAreaFactory.create(DaggerAppComponent.this.appModule));
      this.providesAreaHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesAreaHeadersFactory.create(DaggerAppComponent.this.retrofitModule, providesCurrentAreaProvider));
      this.providesSessionHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionHeadersFactory.create(DaggerAppComponent.this.retrofitModule));
      this.providesLoggingInterceptorProvider = SingleCheck.provider(RetrofitModule_ProvidesLoggingInterceptorFactory.create(DaggerAppComponent.this.retrofitModule));
      this.providesSessionOkHttpClientProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionOkHttpClientFactory.create(DaggerAppComponent.this.retrofitModule, providesDefaultHeadersProvider, providesAreaHeadersProvider, providesSessionHeadersProvider, providesLoggingInterceptorProvider));
      this.providesSessionRetrofitProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionRetrofitFactory.create(DaggerAppComponent.this.retrofitModule, providesApiHostProvider, providesRxCallAdapterFactoryProvider, providesConverterFactoryProvider, providesSessionOkHttpClientProvider));
      // AppInfoServices comes from the session Retrofit through the SplashModule. The check-update
      // data source on the next line is built on it.
      this.providesAppInfoServicesProvider = SingleCheck.provider(SplashModule_ProvidesAppInfoServicesFactory.create(builder.splashModule, providesSessionRetrofitProvider));
      this.providesCheckUpdateDataSourceProvider = SingleCheck.provider(SplashModule_ProvidesCheckUpdateDataSourceFactory.create(builder.splashModule, providesAppInfoServicesProvider));
      // The competitors source and the applications source both take only the Context. The
      // competitors repository below combines them.
      this.providesCompetitorsDataSourceProvider = SingleCheck.provider(SplashModule_ProvidesCompetitorsDataSourceFactory.create(builder.splashModule, applicationProvider));
      this.providesApplicationsDataSourceProvider = SingleCheck.provider(SplashModule_ProvidesApplicationsDataSourceFactory.create(builder.splashModule, applicationProvider));
      this.providesCompetitorsRepositoryProvider = SingleCheck.provider(SplashModule_ProvidesCompetitorsRepositoryFactory.create(builder.splashModule, providesCompetitorsDataSourceProvider, providesApplicationsDataSourceProvider));
      // CheckUpdate takes the check-update data source and the competitors repository, both
      // cached. This factory caches nothing itself.
      this.checkUpdateProvider = CheckUpdate_Factory.create(providesCheckUpdateDataSourceProvider, providesCompetitorsRepositoryProvider);
      this.providesSchedulerProvider = SingleCheck.provider(AppModule_ProvidesSchedulerProviderFactory.create(DaggerAppComponent.this.appModule));
      // Preferences, then SessionManager on the next line. The session manager is needed both by
      // the presenter and by injection.
      this.providePreferencesProvider = SingleCheck.provider(AppModule_ProvidePreferencesFactory.create(DaggerAppComponent.this.appModule, applicationProvider));
      this.provideSessionManagerProvider = SingleCheck.provider(AppModule_ProvideSessionManagerFactory.create(DaggerAppComponent.this.appModule, providePreferencesProvider));
      // SafetyNetConverter_Factory.create() is passed directly, so the data source gets a
      // converter factory that is not cached by this subcomponent.
      this.providesSafetyNetDataSourceProvider = SingleCheck.provider(SafetyNetModule_ProvidesSafetyNetDataSourceFactory.create(builder.safetyNetModule, applicationProvider, SafetyNetConverter_Factory.create()));
      this.providesSafetyNetCacheProvider = SingleCheck.provider(SafetyNetModule_ProvidesSafetyNetCacheFactory.create(builder.safetyNetModule));
      // The repository combines the SafetyNet data source and cache. GetSafetyNet on the next line
      // is a plain factory over this cached repository.
      this.providesSafetyNetRepositoryProvider = SingleCheck.provider(SafetyNetModule_ProvidesSafetyNetRepositoryFactory.create(builder.safetyNetModule, providesSafetyNetDataSourceProvider, providesSafetyNetCacheProvider));
      this.getSafetyNetProvider = GetSafetyNet_Factory.create(providesSafetyNetRepositoryProvider);
      // The fake-GPS repository reuses the cached applications data source, the same object the
      // competitors repository received, plus the Context.
      this.providesFakeGpsRepositoryProvider = SingleCheck.provider(SplashModule_ProvidesFakeGpsRepositoryFactory.create(builder.splashModule, providesApplicationsDataSourceProvider, applicationProvider));
      this.providesCheckAppWithMockPermissionProvider = SingleCheck.provider(SplashModule_ProvidesCheckAppWithMockPermissionFactory.create(builder.splashModule, providesFakeGpsRepositoryProvider));
      // The invitation chain here reuses the session Retrofit already cached above for
      // AppInfoServices, so both services share one Retrofit and one OkHttpClient in this
      // subcomponent.
      this.providePersonalInvitationLocalDataSourceProvider = SingleCheck.provider(PersonalInvitationModule_ProvidePersonalInvitationLocalDataSourceFactory.create(DaggerAppComponent.this.personalInvitationModule, applicationProvider));
      this.providePersonalInvitationRemoteDataSourceProvider = SingleCheck.provider(PersonalInvitationModule_ProvidePersonalInvitationRemoteDataSourceFactory.create(DaggerAppComponent.this.personalInvitationModule, providesSessionRetrofitProvider));
      this.providePersonalInvitationRepositoryProvider = SingleCheck.provider(PersonalInvitationModule_ProvidePersonalInvitationRepositoryFactory.create(DaggerAppComponent.this.personalInvitationModule, providePersonalInvitationLocalDataSourceProvider, providePersonalInvitationRemoteDataSourceProvider));
      this.provideGetPersonalInvitationProvider = SingleCheck.provider(PersonalInvitationModule_ProvideGetPersonalInvitationFactory.create(DaggerAppComponent.this.personalInvitationModule, providePersonalInvitationRepositoryProvider));
      this.savePersonalInvitationProvider = SavePersonalInvitation_Factory.create(providePersonalInvitationRepositoryProvider);
      // The ten presenter inputs, in the module method's parameter order, are: migration
      // repository, CheckUpdate, scheduler, session manager, GetSafetyNet, a new SplashDelay
      // factory, mock-permission check, GetPersonalInvitation and SavePersonalInvitation. Every
      // provider argument must already be assigned, so this line sits after all of them.
      this.provideSplashPresenterProvider = SingleCheck.provider(SplashModule_ProvideSplashPresenterFactory.create(builder.splashModule, provideMigrationRepositoryProvider, checkUpdateProvider, providesSchedulerProvider, provideSessionManagerProvider, getSafetyNetProvider, SplashDelay_Factory.create(), providesCheckAppWithMockPermissionProvider, provideGetPersonalInvitationProvider, savePersonalInvitationProvider));
      this.providesAdjustTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesAdjustTrackerFactory.create(DaggerAppComponent.this.trackerModule, applicationProvider));
      this.providesAmplitudeTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesAmplitudeTrackerFactory.create(DaggerAppComponent.this.trackerModule));
      this.trackerFactoryProvider = TrackerFactory_Factory.create(providesAdjustTrackerProvider, providesAmplitudeTrackerProvider);
      // EasyTracker is built after the presenter. It is only used by injection, not by the
      // presenter.
      this.providesEasyTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesEasyTrackerFactory.create(DaggerAppComponent.this.trackerModule, trackerFactoryProvider));
    }

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    @CanIgnoreReturnValue
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      // Presenter, tracker, then session manager. The session manager set here is the same cached
      // object the presenter was given.
      SplashActivity_MembersInjector.injectMSplashPresenter(instance, provideSplashPresenterProvider.get());
      SplashActivity_MembersInjector.injectMEasyTracker(instance, providesEasyTrackerProvider.get());
      SplashActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
      return instance;
    }
  }

  /**
   * Same builder pattern, for WelcomeActivity, with no module of its own.
   */
  private final class WelcomeActivitySubcomponentBuilder extends ActivityBuilder_BindWelcomeActivity.WelcomeActivitySubcomponent.Builder {
    private WelcomeActivity seedInstance;

    @Override
    public ActivityBuilder_BindWelcomeActivity.WelcomeActivitySubcomponent build() {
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
   * Holds only the tracker chain and the Context that the first tracker needs.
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
     * The Context comes first, because the first tracker's factory stores the application
     * provider. The two trackers come next, then their combined factory, then EasyTracker.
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
      // EasyTracker is the only member injected into WelcomeActivity.
      WelcomeActivity_MembersInjector.injectEasyTracker(instance, providesEasyTrackerProvider.get());
      return instance;
    }
  }

  /**
   * Owns a SafetyNetModule, a MigrationModule and a PushMessageModule, each defaulted in build
   * when unset, so each LoginActivity gets its own three.
   */
  private final class LoginActivitySubcomponentBuilder extends ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent.Builder {
    private SafetyNetModule safetyNetModule;

    private MigrationModule migrationModule;

    private PushMessageModule pushMessageModule;

    private LoginActivity seedInstance;

    @Override
    public ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent build() {
      if (safetyNetModule == null) {
        this.safetyNetModule = new SafetyNetModule();
      }
      if (migrationModule == null) {
        this.migrationModule = new MigrationModule();
      }
      if (pushMessageModule == null) {
        this.pushMessageModule = new PushMessageModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
      }
      return new LoginActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LoginActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Login graph with session, device, SafetyNet, migration, push message, tracking and scheduling
   * bindings. Four use cases built from these feed a new LoginPresenter at injection.
   */
  private final class LoginActivitySubcomponentImpl implements ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent {
    private Provider<Context> applicationProvider;

    private TrackerFactory_Factory trackerFactoryProvider;

    private Provider<Tracker<AdjustEventArgs>> providesAdjustTrackerProvider;

    private Provider<Tracker<AmplitudeEventArgs>> providesAmplitudeTrackerProvider;

    private Provider<Preferences> providePreferencesProvider;

    /**
     * Typed as LoginDataSource although the module method is the remote session source. It is the
     * remote half that the session repository is built on.
     */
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
     * New use case per call over three cached repositories. It shares the session, SafetyNet and
     * migration repositories with NewDeviceLogin.
     */
    private Login getLogin() {
      return new Login(providesSessionRepositoryProvider.get(), providesSafetyNetRepositoryProvider.get(), provideMigrationRepositoryProvider.get());
    }

    /**
     * Combines the remote phone-validation source and the local device source. The local device
     * source is also used by NewDeviceLogin.
     */
    private ValidatePhone getValidatePhone() {
      return new ValidatePhone(providesRemoteValidatePhoneDataSourceProvider.get(), providesLocalDeviceDataSourceProvider.get());
    }

    /**
     * Takes the same session repository, local device source, SafetyNet repository and migration
     * repository objects as Login and ValidatePhone, because each comes from a SingleCheck
     * provider.
     */
    private NewDeviceLogin getNewDeviceLogin() {
      return new NewDeviceLogin(providesSessionRepositoryProvider.get(), providesLocalDeviceDataSourceProvider.get(), providesSafetyNetRepositoryProvider.get(), provideMigrationRepositoryProvider.get());
    }

    /**
     * New use case over the cached push message repository.
     */
    private GetPushMessages getGetPushMessages() {
      return new GetPushMessages(providesPushMessageRepositoryProvider.get());
    }

    /**
     * Each of the four use case getters makes a new object. App state and scheduler come from the
     * cache, so the presenter holds freshly made use cases over repositories shared within this
     * subcomponent.
     */
    private LoginPresenter getLoginPresenter() {
      return new LoginPresenter(getLogin(), getValidatePhone(), getNewDeviceLogin(), getGetPushMessages(), providesAppStateProvider.get(), providesSchedulerProvider.get());
    }

    /**
     * The tracker chain is built first from the Context, then Preferences, then the session
     * repository from its remote and local sources, then SafetyNet, migration, phone validation,
     * device and push message chains. The scheduler and SessionManager come last.
     */
    private void initialize(final LoginActivitySubcomponentBuilder builder) {
      this.applicationProvider = SingleCheck.provider(AppModule_ApplicationFactory.create(appModule, seedInstanceProvider));
      this.providesAdjustTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesAdjustTrackerFactory.create(trackerModule, applicationProvider));
      this.providesAmplitudeTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesAmplitudeTrackerFactory.create(trackerModule));
      this.trackerFactoryProvider = TrackerFactory_Factory.create(providesAdjustTrackerProvider, providesAmplitudeTrackerProvider);
      this.providesEasyTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesEasyTrackerFactory.create(trackerModule, trackerFactoryProvider));
      this.providePreferencesProvider = SingleCheck.provider(AppModule_ProvidePreferencesFactory.create(appModule, applicationProvider));
      // The remote session source gets a new SessionEndpoint factory object and the cached
      // Preferences. The phone-validation source below gets a separate SessionEndpoint factory
      // object.
      this.providesRemoteSessionDataSourceProvider = SingleCheck.provider(SessionModule_ProvidesRemoteSessionDataSourceFactory.create(sessionModule, SessionEndpoint_Factory.create(), providePreferencesProvider));
      this.providesAppStateProvider = SingleCheck.provider(SessionModule_ProvidesAppStateFactory.create(sessionModule));
      this.providesDriverManagerProvider = SingleCheck.provider(SessionModule_ProvidesDriverManagerFactory.create(sessionModule));
      // The local session source takes the Context, AppState, a new AreaDataConverter factory,
      // DriverManager and a new EasySync factory. AppState and DriverManager must already be
      // assigned, which is why they come just before it.
      this.providesLocalSessionDataSourceProvider = SingleCheck.provider(SessionModule_ProvidesLocalSessionDataSourceFactory.create(sessionModule, applicationProvider, providesAppStateProvider, AreaDataConverter_Factory.create(), providesDriverManagerProvider, EasySync_Factory.create()));
      // The session repository is built over the remote and local session sources. Login and
      // NewDeviceLogin both use it.
      this.providesSessionRepositoryProvider = SingleCheck.provider(SessionModule_ProvidesSessionRepositoryFactory.create(sessionModule, providesRemoteSessionDataSourceProvider, providesLocalSessionDataSourceProvider));
      this.providesSafetyNetDataSourceProvider = SingleCheck.provider(SafetyNetModule_ProvidesSafetyNetDataSourceFactory.create(builder.safetyNetModule, applicationProvider, SafetyNetConverter_Factory.create()));
      this.providesSafetyNetCacheProvider = SingleCheck.provider(SafetyNetModule_ProvidesSafetyNetCacheFactory.create(builder.safetyNetModule));
      this.providesSafetyNetRepositoryProvider = SingleCheck.provider(SafetyNetModule_ProvidesSafetyNetRepositoryFactory.create(builder.safetyNetModule, providesSafetyNetDataSourceProvider, providesSafetyNetCacheProvider));
      this.provideMigrationRepositoryProvider = SingleCheck.provider(MigrationModule_ProvideMigrationRepositoryFactory.create(builder.migrationModule, applicationProvider));
      // A second SessionEndpoint factory object, separate from the one given to the remote session
      // source.
      this.providesRemoteValidatePhoneDataSourceProvider = SingleCheck.provider(SessionModule_ProvidesRemoteValidatePhoneDataSourceFactory.create(sessionModule, SessionEndpoint_Factory.create()));
      this.providesLocalDeviceDataSourceProvider = SingleCheck.provider(AppModule_ProvidesLocalDeviceDataSourceFactory.create(appModule, applicationProvider));
      // The ContentResolver comes from the Context. The push message cache on the next line reads
      // it.
      this.providesContentResolverProvider = SingleCheck.provider(AppModule_ProvidesContentResolverFactory.create(appModule, applicationProvider));
      this.providesPushMessageCacheProvider = SingleCheck.provider(PushMessageModule_ProvidesPushMessageCacheFactory.create(builder.pushMessageModule, providesContentResolverProvider));
      this.providesDriverEndpointProvider = SingleCheck.provider(PushMessageModule_ProvidesDriverEndpointFactory.create(builder.pushMessageModule));
      this.providesRemotePushMessageDataSourceProvider = SingleCheck.provider(PushMessageModule_ProvidesRemotePushMessageDataSourceFactory.create(builder.pushMessageModule, providesDriverEndpointProvider));
      // The push message repository combines the content-resolver cache with the remote source,
      // which sits on the DriverEndpoint from this subcomponent's PushMessageModule.
      this.providesPushMessageRepositoryProvider = SingleCheck.provider(PushMessageModule_ProvidesPushMessageRepositoryFactory.create(builder.pushMessageModule, providesPushMessageCacheProvider, providesRemotePushMessageDataSourceProvider));
      this.providesSchedulerProvider = SingleCheck.provider(AppModule_ProvidesSchedulerProviderFactory.create(appModule));
      this.provideSessionManagerProvider = SingleCheck.provider(AppModule_ProvideSessionManagerFactory.create(appModule, providePreferencesProvider));
    }

    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }

    @CanIgnoreReturnValue
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      // Tracker, presenter, then session manager. The presenter getter runs here, so all four use
      // cases are created during this call.
      LoginActivity_MembersInjector.injectEasyTracker(instance, providesEasyTrackerProvider.get());
      LoginActivity_MembersInjector.injectPresenter(instance, getLoginPresenter());
      LoginActivity_MembersInjector.injectSessionManager(instance, provideSessionManagerProvider.get());
      return instance;
    }
  }

  /**
   * Same builder pattern, for MigrationActivity, with no module of its own.
   */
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

  /**
   * Graph for the invitation migration screen: GetPersonalInvitation and SavePersonalInvitation
   * over one repository, plus tracker and scheduler, all passed to a new MigrationPresenter.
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
     * A new save use case on each call, over the same cached repository that GetPersonalInvitation
     * uses.
     */
    private SavePersonalInvitation getSavePersonalInvitation() {
      return new SavePersonalInvitation(providePersonalInvitationRepositoryProvider.get());
    }

    /**
     * Builds the presenter from the cached GetPersonalInvitation, a new SavePersonalInvitation,
     * the cached EasyTracker and the cached scheduler. inject calls it once.
     */
    private MigrationPresenter getMigrationPresenter() {
      return new MigrationPresenter(provideGetPersonalInvitationProvider.get(), getSavePersonalInvitation(), providesEasyTrackerProvider.get(), providesSchedulerProvider.get());
    }

    /**
     * Unqualified module and provider names here resolve to the outer component's fields. The
     * invitation chain is built in dependency order before the tracker chain and the scheduler.
     */
    private void initialize(final MigrationActivitySubcomponentBuilder builder) {
      this.applicationProvider = SingleCheck.provider(AppModule_ApplicationFactory.create(appModule, seedInstanceProvider));
      this.providePersonalInvitationLocalDataSourceProvider = SingleCheck.provider(PersonalInvitationModule_ProvidePersonalInvitationLocalDataSourceFactory.create(personalInvitationModule, applicationProvider));
      this.providesApiHostProvider = SingleCheck.provider(RetrofitModule_ProvidesApiHostFactory.create(retrofitModule, applicationProvider));
      this.providesRxCallAdapterFactoryProvider = SingleCheck.provider(RetrofitModule_ProvidesRxCallAdapterFactoryFactory.create(retrofitModule));
      this.providesConverterFactoryProvider = SingleCheck.provider(RetrofitModule_ProvidesConverterFactoryFactory.create(retrofitModule));
      this.providesDefaultHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesDefaultHeadersFactory.create(retrofitModule, providesLatestLocationProvider));
      this.providesCurrentAreaProvider = SingleCheck.provider(AppModule_ProvidesCurrentAreaFactory.create(appModule));
      this.providesAreaHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesAreaHeadersFactory.create(retrofitModule, providesCurrentAreaProvider));
      this.providesSessionHeadersProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionHeadersFactory.create(retrofitModule));
      this.providesLoggingInterceptorProvider = SingleCheck.provider(RetrofitModule_ProvidesLoggingInterceptorFactory.create(retrofitModule));
      this.providesSessionOkHttpClientProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionOkHttpClientFactory.create(retrofitModule, providesDefaultHeadersProvider, providesAreaHeadersProvider, providesSessionHeadersProvider, providesLoggingInterceptorProvider));
      this.providesSessionRetrofitProvider = SingleCheck.provider(RetrofitModule_ProvidesSessionRetrofitFactory.create(retrofitModule, providesApiHostProvider, providesRxCallAdapterFactoryProvider, providesConverterFactoryProvider, providesSessionOkHttpClientProvider));
      this.providePersonalInvitationRemoteDataSourceProvider = SingleCheck.provider(PersonalInvitationModule_ProvidePersonalInvitationRemoteDataSourceFactory.create(personalInvitationModule, providesSessionRetrofitProvider));
      this.providePersonalInvitationRepositoryProvider = SingleCheck.provider(PersonalInvitationModule_ProvidePersonalInvitationRepositoryFactory.create(personalInvitationModule, providePersonalInvitationLocalDataSourceProvider, providePersonalInvitationRemoteDataSourceProvider));
      this.provideGetPersonalInvitationProvider = SingleCheck.provider(PersonalInvitationModule_ProvideGetPersonalInvitationFactory.create(personalInvitationModule, providePersonalInvitationRepositoryProvider));
      this.providesAdjustTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesAdjustTrackerFactory.create(trackerModule, applicationProvider));
      this.providesAmplitudeTrackerProvider = SingleCheck.provider(TrackerModule_ProvidesAmplitudeTrackerFactory.create(trackerModule));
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
      // The presenter is the only member set, and it is made during this call.
      MigrationActivity_MembersInjector.injectPresenter(instance, getMigrationPresenter());
      return instance;
    }
  }

  /**
   * Same builder pattern, for LowMemoryReceiver, with no module of its own.
   */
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
   * Receiver graph with just a Context and the Preferences built from it.
   */
  private final class LowMemoryReceiverSubcomponentImpl
      implements ReceiverBuilder_BindLowMemoryReceiver.LowMemoryReceiverSubcomponent {
    private Provider<Context> applicationProvider;

    private Provider<Preferences> providePreferencesProvider;

    private LowMemoryReceiverSubcomponentImpl(LowMemoryReceiverSubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The Context comes from the outer EasyApp provider, and Preferences is built on the cached
     * Context.
     */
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
      // Injects Preferences only.
      LowMemoryReceiver_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      return instance;
    }
  }

  /**
   * Same builder pattern, for MessageReceiver, with no module of its own.
   */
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
   * Receiver graph identical in shape to the low-memory one: Context, then Preferences.
   */
  private final class MessageReceiverSubcomponentImpl
      implements ReceiverBuilder_BindMessageReceiver.MessageReceiverSubcomponent {
    private Provider<Context> applicationProvider;

    private Provider<Preferences> providePreferencesProvider;

    private MessageReceiverSubcomponentImpl(MessageReceiverSubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Each receiver injection builds a new subcomponent, so the Preferences object is built again
     * per injected receiver.
     */
    private void initialize(final MessageReceiverSubcomponentBuilder builder) {
      this.applicationProvider = SingleCheck.provider(AppModule_ApplicationFactory.create(appModule, seedInstanceProvider));
      this.providePreferencesProvider = SingleCheck.provider(AppModule_ProvidePreferencesFactory.create(appModule, applicationProvider));
    }

    @Override
    public void inject(MessageReceiver messageReceiver) {
      injectMessageReceiver(messageReceiver);
    }

    @CanIgnoreReturnValue
    private MessageReceiver injectMessageReceiver(MessageReceiver instance) {
      // Injects Preferences only.
      MessageReceiver_MembersInjector.injectMPreferences(instance, providePreferencesProvider.get());
      return instance;
    }
  }

  /**
   * Same builder pattern, for UpdateStatusReceiver, with no module of its own.
   */
  private final class UpdateStatusReceiverSubcomponentBuilder
      extends ReceiverBuilder_BindUpdateStatusReceiver.UpdateStatusReceiverSubcomponent.Builder {
    private UpdateStatusReceiver seedInstance;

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
   * Receiver graph that adds a SessionManager on top of Context and Preferences.
   */
  private final class UpdateStatusReceiverSubcomponentImpl
      implements ReceiverBuilder_BindUpdateStatusReceiver.UpdateStatusReceiverSubcomponent {
    private Provider<Context> applicationProvider;

    private Provider<Preferences> providePreferencesProvider;

    private Provider<SessionManager> provideSessionManagerProvider;

    private UpdateStatusReceiverSubcomponentImpl(UpdateStatusReceiverSubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Context, then Preferences, then SessionManager, because each factory stores the provider
     * created on the line before it.
     */
    private void initialize(final UpdateStatusReceiverSubcomponentBuilder builder) {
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
      // Only the session manager is injected. Preferences is built solely as its input.
      UpdateStatusReceiver_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
      return instance;
    }
  }

  /**
   * Owns its own SplashModule, defaulted in build, separate from any SplashActivity's module. It
   * is used only for the AppInfoServices binding.
   */
  private final class PublishCompetitorsServiceSubcomponentBuilder
      extends ServiceBuilder_BindPublishCompetitorsService.PublishCompetitorsServiceSubcomponent.Builder {
    private SplashModule splashModule;

    private PublishCompetitorsService seedInstance;

    @Override
    public ServiceBuilder_BindPublishCompetitorsService.PublishCompetitorsServiceSubcomponent build() {
      if (splashModule == null) {
        this.splashModule = new SplashModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(PublishCompetitorsService.class.getCanonicalName() + " must be set");
      }
      return new PublishCompetitorsServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PublishCompetitorsService instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Holds the Retrofit chain up to AppInfoServices. Every provider here is cached per instance of
   * this class, so two services get two separate OkHttpClient and Retrofit objects.
   *
   * <p>One subcomponent per injected PublishCompetitorsService. Injection sets its AppInfoServices
   * and GsonBuilder members from this subcomponent's providers.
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
     * Builds the session Retrofit chain from the shared outer modules, then AppInfoServices
     * through this subcomponent's SplashModule, then GsonBuilder from AppModule.
     */
    private void initialize(
        final DaggerAppComponent.PublishCompetitorsServiceSubcomponentBuilder builder) {
      this.applicationProvider = SingleCheck.provider(AppModule_ApplicationFactory.create(DaggerAppComponent.this.appModule, DaggerAppComponent.this.seedInstanceProvider));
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
      // Same factory the splash graph uses for AppInfoServices, but over this service's own
      // Retrofit and SplashModule.
      this.providesAppInfoServicesProvider = SingleCheck.provider(SplashModule_ProvidesAppInfoServicesFactory.create(builder.splashModule, providesSessionRetrofitProvider));
      // GsonBuilder comes from AppModule with no inputs, so its position is free. It is assigned
      // last.
      this.providesGsonBuilderProvider = SingleCheck.provider(AppModule_ProvidesGsonBuilderFactory.create(DaggerAppComponent.this.appModule));
    }

    @Override
    public void inject(PublishCompetitorsService publishCompetitorsService) {
      injectPublishCompetitorsService(publishCompetitorsService);
    }

    @CanIgnoreReturnValue
    private PublishCompetitorsService injectPublishCompetitorsService(
        PublishCompetitorsService instance) {
      // AppInfoServices first, then GsonBuilder. Both are cached here, so repeated gets within
      // this subcomponent return the same objects.
      PublishCompetitorsService_MembersInjector.injectAppInfoServices(instance, providesAppInfoServicesProvider.get());
      PublishCompetitorsService_MembersInjector.injectGsonBuilder(instance, providesGsonBuilderProvider.get());
      return instance;
    }
  }

  /**
   * Same builder pattern, for InAppNotificationFragment, with no module of its own.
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

  /**
   * Fragment graph with a Context and Preferences only.
   */
  private final class InAppNotificationFragmentSubcomponentImpl
      implements FragmentBuilder_BindInAppNotificationFragment.InAppNotificationFragmentSubcomponent {
    private Provider<Context> applicationProvider;

    private Provider<Preferences> providePreferencesProvider;

    private InAppNotificationFragmentSubcomponentImpl(
        DaggerAppComponent.InAppNotificationFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The Context comes from the outer EasyApp provider, then Preferences from it.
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
      // Preferences is the only member set.
      InAppNotificationFragment_MembersInjector.injectMPreferences(instance, providePreferencesProvider.get());
      return instance;
    }
  }

  /**
   * Owns a RideModule, defaulted in build when unset, so each RideFragment gets its own module
   * object.
   */
  private final class RideFragmentSubcomponentBuilder
      extends FragmentBuilder_BindRideFragment.RideFragmentSubcomponent.Builder {
    private RideModule rideModule;

    private RideFragment seedInstance;

    @Override
    public FragmentBuilder_BindRideFragment.RideFragmentSubcomponent build() {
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

  /**
   * Fragment graph for Preferences, SessionManager and the ride presenter.
   */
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
     * Context, Preferences and SessionManager are chained in dependency order. The presenter
     * depends only on this subcomponent's RideModule.
     */
    private void initialize(final DaggerAppComponent.RideFragmentSubcomponentBuilder builder) {
      this.applicationProvider = SingleCheck.provider(AppModule_ApplicationFactory.create(DaggerAppComponent.this.appModule, DaggerAppComponent.this.seedInstanceProvider));
      this.providePreferencesProvider = SingleCheck.provider(AppModule_ProvidePreferencesFactory.create(DaggerAppComponent.this.appModule, applicationProvider));
      this.provideSessionManagerProvider = SingleCheck.provider(AppModule_ProvideSessionManagerFactory.create(DaggerAppComponent.this.appModule, providePreferencesProvider));
      // The presenter factory takes no other provider, so the presenter is built from the module
      // alone and cached.
      this.provideRidePresenterProvider = SingleCheck.provider(RideModule_ProvideRidePresenterFactory.create(builder.rideModule));
    }

    @Override
    public void inject(RideFragment fragment) {
      injectRideFragment(fragment);
    }

    @CanIgnoreReturnValue
    private RideFragment injectRideFragment(RideFragment instance) {
      // Preferences, session manager, then presenter. The session manager was built over the same
      // cached Preferences that is injected first.
      RideFragment_MembersInjector.injectMPreferences(instance, providePreferencesProvider.get());
      RideFragment_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
      RideFragment_MembersInjector.injectMPresenter(instance, provideRidePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Same builder pattern, for LobbyFragment, with no module of its own.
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
   * Subcomponent for the lobby fragment, whose graph covers session networking through to the
   * personal invitation use cases. Each provider field stands for one binding in that chain. The
   * Retrofit setup depends on the OkHttp client, interceptors and converter providers declared
   * above it.
   *
   * <p>Builds the personal-invitation stack and its session Retrofit chain. Everything is cached
   * per fragment subcomponent, so a new subcomponent means a new OkHttpClient.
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
     * A new save use case per call, over the same cached repository as GetPersonalInvitation.
     * Reads and saves from one LobbyFragment therefore share that repository.
     */
    private SavePersonalInvitation getSavePersonalInvitation() {
      return new SavePersonalInvitation(providePersonalInvitationRepositoryProvider.get());
    }

    /**
     * Preferences and SessionManager are assigned before the network chain here, but nothing in
     * that chain depends on them, so only the order inside the chain matters.
     */
    private void initialize(final DaggerAppComponent.LobbyFragmentSubcomponentBuilder builder) {
      this.applicationProvider = SingleCheck.provider(AppModule_ApplicationFactory.create(DaggerAppComponent.this.appModule, DaggerAppComponent.this.seedInstanceProvider));
      this.providePreferencesProvider = SingleCheck.provider(AppModule_ProvidePreferencesFactory.create(DaggerAppComponent.this.appModule, applicationProvider));
      // SessionManager reads the cached Preferences, so the session manager and the Preferences
      // injected into the fragment wrap one Preferences object.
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
      this.providePersonalInvitationRepositoryProvider = SingleCheck.provider(PersonalInvitationModule_ProvidePersonalInvitationRepositoryFactory.create(DaggerAppComponent.this.personalInvitationModule, providePersonalInvitationLocalDataSourceProvider, providePersonalInvitationRemoteDataSourceProvider));
      this.provideGetPersonalInvitationProvider = SingleCheck.provider(PersonalInvitationModule_ProvideGetPersonalInvitationFactory.create(DaggerAppComponent.this.personalInvitationModule, providePersonalInvitationRepositoryProvider));
      this.providesSchedulerProvider = SingleCheck.provider(AppModule_ProvidesSchedulerProviderFactory.create(DaggerAppComponent.this.appModule));
    }

    @Override
    public void inject(LobbyFragment fragment) {
      injectLobbyFragment(fragment);
    }

    @CanIgnoreReturnValue
    private LobbyFragment injectLobbyFragment(LobbyFragment instance) {
      // Injects five members. SavePersonalInvitation is made during this call, while the other
      // four come from cached providers.
      LobbyFragment_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
      LobbyFragment_MembersInjector.injectMPreferences(instance, providePreferencesProvider.get());
      LobbyFragment_MembersInjector.injectMGetPersonalInvitation(instance, provideGetPersonalInvitationProvider.get());
      LobbyFragment_MembersInjector.injectMSavePersonalInvitation(instance, getSavePersonalInvitation());
      LobbyFragment_MembersInjector.injectMSchedulerProvider(instance, providesSchedulerProvider.get());
      return instance;
    }
  }

  /**
   * Same builder pattern, for TutorialFragment, with no module of its own.
   */
  private final class TutorialFragmentSubcomponentBuilder
      extends FragmentBuilder_BindTutorialFragment.TutorialFragmentSubcomponent.Builder {
    private TutorialFragment seedInstance;

    @Override
    public FragmentBuilder_BindTutorialFragment.TutorialFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TutorialFragment.class.getCanonicalName() + " must be set");
      }
      return new TutorialFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TutorialFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Fragment graph with a Context and Preferences only.
   */
  private final class TutorialFragmentSubcomponentImpl
      implements FragmentBuilder_BindTutorialFragment.TutorialFragmentSubcomponent {
    private Provider<Context> applicationProvider;

    private Provider<Preferences> providePreferencesProvider;

    private TutorialFragmentSubcomponentImpl(
        TutorialFragmentSubcomponentBuilder builder) {

      initialize(builder);
    }

    /**
     * The Context comes from the outer EasyApp provider, then Preferences from it.
     */
    private void initialize(final TutorialFragmentSubcomponentBuilder builder) {
      this.applicationProvider = SingleCheck.provider(AppModule_ApplicationFactory.create(DaggerAppComponent.this.appModule, DaggerAppComponent.this.seedInstanceProvider));
      this.providePreferencesProvider = SingleCheck.provider(AppModule_ProvidePreferencesFactory.create(DaggerAppComponent.this.appModule, applicationProvider));
    }

    @Override
    public void inject(TutorialFragment fragment) {
      injectTutorialFragment(fragment);
    }

    @CanIgnoreReturnValue
    private TutorialFragment injectTutorialFragment(TutorialFragment instance) {
      // Preferences is the only member set on the tutorial fragment.
      TutorialFragment_MembersInjector.injectMPreferences(instance, providePreferencesProvider.get());
      return instance;
    }
  }
}
