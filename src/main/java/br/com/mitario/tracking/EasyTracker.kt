/*
 * Fans one event out to the tracker factory, sending each of its argument sets in order.
 */
package br.com.mitario.tracking

import br.com.mitario.tracking.event.Event
import br.com.mitario.tracking.tracker.TrackerFactory
import javax.inject.Inject

class EasyTracker @Inject constructor(private val trackerFactory: TrackerFactory) {

    fun send(event: Event) {
        for (args in event.args) {
            trackerFactory.sendEvent(args)
        }
    }

}
