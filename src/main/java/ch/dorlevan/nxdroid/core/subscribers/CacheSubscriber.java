/*
 * flush hands the session's current pending page to a notifier task on the executor, which reports
 * it to every listener and then releases it to the session.
 */
package ch.dorlevan.nxdroid.core.subscribers;

import ch.dorlevan.nxdroid.core.cache.pages.CachedPage;

public class CacheSubscriber extends Subscriber<CacheSubscriber.Listener>
{
    /**
     * Guards only flush; the notifier synchronizes on the subscriber instance, a separate monitor.
     */
    private Object lock = new Object();

	public interface Listener {
		void onEntryCached(CachedPage entry);
	}

	public final void flush() {
		synchronized (lock) {
			// The page is read at call time, so a later change to pendingPage doesn't affect this
			// delivery.
			this.executor.execute(
				new ListenerNotifier(this.manager.session.pendingPage));
		}
	}

	private final class ListenerNotifier implements Runnable {
		private CachedPage entry;

		public ListenerNotifier(CachedPage entry) {
			this.entry = entry;
		}

		public final void run() {
			synchronized (CacheSubscriber.this) {
				try {
					for (Listener listener : CacheSubscriber.this.listeners)
						listener.onEntryCached(entry);
				}
				finally {
					// Runs even when a listener throws, so every notified page is released.
					CacheSubscriber.this.manager.session.release(entry);
				}
			}
		}
	}
}
