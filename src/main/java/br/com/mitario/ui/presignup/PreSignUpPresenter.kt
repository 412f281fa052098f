/*
 * Decides the driver's pre-sign-up path and loads the office data that each panel needs. Driver
 * flags are checked first and route to the dashboard or the profile. Next, the next-step value
 * routes to a step activity. Only when no step is left does the view call back into
 * showNextStepScreen. Loads run on the io scheduler and deliver on the ui scheduler, and any
 * failure falls back to the automatic panel.
 */
package br.com.mitario.ui.presignup

import br.com.mitario.application.AppState
import br.com.mitario.core.extensions.subscribeAndReturn
import br.com.mitario.core.rx.SchedulerProvider
import br.com.mitario.domain.Driver
import br.com.mitario.domain.GetAreaOffices
import br.com.mitario.domain.Office
import br.com.mitario.domain.PreSignUpNextStep
import br.com.mitario.domain.interactor.GetAreaDocuments

import io.reactivex.Single
import io.reactivex.functions.BiFunction

class PreSignUpPresenter(
    private val view: PreSignUpContract.View?,
    private val getAreaDocuments: GetAreaDocuments,
    private val getAreaOffices: GetAreaOffices,
    private val schedulerProvider: SchedulerProvider
) : PreSignUpContract.Presenter {

    /**
     * The order matters: a pending driver goes to the dashboard even when a document was also
     * rejected.
     */
    override fun handlePreSignUpSteps(driver: Driver) {
        when {
            driver.isPendingStatus -> view?.navigateToDashboard()
            driver.hasDocumentRejected() -> view?.openProfileActivity()
            else -> goToNextStep(driver.preSignUpNextStep)
        }
    }

    private fun goToNextStep(nextStep: PreSignUpNextStep?) {
        // A null or unlisted step counts as finished and leads to onSignUpCompleted.
        when (nextStep) {
            PreSignUpNextStep.DOCUMENTS_UPLOAD -> view?.openProfileActivity()
            PreSignUpNextStep.LOCAL_INFORMATION -> view?.openLocalInformationActivity()
            PreSignUpNextStep.BANK_DETAILS -> view?.openBankDetailsActivity()
            PreSignUpNextStep.TRAINING -> view?.openTrainingActivity()
            else -> view?.onSignUpCompleted()
        }
    }

    override fun showNextStepScreen(screen: PreSignUpScreen) {
        val code = AppState.getInstance().areaCode

        // Without an area code no office lookup can be made, so the automatic panel is shown at
        // once and no dialog opens.
        if (code == null) {
            view?.showAutomaticScreen()
            return
        }

        when (screen) {
            PreSignUpScreen.IN_PERSON -> retrieveOfficesWithDocuments(code)
            PreSignUpScreen.ONLINE -> retrieveAreaOffices(code)
            else -> view?.showAutomaticScreen()
        }
    }

    /**
     * Only the first office of the list is passed to the online panel. The dialog is dismissed
     * after the success or error handler has run.
     */
    override fun retrieveAreaOffices(areaCode: String): Single<List<Office>> {
        view?.showLoadingDialog()
        return getAreaOffices
            .execute(areaCode)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doAfterTerminate { view?.dismissLoadingDialog() }
            .subscribeAndReturn(
                onNext = { offices: List<Office> -> view?.showOnlineScreen(offices.first()) },
                onError = { view?.showAutomaticScreen() })
    }

    /**
     * zipWith waits for both requests. If either one fails, the error handler shows the automatic
     * panel instead.
     */
    override fun retrieveOfficesWithDocuments(areaCode: String): Single<Pair<List<String>, List<Office>>> {
        view?.showLoadingDialog()
        return getAreaDocuments
            .execute()
            .zipWith(
                getAreaOffices.execute(areaCode),
                BiFunction { areaDocuments: GetAreaDocuments.Output, offices: List<Office> ->
                    areaDocuments.areaDocuments to offices
                })
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doAfterTerminate { view?.dismissLoadingDialog() }
            .subscribeAndReturn(
                onNext = { (areaDocuments, offices) ->
                    view?.showInPersonScreen(areaDocuments, offices.toViewData())
                },
                onError = { view?.showAutomaticScreen() })
    }
}
