/*
 * Dagger module for the forgot-password screen: it binds DriverEndpointImpl as the DriverEndpoint
 * and builds the presenter from it, both marked @Reusable so Dagger may cache instances.
 */
package br.com.mitario.ui.forgotpassword

import br.com.mitario.data.net.okhttp.driver.DriverEndpoint
import br.com.mitario.data.net.okhttp.driver.DriverEndpointImpl

import dagger.Module
import dagger.Provides
import dagger.Reusable

@Module
class ForgotPasswordModule {

    @Reusable
    @Provides
    fun providesDriverEndpoint(): DriverEndpoint = DriverEndpointImpl()

    @Reusable
    @Provides
    fun provideForgotPasswordPresenter(driverEndpoint: DriverEndpoint): ForgotPasswordContract.Presenter {
        return ForgotPasswordPresenter(driverEndpoint)
    }

}
