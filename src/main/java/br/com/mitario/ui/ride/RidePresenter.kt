/*
 * Keeps the attached ride view and turns message-button clicks into chat requests on it.
 */
package br.com.mitario.ui.ride

import br.com.mitario.core.presentation.presenter.BaseContract
import br.com.mitario.core.presentation.presenter.BasePresenter
import br.com.mitario.ui.factories.RideHeaderArgs

class RidePresenter : BasePresenter<RideContract.View>(), RideContract.Presenter {

    override var view: RideContract.View? = null

    override fun attachView(view: BaseContract.View) {
        // The cast throws ClassCastException if a view of another contract is attached.
        this.view = view as RideContract.View
    }

    override fun onMessageButtonClick(rideHeaderArgs: RideHeaderArgs) {
        // Does nothing while no view is attached, since view starts null.
        view?.openChat(rideHeaderArgs)
    }
}
