package br.com.mitario.tracking.tracker

import br.com.mitario.tracking.event.args.EventArgs

/**
 * Sends one kind of event args to one tracking backend.
 */
interface Tracker<T : EventArgs> {
    fun sendEvent(args: T)
}
