/*
 * Dagger module supplying the ride presenter; @Reusable lets Dagger cache it.
 */
package br.com.mitario.ui.ride

import dagger.Module
import dagger.Provides
import dagger.Reusable

@Module
class RideModule {

    @Provides
    @Reusable
    fun provideRidePresenter(): RideContract.Presenter {
        return RidePresenter()
    }
}
