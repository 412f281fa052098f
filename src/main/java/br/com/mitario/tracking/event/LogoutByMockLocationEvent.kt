/*
 * Event with no fields that exposes a list holding one args object.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.LogoutByMockLocationEventArgs

class LogoutByMockLocationEvent : Event {
    override val args = listOf(LogoutByMockLocationEventArgs())
}
