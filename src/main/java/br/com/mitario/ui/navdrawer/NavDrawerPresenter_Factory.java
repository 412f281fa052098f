/*
 * Builds NavDrawerPresenter instances by pulling one dependency from each of five injected
 * providers. The factory object keeps the providers and resolves them on every get(). The static
 * helpers let callers either wrap providers in a new factory or build the presenter from values
 * they already hold. Every signature takes the dependencies in the NavDrawerPresenter constructor
 * order: invitation interactor, driver manager, app state, tracker, scheduler provider.
 */
package br.com.mitario.ui.navdrawer;

import br.com.mitario.application.AppState;
import br.com.mitario.core.rx.SchedulerProvider;
import br.com.mitario.domain.interactor.GetPersonalInvitation;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.tracking.EasyTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds no presenter, so each get() call constructs a new NavDrawerPresenter; the providers decide
 * whether the dependencies passed in are shared between instances.
 */
public final class NavDrawerPresenter_Factory implements Factory<NavDrawerPresenter> {
  private final Provider<GetPersonalInvitation> getPersonalInvitationProvider;

  private final Provider<DriverManager> driverManagerProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<EasyTracker> easyTrackerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get() is
   * invoked.
   */
  public NavDrawerPresenter_Factory(
      Provider<GetPersonalInvitation> getPersonalInvitationProvider,
      Provider<DriverManager> driverManagerProvider,
      Provider<AppState> appStateProvider,
      Provider<EasyTracker> easyTrackerProvider,
      Provider<SchedulerProvider> schedulerProvider) {  
    this.getPersonalInvitationProvider = getPersonalInvitationProvider;
    this.driverManagerProvider = driverManagerProvider;
    this.appStateProvider = appStateProvider;
    this.easyTrackerProvider = easyTrackerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public NavDrawerPresenter get() {  
    // Delegates to provideInstance so that the resolution logic sits in one static method, which
    // callers holding providers but no factory can also use.
    return provideInstance(
        getPersonalInvitationProvider,
        driverManagerProvider,
        appStateProvider,
        easyTrackerProvider,
        schedulerProvider);
  }

  public static NavDrawerPresenter provideInstance(
      Provider<GetPersonalInvitation> getPersonalInvitationProvider,
      Provider<DriverManager> driverManagerProvider,
      Provider<AppState> appStateProvider,
      Provider<EasyTracker> easyTrackerProvider,
      Provider<SchedulerProvider> schedulerProvider) {  
    // Calls get() on each provider once, in parameter order, and passes the results straight to
    // the constructor.
    return new NavDrawerPresenter(
        getPersonalInvitationProvider.get(),
        driverManagerProvider.get(),
        appStateProvider.get(),
        easyTrackerProvider.get(),
        schedulerProvider.get());
  }

  public static NavDrawerPresenter_Factory create(
      Provider<GetPersonalInvitation> getPersonalInvitationProvider,
      Provider<DriverManager> driverManagerProvider,
      Provider<AppState> appStateProvider,
      Provider<EasyTracker> easyTrackerProvider,
      Provider<SchedulerProvider> schedulerProvider) {  
    return new NavDrawerPresenter_Factory(
        getPersonalInvitationProvider,
        driverManagerProvider,
        appStateProvider,
        easyTrackerProvider,
        schedulerProvider);
  }

  /**
   * Skips providers entirely, for callers that already hold all five dependencies.
   */
  public static NavDrawerPresenter newNavDrawerPresenter(
      GetPersonalInvitation getPersonalInvitation,
      DriverManager driverManager,
      AppState appState,
      EasyTracker easyTracker,
      SchedulerProvider schedulerProvider) {  
    return new NavDrawerPresenter(
        getPersonalInvitation,
        driverManager,
        appState,
        easyTracker,
        schedulerProvider);
  }
}
