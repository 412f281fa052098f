package br.com.mitario.data.bus.events.ridewallet

import br.com.mitario.domain.Balance

/**
 * Event to notify that the driver's ride wallet balance was updated.
 */
class RideWalletBalanceUpdatedEvent(val balance: Balance?)
