/*
 * Chat-opened event for a free-text communication, with no extra data.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.AmplitudeChatOpenedCommFreeTxtEventArgs

class ChatOpenedCommFreeTxtEvent: Event {
    override val args = listOf(AmplitudeChatOpenedCommFreeTxtEventArgs())
}
