/*
 * Dagger root component with singleton scope that injects the EasyApp application. It combines the
 * Android support injection module with the app, activity, service, receiver, Retrofit, tracker,
 * personal invitation and session modules listed in the annotation below.
 */
package br.com.mitario.shared.application.di.component

import br.com.mitario.application.EasyApp
import br.com.mitario.application.receivers.di.ReceiverBuilder
import br.com.mitario.shared.application.di.module.AppModule
import br.com.mitario.ui.di.module.ActivityBuilder
import br.com.mitario.ui.di.module.PersonalInvitationModule
import br.com.mitario.ui.di.module.RetrofitModule
import br.com.mitario.ui.di.module.ServiceBuilder
import br.com.mitario.ui.di.module.SessionModule
import br.com.mitario.ui.di.module.TrackerModule
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton

@Singleton
@Component(modules = [AndroidSupportInjectionModule::class, AppModule::class, ActivityBuilder::class, ServiceBuilder::class, ReceiverBuilder::class, RetrofitModule::class, TrackerModule::class, PersonalInvitationModule::class, SessionModule::class])
interface AppComponent : AndroidInjector<EasyApp> {
    /**
     * Extends AndroidInjector.Builder, so the EasyApp instance is bound when the builder is
     * seeded, and build() returns this component.
     */
    @Component.Builder
    abstract class Builder : AndroidInjector.Builder<EasyApp>()
}
