/*
 * Tells listeners on the executor whether background monitoring was switched on or off; the lock
 * is held only while the task is scheduled.
 */
package ch.dorlevan.nxdroid.core.subscribers;

import java.util.LinkedList;

public class BackgroundMonitoringSubscriber extends Subscriber<BackgroundMonitoringSubscriber.Listener> {
	public enum Message {
		MSG_BACKGROUND_MONITORING_ENABLED,
		MSG_BACKGROUND_MONITORIN_DISABLED
	}

	public interface Listener {
		void onMonitoringEnabled();
		void onMonitoringDisabled();
	}

	public synchronized final void notifyMonitoringChanged(
			final Message message) {

		final LinkedList<Listener> list = listeners;

		executor.execute(new Runnable() {
			public void run(){
				try {
					for (Listener listener : list) {
						// A null message matches neither branch and notifies nobody; a throwing
						// listener stops delivery to the rest.
						if (message == Message.MSG_BACKGROUND_MONITORING_ENABLED)
							listener.onMonitoringEnabled();
						else if (message == Message.MSG_BACKGROUND_MONITORIN_DISABLED)
							listener.onMonitoringDisabled();
					}
				}
				catch (Exception e) {}
			}
		});
	}
}
