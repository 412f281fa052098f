/*
 * Forwards update state to listeners on the shared executor, picking the callback from the message
 * and casting the three untyped params to that callback's argument types.
 */
package ch.dorlevan.nxdroid.core.subscribers;

import java.util.LinkedList;

public class UpdateAvailableSubscriber extends Subscriber<UpdateAvailableSubscriber.Listener>{

	public static enum Message {
		MSG_UPDATE_AVAILABLE,
		MSG_UPDATE_READY,
		MSG_UPDATE_DOWNLOAD_PROGRESS,
		MSG_UPDATE_FAIL;
	}
	
	public static interface Listener {
		void onUpdateFailed(String url);
		void onDownloadProgress(String url, Integer downloadedAmount, Integer total);
		void onUpdateReady(String url, String apkPath);
		void onUpdateAvailable(String url, String changelog, Integer totalSize);
	}

	/**
	 * AVAILABLE takes url, changelog and total size; READY takes url and apk path;
	 * DOWNLOAD_PROGRESS takes url, downloaded amount and total; FAIL reads only url.
	 */
	public final synchronized void notifyListeners(final Message message, final Object param0, final Object param1, final Object param2) {
		final LinkedList<Listener> snapshot = this.listeners;
		executor.execute(new Runnable() {
			public final void run() {
				// A param of the wrong type throws ClassCastException here, which ends delivery
				// silently.
				try {
					for (Listener listener : snapshot) {
						switch (message) {
							case MSG_UPDATE_AVAILABLE :
								listener.onUpdateAvailable((String)param0, (String)param1, (Integer)param2);
								break;
							case MSG_UPDATE_READY:
								listener.onUpdateReady((String)param0, (String)param1);
								break;
							case MSG_UPDATE_DOWNLOAD_PROGRESS:
								listener.onDownloadProgress((String)param0, (Integer)param1, (Integer)param2);
								break;
							case MSG_UPDATE_FAIL :
								listener.onUpdateFailed((String)param0);
								break;
						}
					}
				} catch (Exception e) {}
			}
		});

	}
}
