/*
 * Generates a Dagger Android subcomponent that injects PublishCompetitorsService using
 * SplashModule's bindings.
 */
package br.com.mitario.ui.di.module

import br.com.mitario.data.service.PublishCompetitorsService
import br.com.mitario.ui.splash.SplashModule

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ServiceBuilder {

    @ContributesAndroidInjector(modules = [SplashModule::class])
    abstract fun bindPublishCompetitorsService(): PublishCompetitorsService
}
