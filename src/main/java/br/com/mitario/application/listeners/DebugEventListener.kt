package br.com.mitario.application.listeners

import br.com.mitario.core.data.logger.Logger

import de.greenrobot.event.EventBus

// Logs all events supplied by the EventBus
class DebugEventListener {

    init {
        EventBus.getDefault().register(this, EVENT_BUS_PRIORITY)
    }

    /**
     * Taking Any lets this single handler log every event type posted on the default bus.
     */
    @SuppressWarnings("unused")
    fun onEvent(event: Any) {
        Logger.logMessage("[Event] %s", event)
    }

    companion object {

        // Lowest priority on event bus, so other subscribers receive events first
        private const val EVENT_BUS_PRIORITY = -1000
    }
}
