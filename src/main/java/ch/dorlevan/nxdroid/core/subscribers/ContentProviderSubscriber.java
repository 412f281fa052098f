/*
 * Forwards a changed content URI string to every listener on the executor; the lock covers
 * scheduling only, and a throwing listener stops delivery to those after it.
 */
package ch.dorlevan.nxdroid.core.subscribers;

import java.util.LinkedList;

public class ContentProviderSubscriber extends Subscriber<ContentProviderSubscriber.Listener> {
	public interface Listener {
		void onContentChanged(String uri);
	}

	public synchronized final void notifyContentChanged(
			final String uri) {

		final LinkedList<Listener> list = listeners;

		executor.execute(new Runnable() {
			public void run(){
				try {
					for (Listener listener : list) {
						listener.onContentChanged(uri);
					}
				}
				catch (Exception e) {}
			}
		});
	}
}
