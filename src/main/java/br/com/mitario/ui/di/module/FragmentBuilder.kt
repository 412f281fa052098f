/*
 * Registers injectors for four fragments. RideFragment's subcomponent adds RideModule, while the
 * other three take bindings only from the component that installs this module.
 */
package br.com.mitario.ui.di.module

import br.com.mitario.core.di.annotation.ActivityScope
import br.com.mitario.ui.fragments.InAppNotificationFragment
import br.com.mitario.ui.fragments.LobbyFragment
import br.com.mitario.ui.fragments.RideFragment
import br.com.mitario.ui.fragments.tutorial.TutorialFragment
import br.com.mitario.ui.ride.RideModule

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class FragmentBuilder {

    @ActivityScope
    @ContributesAndroidInjector(modules = [RideModule::class])
    abstract fun bindRideFragment(): RideFragment

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun bindLobbyFragment(): LobbyFragment

    /**
     * These two injectors carry no scope annotation and list no modules, so injection uses only
     * parent bindings.
     */
    @ContributesAndroidInjector
    abstract fun bindInAppNotificationFragment(): InAppNotificationFragment

    @ContributesAndroidInjector
    abstract fun bindTutorialFragment(): TutorialFragment

}
