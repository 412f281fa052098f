/*
 * Hands an array of permission names to every registered listener on the shared executor; the
 * Message constants play no part in delivery.
 */
package ch.dorlevan.nxdroid.core.subscribers;

import java.util.LinkedList;

public class PermissionSubscriber extends Subscriber<PermissionSubscriber.Listener> {

	public static enum Message {
		READ_PHONE_STATE,
		LOCATION,
		WRITE_EXTERNAL_STORAGE;
	}
	
	public static interface Listener {
		void onPermissions(String[] perms);
	}
	
	public final synchronized void notifyListeners(final String[] perms) {
		// All listeners receive the same array reference.
		final LinkedList<Listener> snapshot = this.listeners;
		executor.execute(new Runnable() {
			public final void run() {
				try {
					for (Listener listener : snapshot) {
						listener.onPermissions(perms);
					}
					
				} catch (Exception e) {}
			}
		});
		
	}
}
