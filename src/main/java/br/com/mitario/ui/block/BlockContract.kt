/*
 * Pairs a view that renders one of four account states with a presenter that picks the state.
 */
package br.com.mitario.ui.block

import br.com.mitario.data.entity.ErrorMessagesData

interface BlockContract {

    interface View {
        fun showAccountSuspended()
        fun showSignUpNotApproved()
        fun showAccountInactive()
        fun showAccountBlocked(expirationTime: Long)
    }

    interface Presenter {
        fun showAccountStatus(errorData: ErrorMessagesData)
    }
}
