/*
 * Common shape of a tracked event: a list of args objects it exposes.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.event.args.EventArgs

interface Event {
    val args: List<EventArgs>
}
