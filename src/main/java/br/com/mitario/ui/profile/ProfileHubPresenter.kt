/*
 * Maps the driver from the interactor onto the hub view in one pass. Each `loadData` call sets the
 * name and the email state, and explicitly shows or hides each of the three edit buttons, so
 * repeated loads reflect flag changes. The vehicle line is the only part that may produce no view
 * call, when the model or plate is empty. In that case the view keeps whatever it displayed
 * before.
 */
package br.com.mitario.ui.profile

class ProfileHubPresenter(private val view: ProfileHubContract.View,
                          private val interactor: ProfileHubContract.Interactor)
    : ProfileHubContract.Presenter {

    override fun loadData() {
        val driver = interactor.getDriver()

        view.setDriverName(driver.name)
        setVehicleDescription(driver.carModel, driver.licensePlate)
        setDriverEmail(driver.email, driver.emailVerified)
        setEditProfileOption(driver.isEditProfileEnabled)
        setEditBankOption(driver.isEditBankDetailsEnabled)
        setEditAddressOption(driver.isEditAddressEnabled)
    }

    private fun setVehicleDescription(model: String, licensePlate: String) {
        // Both parts are required; for model "Sedan" and plate "ABC1234" the text is "Sedan /
        // ABC1234", and an empty plate makes no view call.
        if (model.isNotEmpty() && licensePlate.isNotEmpty()) {
            val text = model + " / " + licensePlate
            view.setVehicleDescription(text)
        }
    }

    private fun setDriverEmail(email: String, isVerified: Boolean) {
        // An empty email hides the row whatever `isVerified` holds; otherwise the flag picks the
        // check or the cross icon.
        if (email.isEmpty()) {
            view.hideDriverEmail()
        } else if (isVerified) {
            view.showVerifiedDriverEmail(email)
        } else {
            view.showUnverifiedDriverEmail(email)
        }
    }

    private fun setEditProfileOption(isEditProfile: Boolean) {
        // The `isEditProfileEnabled` flag controls the car-data button, not a general profile
        // button.
        if (isEditProfile) {
            view.showVehicleButton()
        } else {
            view.hideVehicleButton()
        }
    }

    private fun setEditBankOption(isEditBank: Boolean) {
        if (isEditBank) {
            view.showBankDetailsButton()
        } else {
            view.hideBankDetailsButton()
        }
    }

    private fun setEditAddressOption(isEditAddress: Boolean) {
        if (isEditAddress) {
            view.showAddressButton()
        } else {
            view.hideAddressButton()
        }
    }
}
