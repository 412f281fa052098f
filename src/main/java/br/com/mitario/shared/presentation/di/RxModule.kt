/*
 * Dagger module that binds SchedulerProvider to a new AppSchedulerProvider, which Dagger may reuse
 * across injections.
 */
package br.com.mitario.shared.presentation.di

import br.com.mitario.core.rx.AppSchedulerProvider
import br.com.mitario.core.rx.SchedulerProvider
import dagger.Module
import dagger.Provides
import dagger.Reusable

@Module
class RxModule {

	@Provides
	@Reusable
	fun providesSchedulerProvider(): SchedulerProvider {
		return AppSchedulerProvider()
	}
}
