/*
 * Bank-details-submitted event that passes the submission's validity flag to its Amplitude args.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.AmplitudeBankDetailsSubmittedEventArgs

/**
 * Equality covers only the valid flag, because args is declared in the class body.
 */
data class BankDetailsSubmittedEvent(private val valid: Boolean) : Event {
    override val args = listOf(AmplitudeBankDetailsSubmittedEventArgs(valid))
}
