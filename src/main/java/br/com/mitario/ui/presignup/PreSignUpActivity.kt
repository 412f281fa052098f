/*
 * Drives the pre-sign-up screen as the View side of a presenter pair. On every resume it hands the
 * current driver from DriverManager to the injected presenter, which either opens another activity
 * or calls back to show one of three panels. The in-person, online and automatic panels are layout
 * views that the show methods make visible, and showing any of them reports a one-time completion
 * event. The presenter must be injected before onResume, and showLoadingDialog must run before
 * dismissLoadingDialog, because only that method sets the dialog field.
 */
package br.com.mitario.ui.presignup

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View

import br.com.mitario.R
import br.com.mitario.core.utils.DisplayUtils
import br.com.mitario.data.preferences.Preferences
import br.com.mitario.domain.Office
import br.com.mitario.domain.manager.DriverManager
import br.com.mitario.domain.manager.SessionManager
import br.com.mitario.shared.presentation.di.Injectable
import br.com.mitario.tracking.EasyTracker
import br.com.mitario.tracking.event.FaqButtonClickedEvent
import br.com.mitario.tracking.event.SignUpCompletedEvent
import br.com.mitario.ui.activities.BaseActivity
import br.com.mitario.ui.activities.LocalInformationActivity
import br.com.mitario.ui.activities.ProfileActivity
import br.com.mitario.ui.di.TrackerInjector
import br.com.mitario.ui.profile.BankDetailsActivity
import br.com.mitario.ui.training.TrainingActivity

import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_pre_sign_up.*

class PreSignUpActivity : BaseActivity(), Injectable, PreSignUpContract.View {

    @Inject lateinit var sessionManager: SessionManager
    @Inject lateinit var presenter: PreSignUpContract.Presenter

    private lateinit var easyTracker: EasyTracker
    private lateinit var progressDialog: ProgressDialog
    private lateinit var preferences: Preferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pre_sign_up)
        ButterKnife.bind(this)

        easyTracker = TrackerInjector.provideEasyTracker(this)
        preferences = Preferences(this)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the foreground. After an opened step activity finishes, the
        // driver's state is checked again and the next step is chosen afresh.
        val driver = DriverManager.getInstance().driver
        presenter.handlePreSignUpSteps(driver)
    }

    // @Optional lets binding succeed when some of these four button ids are missing from the
    // layout, and all buttons that are present share this handler.
    @Optional
    @OnClick(R.id.btn_in_person_faq, R.id.btn_automatic_faq, R.id.btn_online_faq, R.id.btn_faq)
    fun faqButtonClicked() {
        easyTracker.send(FaqButtonClickedEvent())
        FaqActivityArgs().launch(this)
    }

    override fun navigateToDashboard() = sessionManager.startNewRideOfferFlow(this, null)

    override fun showInPersonScreen(documents: List<String>, offices: List<OfficeViewData>) {
        v_in_person.updateInPersonData(documents, offices)
        v_in_person.visibility = View.VISIBLE

        trackOnSignUpComplete(PreSignUpScreen.IN_PERSON.value)
    }

    override fun showAutomaticScreen() {
        v_automatic.visibility = View.VISIBLE

        trackOnSignUpComplete(PreSignUpScreen.AUTOMATIC.value)
    }

    override fun showOnlineScreen(office: Office) {
        v_online.updateOfficePhone(office.phone)
        v_online.visibility = View.VISIBLE

        trackOnSignUpComplete(PreSignUpScreen.ONLINE.value)
    }

    // Reached when the presenter finds no remaining step; the driver's screen value then decides
    // which panel the presenter loads.
    override fun onSignUpCompleted() {
        val screen = DriverManager.getInstance().driver.screen
        presenter.showNextStepScreen(screen)
    }

    // Once saveSignUpStepsComplete has set the flag, later calls skip sending. For example, a
    // first online panel reports "online" and a later automatic panel sends nothing.
    private fun trackOnSignUpComplete(screen: String) {
        if (!preferences.alreadyCompletedAllSignUpSteps()) {
            easyTracker.send(SignUpCompletedEvent(screen))
            preferences.saveSignUpStepsComplete()
        }
    }

    // Each call replaces the field with a fresh dialog, so dismissLoadingDialog only reaches the
    // latest one.
    override fun showLoadingDialog() {
        progressDialog = ProgressDialog(this).apply {
            setMessage(getString(R.string.load_diagnose))
            show()
        }
    }

    override fun dismissLoadingDialog() {
        DisplayUtils.dismissQuietly(progressDialog)
    }

    override fun openLocalInformationActivity() =
        startActivity(Intent(this, LocalInformationActivity::class.java))

    override fun openBankDetailsActivity() =
        startActivity(Intent(this, BankDetailsActivity::class.java))

    override fun openTrainingActivity() = startActivity(Intent(this, TrainingActivity::class.java))

    override fun openProfileActivity() = startActivity(Intent(this, ProfileActivity::class.java))
}
