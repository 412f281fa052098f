/*
 * Copies the billing balance carried by a wallet-balance event onto the ride wallet of the app
 * state's current area.
 */
package br.com.mitario.application.listeners

import br.com.mitario.application.AppState
import br.com.mitario.data.bus.events.ridewallet.RideWalletBalanceUpdatedEvent

class RideWalletEventListener {

    fun onEvent(event: RideWalletBalanceUpdatedEvent) {
        val balance = event.balance
        balance?.let {
            val balanceBilling = it.balanceBilling
            // Fetches current area
            val appState = AppState.getInstance()
            val area = appState.area
            // Skips the update when no area is set or the area has no ride wallet.
            area?.rideWallet?.let { rideWallet ->
                rideWallet.balance = balanceBilling
            }
        }
    }

}
