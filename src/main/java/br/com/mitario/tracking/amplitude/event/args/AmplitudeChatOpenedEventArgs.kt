/*
 * Open base class that supplies the shared event name for the chat-opened variants.
 */
package br.com.mitario.tracking.amplitude.event.args

open class AmplitudeChatOpenedEventArgs : AmplitudeEventArgs {
    override val name: String = "comm_open"
}
