/*
 * Drives the ride offer accept screen from a single RideOffer. It fills the view with the offer's
 * colors, title, tip, pickup address and reference, and forwards service binding, the countdown
 * and the accept request to the interactor. It passes itself as the timer and disconnection
 * callback. The timer ending, the service disconnecting and a decline each close the view through
 * finishView.
 */
package br.com.mitario.ui.ride

import br.com.mitario.core.extensions.toColor
import br.com.mitario.domain.RideOffer

class RideOfferAcceptPresenter(private val view: RideOfferAcceptContract.View, private val interactor: RideOfferAcceptContract.Interactor,
                               private val rideOffer: RideOffer) : RideOfferAcceptContract.Interactor.AcceptTimer,
        RideOfferAcceptContract.Interactor.RideOfferServiceConnectionListener,
        RideOfferAcceptContract.Presenter {

    override fun onRideOfferServiceDisconnected() {
        view.finishView()
    }

    override fun bindRideOfferService() {
        interactor.bindRideOfferService(this)
    }

    override fun acceptRide() {
        interactor.acceptRide(rideOffer)
    }

    override fun declineRide() {
        view.finishView()
    }

    override fun setViewTypeColor() {
        // A voucher under country code "CO" takes priority over the offer's own color. Otherwise a
        // null or empty color leaves both colors unset.
        if (rideOffer.hasVoucher && interactor.countryCode == "CO") {
            view.setViewTypeColor(interactor.greenColor)
            view.setTextColorPaymentMethod(interactor.whiteColor)
        } else {
            val color = rideOffer.color
            if (!color.isNullOrEmpty()) {
                view.setViewTypeColor(rideOffer.color!!.toColor())
                view.setTextColorPaymentMethod(interactor.whiteColor)
            }
        }
    }

    override fun setupTipDisplay() {
        if (rideOffer.hasTip()) {
            // For example, a title of "Cash/+5" shows "Cash" as the payment text, with the tip
            // formatted separately; without a tip the whole title shows and the tip view is
            // hidden.
            view.setTextPaymentMethod(removeTipFromTitle(rideOffer.title))
            view.setTipText(interactor.formatTipWithMoneySymbol(rideOffer.tip))
        } else {
            view.setTextPaymentMethod(rideOffer.title)
            view.hideTipReference()
        }
    }

    // Keeps only the part of the title before the "/+" tip marker
    private fun removeTipFromTitle(title: String): String {
        return title.substring(0, title.indexOf("/+"))
    }

    override fun setTextAddress() {
        view.setTextAddress(rideOffer.pickup)
    }

    override fun startAcceptCountDownTimer(countDownTimer: Long) {
        interactor.startAcceptCountDownTimer(this, countDownTimer)
    }

    override fun setReferenceText() {
        // A null pickup, a null reference and an empty reference all hide the reference container.
        val reference = rideOffer.pickup?.reference
        if (reference?.isNotEmpty() == true) {
            view.setTextReference(reference)
        } else {
            view.hideReferenceContainer()
        }
    }

    override fun unbindService() {
        interactor.unbindService()
    }

    override fun bindDriverService() {
        interactor.bindDriverService()
    }

    override fun startDriverService() {
        interactor.startDriverService()
    }

    override fun onAcceptTimerFinished() {
        view.finishView()
    }
}
