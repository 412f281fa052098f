/*
 * Builds the account-created event with two args objects, one from the Amplitude package and one
 * from the Adjust package.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.adjust.event.args.AdjustAccountCreatedEventArgs
import br.com.mitario.tracking.amplitude.event.args.AmplitudeAccountCreatedEventArgs
import br.com.mitario.tracking.event.args.EventArgs

class AccountCreatedEvent : Event {
    /**
     * The explicit type lets both args types share one list.
     */
    override val args = listOf<EventArgs>(
            AmplitudeAccountCreatedEventArgs(),
            AdjustAccountCreatedEventArgs()
    )
}
