/*
 * Wires the splash screen's object graph for Dagger, with every binding marked Reusable, so Dagger
 * may cache and share an instance without promising a single one. Device data flows from the
 * package manager into ApplicationsDataSource, which feeds both the fake GPS repository behind
 * GetMockPermissionApps and the competitors repository. The session-qualified Retrofit yields
 * AppInfoServices, which in turn yields CheckUpdateDataSource. The presenter binding gathers the
 * injected use cases and adds two process-wide singletons fetched directly.
 */
package br.com.mitario.ui.splash

import android.content.Context

import br.com.mitario.application.AppState
import br.com.mitario.core.data.competitors.ApplicationsDataSource
import br.com.mitario.core.data.competitors.CompetitorsDataSource
import br.com.mitario.core.data.competitors.CompetitorsRepository
import br.com.mitario.core.data.competitors.CompetitorsRepositoryImpl
import br.com.mitario.core.data.competitors.InstalledApplicationsDataSource
import br.com.mitario.core.data.fakegps.FakeGpsRepository
import br.com.mitario.core.data.fakegps.FakeGpsRepositoryImpl
import br.com.mitario.core.rx.SchedulerProvider
import br.com.mitario.data.net.retrofit.AppInfoServices
import br.com.mitario.data.repository.datasource.DriverCompetitorsDataSource
import br.com.mitario.data.repository.datasource.RemoteCheckUpdateDataSource
import br.com.mitario.domain.interactor.CheckUpdate
import br.com.mitario.domain.interactor.GetMockPermissionApps
import br.com.mitario.domain.interactor.GetPersonalInvitation
import br.com.mitario.domain.interactor.GetSafetyNet
import br.com.mitario.domain.interactor.SavePersonalInvitation
import br.com.mitario.domain.interactor.SplashDelay
import br.com.mitario.domain.manager.DriverManager
import br.com.mitario.domain.manager.SessionManager
import br.com.mitario.domain.repository.MigrationRepository
import br.com.mitario.domain.repository.datasource.CheckUpdateDataSource
import br.com.mitario.ui.di.annotation.Condition
import br.com.mitario.ui.di.annotation.ServiceCondition

import dagger.Module
import dagger.Provides
import dagger.Reusable

import retrofit2.Retrofit

@Module
class SplashModule {

    /**
     * Wraps the package manager of whatever Context the graph supplies. The same data source type
     * backs both repositories below.
     */
    @Provides
    @Reusable
    fun providesApplicationsDataSource(
            context: Context
    ): ApplicationsDataSource = InstalledApplicationsDataSource(context.packageManager)

    @Provides
    @Reusable
    fun providesCompetitorsDataSource(
            context: Context
    ): CompetitorsDataSource = DriverCompetitorsDataSource(context)

    /**
     * Mock-permission lookup depends only on FakeGpsRepository, which is bound further down.
     * Dagger resolves bindings by type, so declaration order within the module does not matter.
     */
    @Provides
    @Reusable
    fun providesCheckAppWithMockPermission(
            fakeGpsRepository: FakeGpsRepository
    ): GetMockPermissionApps =
            GetMockPermissionApps(fakeGpsRepository)

    /**
     * Receives the installed-applications source and also the package manager and Context
     * directly.
     */
    @Provides
    @Reusable
    fun providesFakeGpsRepository(
            applicationsDataSource: ApplicationsDataSource,
            context: Context
    ): FakeGpsRepository =
            FakeGpsRepositoryImpl(applicationsDataSource, context.packageManager, context)

    @Provides
    @Reusable
    fun providesCompetitorsRepository(
            competitorsDataSource: CompetitorsDataSource,
            applicationsDataSource: ApplicationsDataSource
    ): CompetitorsRepository =
            CompetitorsRepositoryImpl(competitorsDataSource, applicationsDataSource)

    @Provides
    @Reusable
    fun providesCheckUpdateDataSource(
            appInfoServices: AppInfoServices
    ): CheckUpdateDataSource = RemoteCheckUpdateDataSource(appInfoServices)

    /**
     * The Condition.SESSION qualifier selects one Retrofit binding by annotation. Without a
     * matching qualified binding elsewhere in the graph, Dagger fails at compile time.
     */
    @Provides
    @Reusable
    fun providesAppInfoServices(
            @ServiceCondition(condition = Condition.SESSION) retrofit: Retrofit
    ): AppInfoServices =
            retrofit.create(AppInfoServices::class.java)

    /**
     * DriverManager and AppState come from getInstance rather than the graph, so this module gives
     * no way to swap them. The argument order must match SplashPresenter's constructor.
     */
    @Provides
    @Reusable
    fun provideSplashPresenter(
            migrationRepository: MigrationRepository,
            checkUpdate: CheckUpdate,
            schedulerProvider: SchedulerProvider,
            sessionManager: SessionManager,
            getSafetyNet: GetSafetyNet,
            splashDelay: SplashDelay,
            getMockPermissionApps: GetMockPermissionApps,
            getPersonalInvitation: GetPersonalInvitation,
            savePersonalInvitation: SavePersonalInvitation
    ): SplashContract.Presenter =
            SplashPresenter(
                    migrationRepository,
                    DriverManager.getInstance(),
                    AppState.getInstance(),
                    checkUpdate,
                    schedulerProvider,
                    sessionManager,
                    getSafetyNet,
                    splashDelay,
                    getMockPermissionApps,
                    getPersonalInvitation,
                    savePersonalInvitation)
}
