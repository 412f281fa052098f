/*
 * Holds two lifecycle message constants and an empty listener type, with no delivery method.
 */
package ch.dorlevan.nxdroid.core.subscribers;

public class ServiceLifeCycleSubscriber extends Subscriber<ServiceLifeCycleSubscriber.Listener> {

	public static enum Message {
		MSG_CONNECTED,
		MSG_ENDED;
	}
	
	public static interface Listener {
		
	}

}
