/*
 * Copies the billing figure from a balance update into the balance of the current area's ride
 * wallet.
 */
package br.com.mitario.listeners;

import br.com.mitario.AppState;
import br.com.mitario.events.ridewallet.RideWalletBalanceUpdatedEvent;

public class RideWalletEventListener {

    public void onEvent(final RideWalletBalanceUpdatedEvent event) {
        AppState.getInstance().getArea().rideWallet.balance = event.balance.balanceBilling;
    }
}
