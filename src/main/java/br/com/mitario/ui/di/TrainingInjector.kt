/*
 * Builds a TrainingPresenter wired to newly created driver and area endpoints.
 */
package br.com.mitario.ui.di

import br.com.mitario.data.net.okhttp.area.AreaEndpoint
import br.com.mitario.data.net.okhttp.driver.DriverEndpointImpl
import br.com.mitario.ui.training.TrainingContract
import br.com.mitario.ui.training.TrainingPresenter

object TrainingInjector {

    /**
     * Accepts a null view and passes it to the presenter as given.
     */
    @JvmStatic fun providePresenter(view: TrainingContract.View?): TrainingPresenter {
        return TrainingPresenter(
            view = view,
            driverEndpoint = DriverEndpointImpl(),
            areaEndpoint = AreaEndpoint()
        )
    }
}
