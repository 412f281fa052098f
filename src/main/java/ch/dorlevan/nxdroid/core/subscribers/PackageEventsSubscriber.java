package ch.dorlevan.nxdroid.core.subscribers;

import java.util.LinkedList;

/**
 * Reports package add, remove and update events by package name.
 */
public class PackageEventsSubscriber extends Subscriber<PackageEventsSubscriber.Listener>{

	public static enum Message {
		ADDED,
		REMOVED,
		UPDATED;
	}
	
	public static interface Listener {
		void onRemoved(String packageName);
		void onAdded(String packageName);
		void onUpdated(String packageName);
	}
	
	/**
	 * Delivery runs on the shared executor, in the order the notices were posted. A listener that
	 * throws ends delivery of this notice to the listeners after it.
	 */
	public final synchronized void notifyListeners(final Message message, final String packageName) {
		final LinkedList<Listener> snapshot = this.listeners;
		executor.execute(new Runnable() {
			public final void run() {
				try {
					for (Listener listener : snapshot) {
						if (message == Message.ADDED) {
							listener.onAdded(packageName);
						} else if (message == Message.REMOVED) {
							listener.onRemoved(packageName);
						} else if (message == Message.UPDATED) {
							listener.onUpdated(packageName);
						}
					}
				} catch (Exception e) {}
			} 
		});
	}

	
}
