/*
 * Turns the driver status in the error data into exactly one view call, with a timed block handled
 * before the plain status mapping.
 */
package br.com.mitario.ui.block

import br.com.mitario.data.entity.ErrorMessagesData

class BlockPresenter(private val view: BlockContract.View) : BlockContract.Presenter {

    override fun showAccountStatus(errorData: ErrorMessagesData) {
        // "blocked" with expiratedAt 1000 shows a timed block, while "blocked" with 0 falls
        // through and shows suspended.
        if (errorData.driverStatus == "blocked" && errorData.expiratedAt > 0) {
            view.showAccountBlocked(errorData.expiratedAt)
        } else {
            handleDriverStatus(errorData.driverStatus)
        }
    }

    /**
     * A null or unrecognised status, like "not_approved", shows the sign-up-not-approved state.
     */
    private fun handleDriverStatus(status: String?) = when (status) {
        "inactive" -> view.showAccountInactive()
        "blocked" -> view.showAccountSuspended()
        "not_approved" -> view.showSignUpNotApproved()
        else -> view.showSignUpNotApproved()
    }
}
