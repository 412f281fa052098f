/*
 * Carries a Balance whose billing value RideWalletEventListener copies into the current area's
 * ride wallet.
 */
package br.com.mitario.events.ridewallet;

import br.com.mitario.models.Balance;

public class RideWalletBalanceUpdatedEvent {

    public final Balance balance;

    public RideWalletBalanceUpdatedEvent(final Balance balance) {
        this.balance = balance;
    }
}
