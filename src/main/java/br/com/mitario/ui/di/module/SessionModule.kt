/*
 * Binds SessionRepository, which combines a remote login source with a local session source. The
 * validate-phone and login sources both call SessionEndpoint, and the login source also reads
 * Preferences. The local source depends on AppState and DriverManager, which this module obtains
 * from their static getInstance accessors. Dagger wraps those instances rather than creating new
 * ones.
 */
package br.com.mitario.ui.di.module

import android.content.Context

import br.com.mitario.application.AppState
import br.com.mitario.data.entity.converters.AreaDataConverter
import br.com.mitario.data.net.okhttp.session.SessionEndpoint
import br.com.mitario.data.preferences.Preferences
import br.com.mitario.data.repository.DefaultSessionRepository
import br.com.mitario.data.repository.datasource.LocalSessionDataSource
import br.com.mitario.data.repository.datasource.RemoteLoginDataSource
import br.com.mitario.data.repository.datasource.RemoteValidatePhoneDataSource
import br.com.mitario.data.sync.EasySync
import br.com.mitario.domain.manager.DriverManager
import br.com.mitario.domain.repository.SessionRepository
import br.com.mitario.domain.repository.datasource.LoginDataSource
import br.com.mitario.domain.repository.datasource.SessionDataSource
import br.com.mitario.domain.repository.datasource.ValidatePhoneDataSource

import dagger.Module
import dagger.Provides
import dagger.Reusable

@Module
class SessionModule {

    /**
     * Exposed only as the ValidatePhoneDataSource interface, so callers depend on that type.
     */
    @Provides
    @Reusable
    fun providesRemoteValidatePhoneDataSource(sessionEndpoint: SessionEndpoint): ValidatePhoneDataSource = RemoteValidatePhoneDataSource(sessionEndpoint)

    /**
     * Needs AppState and DriverManager from the providers below, along with EasySync and
     * AreaDataConverter from elsewhere in the graph.
     */
    @Provides
    @Reusable
    fun providesLocalSessionDataSource(context: Context,
                                        appState: AppState,
                                        areaDataConverter: AreaDataConverter,
                                        driverManager: DriverManager,
                                        easySync: EasySync
    ): SessionDataSource = LocalSessionDataSource(context, appState, areaDataConverter, driverManager, easySync)

    /**
     * Despite its name, this provides the LoginDataSource that providesSessionRepository consumes.
     */
    @Provides
    @Reusable
    fun providesRemoteSessionDataSource(sessionEndpoint: SessionEndpoint, preferences: Preferences): LoginDataSource = RemoteLoginDataSource(sessionEndpoint, preferences)

    @Provides
    @Reusable
    fun providesAppState(): AppState = AppState.getInstance()

    @Provides
    @Reusable
    fun providesDriverManager(): DriverManager = DriverManager.getInstance()

    /**
     * The repository's constructor takes the login source first and the session source second.
     */
    @Provides
    @Reusable
    fun providesSessionRepository(loginDataSource: LoginDataSource, sessionDataSource: SessionDataSource): SessionRepository = DefaultSessionRepository(loginDataSource, sessionDataSource)
}
