/*
 * Screen contract that LoginPresenter calls to toggle the login button, show progress and errors,
 * and navigate after login.
 */
package br.com.mitario.ui.login

import br.com.mitario.core.presentation.presenter.BaseContract
import br.com.mitario.data.entity.ErrorMessagesData

interface LoginView : BaseContract.View {
    fun clearError()
    fun openLoginKeyboard()
    fun setLoginButtonEnabled()
    fun setLoginButtonDisabled()
    fun navigateToDashboard()
    fun navigateToDriverBlocked(errorMessagesData: ErrorMessagesData)
    fun navigateToPreSignUp()
    fun navigateToRide(rideId: String)
    fun navigateToPlayStore()
    fun showInvalidPassword()
    fun showUnexpectedError()
    fun showProgress()
    fun dismissProgress()
    /**
     * Receives true when login failed with PhoneValidationRequiredException, and false when login
     * succeeded but the driver still needs phone validation.
     */
    fun verifyPhone(isNewIMEI: Boolean)
    fun showPhoneValidationError()
}
