/*
 * Pairs a presenter that receives message-button clicks with a view that opens the chat for the
 * given ride header.
 */
package br.com.mitario.ui.ride

import br.com.mitario.core.presentation.presenter.BaseContract
import br.com.mitario.ui.factories.RideHeaderArgs

interface RideContract {
    interface Presenter: BaseContract.Presenter {
        fun onMessageButtonClick(rideHeaderArgs: RideHeaderArgs)
    }

    interface View: BaseContract.View {
        fun openChat(rideHeaderArgs: RideHeaderArgs)
    }
}
