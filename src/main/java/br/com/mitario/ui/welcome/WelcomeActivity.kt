/*
 * Shows the welcome screen from WelcomeLayout and connects its three button callbacks to
 * navigation. Sign-up and login each send a tracking event through the injected EasyTracker before
 * starting their screen. The debug button looks up a screen by class name while the app runs.
 */
package br.com.mitario.ui.welcome

import android.content.Intent
import android.os.Bundle
import br.com.mitario.shared.presentation.di.Injectable
import br.com.mitario.tracking.EasyTracker
import br.com.mitario.tracking.event.DriverSignInSelected
import br.com.mitario.tracking.event.DriverSignUpSelected
import br.com.mitario.ui.activities.BaseActivity
import br.com.mitario.ui.login.LoginActivity
import br.com.mitario.ui.profile.CreateAccountActivity
import org.jetbrains.anko.setContentView
import org.jetbrains.anko.startActivity
import javax.inject.Inject

/**
 * A string name needs no compile-time reference to that activity, so resolveActivity decides while
 * the app runs whether it exists.
 */
private const val DEBUG_SETTINGS_ACTIVITY = "br.com.mitario.ui.DebugSettingsActivity"

class WelcomeActivity : BaseActivity(), Injectable {
    /**
     * Must be injected before a sign-up or login click, or reading it throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var easyTracker: EasyTracker
    private val welcomeLayout = WelcomeLayout()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        welcomeLayout.setContentView(this)
        // Setting these after setContentView works because the layout's click handlers read the
        // listener fields at click time, not when the views are built.
        welcomeLayout.signUpClickListener = { navigateToSignUp() }
        welcomeLayout.loginClickListener = { navigateToLogin() }
        welcomeLayout.debugClickListener = { navigateToDebugSettings() }
    }

    private fun navigateToLogin() {
        easyTracker.send(DriverSignInSelected())
        startActivity<LoginActivity>()
    }

    private fun navigateToSignUp() {
        easyTracker.send(DriverSignUpSelected())
        startActivity<CreateAccountActivity>()
    }

    private fun navigateToDebugSettings() {
        val intent = Intent()
        // The context argument fills in this app's package name, so only a class inside this app
        // can match.
        intent.setClassName(this@WelcomeActivity, DEBUG_SETTINGS_ACTIVITY)
        // The debug settings screen is opened only when this build contains it
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }
}
