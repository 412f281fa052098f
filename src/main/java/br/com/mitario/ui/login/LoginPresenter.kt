/*
 * Drives the login screen: it enables the login button by password length, runs the login use case
 * and sends each result or failure to a matching view screen. The view is set by attachView and
 * every call on it is null-safe, so callbacks that arrive with no view attached do nothing. Phone
 * validation and new-device login are separate use cases, each finishing either at the dashboard
 * or at a phone validation error.
 */
package br.com.mitario.ui.login

import br.com.mitario.application.AppState
import br.com.mitario.core.presentation.presenter.BaseContract
import br.com.mitario.core.presentation.presenter.RxPresenter
import br.com.mitario.core.rx.SchedulerProvider
import br.com.mitario.data.extensions.isInPreSignup
import br.com.mitario.domain.LoginResult
import br.com.mitario.domain.exceptions.DriverBlockedException
import br.com.mitario.domain.exceptions.InvalidPasswordException
import br.com.mitario.domain.exceptions.PhoneValidationRequiredException
import br.com.mitario.domain.exceptions.UpdateRequiredException
import br.com.mitario.domain.interactor.GetPushMessages
import br.com.mitario.domain.interactor.Login
import br.com.mitario.domain.interactor.NewDeviceLogin
import br.com.mitario.domain.interactor.ValidatePhone
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Inclusive lower bound on password length: "abc" keeps the button disabled, while "abcd" enables
 * it.
 */
private const val MIN_PASSWORD_LENGTH = 4

class LoginPresenter @Inject constructor(private val login: Login,
                                         private val validatePhone: ValidatePhone,
                                         private val newDeviceLogin: NewDeviceLogin,
                                         private val getPushMessages: GetPushMessages,
                                         private val appState: AppState,
                                         schedulerProvider: SchedulerProvider) : RxPresenter<LoginView>(schedulerProvider) {

    override var view: LoginView? = null

    override fun attachView(view: BaseContract.View) {
        // The cast throws ClassCastException if the view passed in is not a LoginView.
        this.view = view as LoginView
    }

    /**
     * A non-null pin logs in at once without opening the keyboard; only null shows the keyboard.
     */
    fun onCreate(yaxiPin: String?) {
        if (yaxiPin == null) {
            view?.openLoginKeyboard()
        } else {
            login(yaxiPin)
        }
    }

    fun observePasswordTextChanges(observable: Observable<CharSequence>) {
        // Runs on every emitted text change, so the button state always follows the latest input.
        execute(observable, onSuccess = {
            if (isValid(it)) {
                view?.setLoginButtonEnabled()
            } else {
                view?.setLoginButtonDisabled()
            }
        })
    }

    private fun isValid(it: CharSequence) = it.length >= MIN_PASSWORD_LENGTH

    fun login(password: String) {
        // The old error is cleared and progress is shown before the request starts, so a retry
        // never shows a stale message.
        view?.clearError()
        view?.showProgress()
        executeSingle(login.invoke(password), ::onLoginSuccess, ::onLoginError)
    }

    private fun onLoginSuccess(loginResult: LoginResult) {
        // Branch order sets priority: a non-empty rideId wins even when the driver is in
        // pre-signup.
        when {
            loginResult.rideId.isNotEmpty() -> view?.navigateToRide(loginResult.rideId)
            loginResult.driver.isInPreSignup() -> view?.navigateToPreSignUp()
            else -> {
                // The active ride is cleared only when no ride was returned and the driver is past
                // pre-signup.
                appState.clearActiveRide()
                if (loginResult.driver.phoneValidationRequired) {
                    view?.verifyPhone(false)
                } else {
                    // Both callbacks go to the dashboard, so push messages never block or fail the
                    // login.
                    executeSingle(getPushMessages.invoke(), {
                            view?.navigateToDashboard()
                        }, { view?.navigateToDashboard() })
                }
            }
        }
    }

    private fun onLoginError(error: Throwable) {
        // Progress is dismissed before any error branch runs, so each error screen starts without
        // a spinner.
        view?.dismissProgress()
        when (error) {
            is PhoneValidationRequiredException -> {
                // Passes true here but false from the success path, so the view can tell the two
                // phone checks apart.
                view?.verifyPhone(true)
            }
            is DriverBlockedException -> {
                view?.navigateToDriverBlocked(error.errorMessagesData)
            }
            is UpdateRequiredException -> {
                view?.navigateToPlayStore()
            }
            is InvalidPasswordException -> {
                view?.showInvalidPassword()
            }
            else -> {
                view?.showUnexpectedError()
            }
        }
    }

    fun onNewDeviceIdentified(password: String, phoneNumber: String) {
        // One callback dismisses progress and shows the phone validation error; the other goes to
        // the dashboard.
        executeCompletable(newDeviceLogin.invoke(phoneNumber, password), {
            view?.dismissProgress()
            view?.showPhoneValidationError()
        }, {
            view?.navigateToDashboard()
        })
    }

    fun onPhoneNotVerified(phoneNumber: String) {
        executeCompletable(validatePhone.invoke(phoneNumber), {
            view?.dismissProgress()
            view?.showPhoneValidationError()
        }, {
            view?.navigateToDashboard()
        })
    }
}
