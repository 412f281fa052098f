/*
 * Declares the two sides of the pre-sign-up screen. The Presenter chooses the step and loads
 * office data, and the View opens step activities, toggles the loading dialog and shows one of
 * three panels.
 */
package br.com.mitario.ui.presignup

import br.com.mitario.domain.Driver
import br.com.mitario.domain.Office

import io.reactivex.Single

interface PreSignUpContract {
    interface Presenter {
        fun showNextStepScreen(screen: PreSignUpScreen)
        fun handlePreSignUpSteps(driver: Driver)
        /**
         * Pairs the area's document names with its offices, which are loaded together.
         */
        fun retrieveOfficesWithDocuments(areaCode: String): Single<Pair<List<String>, List<Office>>>
        fun retrieveAreaOffices(areaCode: String): Single<List<Office>>
    }

    interface View {
        fun onSignUpCompleted()
        fun navigateToDashboard()
        fun openLocalInformationActivity()
        fun openBankDetailsActivity()
        fun openTrainingActivity()
        fun openProfileActivity()
        fun showLoadingDialog()
        fun dismissLoadingDialog()
        fun showOnlineScreen(office: Office)
        fun showAutomaticScreen()
        fun showInPersonScreen(documents: List<String>, offices: List<OfficeViewData>)
    }
}
