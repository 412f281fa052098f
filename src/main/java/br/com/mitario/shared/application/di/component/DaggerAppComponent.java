package br.com.mitario.shared.application.di.component;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import br.com.mitario.application.EasyApp;
import br.com.mitario.application.receivers.LowMemoryReceiver;
import br.com.mitario.application.receivers.di.ReceiverBuilder_BindLowMemoryReceiver;
import br.com.mitario.application.receivers.di.ReceiverBuilder_BindMessageReceiver;
import br.com.mitario.application.receivers.di.ReceiverBuilder_BindUpdateStatusReceiver;
import br.com.mitario.data.service.PublishCompetitorsService;
import br.com.mitario.shared.application.di.module.AppModule;
import br.com.mitario.shared.application.di.module.AppModule_ProvidesLatestLocationFactory;
import br.com.mitario.ui.activities.MainActivity;
import br.com.mitario.ui.activities.MessageReceiver;
import br.com.mitario.ui.activities.ProfileActivity;
import br.com.mitario.ui.activities.UpdateStatusReceiver;
import br.com.mitario.ui.activities.ridewallet.EasyCreditsBalanceActivity;
import br.com.mitario.ui.activities.ridewallet.RideWalletEarningsActivity;
import br.com.mitario.ui.block.BlockActivity;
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
import br.com.mitario.ui.forgotpassword.ForgotPasswordActivity;
import br.com.mitario.ui.fragments.InAppNotificationFragment;
import br.com.mitario.ui.fragments.LobbyFragment;
import br.com.mitario.ui.fragments.RideFragment;
import br.com.mitario.ui.fragments.tutorial.TutorialFragment;
import br.com.mitario.ui.invitation.MigrationActivity;
import br.com.mitario.ui.login.LoginActivity;
import br.com.mitario.ui.messaging.MessageActivity;
import br.com.mitario.ui.navdrawer.NavDrawerActivity;
import br.com.mitario.ui.presignup.PreSignUpActivity;
import br.com.mitario.ui.profile.CreateAccountActivity;
import br.com.mitario.ui.splash.SplashActivity;
import br.com.mitario.ui.welcome.WelcomeActivity;

import com.google.common.collect.ImmutableMap;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Root component that wires the app's injectors. Each Android type (Activity, BroadcastReceiver,
 * framework Fragment, Service, ContentProvider, support Fragment) gets its own dispatching
 * injector, keyed by concrete class, so a class is only injectable if it appears in the map for
 * its own base type.
 */
public final class DaggerAppComponent implements AppComponent {
  private AppModule appModule;

  private PersonalInvitationModule personalInvitationModule;

  private AppModule_ProvidesLatestLocationFactory providesLatestLocationProvider;

  private RetrofitModule retrofitModule;

  private Provider<EasyApp> seedInstanceProvider;

  private SessionModule sessionModule;

  private TrackerModule trackerModule;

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

  private Provider<ServiceBuilder_BindPublishCompetitorsService.PublishCompetitorsServiceSubcomponent.Builder>
      publishCompetitorsServiceSubcomponentBuilderProvider;

  private Provider<FragmentBuilder_BindLobbyFragment.LobbyFragmentSubcomponent.Builder>
      lobbyFragmentSubcomponentBuilderProvider;

  /**
   * Private so instances come only from builder(); the provider fields stay null until
   * initialize(builder) has run, and the map methods below depend on them being set.
   */
  private DaggerAppComponent(DaggerAppComponent.Builder builder) {
    initialize(builder);
  }

  public static AppComponent.Builder builder() {
    return new DaggerAppComponent.Builder();
  }

  /**
   * The raw (Provider) casts let each subcomponent Builder provider sit in a map typed by
   * AndroidInjector.Factory. The compiler does not check this, so a provider whose Builder is not
   * a factory for that key's class fails only at injection time with a ClassCastException.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The expected size of 14 matches the number of put calls and only presizes the map. Keep it
    // in step when adding an activity. Putting the same class twice makes build() throw
    // IllegalArgumentException, and a null provider makes put throw NullPointerException.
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
   * A new map and injector are built on every call; nothing is cached here. The second,
   * string-keyed map is empty, so lookup works only by class. An activity missing from the class
   * map cannot be injected: maybeInject returns false and inject throws.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(),
        ImmutableMap.<String, Provider<AndroidInjector.Factory<? extends Activity>>>of());
  }

  /**
   * Receivers are looked up by their exact class, so a subclass of one of these three needs its
   * own entry.
   */
  private Map<
          Class<? extends BroadcastReceiver>,
          Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>
      getMapOfClassOfAndProviderOfFactoryOf2() {
    // Three key/value pairs passed positionally. Keys and values must alternate in this order, and
    // a repeated key throws IllegalArgumentException.
    return ImmutableMap
        .<Class<? extends BroadcastReceiver>,
        Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>
            of(
                LowMemoryReceiver.class, (Provider) lowMemoryReceiverSubcomponentBuilderProvider,
                MessageReceiver.class, (Provider) messageReceiverSubcomponentBuilderProvider,
                UpdateStatusReceiver.class, (Provider) updateStatusReceiverSubcomponentBuilderProvider);
  }

  private DispatchingAndroidInjector<BroadcastReceiver>
      getDispatchingAndroidInjectorOfBroadcastReceiver() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf2(),
        ImmutableMap.<String, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>of());
  }

  /**
   * Both maps are empty, so no framework (android.app) Fragment can be injected through this
   * injector. Support-library fragments go through getDispatchingAndroidInjectorOfFragment2
   * instead.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        ImmutableMap
            .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>of(),
        ImmutableMap.<String, Provider<AndroidInjector.Factory<? extends Fragment>>>of());
  }

  /**
   * PublishCompetitorsService is the only injectable service. Any other Service asking for
   * injection finds no factory.
   */
  private Map<
          Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>
      getMapOfClassOfAndProviderOfFactoryOf3() {
    return ImmutableMap
        .<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>of(
            PublishCompetitorsService.class, (Provider) publishCompetitorsServiceSubcomponentBuilderProvider);
  }

  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf3(),
        ImmutableMap.<String, Provider<AndroidInjector.Factory<? extends Service>>>of());
  }

  /**
   * Both maps are empty, so any ContentProvider that asks for injection gets no factory.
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
   * Support-library fragments are kept apart from framework fragments because they do not share a
   * base class. A fragment must be registered under the base it actually extends.
   */
  private Map<
          Class<? extends android.support.v4.app.Fragment>,
          Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf4() {
    // The class and provider pairs must alternate. InAppNotificationFragment's provider is on the
    // line after its key but belongs to it.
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
   * Same dispatch rules as the activity injector: class keys only, an empty string-keyed map, and
   * a fresh instance on each call.
   */
  private DispatchingAndroidInjector<android.support.v4.app.Fragment>
      getDispatchingAndroidInjectorOfFragment2() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf4(),
        ImmutableMap.<String, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>of());
  }
}
