package ch.dorlevan.nxdroid.core.subscribers;

import java.util.LinkedList;

public class ServerHeatMapsSubscriber extends Subscriber<ServerHeatMapsSubscriber.Listener>{

	public static enum Message {
		MSG_LOAD_START,
		MSG_LOAD_END;
	}
	
	public static interface Listener {
		void onLoadStart();
		void onLoadEnd();
	}
	
	/**
	 * This counts open loads, so listeners hear one start and one end per span of loads. It is
	 * never left negative.
	 */
	private int loadDepth;
	
	public final synchronized void notifyListeners(final Message message) {
		
		final LinkedList<Listener> snapshot = this.listeners;
		
		// A start is announced only when no load is open. The line below lifts any depth of 0 or
		// less to exactly 1, and a start at depth 1 or more adds one to it.
		if (message == Message.MSG_LOAD_START) {
			if (loadDepth <= 0) {
				executor.execute(new Runnable() {
					public final void run() {
						try {
							for (Listener listener : snapshot) {
								if (message == Message.MSG_LOAD_START) {
									listener.onLoadStart();
								} else if (message == Message.MSG_LOAD_END) {
									listener.onLoadEnd();
								}
							}
						} catch (Exception e) {}
					}
				});
			}
			
			loadDepth = Math.max(loadDepth, 0) + 1;
		
		} else if (message == Message.MSG_LOAD_END) {
			
			loadDepth--;
			// Extra ends are clamped to 0, so an end with no open load still announces an end.
			if (loadDepth <= 0) loadDepth = 0;
			
			if (loadDepth == 0) {
				executor.execute(new Runnable() {
					public final void run() {
						try {
							for (Listener listener : snapshot) {
								if (message == Message.MSG_LOAD_START) {
									listener.onLoadStart();
								} else if (message == Message.MSG_LOAD_END) {
									listener.onLoadEnd();
								}
							}
						} catch (Exception e) {}
					}
				});
			}
		}
		
		
		
	}
	
}
