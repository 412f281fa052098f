/*
 * Screen where a user enters an email to recover a password, or opens a call-center dialog
 * instead. onCreate binds the views, keeps the screen awake, attaches a location helper and then
 * hands itself to the injected presenter, so clicks only reach a presenter that already has its
 * view. The send button forwards the typed text to the presenter, which answers through the View
 * methods below: progress, field error, toast, description text or call-center dialog. One
 * ProgressDialog is built on first use and reused afterwards.
 */
package br.com.mitario.ui.forgotpassword

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import br.com.mitario.R
import br.com.mitario.core.extensions.presentation.dismissQuietly
import br.com.mitario.domain.rule.CountryRules
import br.com.mitario.shared.presentation.di.Injectable
import br.com.mitario.ui.activities.BaseActivity
import br.com.mitario.ui.dialogs.Dialogs
import br.com.mitario.ui.location.LocationHelperFragment

import butterknife.ButterKnife
import butterknife.OnClick

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_forgot_password.*

class ForgotPasswordActivity : BaseActivity(), ForgotPasswordContract.View, Injectable {

    // Filled by injection; onCreate calls it, so it must be set before then or the lateinit access
    // throws.
    @Inject
    lateinit var presenter: ForgotPasswordContract.Presenter

    // Null until the first showProgress call, then kept so the same dialog is reused.
    private var progress: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        ButterKnife.bind(this)

        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        LocationHelperFragment.attach(this)

        presenter.attachView(this)
    }

    @OnClick(R.id.btSendEmail)
    fun onSendEmail() {
        val email = etEmail.text.toString()
        presenter.onSendEmail(email)
    }

    @OnClick(R.id.btCallCenter)
    fun onCallCenter() {
        // Null means the dialog gets no extra message line.
        showCallCenterDialog(null)
    }

    override fun showProgress() {
        val progressDialog = progress ?: ProgressDialog(this).apply {
            setCancelable(false)
            setMessage(getString(R.string.loading))
            setIcon(R.drawable.ic_launcher)
            setTitle(getString(R.string.app_name))
        }
        progress = progressDialog
        // Calling show only when the dialog is not already showing keeps repeated showProgress
        // calls harmless.
        progress?.takeUnless(ProgressDialog::isShowing)?.apply { show() }
    }

    override fun hideProgress() {
        progress.dismissQuietly()
    }

    override fun showCallCenterButton() {
        btCallCenter.visibility = View.VISIBLE
    }

    override fun setDescriptionText(stringId: Int) {
        textViewForgotPassword.setText(stringId)
    }

    override fun showCallCenterDialog(messageId: Int?) {
        Dialogs(this).dialogCallCenter(
                CountryRules.getCentralPhoneNumber(this),
                messageId?.let { getString(it) }
        )
    }

    override fun showEmailError() {
        etEmail.error = getString(R.string.error_email)
    }

    override fun showToast(stringId: Int) {
        Toast.makeText(this, stringId, Toast.LENGTH_LONG).show()
    }

}
