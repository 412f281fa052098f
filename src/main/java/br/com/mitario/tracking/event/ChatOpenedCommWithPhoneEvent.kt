/*
 * Chat-opened event for a communication with a phone, with no extra data.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.AmplitudeChatOpenedCommWithPhoneEventArgs

class ChatOpenedCommWithPhoneEvent: Event {
    override val args = listOf(AmplitudeChatOpenedCommWithPhoneEventArgs())
}
