/*
 * Produces the splash presenter by handing nine dependencies to
 * SplashModule.provideSplashPresenter. get() passes the stored providers to provideInstance, which
 * resolves each one in parameter order and forwards the results to proxyProvideSplashPresenter;
 * that method calls the module and rejects a null result. Nothing is cached here: every get()
 * resolves all nine providers and calls the module method again, so whether a presenter is shared
 * depends on those callees. The static create, provideInstance and proxy methods let callers start
 * at whichever stage matches what they hold: providers or finished instances.
 */
package br.com.mitario.ui.splash;

import br.com.mitario.core.rx.SchedulerProvider;
import br.com.mitario.domain.interactor.CheckUpdate;
import br.com.mitario.domain.interactor.GetMockPermissionApps;
import br.com.mitario.domain.interactor.GetPersonalInvitation;
import br.com.mitario.domain.interactor.GetSafetyNet;
import br.com.mitario.domain.interactor.SavePersonalInvitation;
import br.com.mitario.domain.interactor.SplashDelay;
import br.com.mitario.domain.manager.SessionManager;
import br.com.mitario.domain.repository.MigrationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplashModule_ProvideSplashPresenterFactory
    implements Factory<SplashContract.Presenter> {
  /**
   * Holds the provideSplashPresenter method that builds the result, and is the receiver in the
   * proxy method.
   */
  private final SplashModule module;

  /**
   * This and the providers below stay unresolved until get(), so constructing the factory builds
   * no dependency.
   */
  private final Provider<MigrationRepository> migrationRepositoryProvider;

  private final Provider<CheckUpdate> checkUpdateProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<GetSafetyNet> getSafetyNetProvider;

  private final Provider<SplashDelay> splashDelayProvider;

  private final Provider<GetMockPermissionApps> getMockPermissionAppsProvider;

  private final Provider<GetPersonalInvitation> getPersonalInvitationProvider;

  private final Provider<SavePersonalInvitation> savePersonalInvitationProvider;

  /**
   * Only stores the module and providers; no provider is touched here.
   */
  public SplashModule_ProvideSplashPresenterFactory(
      SplashModule module,
      Provider<MigrationRepository> migrationRepositoryProvider,
      Provider<CheckUpdate> checkUpdateProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<GetSafetyNet> getSafetyNetProvider,
      Provider<SplashDelay> splashDelayProvider,
      Provider<GetMockPermissionApps> getMockPermissionAppsProvider,
      Provider<GetPersonalInvitation> getPersonalInvitationProvider,
      Provider<SavePersonalInvitation> savePersonalInvitationProvider) {
    this.module = module;
    this.migrationRepositoryProvider = migrationRepositoryProvider;
    this.checkUpdateProvider = checkUpdateProvider;
    this.schedulerProvider = schedulerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.getSafetyNetProvider = getSafetyNetProvider;
    this.splashDelayProvider = splashDelayProvider;
    this.getMockPermissionAppsProvider = getMockPermissionAppsProvider;
    this.getPersonalInvitationProvider = getPersonalInvitationProvider;
    this.savePersonalInvitationProvider = savePersonalInvitationProvider;
  }

  @Override
  public SplashContract.Presenter get() {
    // Delegates to provideInstance with the stored fields, so get() and the static path share one
    // build route.
    return provideInstance(
        module,
        migrationRepositoryProvider,
        checkUpdateProvider,
        schedulerProvider,
        sessionManagerProvider,
        getSafetyNetProvider,
        splashDelayProvider,
        getMockPermissionAppsProvider,
        getPersonalInvitationProvider,
        savePersonalInvitationProvider);
  }

  /**
   * Calls get() once on each provider in parameter order, then builds through the proxy. An
   * exception from any provider stops the build before the module is called.
   */
  public static SplashContract.Presenter provideInstance(
      SplashModule module,
      Provider<MigrationRepository> migrationRepositoryProvider,
      Provider<CheckUpdate> checkUpdateProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<GetSafetyNet> getSafetyNetProvider,
      Provider<SplashDelay> splashDelayProvider,
      Provider<GetMockPermissionApps> getMockPermissionAppsProvider,
      Provider<GetPersonalInvitation> getPersonalInvitationProvider,
      Provider<SavePersonalInvitation> savePersonalInvitationProvider) {
    return proxyProvideSplashPresenter(
        module,
        migrationRepositoryProvider.get(),
        checkUpdateProvider.get(),
        schedulerProvider.get(),
        sessionManagerProvider.get(),
        getSafetyNetProvider.get(),
        splashDelayProvider.get(),
        getMockPermissionAppsProvider.get(),
        getPersonalInvitationProvider.get(),
        savePersonalInvitationProvider.get());
  }

  /**
   * Static counterpart of the constructor, returning a factory with the same module and providers.
   */
  public static SplashModule_ProvideSplashPresenterFactory create(
      SplashModule module,
      Provider<MigrationRepository> migrationRepositoryProvider,
      Provider<CheckUpdate> checkUpdateProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<GetSafetyNet> getSafetyNetProvider,
      Provider<SplashDelay> splashDelayProvider,
      Provider<GetMockPermissionApps> getMockPermissionAppsProvider,
      Provider<GetPersonalInvitation> getPersonalInvitationProvider,
      Provider<SavePersonalInvitation> savePersonalInvitationProvider) {
    return new SplashModule_ProvideSplashPresenterFactory(
        module,
        migrationRepositoryProvider,
        checkUpdateProvider,
        schedulerProvider,
        sessionManagerProvider,
        getSafetyNetProvider,
        splashDelayProvider,
        getMockPermissionAppsProvider,
        getPersonalInvitationProvider,
        savePersonalInvitationProvider);
  }

  /**
   * Takes already-resolved instances, so a caller holding the objects can build the presenter
   * without providers.
   */
  public static SplashContract.Presenter proxyProvideSplashPresenter(
      SplashModule instance,
      MigrationRepository migrationRepository,
      CheckUpdate checkUpdate,
      SchedulerProvider schedulerProvider,
      SessionManager sessionManager,
      GetSafetyNet getSafetyNet,
      SplashDelay splashDelay,
      GetMockPermissionApps getMockPermissionApps,
      GetPersonalInvitation getPersonalInvitation,
      SavePersonalInvitation savePersonalInvitation) {
    // Preconditions.checkNotNull throws a NullPointerException with this message when the module
    // returns null, so get() never yields null.
    return Preconditions.checkNotNull(
        instance.provideSplashPresenter(
            migrationRepository,
            checkUpdate,
            schedulerProvider,
            sessionManager,
            getSafetyNet,
            splashDelay,
            getMockPermissionApps,
            getPersonalInvitation,
            savePersonalInvitation),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
