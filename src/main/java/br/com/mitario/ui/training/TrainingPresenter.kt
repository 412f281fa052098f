/*
 * Drives the training screen through TrainingContract.View. It loads the training for the current
 * area code, then tells the view to start the player. It reads the step counts from the
 * DriverManager singleton. On submit it patches the driver's completed pre-sign-up step. On
 * success it fetches the driver again, stores it in the singleton and closes the view. Every
 * collaborator is nullable, and each call is skipped when its target is null.
 */
package br.com.mitario.ui.training

import br.com.mitario.R
import br.com.mitario.application.AppState
import br.com.mitario.data.entity.converters.PreSignUpNextStepConverter
import br.com.mitario.data.net.okhttp.AbstractEndpointResult
import br.com.mitario.data.net.okhttp.EndpointCallback
import br.com.mitario.data.net.okhttp.area.AreaEndpoint
import br.com.mitario.data.net.okhttp.area.TrainingResult
import br.com.mitario.data.net.okhttp.driver.DriverEndpoint
import br.com.mitario.data.net.okhttp.driver.DriverInfoResult
import br.com.mitario.domain.Driver
import br.com.mitario.domain.manager.DriverManager

class TrainingPresenter(
    private val view: TrainingContract.View?,
    private val driverEndpoint: DriverEndpoint?,
    private val areaEndpoint: AreaEndpoint?
) : TrainingContract.Presenter {

    override fun setPreSignUpOnDriver() {
        view?.showProgress()

        if (driverEndpoint != null) {
            // With no endpoint the progress dialog stays visible, because hideProgress is called
            // only from the patch callback.
            driverEndpoint.patchDriver(setupParameters(), preSignUpOnDriverCallback)
        }
    }

    override fun loadTraining() {
        areaEndpoint?.let {
            it.getTraining(object : EndpointCallback<TrainingResult> {
                override fun onEndpointResultReceived(result: TrainingResult) {
                    // Failed results are ignored, so neither the training nor the player is set
                    // up.
                    if (result.isSuccess) {
                        view?.setTraining(result.training)
                        view?.initializeYouTubePlayer()
                    }
                }
            }, AppState.getInstance().areaCode)
        }
    }

    override fun loadStep() {
        val manager = DriverManager.getInstance()
        val driver = manager.driver
        // Single-step flows show no indicator.
        if (driver.totalSignUpSteps >= SECOND_STEP) {
            view?.setStepIndicator(driver.totalSignUpSteps, driver.actualSignUpStepNumber)
        }
    }

    private fun setupParameters(): HashMap<String, Any> {
        val parameters = HashMap<String, Any>()
        val manager = DriverManager.getInstance()
        // The driver's next pre-sign-up step is sent under the "completed_pre_sign_up_step" key.
        PreSignUpNextStepConverter.putPreSignUpNextStep(
            parameters,
            "completed_pre_sign_up_step",
            manager.driver.preSignUpNextStep
        )
        return parameters
    }

    /**
     * The getter builds a new callback object on every access.
     */
    private val preSignUpOnDriverCallback: EndpointCallback<AbstractEndpointResult>
        get() = object : EndpointCallback<AbstractEndpointResult> {
            override fun onEndpointResultReceived(result: AbstractEndpointResult) {
                // The dialog is hidden before the result is checked, so it closes on success and
                // on failure alike.
                view?.hideProgress()
                handleSetPreSignUpOnDriver(result)
            }
        }

    private fun handleSetPreSignUpOnDriver(result: AbstractEndpointResult) {
        // The result is null when the patch failed, which selects the error branch below.
        val driverInfo = result.takeIf { it.isSuccess }

        val retrieveDriverCallback: EndpointCallback<DriverInfoResult> =
            object : EndpointCallback<DriverInfoResult> {
                override fun onEndpointResultReceived(result: DriverInfoResult) {
                    handleRetrieveDriver(result.driver)
                }
            }

        driverInfo?.let {
            // After a successful patch the driver is fetched again, so the singleton picks up the
            // server's updated step state.
            driverEndpoint?.retrieveDriver(retrieveDriverCallback)
        } ?: run {
            view?.showToast(R.string.error_conection)
        }
    }

    private fun handleRetrieveDriver(driver: Driver?) {
        // When the fetched driver is null, the stored driver is kept and the screen stays open.
        driver?.let {
            DriverManager.getInstance().driver = it
            view?.close()
        }
    }

    companion object {

        private const val SECOND_STEP = 2
    }
}
