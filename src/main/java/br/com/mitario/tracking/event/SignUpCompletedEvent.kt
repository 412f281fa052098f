/*
 * Describes a completed sign-up as an event with two args entries: an Amplitude one that carries
 * the screen name and an Adjust one built with no data.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.adjust.event.args.AdjustSignUpCompletedArgs
import br.com.mitario.tracking.amplitude.event.args.AmplitudeSignUpCompletedEventArgs
import br.com.mitario.tracking.event.args.EventArgs

class SignUpCompletedEvent(private val screen: String) : Event {
    override val args: List<EventArgs> = listOf(AmplitudeSignUpCompletedEventArgs(screen), AdjustSignUpCompletedArgs())
}
