/*
 * Event with no parameters; its args list is built once for each instance.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.LogoutSelectedEventArgs

class LogoutSelectedEvent : Event {
    override val args = listOf(LogoutSelectedEventArgs())
}
