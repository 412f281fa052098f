/*
 * Plain chat-opened event whose single Amplitude args carry no extra data.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.AmplitudeChatOpenedEventArgs

class ChatOpenedEvent: Event {
    override val args = listOf(AmplitudeChatOpenedEventArgs())
}
