/*
 * Profile hub screen that shows the driver's name, vehicle, email with verification icon, and the
 * entry buttons to the editing screens. On first creation it asks `DriverManager` to refresh the
 * driver. Every resume reloads the view from the presenter. While the screen is in the foreground
 * it listens on the default EventBus for `UpdateDriverInfoEvent` and reloads again when one
 * arrives, so a finished refresh or an edit made elsewhere shows up. Visibility decisions come
 * from the presenter through the show and hide methods. The click handlers only start the matching
 * activities.
 */
package br.com.mitario.ui.profile

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View

import br.com.mitario.R
import br.com.mitario.data.bus.events.driver.UpdateDriverInfoEvent
import br.com.mitario.domain.manager.DriverManager
import br.com.mitario.ui.activities.BaseActivity
import br.com.mitario.ui.activities.ProfileActivity

import butterknife.ButterKnife
import butterknife.OnClick

import de.greenrobot.event.EventBus

import kotlinx.android.synthetic.main.activity_profile_hub.*

class ProfileHubActivity : BaseActivity(), ProfileHubContract.View {

    private val presenter by lazy { ProfileHubPresenter(this, ProfileHubInteractor()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_hub)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        ButterKnife.bind(this)

        val isFreshBuild = savedInstanceState == null
        if (isFreshBuild) {
            // The refresh runs only on first creation, not after a recreation with saved state.
            // Its result arrives later as an `UpdateDriverInfoEvent`.
            DriverManager.getInstance().refreshDriver()
        }
    }

    override fun onResume() {
        super.onResume()
        // Registration lasts from `onResume` to `onPause`, so events are not delivered while the
        // screen is in the background. `loadData` here covers changes made on the screens this hub
        // opens.
        EventBus.getDefault().register(this)
        presenter.loadData()
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    // EventBus finds this method by its `onEventMainThread` name and calls it on the main thread,
    // so it can touch views.
    fun onEventMainThread(event: UpdateDriverInfoEvent) {
        presenter.loadData()
    }

    override fun setDriverName(name: String) {
        driver_name.text = name
    }

    override fun setVehicleDescription(vehicleDescription: String) {
        // The view is made visible here and not hidden by any method in this class, so it keeps
        // its layout visibility until a description arrives.
        driver_car_and_plate.apply {
            text = vehicleDescription
            visibility = View.VISIBLE
        }
    }

    override fun hideDriverEmail() {
        driver_email.visibility = View.GONE
    }

    override fun showVerifiedDriverEmail(email: String) {
        showDriverEmail(email)
        setEmailDrawable(R.drawable.ic_check_green_24dp)
    }

    override fun showUnverifiedDriverEmail(email: String) {
        showDriverEmail(email)
        setEmailDrawable(R.drawable.ic_close_red_24dp)
    }

    private fun showDriverEmail(email: String) {
        driver_email.apply {
            text = email
            visibility = View.VISIBLE
        }
    }

    private fun setEmailDrawable(drawableId: Int) {
        // Places the icon at the end (right) of the email text, leaving the other three positions
        // empty.
        driver_email.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, drawableId), null)
    }

    override fun showVehicleButton() {
        bt_car_data.visibility = View.VISIBLE
    }

    override fun hideVehicleButton() {
        bt_car_data.visibility = View.GONE
    }

    override fun showBankDetailsButton() {
        bt_bank_details.visibility = View.VISIBLE
    }

    override fun hideBankDetailsButton() {
        bt_bank_details.visibility = View.GONE
    }

    override fun showAddressButton() {
        bt_address.visibility = View.VISIBLE
    }

    override fun hideAddressButton() {
        bt_address.visibility = View.GONE
    }

    @OnClick(R.id.bt_car_data)
    fun onClickCarData() {
        this.startActivity(Intent(this, EditCarDataActivity::class.java))
    }

    @OnClick(R.id.bt_driver_documents)
    fun onClickDocuments() {
        this.startActivity(Intent(this, ProfileActivity::class.java))
    }

    @OnClick(R.id.bt_bank_details)
    fun onClickBankDetails() {
        this.startActivity(Intent(this, BankDetailsActivity::class.java))
    }

    @OnClick(R.id.bt_driver_email)
    fun onClickEditEmail() {
        this.startActivity(Intent(this, EditEmailActivity::class.java))
    }

    @OnClick(R.id.bt_address)
    fun onClickEditAddress() {
        this.startActivity(Intent(this, EditAddressActivity::class.java))
    }
}
