/*
 * Subscriber whose listener type declares no callbacks.
 */
package ch.dorlevan.nxdroid.core.subscribers;

public class EventInfoSubscriber extends Subscriber<EventInfoSubscriber.Listener> {
	
	private Object lock = new Object();

	public interface Listener {

	}
}
