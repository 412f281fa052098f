/*
 * Logs every posted event, since onEvent(Object) matches all types, and priority -1000 makes it
 * run after default-priority subscribers.
 */
package br.com.mitario.listeners;

import br.com.mitario.utils.DebugUtils;

import de.greenrobot.event.EventBus;

public class DebugEventListener {

    public DebugEventListener() {
        EventBus.getDefault().register(this, -1000);
    }

    public void onEvent(final Object event) {
        DebugUtils.logMessage("[Event] %s", event);
    }
}
