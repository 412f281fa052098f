package br.com.mitario.ui.ride

import br.com.mitario.core.presentation.presenter.BaseContract
import br.com.mitario.core.presentation.presenter.BasePresenter
import br.com.mitario.ui.factories.RideHeaderArgs

class RidePresenter : BasePresenter<RideContract.View>(), RideContract.Presenter {

    private var view: RideContract.View? = null

    override fun getView(): RideContract.View? {
        return view
    }

    override fun setView(view: RideContract.View?) {
        this.view = view
    }

    /**
     * The attached view must implement RideContract.View, or the cast throws.
     */
    override fun attachView(view: BaseContract.View) {
        setView(view as RideContract.View)
    }

    override fun onMessageButtonClick(rideHeaderArgs: RideHeaderArgs) {
        // Does nothing when no view is attached.
        view?.openChat(rideHeaderArgs)
    }
}
