/*
 * Posts a usage stats change to every registered listener on the shared executor.
 */
package ch.dorlevan.nxdroid.core.subscribers;

import java.util.LinkedList;

public class UsageStatsSubscriber extends Subscriber<UsageStatsSubscriber.Listener>{

	public static enum Message {
		USAGE_STATS_CHANGE;
	}
	
	public static interface Listener {
		void onUsageStatsChanged(String appName);
	}
	
	/**
	 * The stats string arrives as the listener's appName argument; a throwing listener stops
	 * delivery to the rest.
	 */
	public final synchronized void notifyListeners(final String stats) {
		final LinkedList<Listener> snapshot = this.listeners;
		executor.execute(new Runnable() {
			public final void run() {
				try {
					for (Listener listener : snapshot) {
						listener.onUsageStatsChanged(stats);
					}
				} catch (Exception e) {}
			}
		});
	}
	
}
