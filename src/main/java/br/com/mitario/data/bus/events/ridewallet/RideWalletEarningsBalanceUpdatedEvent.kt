package br.com.mitario.data.bus.events.ridewallet

/**
 * Event to notify that the balance of the driver's ride wallet earnings statement was updated.
 */
class RideWalletEarningsBalanceUpdatedEvent(val balance: Double)
