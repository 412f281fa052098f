/*
 * Dagger module for application-wide objects. It provides the application context and builds
 * preferences, a session manager, a content resolver and a local device data source from it, so
 * all of them use the application context rather than an activity's. It also exposes values read
 * from global state: the latest tracked location and the current area. Most providers are
 * @Reusable, so Dagger may reuse an instance instead of building one per injection.
 */
package br.com.mitario.shared.application.di.module

import android.content.ContentResolver
import android.content.Context
import android.location.Location
import br.com.mitario.application.AppState
import br.com.mitario.application.EasyApp
import br.com.mitario.core.rx.AppSchedulerProvider
import br.com.mitario.core.rx.SchedulerProvider
import br.com.mitario.data.preferences.Preferences
import br.com.mitario.data.repository.datasource.LocalDeviceDataSource
import br.com.mitario.domain.Area
import br.com.mitario.domain.manager.SessionManager
import br.com.mitario.domain.repository.datasource.DeviceDataSource
import br.com.mitario.ui.location.LocationTrackingService
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import dagger.Reusable
import javax.inject.Named

@Module
class AppModule {

	@Provides
	@Reusable
	fun application(application: EasyApp): Context {
		return application.applicationContext
	}

	@Provides
	@Reusable
	fun providePreferences(context: Context): Preferences {
		return Preferences(context)
	}

	@Provides
	@Reusable
	fun provideSessionManager(preferences: Preferences): SessionManager {
		return SessionManager(preferences)
	}

	@Provides
	@Named("latest_location")
	fun providesLatestLocation(): Location {
		return LocationTrackingService.getLatestLocation()
	}

	@Provides
	@Reusable
	fun providesCurrentArea(): Area? {
		return AppState.getInstance().area
	}

	@Provides
	@Reusable
	fun providesSchedulerProvider(): SchedulerProvider {
		return AppSchedulerProvider()
	}

	@Provides
	@Reusable
	fun providesGsonBuilder(): GsonBuilder {
		return GsonBuilder()
	}

	@Provides
	@Reusable
	fun providesContentResolver(context: Context): ContentResolver {
		return context.contentResolver
	}

	@Provides
	@Reusable
	fun providesLocalDeviceDataSource(context: Context): DeviceDataSource {
		return LocalDeviceDataSource(context)
	}
}
