package br.com.mitario.ui.profile

import br.com.mitario.domain.Driver

/**
 * Defines the profile hub's roles. The presenter reads one `Driver` from the interactor and turns
 * its fields into view calls that set text, email state and button visibility.
 */
interface ProfileHubContract {

    interface Interactor {

        /**
         * The presenter reads this synchronously on every load.
         */
        fun getDriver(): Driver

    }

    interface Presenter {

        fun loadData()
    }

    interface View {

        fun setDriverName(name: String)

        fun setVehicleDescription(vehicleDescription: String)

        /**
         * Used when the driver has no email, instead of showing either verification state.
         */
        fun hideDriverEmail()

        fun showVerifiedDriverEmail(email: String)

        fun showUnverifiedDriverEmail(email: String)

        fun showVehicleButton()

        fun hideVehicleButton()

        fun showBankDetailsButton()

        fun hideBankDetailsButton()

        fun showAddressButton()

        fun hideAddressButton()

    }

}
