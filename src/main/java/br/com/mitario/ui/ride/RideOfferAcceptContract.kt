/*
 * Defines the ride offer accept screen as three interfaces. The View only shows offer details and
 * closes itself. The Interactor supplies colors and a country code, and runs service binding, the
 * accept countdown and acceptance. It reports back through two nested callback interfaces, which
 * the presenter implements and hands to it.
 */
package br.com.mitario.ui.ride

import br.com.mitario.domain.Address
import br.com.mitario.domain.RideOffer

interface RideOfferAcceptContract {

    interface View {
        fun finishView()
        fun setViewTypeColor(color: Int)
        fun setTextAddress(pickupAddress: Address)
        fun setTextColorPaymentMethod(color: Int)
        fun setTextPaymentMethod(title: String)
        fun setTipText(tipText: String)
        fun hideTipReference()
        fun hideReferenceContainer()
        fun setTextReference(reference: String)
    }

    interface Interactor {

        /**
         * Colors are resolved Int values that the presenter passes straight to the view's color
         * setters.
         */
        val whiteColor: Int
        val greenColor: Int
        val countryCode: String

        fun bindRideOfferService(callback: RideOfferServiceConnectionListener)
        fun startDriverService()
        /**
         * callbackTimer is told when the countdown ends; the length comes unchanged from
         * Presenter.startAcceptCountDownTimer.
         */
        fun startAcceptCountDownTimer(callbackTimer: AcceptTimer, countDownTimer: Long)
        /**
         * Produces the tip text that the view shows through setTipText.
         */
        fun formatTipWithMoneySymbol(tip: Int): String
        fun acceptRide(offer: RideOffer)
        fun unbindService()
        fun bindDriverService()

        interface AcceptTimer {
            fun onAcceptTimerFinished()

        }
        interface RideOfferServiceConnectionListener {
            fun onRideOfferServiceDisconnected()
        }
    }

    interface Presenter {
        fun bindRideOfferService()
        fun acceptRide()
        fun unbindService()
        fun declineRide()
        fun setViewTypeColor()
        fun setupTipDisplay()
        fun setTextAddress()
        fun startAcceptCountDownTimer(countDownTimer: Long)
        fun setReferenceText()
        fun bindDriverService()

        fun startDriverService()
    }
}
