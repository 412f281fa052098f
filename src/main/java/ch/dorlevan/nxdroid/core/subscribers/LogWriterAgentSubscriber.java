/*
 * Passes log writer start and end notices to registered listeners on the single-thread executor
 * that Subscriber shares among all its subclasses.
 */
package ch.dorlevan.nxdroid.core.subscribers;

import java.util.LinkedList;

public class LogWriterAgentSubscriber extends Subscriber<LogWriterAgentSubscriber.Listener> {

	public static enum Message {
		MSG_LOG_WRITER_STARTED,
		MSG_LOG_WRITER_ENDED;
	}
	
	public static interface Listener {
		void onLogWriterStarted();
		void onLogWriterEnded();
	}
	
	public final synchronized void notifyListeners(final Message message) {
		// addListener and removeListener swap in a new list, so this reference stays fixed for the
		// queued task.
		final LinkedList<Listener> snapshot = this.listeners;
		executor.execute(new Runnable() {
			public final void run() {
				// The first listener that throws stops delivery to the rest, and its exception is
				// dropped.
				try {
					for (Listener listener : snapshot) {
						if (message == Message.MSG_LOG_WRITER_STARTED) {
							listener.onLogWriterStarted();
						} else if (message == Message.MSG_LOG_WRITER_ENDED) {
							listener.onLogWriterEnded();
						}
					}
				} catch (Exception e) {}
			}
		});
	}
	
}
