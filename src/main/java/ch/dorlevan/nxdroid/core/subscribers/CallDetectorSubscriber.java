/*
 * Turns call events into Listener callbacks; only a call start is forwarded, and the listener
 * arrives as a plain object from the event framework.
 */
package ch.dorlevan.nxdroid.core.subscribers;

import ch.dorlevan.events.Event;
import ch.dorlevan.events.EventSubscriber;

public class CallDetectorSubscriber extends EventSubscriber {
	public enum CallDetectorMessage {
		MSG_CALL_STARTED,
		MSG_CALL_ENDED
	}

	public interface Listener {
		void onCallStarted();
	}

	public CallDetectorSubscriber() {
		super(null);
	}

	@Override
	public final void handleEvent(
			Object listener,
			Event message) {

		// Throws ClassCastException if the registered object doesn't implement Listener.
		Listener l = (Listener)listener;

		Object token = message.type;
		if (token == CallDetectorMessage.MSG_CALL_STARTED)
			l.onCallStarted();
		else if (token == CallDetectorMessage.MSG_CALL_ENDED) {
			// nothing is reported when a call ends
		}
	}
}
