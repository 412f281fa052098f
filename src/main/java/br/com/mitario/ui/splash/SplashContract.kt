/*
 * Defines the splash screen's presenter and view pair. The presenter checks the driver session,
 * handles the recommended-update answer and exposes apps with mock permission. The view tracks
 * those apps and navigates to dashboard, store, welcome, pre-sign-up, ride login or migration.
 */
package br.com.mitario.ui.splash

import br.com.mitario.core.presentation.presenter.BaseContract
import br.com.mitario.domain.Driver

interface SplashContract {
    interface Presenter : BaseContract.Presenter {
        val appsWithMockPermission: List<String>
        fun verifyDriverSession()
        fun onUpdateRecommendedAccepted()
        fun onUpdateRecommendedRejected()
    }

    interface View : BaseContract.View {
        fun trackAppsWithMockPermission()
        fun onAppFlowStarted(driver: Driver?, areaCode: String?)
        fun navigateToDashboard()
        fun navigateToPlayStore()
        fun navigateToWelcome()
        fun navigateToWelcomeYaxiDriver()
        fun startPreSignUp()
        fun showUpdateRecommendedDialog()
        fun loginInRide(rideId: String)
        fun startMigrationActivity()
    }
}
