/*
 * Presenter for password recovery: it checks the email locally, shows progress and asks the driver
 * endpoint to send a recovery message. The endpoint callback hides the progress and maps the HTTP
 * status to one view reaction. Every view call goes through the nullable view, so it is skipped
 * while no view is attached.
 */
package br.com.mitario.ui.forgotpassword

import br.com.mitario.R
import br.com.mitario.core.extensions.isValidEmail
import br.com.mitario.core.presentation.presenter.BaseContract
import br.com.mitario.core.presentation.presenter.BasePresenter
import br.com.mitario.data.net.okhttp.AbstractEndpointResult
import br.com.mitario.data.net.okhttp.EndpointCallback
import br.com.mitario.data.net.okhttp.driver.DriverEndpoint

import javax.inject.Inject

class ForgotPasswordPresenter @Inject constructor(private val driverEndpoint: DriverEndpoint) :
        BasePresenter<ForgotPasswordContract.View>(), ForgotPasswordContract.Presenter {

    override var view: ForgotPasswordContract.View? = null

    override fun attachView(view: BaseContract.View) {
        // Throws ClassCastException if given a view that does not implement the forgot-password
        // View.
        this.view = view as ForgotPasswordContract.View
    }

    override fun onSendEmail(email: String) {
        // An invalid email never reaches the network; only the field error is shown.
        if (email.isValidEmail()) {
            view?.showProgress()
            recoverPassword(email)
        } else {
            view?.showEmailError()
        }
    }

    private fun recoverPassword(email: String) {
        driverEndpoint.recoverPassword(email, object : EndpointCallback<AbstractEndpointResult> {
            override fun onEndpointResultReceived(result: AbstractEndpointResult) {
                view?.hideProgress()
                // For example, 200 reveals the call-center button and swaps the description, 404
                // opens the dialog with the not-found message, and any other code such as 500
                // shows the connection toast.
                when (result.statusCode) {
                    200 -> {
                        view?.showCallCenterButton()
                        view?.setDescriptionText(R.string.forgot_password)
                    }

                    404 -> view?.showCallCenterDialog(R.string.error_email_not_found)

                    else -> view?.showToast(R.string.error_conection)
                }
            }
        })
    }

}
