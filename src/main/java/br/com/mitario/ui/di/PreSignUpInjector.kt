/*
 * Builds sign-up objects by hand from a Context. The sign-up use case gets a repository backed by
 * a Retrofit service aimed at the build's API URL, plus a migration repository. The in-person
 * presenter gets an event tracker and preferences. This object keeps no state, and every provider
 * call constructs new instances.
 */
package br.com.mitario.ui.di

import android.content.Context

import br.com.mitario.data.entity.retrofit.converter.SignUpConverter
import br.com.mitario.data.net.retrofit.DriverSignUpServices
import br.com.mitario.data.preferences.Preferences
import br.com.mitario.data.repository.SignUpRepositoryImpl
import br.com.mitario.domain.interactor.SignUpDriver
import br.com.mitario.migration.MigrationRepositoryImp
import br.com.mitario.shared.data.network.retrofit.ServiceFactory
import br.com.mitario.ui.presignup.inperson.PreSignUpInPersonPresenter
import br.com.mitario.utils.BuildUtils

object PreSignUpInjector {

    private fun provideMigrationRepository(context: Context): MigrationRepositoryImp {
        return MigrationRepositoryImp(context)
    }

    private fun provideSignUpRepository(context: Context): SignUpRepositoryImpl {
        // The base URL is read from the build settings for this context and handed to
        // ServiceFactory along with the service interface.
        val apiService: String = BuildUtils.getApiUrl(context)
        val signUpServices: DriverSignUpServices = ServiceFactory.create(DriverSignUpServices::class.java, apiService)
        val signUpConverter = SignUpConverter()

        return SignUpRepositoryImpl(signUpServices, signUpConverter)
    }

    fun providePreSignUpInPersonPresenter(context: Context): PreSignUpInPersonPresenter {
        return PreSignUpInPersonPresenter(
            easyTracker = TrackerInjector.provideEasyTracker(context),
            preferences = Preferences(context))
    }

    @JvmStatic fun provideSignUpDriver(context: Context): SignUpDriver {
        return SignUpDriver(
            signUpRepository = provideSignUpRepository(context),
            migrationRepository = provideMigrationRepository(context))
    }
}
