/*
 * Shows a driver's account-status screen and lets the driver open a support chat from it. On
 * creation it inflates the layout and wires the chat and back controls. On every resume it passes
 * the error data read from the launching intent to the injected presenter. The presenter then
 * calls back exactly one show method. That method sets the header text and colour, reveals that
 * status's view and, for every status except a timed block, reveals the customer-service entry.
 */
package br.com.mitario.ui.block

import android.os.Bundle
import android.view.View
import android.widget.Button
import br.com.mitario.R
import br.com.mitario.application.AppState
import br.com.mitario.core.extensions.millisToDate
import br.com.mitario.shared.presentation.di.Injectable
import br.com.mitario.ui.activities.BaseActivity
import com.zopim.android.sdk.api.ZopimChat
import com.zopim.android.sdk.prechat.ZopimChatActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_block.*

class BlockActivity : BaseActivity(), Injectable, BlockContract.View {

    lateinit var btCallCenter: Button

    // Must be injected before onResume runs; reading a lateinit field while unset throws.
    @Inject
    lateinit var presenter: BlockContract.Presenter

    // Lazy, so the intent is first read in onResume, after the activity has its intent.
    private val args: BlockActivityArgs by lazy {
        BlockActivityArgs.deserializeFrom(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_block)
        setUpCustomerService()
        setUpBackButton()
    }

    private fun setUpBackButton() {
        iv_back.setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so the status is applied again when the screen returns; views are
        // only ever made visible here, never hidden.
        presenter.showAccountStatus(args.errorMessagesData)
    }

    private fun setUpCustomerService() {
        // Country and area are read once in onCreate, so a later change to AppState does not reach
        // the chat department; a missing value becomes an empty string inside its brackets.
        val country = getDriverCountry()
        val area = getDriverArea()
        ll_customer_service.setOnClickListener {
            val department = "[$country] [$area] Logistics (Easytaxi)"
            ZopimChatActivity.startActivity(this, ZopimChat.SessionConfig().department(department))
        }
    }

    private fun getDriverCountry(): String {
        return AppState.getInstance().area?.country ?: ""
    }

    private fun getDriverArea(): String {
        return AppState.getInstance().areaCode ?: ""
    }

    override fun showAccountSuspended() {
        setUpHeader(R.string.suspended_account, R.drawable.rounded_background_black_light)
        showCustomerService()
        v_account_suspended.visibility = View.VISIBLE
    }

    override fun showSignUpNotApproved() {
        setUpHeader(R.string.signup_not_approved, R.drawable.rounded_background_black_light)
        showCustomerService()
        v_account_not_approved.visibility = View.VISIBLE
    }

    override fun showAccountInactive() {
        setUpHeader(R.string.inactive_account, R.drawable.rounded_background_orange_light)
        showCustomerService()
        v_account_inactive.visibility = View.VISIBLE
    }

    // Unlike the other states, customer service stays hidden here; the expiration in milliseconds
    // is turned into a date for the release message.
    override fun showAccountBlocked(expirationTime: Long) {
        setUpHeader(R.string.blocked_account, R.drawable.rounded_background_red_light)
        v_account_blocked.visibility = View.VISIBLE
        v_account_blocked.setUpReleaseDateMessage(expirationTime.millisToDate())
    }

    // Both arguments are resource ids, one for a string and one for a drawable.
    private fun setUpHeader(text: Int, background: Int) {
        tv_header.text = getString(text)
        ll_account_status_header.background = getDrawable(background)
    }

    private fun showCustomerService() {
        ll_customer_service.visibility = View.VISIBLE
    }
}
