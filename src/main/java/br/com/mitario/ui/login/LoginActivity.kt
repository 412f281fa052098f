/*
 * Android login screen that acts as the view for LoginPresenter. onCreate attaches the activity to
 * the presenter, wires the layout's click listeners and hands the password field's text-change
 * stream to the presenter. The presenter answers through the LoginView methods below to toggle the
 * button, show errors or progress, or navigate. Phone verification runs in a helper fragment whose
 * results come back through the listener callbacks and are passed on to the presenter.
 * Forgot-password, login and FAQ actions each send a tracking event first.
 */
package br.com.mitario.ui.login

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.Toast
import br.com.mitario.R
import br.com.mitario.application.AppState
import br.com.mitario.core.extensions.hideAnimated
import br.com.mitario.core.extensions.showAnimated
import br.com.mitario.data.entity.ErrorMessagesData
import br.com.mitario.domain.manager.SessionManager
import br.com.mitario.shared.Utils
import br.com.mitario.shared.presentation.di.Injectable
import br.com.mitario.tracking.EasyTracker
import br.com.mitario.tracking.event.ForgotPasswordSelectedEvent
import br.com.mitario.tracking.event.LoginFaqButtonClickedEvent
import br.com.mitario.tracking.event.LoginSelectedEvent
import br.com.mitario.ui.activities.BaseActivity
import br.com.mitario.ui.block.BlockActivityArgs
import br.com.mitario.ui.forgotpassword.ForgotPasswordActivity
import br.com.mitario.ui.fragments.PhoneVerificationHelperFragment
import br.com.mitario.ui.presignup.FaqActivityArgs
import br.com.mitario.ui.presignup.PreSignUpActivity
import com.jakewharton.rxbinding2.widget.RxTextView
import org.jetbrains.anko.setContentView
import org.jetbrains.anko.startActivity
import javax.inject.Inject

class LoginActivity : BaseActivity(), Injectable, PhoneVerificationHelperFragment.OnPhoneVerificationListener, LoginView {

    private val loginLayout = LoginLayout()
    /**
     * Stays null until onCreate attaches the fragment; verifyPhone uses a safe call, so an earlier
     * call does nothing.
     */
    private var phoneVerificationHelperFragment: PhoneVerificationHelperFragment? = null

    @Inject
    lateinit var presenter: LoginPresenter

    @Inject
    lateinit var easyTracker: EasyTracker

    @Inject
    lateinit var sessionManager: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is attached before the text-change stream is handed over, so presenter
        // callbacks triggered by that stream already have a view to update.
        presenter.attachView(this)
        loginLayout.setContentView(this)
        loginLayout.onForgotPasswordClickListener = { navigateToForgotPassword() }
        loginLayout.onLoginClickListener = ::login
        RxTextView.textChanges(loginLayout.loginText).apply(presenter::observePasswordTextChanges)

        phoneVerificationHelperFragment = PhoneVerificationHelperFragment.attach(this)

        // The extra may be absent, in which case null is passed unchanged to presenter.onCreate.
        val migratedPin = intent.getStringExtra(EXTRA_MIGRATION_PIN)
        presenter.onCreate(migratedPin)
    }

    private fun navigateToForgotPassword() {
        // The area code is read from the shared AppState at click time, not cached, so the event
        // reflects the current value.
        val countryCodeAndPhone = AppState.getInstance().areaCode
        easyTracker.send(ForgotPasswordSelectedEvent(countryCodeAndPhone))
        startActivity<ForgotPasswordActivity>()
    }

    private fun login(password: String) {
        val countryCodeAndPhone = AppState.getInstance().areaCode
        easyTracker.send(LoginSelectedEvent(countryCodeAndPhone))
        presenter.login(password)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.faq, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.bt_faq -> navigateToFAQ()
        }
        // Always defers to the superclass, even after handling the FAQ item, so the returned value
        // comes from the base class.
        return super.onOptionsItemSelected(item)
    }

    private fun navigateToFAQ() {
        easyTracker.send(LoginFaqButtonClickedEvent())
        FaqActivityArgs().launch(this)
    }

    override fun onDestroy() {
        // Releases the presenter before the activity's own teardown.
        presenter.destroy()
        super.onDestroy()
    }

    /**
     * For a new device, the presenter receives the password currently typed in the field together
     * with the verified number. Otherwise it receives only the number.
     */
    override fun onPhoneVerificationSuccess(isNewImei: Boolean, phoneNumber: String) {
        if (isNewImei) {
            presenter.onNewDeviceIdentified(
                loginLayout.loginText.text.toString(),
                phoneNumber
            )
        } else {
            presenter.onPhoneNotVerified(phoneNumber)
        }
    }

    override fun onPhoneVerificationFailure() {
        // Hides the progress bar and brings the content back before the toast, so the screen stays
        // usable for a retry.
        dismissProgress()
        Toast.makeText(this, R.string.error_invalid_session, Toast.LENGTH_LONG).show()
    }

    override fun setLoginButtonEnabled() {
        loginLayout.loginButton.isEnabled = true
    }

    override fun setLoginButtonDisabled() {
        loginLayout.loginButton.isEnabled = false
    }

    override fun navigateToRide(rideId: String) {
        sessionManager.openInitialScreen(this, false, rideId, null)
    }

    override fun navigateToPreSignUp() {
        startActivity<PreSignUpActivity>()
    }

    override fun verifyPhone(isNewIMEI: Boolean) {
        phoneVerificationHelperFragment?.verify(isNewIMEI)
    }

    override fun navigateToDashboard() {
        sessionManager.startNewRideOfferFlow(this, null)
    }

    override fun navigateToDriverBlocked(errorMessagesData: ErrorMessagesData) {
        BlockActivityArgs(errorMessagesData).launch(this)
    }

    override fun navigateToPlayStore() {
        Utils.openStoreAppOnDriverPage(this)
        // Finishes the login screen after the store opens, so going back does not return here.
        finish()
    }

    override fun showInvalidPassword() {
        loginLayout.loginText.error = getString(R.string.error_password)
    }

    override fun clearError() {
        loginLayout.loginText.error = null
    }

    /**
     * showProgress and dismissProgress are mirror images that swap the progress bar with the main
     * content.
     */
    override fun showProgress() {
        loginLayout.progressBar.showAnimated()
        loginLayout.content.hideAnimated()
    }

    override fun dismissProgress() {
        loginLayout.progressBar.hideAnimated()
        loginLayout.content.showAnimated()
    }

    override fun openLoginKeyboard() {
        loginLayout.loginText.requestFocus()
        // Focusing the password field first means the soft keyboard that this mode requests opens
        // for that field.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    override fun showUnexpectedError() {
        Toast.makeText(this, R.string.error_conection, Toast.LENGTH_LONG).show()
    }

    override fun showPhoneValidationError() {
        Toast.makeText(this, R.string.error_invalid_session, Toast.LENGTH_LONG).show()
    }

}

/**
 * Intent extra key that onCreate reads the migration PIN from; callers must use this same key.
 */
const val EXTRA_MIGRATION_PIN: String = "br.com.mitario.extra.EXTRA_MIGRATION_PIN"
